/*
 * Shows the wallpapers of one theme, passed as a serialized extra, in a list with load-more paging
 * under a top bar carrying the theme name. onCreate sets the layout and calls initPage; info is
 * lateinit, so parseIntent has to run before initView or loadData read it. loadData shows
 * wallpapers that came with the theme or fetches page one, and later pages arrive through
 * loadWallpapers, which appends them and advances the adapter's page counter.
 */
package com.garrolia.wallpaper.apps.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrolia.dkw.R
import com.garrolia.dkw.https.ResponseCallback
import com.garrolia.wallpaper.base.FragmentContract
import com.gyf.barlibrary.ImmersionBar
import com.garrolia.wallpaper.net.WallpaperApi
import com.garrolia.wallpaper.net.entity.WallpagerFindListEntity
import com.garrolia.wallpaper.net.entity.WallpagerListEntity
import com.garrolia.wallpaper.widget.TopBar

class ThemeActivity : AppCompatActivity(), FragmentContract {

    companion object ThemeIntentFactory {
        /**
         * Extra key written by createIntent and read back in parseIntent.
         */
        private var infoKey = "info"
        fun getInfoKey() = infoKey
        fun createIntent(context: Context, info: WallpagerFindListEntity): Intent {
            return Intent(context, ThemeActivity::class.java).apply {
                this.putExtra(infoKey, info)
            }
        }
    }

    lateinit var info: WallpagerFindListEntity

    val adapter = ImageAdapter()

    /**
     * Page size sent with each request; loadData may replace it with the count of wallpapers
     * passed in.
     */
    private var pageSize = "20"


    override fun initView() {
        ImmersionBar.with(this).statusBarColor(R.color.md_white_1000).fitsSystemWindows(true).init()
        with(findViewById<TopBar>(R.id.top_bar).findViewById<TextView>(R.id.tv_title)) { this.text = info.themeName }
        with(findViewById<RecyclerView>(R.id.lv_data)) {
            adapter = this@ThemeActivity.adapter
        }
    }


    fun loadWallpapers(reset: Boolean = false) {
        if (reset) adapter.currentPage = adapter.firstPage
        WallpaperApi.loadThemeList(this, adapter.currentPage.toString(), pageSize, info.theme, callback = object : ResponseCallback<WallpagerListEntity>() {
            // Failure leaves currentPage unchanged, so the next load-more requests the same page.
            override fun onFailure(context: Context?, errorMsg: String?) {
                adapter.loadMoreFail()
            }

            override fun onSuccess(context: Context?, entity: WallpagerListEntity?) {
                if (entity == null) return
                if (entity.list != null) {
                    // currentPage still equal to firstPage means the first page, which replaces
                    // the list and scrolls to the top.
                    if (adapter.currentPage == adapter.firstPage) {
                        adapter.setNewData(entity.list)
                        findViewById<RecyclerView>(R.id.lv_data).scrollToPosition(0)
                    } else {
                        adapter.loadMoreComplete()
                        adapter.addData(entity.list!!)
                    }
                    if (adapter.currentPage >= entity.totalPage || entity.list!!.isEmpty())
                        adapter.loadMoreEnd()
                    adapter.currentPage++
                }
            }

            override fun onStart(context: Context?) {
            }
        })
    }

    override fun bindListeners() {
        findViewById<TopBar>(R.id.top_bar).findViewById<LinearLayout>(R.id.la_back).setOnClickListener { finish() }
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val bean = this@ThemeActivity.adapter.getItem(position)!!
                startActivity(WallpaperDetailActivity.WallpaperDetailNavigator.createIntent(this@ThemeActivity, bean))
            }
        })
        // Load-more is attached to lv_data and continues from the current page without a reset.
        adapter.setOnLoadMoreListener({
            loadWallpapers()
        }, findViewById<RecyclerView>(R.id.lv_data))
    }

    override fun parseIntent() {
        // A missing or mistyped extra falls back to an empty entity, so info is always set after
        // this.
        info = intent.getSerializableExtra(infoKey) as? WallpagerFindListEntity
                ?: WallpagerFindListEntity()
    }

    override fun loadData() {
        // Example: a theme passed with 12 wallpapers shows them at once, sets pageSize to "12" and
        // currentPage to 2, so the first load-more asks for page 2 of 12-item pages.
        if (info.list == null || info.list!!.isEmpty()) {
            loadWallpapers()
        } else {
            // Show the wallpapers passed in and page on with their count as page size
            pageSize = info.list?.size?.toString() ?: pageSize
            adapter.currentPage ++
            adapter.setNewData(info.list)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wp_activity_theme)
        initPage()
    }
}
