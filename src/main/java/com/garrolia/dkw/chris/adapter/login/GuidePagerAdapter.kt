/*
 * Pages through a fixed list of views, using each view itself as its page key so that
 * isViewFromObject compares by identity.
 */
package com.garrolia.dkw.chris.adapter.login

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

class GuidePagerAdapter : PagerAdapter() {

    private lateinit var viewList: ArrayList<View>
    /**
     * Must run before the pager asks for a count, since viewList is lateinit; the views are
     * copied, so later changes to the caller's list have no effect.
     */
    fun setViews(views: List<View>) {
        viewList = ArrayList()
        viewList.addAll(views)
    }

    override fun getCount(): Int {
        return if (viewList.isNotEmpty()) viewList.size else 0
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(viewList[position]!!)
        return viewList[position]!!
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(viewList[position])
    }

}
