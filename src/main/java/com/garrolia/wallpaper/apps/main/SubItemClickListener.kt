/*
 * Opens the wallpaper detail screen for a tapped image in one of DiscoverFragment's horizontal
 * group lists.
 */
package com.garrolia.wallpaper.apps.main

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrolia.wallpaper.net.entity.WallpagerListEntity

class SubItemClickListener(private val context: Context,
                           private val adapter: DiscoverFragment.Adapter.SubAdapter) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // with lets createIntent be called on WallpaperDetailActivity without repeating its name.
        with(WallpaperDetailActivity) {
            // The item must be a non-null WallpagerBean, or the !! or the cast throws. The
            // activity is started from the context given at construction.
            context.startActivity(createIntent(context, adapter.getItem(position)!! as WallpagerListEntity.WallpagerBean))
        }
    }
}
