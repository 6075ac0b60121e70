/*
 * Debt charts of the bookkeeping module, opened by the chart button of BookKeepingMainActivity: a
 * two-tab pager with the debt distribution (CircleChartFragment) and the future-debt analysis
 * (LineChartFragment). Each page loads its own data when it first becomes visible.
 */
package com.garrolia.dkw.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bookkeeping.fragment.CircleChartFragment;
import com.garrolia.dkw.activity.bookkeeping.fragment.LineChartFragment;
import com.garrolia.dkw.adapter.TabAdapter;
import com.garrolia.dkw.entity.PagerBean;
import com.garrolia.dkw.views.ViewPagerEx;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ChartActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        ((TextView) findViewById(R.id.header_title)).setText("债务分析");
        findViewById(R.id.header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.chart_tab);
        ViewPagerEx viewPager = (ViewPagerEx) findViewById(R.id.chart_vp);
        // Two tabs, each half of the screen width, with an indicator a fifth of the tab.
        float tabWidth = (int) (ClickUtil.px2dp(this, ClickUtil.getScreenWidth(this)) / 2f);
        tabLayout.setTabWidth(tabWidth);
        tabLayout.setIndicatorWidth((int) (tabWidth / 5));
        viewPager.setOffscreenPageLimit(2);

        List<PagerBean> pagerBeans = new ArrayList<>();
        pagerBeans.add(new PagerBean("债务分布", new CircleChartFragment()));
        pagerBeans.add(new PagerBean("负债分析", new LineChartFragment()));
        viewPager.setAdapter(new TabAdapter(this, getSupportFragmentManager(), pagerBeans));
        tabLayout.setViewPager(viewPager);
    }
}
