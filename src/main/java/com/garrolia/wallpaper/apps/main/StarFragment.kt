/*
 * Shows the logged-in user's collected wallpapers in a four-column grid with swipe-to-refresh and
 * load-more paging. All loading goes through loadWallpapers: a refresh, from a swipe or from
 * onResume, resets the adapter's page to firstPage, page one replaces the list, later pages are
 * appended, and the counter advances after each page received. A logged-out user gets a toast and
 * no request.
 */
package com.garrolia.wallpaper.apps.main

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrolia.dkw.R
import com.garrolia.dkw.https.ResponseCallback
import com.garrolia.dkw.util.UserSession2
import com.garrolia.dkw.util.ToastUtil
import com.garrolia.wallpaper.base.FragmentContract
import com.garrolia.wallpaper.base.Refreshable
import com.garrolia.wallpaper.net.WallpaperApi
import com.garrolia.wallpaper.net.entity.WallpagerListEntity

class StarFragment : Fragment(), FragmentContract, Refreshable {

    var rootView: View? = null
        private set

    val adapter = ImageAdapter()

    override fun initView() {
        rootView?.let {
            with(it.findViewById<TextView>(R.id.tv_top_bar_tab1)) { this.text = "收藏" }
            // The layout must declare a GridLayoutManager for lv_data, since it is cast and set to
            // four columns.
            with(it.findViewById<RecyclerView>(R.id.lv_data)) {
                adapter = this@StarFragment.adapter
                (layoutManager as GridLayoutManager).spanCount = 4
            }
            adapter.setEmptyView(R.layout.wp_layout_empty, it.findViewById<RecyclerView>(R.id.lv_data))
            with(it.findViewById<SwipeRefreshLayout>(R.id.rv_swipe)) {
                this.setColorSchemeColors(ContextCompat.getColor(activity!!, R.color.black))
                this.setOnRefreshListener {
                    refresh()
                }
            }
        }
    }

    fun loadWallpapers(reset: Boolean = false) {
        // Without login nothing is requested, and the spinner from a swipe is cleared here.
        if (!UserSession2.UserAccount.isLoggedIn) {
            if (reset) rootView?.let { it.findViewById<SwipeRefreshLayout>(R.id.rv_swipe).isRefreshing = false }
            ToastUtil.show(context)
            return
        }
        if (reset) adapter.currentPage = adapter.firstPage
        // The page is sent as text, e.g. "1" after a refresh; context!! requires the fragment to
        // be attached.
        WallpaperApi.loadCollectList(context!!, adapter.currentPage.toString(), callback = object : ResponseCallback<WallpagerListEntity>() {
            // currentPage is not advanced here, so the next load-more asks for the same page
            // again.
            override fun onFailure(context: Context?, errorMsg: String?) {
                adapter.loadMoreFail()
            }

            override fun onSuccess(context: Context?, entity: WallpagerListEntity?) {
                // A null entity or list leaves the page counter and load-more state as they were.
                if (entity == null) return
                if (entity.list != null) {
                    // currentPage still holds the page just requested, so equality with firstPage
                    // means a reset or first load and the list is replaced rather than appended.
                    if (adapter.currentPage == adapter.firstPage) {
                        adapter.setNewData(entity.list)
                        rootView?.findViewById<RecyclerView>(R.id.lv_data)?.scrollToPosition(0)
                    } else {
                        adapter.loadMoreComplete()
                        adapter.addData(entity.list!!)
                    }
                    // Example: with totalPage 3, page 3 arriving ends load-more, and so does an
                    // empty page; currentPage then moves to 4.
                    if (adapter.currentPage >= entity.totalPage || entity.list!!.isEmpty())
                        adapter.loadMoreEnd()
                    adapter.currentPage++
                }
            }

            override fun onStart(context: Context?) {
                if (reset) rootView?.let { it.findViewById<SwipeRefreshLayout>(R.id.rv_swipe).isRefreshing = false }
            }
        })
    }

    override fun bindListeners() {
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val bean = this@StarFragment.adapter.getItem(position)!!
                startActivity(WallpaperDetailActivity.WallpaperDetailNavigator.createIntent(context!!, bean))
            }
        })
        // The target is looked up from rootView, so this needs the view inflated first.
        adapter.setOnLoadMoreListener({
            loadWallpapers()
        }, rootView?.findViewById<RecyclerView>(R.id.lv_data))
    }

    override fun parseIntent() {
    }

    override fun loadData() {
    }

    override fun refresh() {
        loadWallpapers(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.wp_fragment_start, container, false)
            initPage()
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Each resume while the fragment is marked visible re-fetches from page one.
        if (userVisibleHint) refresh()
    }
}
