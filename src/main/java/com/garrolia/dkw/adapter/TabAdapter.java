/*
 * Supplies a ViewPager with ready-made fragments and titles from a list of PagerBean entries. Each
 * time the pager asks for a page, getItem logs a tab-show event for that position and saves a
 * tracker entry with area "3", then returns the stored fragment.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garrolia.dkw.entity.PagerBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.Analytics.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends FragmentStatePagerAdapter {
    private Context context;
    /**
     * The empty list is replaced by the one passed to the constructor.
     */
    private List<PagerBean> pagers = new ArrayList<>();

    public TabAdapter(Context context, FragmentManager fm, List<PagerBean> pagers) {
        super(fm);
        this.context = context;
        this.pagers = pagers;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls getItem when it creates a page, so these events fire on
        // each creation, including when a page is rebuilt after being dropped.
        EventTracker.trackTabShow(context, String.valueOf(position), pagers.get(position).title);
        TrackerEntity t = TrackerUtil.buildTrackerEntity(context, "xulu://shequ.guanjia.com");
        t.areaId = "3";
        TrackerUtil.saveTrackerInfo(context,t);
        return pagers.get(position).fragment;
    }

    @Override
    public int getCount() {
        return pagers.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pagers.get(position).title;
    }
}
