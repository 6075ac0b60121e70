/*
 * Builds the home guide screen as a tab strip over a pager with one page per fixed title. Each
 * title is wrapped in a TopicFilter whose id is its position plus one. The same list fills the tab
 * strip and the GuideFragmentAdapter, which creates the pages through the child fragment manager.
 * The view and this setup are built only once per fragment instance.
 */
package com.garrolia.dkw.views.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;
import com.garrolia.dkw.adapter.GuideFragmentAdapter;
import com.garrolia.dkw.entity.TopicFilter;
import com.garrolia.dkw.util.Analytics.EventTracker;
import com.garrolia.dkw.views.ViewPagerEx;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeGuideFragment extends CommonFragment {
    private View rootView;
    private ViewPagerEx viewPager;
    private SlidingTabLayout tabLayout;

    public static String[] titles = {"推荐","贷款技巧", "用卡心得", "提额妙招"};

    /**
     * Filled only in initViews, which runs once because rootView is cached, so it never holds
     * duplicate entries.
     */
    List<TopicFilter> topicFilters = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_guide_layout, null);
            initViews();
        }

        return rootView;
    }

    public void initViews() {
        viewPager = (ViewPagerEx) rootView.findViewById(R.id.viewPager);
        viewPager.setScrollable(false);


        // The screen width is converted by ClickUtil.px2dp, divided among the four tabs and
        // truncated; if px2dp returns 360.0, each tab is 90.
        float tabWidth = (int) (ClickUtil.px2dp(getContext(), (float) ClickUtil.getScreenWidth(getContext())) / 4.0F);

        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tablayout);
        tabLayout.setTabWidth(tabWidth);
        // Dividing by 1.0 keeps the indicator exactly as wide as its tab.
        tabLayout.setIndicatorWidth((int) (tabWidth / 1.0F));

        viewPager.setOffscreenPageLimit(2);

        for (int i = 0; i < titles.length; i++) {
            TopicFilter topicFilt = new TopicFilter();
            topicFilt.title = titles[i];
            // For example, "贷款技巧" at index 1 gets id "2".
            topicFilt.id = "" + (i + 1);
            topicFilters.add(topicFilt);
        }

        if (topicFilters != null && topicFilters.size() > 0) {
            for (TopicFilter topicFilter : topicFilters) {
                // Tabs are added in list order, so tab i shows the title of filter i.
                tabLayout.addTab(topicFilter.title);
            }
        }

        GuideFragmentAdapter fragmentAdapter = new GuideFragmentAdapter(getChildFragmentManager(),topicFilters);
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume of this screen is reported to EventTracker.
        EventTracker.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
