/*
 * Shows a paged wallpaper list under two category tabs, with pull-to-refresh and load-more. The
 * next page to request lives in adapter.currentPage. A refresh resets it to adapter.firstPage, and
 * each successful response advances it by one. The category field is set by switchTab and sent
 * with every request, so changing tabs reloads from the first page. refresh and reload start again
 * from the first page, while loadData() and refreshData fetch the next page.
 */
package com.garrolia.wallpaper.apps.main

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrolia.dkw.R
import com.garrolia.dkw.https.ResponseCallback
import com.garrolia.wallpaper.base.FragmentContract
import com.garrolia.wallpaper.base.Refreshable
import com.garrolia.wallpaper.net.WallpaperApi
import com.garrolia.wallpaper.net.entity.WallpagerListEntity
import kotlinx.android.synthetic.main.wp_fragment_home.*
import kotlinx.android.synthetic.main.wp_fragment_home.view.*

class HomeFragment() : Fragment(), FragmentContract, Refreshable {

    var rootView: View? = null
        private set
    val adapter = ImageAdapter()
    private var tabTwoSelected = false
    // The category sent with each request: "0" for the first tab and "1" for the second.
    private var category = "0"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated only once and kept for later calls
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.wp_fragment_home, container, false)
            initFragment()
        }
        return rootView
    }

    override fun onDataError() {
    }

    override fun initViews() {
        rootView?.let {
            it.findViewById<RecyclerView>(R.id.lv_data).adapter = adapter
            it.tv_top_bar_tab2.visibility = View.VISIBLE
        }
    }

    // Always reloads from the first page, even if the same tab is tapped again. With no view yet,
    // only tabTwoSelected changes; the category stays the same and nothing is loaded.
    fun switchTab(isTab2: Boolean) {
        tabTwoSelected = isTab2
        rootView?.let {
            if (isTab2) {
                category = "1"
                // The selected tab gets grey_333 and the other tab gets grey_bf.
                it.tv_top_bar_tab1.setTextColor(it.context.resources.getColor(R.color.grey_bf))
                it.tv_top_bar_tab2.setTextColor(it.context.resources.getColor(R.color.grey_333))
            } else {
                category = "0"
                it.tv_top_bar_tab1.setTextColor(it.context.resources.getColor(R.color.grey_333))
                it.tv_top_bar_tab2.setTextColor(it.context.resources.getColor(R.color.grey_bf))
            }
            loadData(true)
        }
    }

    override fun initListeners() {
        rootView?.let { view ->
            view.tv_top_bar_tab1.setOnClickListener {
                switchTab(false)
            }
            view.tv_top_bar_tab2.setOnClickListener {
                switchTab(true)
            }
            // activity!! throws if listeners are set up while the fragment is detached.
            view.rv_swipe.setColorSchemeColors(ContextCompat.getColor(activity!!, R.color.black))
            view.rv_swipe.setOnRefreshListener {
                loadData(true)
            }
            adapter.setOnItemClickListener(HomeItemClickListener(view, this))
            // Load-more requests the page currently stored in the adapter, without resetting it.
            adapter.setOnLoadMoreListener(
                    { loadData() },
                    view.findViewById(R.id.lv_data)
            )
        }
    }

    // Unlike refresh, this continues from the current page instead of starting over.
    override fun refreshData() {
        loadData()
    }

    override fun refresh() = reload()

    override fun loadData() = loadData(false)

    override fun reload() {
        loadData(true)
    }

    // Example, if firstPage is 1 and totalPage is 3: a refresh fetches page 1, replaces the list
    // and moves to page 2. Two load-mores then append pages 2 and 3. On page 3, 3 >= 3 triggers
    // loadMoreEnd, and currentPage becomes 4.
    fun loadData(isRefresh: Boolean = false) {
        if (isRefresh) {
            adapter.currentPage = adapter.firstPage
        }
        // A load-more that the list posted just before this fragment was replaced runs after it
        // is detached, with no context; it is skipped instead of crashing.
        WallpaperApi.loadWallpaperList(context ?: return, adapter.currentPage.toString(), category = category,
                callback = object : ResponseCallback<WallpagerListEntity?>() {
                    override fun onSuccess(context: Context?, result: WallpagerListEntity?) {
                        // A null result or null list returns early, so the page number stays the
                        // same and load-more is marked as failed.
                        val entity = result ?: run { adapter.loadMoreFail(); return }
                        val list = entity.list ?: run { adapter.loadMoreFail(); return }
                        // Only a response for the first page replaces the data and scrolls back to
                        // the top; every later page is appended.
                        if (adapter.currentPage == adapter.firstPage) {
                            adapter.setNewData(list)
                            rootView?.findViewById<RecyclerView>(R.id.lv_data)?.apply {
                                scrollToPosition(0)
                            }
                        } else {
                            adapter.loadMoreComplete()
                            adapter.addData(list)
                        }
                        // Load-more ends once the last page is reached or a page comes back empty,
                        // even if totalPage says more pages exist.
                        if (adapter.currentPage >= entity.totalPage || list.isEmpty()) {
                            adapter.loadMoreEnd()
                        }
                        // Increments even after loadMoreEnd, so the next refresh has to reset the
                        // page number.
                        adapter.currentPage++
                    }

                    override fun onFailure(context: Context?, errorMsg: String?) {
                        // The page number does not move, so a retry asks for the same page again.
                        adapter.loadMoreFail()
                    }

                    override fun onStart(context: Context?) {
                        if (isRefresh) {
                            // Only a refresh clears the pull-to-refresh spinner, and it does so
                            // when the request starts.
                            rv_swipe.isRefreshing = false
                        }
                    }
                })
    }
}
