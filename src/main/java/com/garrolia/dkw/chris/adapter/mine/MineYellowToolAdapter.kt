/*
 * Binds tool entries into rows that show a name, a background and an optional "new" dot. The
 * background is an SVGA animation when the address ends in ".svga" and a static image otherwise,
 * with the two image views toggled to match. A single SVGAParser is created on first use and
 * reused. Each parse result goes to a per-row callback that fills that row's view.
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

class MineYellowToolAdapter(list: List<MineToolBean>) :
    BaseQuickAdapter<MineToolBean, BaseViewHolder>(R.layout.item_mine_yellow_tool_chris, list) {
    override fun convert(helper: BaseViewHolder, item: MineToolBean) {
        bindItem(helper, item)
    }

    private fun bindItem(helper: BaseViewHolder, item: MineToolBean) {
        helper.setText(R.id.name, item?.zoneName)
        // The comparison is case-sensitive, and empty addresses go to the static image loader.
        if (!TextUtils.isEmpty(item.labelBackgroundImg) && item.labelBackgroundImg.endsWith(".svga")) {
            helper.setVisible(R.id.img, false)
            helper.setVisible(R.id.img_svga, true)
            loadSvga(
                helper.getView<SVGAImageView>(R.id.img_svga),
                item.labelBackgroundImg
            )
        } else {
            helper.setVisible(R.id.img_svga, false)
            helper.setVisible(R.id.img, true)
            ImageLoader.loadImage(
                helper.getView<ImageView>(R.id.img).context,
                item.labelBackgroundImg,
                helper.getView<ImageView>(R.id.img)
            )
        }
        // Only the exact string "1" shows the dot; null or any other value hides it. Both branches
        // set visibility, so a recycled row never keeps the previous item's dot.
        if ("1" == item?.isNew) {
            helper.setVisible(R.id.point, true)
        }else{
            helper.setVisible(R.id.point, false)
        }
    }

    /**
     * Null until the first SVGA row is bound, then shared by all later parses.
     */
    private var svgaParser: SVGAParser? = null
    private fun loadSvga(view: SVGAImageView, url: String) {
        if (svgaParser == null) {
            svgaParser = SVGAParser(mContext)
        }
        // An unparsable address throws MalformedURLException here.
        val urlSvga = URL(url)
        svgaParser?.parse(urlSvga, SvgaCallback(view))
    }

    class SvgaCallback(private val view: SVGAImageView) : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            view.setImageDrawable(SVGADrawable(videoItem))
            view.startAnimation()
        }

        /**
         * Only logs the failure; the view is left with whatever drawable it held before.
         */
        override fun onError() {
            Chrisl.log("setSvgaImgData err")
        }
    }
}
