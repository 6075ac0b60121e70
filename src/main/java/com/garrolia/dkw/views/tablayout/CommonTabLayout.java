/*
 * Builds a row of equal-width text tabs and switches which of the given fragments is visible in a
 * container. setTabData adds every fragment hidden in one transaction, makes one tab per entity
 * and then selects tab 0. setCurrentTab restyles the icon and colour of each tab and shows only
 * the matching fragment. Before setTabData the tab list is empty, so setCurrentTab does nothing
 * for any non-negative position.
 */
package com.garrolia.dkw.views.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolia.dkw.views.tablayout.entity.TabEntity;

import java.util.ArrayList;

/**
 * A row of icon tabs that shows one fragment at a time in a container: tab i shows
 * fragments.get(i), hiding the others.
 */
public class CommonTabLayout extends LinearLayout {
    private ArrayList<TabEntity> tabs = new ArrayList<>();
    private ArrayList<Fragment> fragments;
    private FragmentActivity activity;
    private int containerId;
    /**
     * -1 means no tab is selected yet, so the first setCurrentTab(0) is not skipped as a repeat.
     */
    private int currentTab = -1;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<TabEntity> tabData, FragmentActivity activity, int containerId,
                           ArrayList<Fragment> fragments) {
        this.tabs = tabData;
        this.activity = activity;
        this.containerId = containerId;
        this.fragments = fragments;
        removeAllViews();
        // Each fragment is added once, hidden, so later switches only show and hide fragments
        // instead of adding them again.
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            ft.add(containerId, fragment).hide(fragment);
        }
        // commitAllowingStateLoss lets the commit go ahead even after the activity has saved its
        // state.
        ft.commitAllowingStateLoss();
        for (int i = 0; i < tabData.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabData.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Reset so that a second setTabData call still applies tab 0 even when tab 0 was already
        // current.
        currentTab = -1;
        setCurrentTab(0);
    }

    public void setCurrentTab(int position) {
        // Selecting the current tab again, or an index at or past the tab count, changes nothing.
        if (position == currentTab || position >= tabs.size()) {
            return;
        }
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            // Children and tab entities are matched by index, and each child is a TextView made in
            // setTabData.
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            TabEntity entity = tabs.get(i);
            tab.setCompoundDrawablesWithIntrinsicBounds(0,
                    selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0);
            tab.setTextColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        }
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // Fragments are matched to tabs by index, and only fragments.get(position) is shown.
        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) {
                ft.show(fragments.get(i));
            } else {
                ft.hide(fragments.get(i));
            }
        }
        ft.commitAllowingStateLoss();
    }

    public int getCurrentTab() {
        return currentTab;
    }
}
