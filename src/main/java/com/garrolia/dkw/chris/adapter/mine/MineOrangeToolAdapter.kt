/*
 * Binds tool entries into rows whose background is either an SVGA animation or a static image. The
 * choice depends on whether the address ends in ".svga", and only the matching image view is made
 * visible. A single SVGAParser is created lazily and shared by all rows. Each row also gets a
 * rounded top or bottom shape when it is the first or last item.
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

class MineOrangeToolAdapter(list: List<MineToolBean>) :
    BaseQuickAdapter<MineToolBean, BaseViewHolder>(R.layout.item_mine_orange_tool_chris, list) {
    override fun convert(helper: BaseViewHolder, item: MineToolBean) {
        bindItem(helper, item)
    }

    private fun bindItem(helper: BaseViewHolder, item: MineToolBean) {
        helper.setText(R.id.name, item?.zoneName)
        // Matching is case-sensitive on the suffix, and an empty address always takes the static
        // image path.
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
        // The first row gets the top rounded shape and the last row the bottom one. A list with
        // one item matches position 0 first, so that row shows only the top shape.
        if (helper.layoutPosition == 0) {
            helper.setBackgroundRes(R.id.item, R.drawable.shape_10dp_white_up)
        } else if (helper.layoutPosition == itemCount - 1) {
            helper.setBackgroundRes(R.id.item, R.drawable.shape_10dp_white_down)
        } else {
            helper.setBackgroundRes(R.id.item, R.color.white_chris)
        }
    }

    /**
     * Created on the first SVGA bind using the adapter's context, then reused for every later
     * parse.
     */
    private var svgaParser: SVGAParser? = null
    private fun loadSvga(view: SVGAImageView, url: String) {
        if (svgaParser == null) {
            svgaParser = SVGAParser(mContext)
        }
        // A malformed address makes this constructor throw MalformedURLException before parse is
        // called.
        val urlSvga = URL(url)
        svgaParser?.parse(urlSvga, SvgaCallback(view))
    }

    /**
     * Nested without inner, so each callback keeps only its row's view and not the adapter.
     */
    class SvgaCallback(private val view: SVGAImageView) : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            view.setImageDrawable(SVGADrawable(videoItem))
            view.startAnimation()
        }

        override fun onError() {
            Chrisl.log("setSvgaImgData err")
        }
    }
}
