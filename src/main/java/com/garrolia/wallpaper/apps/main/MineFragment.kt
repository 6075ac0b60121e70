/*
 * Builds the profile tab: the wp_fragment_mine layout is inflated once, kept in rootView, and
 * initPage is called right after. initView sets the top-bar title, and bindListeners wires four
 * entries: FAQ and feedback open web pages, upload needs a logged-in user, and random selects a
 * bottom tab of the host activity. Both do nothing while rootView is null, so they only take
 * effect once the view has been inflated.
 */
package com.garrolia.wallpaper.apps.main

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garrolia.dkw.R
import com.garrolia.wallpaper.base.FragmentContract

class MineFragment : Fragment(), FragmentContract {

    private var rootView: View? = null

    override fun initView() {
        rootView?.let {
            with(it.findViewById<TextView>(R.id.tv_top_bar_tab1)) { this.text = "我的信息" }
        }
    }

    override fun bindListeners() {
        rootView?.let {
            // Each handler gets the root view and takes its Context from it at click time.
            with(it.findViewById<TextView>(R.id.tv_qa)) { this.setOnClickListener(MineFragmentFaqClick(it)) }
            with(it.findViewById<TextView>(R.id.tv_feedback)) { this.setOnClickListener(MineFragmentFeedbackClick(it)) }
            with(it.findViewById<TextView>(R.id.tv_random)) {
                this.setOnClickListener(object : View.OnClickListener {
                    // The host activity must be a WallpaperActivity with tab_bottom_nav, or the
                    // cast fails.
                    override fun onClick(view: View) {
                        // Jump to one of the first three bottom tabs at random
                        val tabIndex = (0..2).random()
                        (activity as WallpaperActivity).findViewById<TabLayout>(R.id.tab_bottom_nav).getTabAt(tabIndex)?.select()
                    }
                })
            }
            with(it.findViewById<TextView>(R.id.tv_upload)) { this.setOnClickListener(MineFragmentUploadClick(it, this@MineFragment)) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Reusing the cached rootView means initPage runs only once per fragment instance, even if
     * the view is requested again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.wp_fragment_mine, container, false)
            initPage()
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun parseIntent() {
    }

}
