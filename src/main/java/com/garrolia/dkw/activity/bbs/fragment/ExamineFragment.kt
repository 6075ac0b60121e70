/*
 * Hosts four tool pages in a pager and lets four tab labels switch between them. When the view is
 * created, the main view gets a fixed height and then initPager builds the pages, wires the tabs
 * to onClick and paints the tab states. Each tab tap sets the pager's current item and calls
 * updateTabIcons, which redraws every tab's icon and text color from that item. Views are found
 * through findCachedView, whose id cache is cleared in onDestroyView.
 */
package com.garrolia.dkw.activity.bbs.fragment

import android.os.Bundle
import android.support.annotation.IdRes
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.commonlibrary.base.CommonFragment
import com.app.commonlibrary.utils.ClickUtil
import com.garrolia.dkw.R
import com.garrolia.dkw.views.MyFragementViewPagerAdapter
import com.garrolia.dkw.widget.ControlScrollViewPager

class ExamineFragment : CommonFragment() {
    /**
     * The order of this list is the page order: index 0 to 3 must match the tab indexes used in
     * onClick and updateTabIcons.
     */
    private val fragments = arrayListOf<Fragment>()
    private val selectedIcons = listOf(
        R.mipmap.new_ic_collection,
        R.mipmap.new_ic_bbs_detail_like_big,
        R.drawable.loan_ok,
        R.drawable.me_message
    )
    private val unselectedIcons = listOf(
        R.mipmap.new_ic_bbs_uncollection,
        R.drawable.ic_bbs_zan,
        R.drawable.loan_refuse,
        R.drawable.more_yijian
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating with a null parent drops the layout parameters of the layout's root;
        // layoutMainView sets new parameters on the main view afterwards.
        return inflater.inflate(R.layout.fragment_examine,null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutMainView()
        // Fills the page list each time the view is created; the list is cleared first, so a
        // recreated view does not append another four fragments.
        initPager()
    }

    /**
     * 显示主视图并重新设置其高度
     */
    private fun layoutMainView() {
        // root!! throws if the layout has no view with this id.
        val root = findCachedView(R.id.main_view)
        root!!.visibility = View.VISIBLE
        val height = ClickUtil.getContentHeight(context)
        // The main view fills the width, and its height comes from ClickUtil.getContentHeight
        // rather than from the layout.
        val layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        root.layoutParams = layoutParams
    }

    private fun initPager() {
        fragments.clear()
        fragments.add(AbilityFragement())
        fragments.add(TaxesFragment())
        fragments.add(StrategyFragment())
        fragments.add(PurchaseMineFragment())
        // childFragmentManager attaches the pages to this fragment instead of to the activity.
        val adapter = MyFragementViewPagerAdapter(childFragmentManager, fragments)
        val vp = findCachedView(R.id.main_vp_contains) as ControlScrollViewPager
        vp.adapter = adapter
        (findCachedView(R.id.main_vp_contains) as ControlScrollViewPager).setScroll(false)
        (findCachedView(R.id.main_tv_ability) as TextView).setOnClickListener(this)
        (findCachedView(R.id.main_tv_taxes) as TextView).setOnClickListener(this)
        (findCachedView(R.id.main_tv_strategy) as TextView).setOnClickListener(this)
        (findCachedView(R.id.main_tv_mine) as TextView).setOnClickListener(this)
        // Called after the adapter is set, so the first page (item 0) is shown as selected.
        updateTabIcons()
    }

    private fun updateTabIcons() {
        // Item 0 to 3 map to ability, taxes, strategy and mine, in the same order as the fragments
        // list.
        val currentItem = (findCachedView(R.id.main_vp_contains) as ControlScrollViewPager).currentItem
        val tvAbility = findCachedView(R.id.main_tv_ability) as TextView
        val tvTaxes = findCachedView(R.id.main_tv_taxes) as TextView
        val tvStrategy = findCachedView(R.id.main_tv_strategy) as TextView
        val tvMine = findCachedView(R.id.main_tv_mine) as TextView
        tvAbility.setCompoundDrawablesWithIntrinsicBounds(null,
            resources.getDrawable(if (currentItem == 0) R.mipmap.new_exam_ic_ability_select else R.mipmap.new_exam_ic_ability_unselect),
            null, null)
        tvTaxes.setCompoundDrawablesWithIntrinsicBounds(null,
            resources.getDrawable(if (currentItem == 1) R.mipmap.new_exam_ic_taxes_select else R.mipmap.new_exam_ic_taxes_unselect),
            null, null)
        tvStrategy.setCompoundDrawablesWithIntrinsicBounds(null,
            resources.getDrawable(if (currentItem == 2) R.mipmap.new_exam_ic_strategy_select else R.mipmap.new_exam_ic_strategy_unselect),
            null, null)
        tvMine.setCompoundDrawablesWithIntrinsicBounds(null,
            resources.getDrawable(if (currentItem == 3) R.mipmap.new_exam_ic_mine_select else R.mipmap.new_exam_ic_mine_unselect),
            null, null)

        // The icons are set for any item, and each shows its unselected image when no tab matches.
        // The text colors are only changed when the item is one of the four tab indexes.
        if(currentItem in 0..3) {
            // Returns the highlight color for the tab whose index equals currentItem and the gray
            // color for the others.
            fun tabTextColor(item: Int):Int {
                return if (currentItem == item) resources.getColor(R.color.color_4d65fd) else resources.getColor(R.color.color_999999)
            }

            tvAbility.setTextColor(tabTextColor(0))
            tvTaxes.setTextColor(tabTextColor(1))
            tvStrategy.setTextColor(tabTextColor(2))
            tvMine.setTextColor(tabTextColor(3))
        }
    }

    /**
     * Each tab moves the pager to its page and then repaints every tab. Clicks from any other view
     * fall to the empty else branch and change nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.main_tv_ability -> {
                (findCachedView(R.id.main_vp_contains) as ControlScrollViewPager).currentItem = 0
                updateTabIcons()
            }
            R.id.main_tv_mine -> {
                (findCachedView(R.id.main_vp_contains) as ControlScrollViewPager).currentItem = 3
                updateTabIcons()
            }
            R.id.main_tv_strategy -> {
                (findCachedView(R.id.main_vp_contains) as ControlScrollViewPager).currentItem = 2
                updateTabIcons()
            }
            R.id.main_tv_taxes -> {
                (findCachedView(R.id.main_vp_contains) as ControlScrollViewPager).currentItem = 1
                updateTabIcons()
            }
            else -> {
            }
        }
    }

    private var viewCache:HashMap<Int,View?>? = null
    /**
     * Works like AbilityFragement's cache: a null result is stored but looked up again on the next
     * call, and the cache is lazily created on first use.
     */
    fun findCachedView(@IdRes id:Int):View?{
        var cache = viewCache
        if(cache == null){
            cache = HashMap()
            viewCache = cache
        }
        val view = cache[id]
        if(view!=null)return view
        var root = getView()
        val found = root?.findViewById<View>(id)
        cache [id] = found
        return found
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Clearing here drops references to views of the destroyed view, so lookups after recreation
     * find the new widgets.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
