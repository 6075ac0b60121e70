/*
 * Binds each wallpaper bean to wp_item_image by loading its img into iv_image, and carries the
 * page counter its screens advance after each load.
 */
package com.garrolia.wallpaper.apps.main

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garrolia.dkw.R
import com.garrolia.dkw.util.ImageLoader
import com.garrolia.wallpaper.net.entity.WallpagerListEntity

class ImageAdapter : BaseQuickAdapter<WallpagerListEntity.WallpagerBean, BaseViewHolder>(R.layout.wp_item_image) {

    /**
     * Callers compare currentPage with this to tell a fresh list from an appended page.
     */
    val firstPage = 1

    // Next page to request; reset to firstPage on refresh
    var currentPage = firstPage

    override fun convert(helper: BaseViewHolder, item: WallpagerListEntity.WallpagerBean) {
        with(helper.itemView) {
            ImageLoader.loadImage(item.img, findViewById<ImageView>(R.id.iv_image))
        }
    }
}
