/*
 * Opens the wallpaper detail screen for a tapped item in HomeFragment's list, starting it from the
 * fragment.
 */
package com.garrolia.wallpaper.apps.main

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class HomeItemClickListener(private val rootView: View,
                            private val fragment: HomeFragment) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Reads from the fragment's own adapter, not from baseAdapter. The !! throws if the
        // position has no item.
        val item = fragment.adapter.getItem(position)!!
        fragment.startActivity(WallpaperDetailActivity.createIntent(rootView.context!!, item))
    }

}
