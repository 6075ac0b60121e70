/*
 * Serves a fixed list of fragments to a pager, one page per entry in list order.
 */
package com.garrolia.dkw.views

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class MyFragementViewPagerAdapter(manager: FragmentManager, mListfragment: List<Fragment>) : FragmentPagerAdapter(manager) {

    lateinit var mListfragment: List<Fragment>

    init {
        this.mListfragment = mListfragment
    }

    /**
     * The position must lie within 0 until the list size, or the list lookup throws.
     */
    override fun getItem(position: Int): Fragment {
        return mListfragment[position]
    }

    override fun getCount(): Int {
        return mListfragment.size
    }
}
