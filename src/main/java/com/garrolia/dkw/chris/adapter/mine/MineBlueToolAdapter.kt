/*
 * Binds tool entries into list rows that show a name and a background that is either an SVGA
 * animation or a static image. bindItem picks the branch from the image address and switches the
 * two image views so only the chosen one is visible. SVGA addresses go through one SVGAParser that
 * the adapter creates on first use and then reuses. Each parse reports to its own SvgaCallback,
 * which is tied to that row's view.
 */
package com.garrolia.dkw.chris.adapter.mine

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.chrislib.helper.ImageLoader
import com.example.chrislib.helper.log.Chrisl
import com.garrolia.dkw.R
import com.garrolia.dkw.chris.bean.MineToolBean
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

class MineBlueToolAdapter(list: List<MineToolBean>) :
    BaseQuickAdapter<MineToolBean, BaseViewHolder>(R.layout.item_mine_blue_tool_chris, list) {
    override fun convert(helper: BaseViewHolder, item: MineToolBean) {
        bindItem(helper, item)
    }

    private fun bindItem(helper: BaseViewHolder, item: MineToolBean) {
        helper.setText(R.id.name, item?.zoneName)
        // The suffix check is case-sensitive, so an address ending in ".SVGA", or an empty one,
        // falls through to the static image branch.
        if (!TextUtils.isEmpty(item.labelBackgroundImg) && item.labelBackgroundImg.endsWith(".svga")) {
            helper.setVisible(R.id.img, false)
            helper.setVisible(R.id.img_svga, true)
            loadSvga(
                helper.getView<SVGAImageView>(R.id.img_svga),
                item.labelBackgroundImg
            )
        } else {
            helper.setVisible(R.id.img, true)
            helper.setVisible(R.id.img_svga, false)
            ImageLoader.loadImage(
                helper.getView<ImageView>(R.id.img).context,
                item.labelBackgroundImg,
                helper.getView<ImageView>(R.id.img)
            )
        }
    }
    /**
     * Stays null until the first SVGA row is bound, then serves every later parse in this adapter.
     */
    private var svgaParser: SVGAParser? = null
    private fun loadSvga(view: SVGAImageView, url: String) {
        if (svgaParser == null) {
            svgaParser = SVGAParser(mContext)
        }
        // URL throws MalformedURLException for a string it cannot parse, so the parse call is
        // never reached.
        val urlSvga = URL(url)
        svgaParser?.parse(urlSvga, SvgaCallback(view))
    }

    /**
     * A nested class rather than an inner one, so it holds only the target view and keeps no
     * reference to the adapter.
     */
    class SvgaCallback(private val view: SVGAImageView) : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            view.setImageDrawable(SVGADrawable(videoItem))
            view.startAnimation()
        }
        /**
         * On failure only a log line is written, and the view keeps whatever drawable it already
         * had.
         */
        override fun onError() {
            Chrisl.log("setSvgaImgData err")
        }
    }
}
