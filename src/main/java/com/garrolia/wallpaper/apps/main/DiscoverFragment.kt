/*
 * Shows a vertical list of theme groups, each holding its own horizontal list of wallpaper images.
 * refreshData asks WallpaperApi.loadFindList for the groups and swaps them into the outer Adapter,
 * and pull-to-refresh calls refreshData again. Each outer row builds a SubAdapter for its inner
 * list once, then rebinds it to the current group's images whenever the row is reused. Tapping a
 * group that has a theme opens ThemeActivity, while tapping an image goes through
 * SubItemClickListener to the detail screen.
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
import android.widget.Space
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garrolia.dkw.R
import com.garrolia.dkw.https.ResponseCallback
import com.garrolia.dkw.util.ImageLoader
import com.garrolia.wallpaper.base.FragmentContract
import com.garrolia.wallpaper.net.WallpaperApi
import com.garrolia.wallpaper.net.entity.WallpagerFindListEntity
import com.garrolia.wallpaper.net.entity.WallpagerListEntity
import kotlinx.android.synthetic.main.wp_fragment_discover.*
import kotlinx.android.synthetic.main.wp_fragment_discover.view.*
import kotlinx.android.synthetic.main.wp_item_image_horizontal.view.*
import org.jetbrains.anko.dip

class DiscoverFragment() : Fragment(), FragmentContract {

    /**
     * Stays null until the first onCreateView, and later calls return the same view instead of
     * inflating a new one.
     */
    private var rootView: View? = null

    /**
     * Created with the fragment, so the loaded groups stay in it when the view is handed out
     * again.
     */
    private val adapter = Adapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated only once and kept for later calls
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.wp_fragment_discover, container, false)
            initFragment()
        }
        return rootView
    }

    override fun onDataError() {
    }

    fun getAdapter(): Adapter {
        return adapter
    }

    override fun initViews() {
        rootView?.let { view ->
            view.findViewById<TextView>(R.id.tv_top_bar_tab1).setText("发现")

            view.findViewById<RecyclerView>(R.id.lv_data).adapter = adapter

            // activity!! throws if the fragment is not attached when the views are set up.
            view.rv_swipe.setColorSchemeColors(ContextCompat.getColor(activity!!, R.color.black))

            view.rv_swipe.setOnRefreshListener {
                refreshData()
            }
        }
    }

    override fun refreshData() {
        // context!! throws if the request is started while the fragment is detached.
        WallpaperApi.loadFindList(context!!, "1",
            callback = object : ResponseCallback<List<WallpagerFindListEntity>>() {
                override fun onSuccess(
                    context: Context?,
                    result: List<WallpagerFindListEntity>?
                ) {
                    // Replaces the whole list, so a refresh never appends duplicate groups.
                    adapter.setNewData(result)
                }

                override fun onFailure(context: Context?, errorMsg: String?) {
                }

                // The spinner is cleared as soon as the request starts, not when it finishes, so
                // it does not stay on while the request runs.
                override fun onStart(context: Context?) {
                    if (rv_swipe.isRefreshing) {
                        rv_swipe.isRefreshing = false
                    }
                }
            })
    }

    override fun initListeners() {
        // Groups with a null theme ignore taps.
        adapter.setOnItemClickListener { _, _, position ->
            (adapter.getItem(position) as WallpagerFindListEntity?)?.let { item ->
                item.theme?.let {
                    startActivity(ThemeActivity.createIntent(context!!, item))
                }
            }
        }
    }

    /**
     * Items are typed as Any, but convert casts each one to WallpagerFindListEntity, so any other
     * item type throws ClassCastException.
     */
    class Adapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.wp_item_subject) {

        override fun convert(helper: BaseViewHolder, item: Any?) {
            bindSubjectItem(helper, item as WallpagerFindListEntity)
        }

        private fun bindSubjectItem(helper: BaseViewHolder, item: WallpagerFindListEntity) {
            helper.itemView.apply {
                findViewById<TextView>(R.id.tv_subject).text = item.themeName
                // A reused row already carries the SubAdapter it was given before, so the footer
                // and click listener are only added the first time a row is bound.
                var adapter = findViewById<RecyclerView>(R.id.lv_subject_data).adapter as? SubAdapter
                if (null == adapter) {
                    adapter = SubAdapter().also {
                        val subjectList = findViewById<RecyclerView>(R.id.lv_subject_data)
                        val context = subjectList.context
                        // Trailing spacer at the end of the horizontal list
                        val footer = Space(this.context)
                        // layoutManager!! requires the inner RecyclerView to have a layout manager
                        // set by the layout. Its default params give the spacer a fixed width of
                        // 20 dp.
                        val layoutParams = subjectList.layoutManager!!.generateDefaultLayoutParams()
                            .apply {
                                width = footer.context.dip(20)
                            }
                        footer.layoutParams = layoutParams
                        // The two zeros are the footer index and the orientation of the footer
                        // container (0 is LinearLayout.HORIZONTAL), so the spacer sits beside the
                        // last image.
                        it.addFooterView(footer, 0, 0)
                        // The listener gets the inner list's context for starting the detail
                        // screen, and this SubAdapter for looking up the tapped image.
                        it.setOnItemClickListener(SubItemClickListener(context, it))
                        findViewById<RecyclerView>(R.id.lv_subject_data).adapter = it
                    }
                }
                // Runs on every bind, so a reused row shows the images of the group it now holds.
                adapter.setNewData(item.list)
            }
        }

        class SubAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.wp_item_image_horizontal) {

            override fun convert(helper: BaseViewHolder, item: Any?) {
                // Each item must be a WallpagerListEntity.WallpagerBean, or the cast throws.
                bindImageItem(helper, item as WallpagerListEntity.WallpagerBean)
            }

            private fun bindImageItem(helper: BaseViewHolder, item: WallpagerListEntity.WallpagerBean) {
                ImageLoader.loadImage(item.img, helper.itemView.iv_image)
            }
        }
    }
}
