/*
 * Supplies pager pages. getCount returns the count fixed at construction, getPageTitle reads from
 * titles, and getItem returns the fragment cached at that index, creating it when the slot is
 * null. Both lists are shared with the caller and fragments is written into. The fragments list
 * must therefore allow set and hold at least count entries, and titles needs the same length.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.app.commonlibrary.base.CommonFragment;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private int count;
    private List<String> titles;
    private List<CommonFragment> fragments;
    private int pageType;
    public TabFragmentAdapter(FragmentManager fm, int count, List<String> titles, List<CommonFragment> fragments, int type) {
        super(fm);
        fragmentManager = fm;
        this.count = count;
        this.titles = titles;
        this.fragments = fragments;
        pageType = type;
    }

    @Override
    public Fragment getItem(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        if (fragments.get(position) == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            // Only pageType 2 creates pages here. Index 0 gets a TabTwoZCFragment and every other
            // index a TabTwoSRFragment, each with its index in the arguments under "position".
            // With pageType 1 a null slot stays null, so the caller must prefill those fragments.
            if (pageType == 1) {

            } else if (pageType == 2) {
                if (position == 0) {
                    TabTwoZCFragment tabTwoZCFragment = new TabTwoZCFragment();
                    tabTwoZCFragment.setArguments(bundle);
                    fragments.set(position, tabTwoZCFragment);
                } else {
                    TabTwoSRFragment tabTwoSRFragment = new TabTwoSRFragment();
                    tabTwoSRFragment.setArguments(bundle);
                    fragments.set(position, tabTwoSRFragment);
                }
            }
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Adds a hide to the given transaction for each non-null fragment and skips slots that have
     * not been created yet.
     */
    public void hideAllFragments(FragmentTransaction transaction) {
        for (Fragment fragment : fragments) {
            if (fragment == null) {
                continue;
            }
            transaction.hide(fragment);
        }
    }
}
