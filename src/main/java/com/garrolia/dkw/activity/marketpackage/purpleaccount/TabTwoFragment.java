/*
 * Shows a two-page tabbed screen. `onCreateView` inflates the layout, binds `mTabLayout` and
 * `mViewPager`, then calls `initTabs`. `initTabs` fills the title and fragment lists, hands them
 * to a `TabFragmentAdapter` on the pager, links the tabs to the pager and selects `currentIndex`.
 * `onDestroyView` releases the bindings.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.garrolia.dkw.R;

import java.util.ArrayList;
import java.util.List;

public class TabTwoFragment extends CommonFragment {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private TabFragmentAdapter pagerAdapter;
    /**
     * Holds one null placeholder per title. The same list object is passed to the adapter.
     */
    private List<CommonFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Nothing shown changes this value, so the pager always opens on the first page.
     */
    private int currentIndex = 0;

    View rootView;
    Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate( R.layout.fragment_purple_tab_two, container, false );
        // Binding must come before `initTabs`, which reads `mTabLayout` and `mViewPager`.
        unbinder = ButterKnife.bind( this, rootView );
        initTabs();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null until the next `onCreateView`.
        unbinder.unbind();
    }

    private void initTabs() {
        // titles and fragments are fields, so they are cleared before each new onCreateView adds
        // its two titles and two null entries.
        titles.clear();
        fragments.clear();
        titles.add("支出");
        titles.add("收入");
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        int size = titles.size();
        for (int i = 0; i < size; i++) {
            fragments.add(null);
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
        }
        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager(), size, titles, fragments, 2 );
        mViewPager.setAdapter(pagerAdapter);

        mTabLayout.setupWithViewPager(mViewPager);
        // A limit of 3 exceeds the two pages, so neither page is destroyed when the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(currentIndex);
    }
}
