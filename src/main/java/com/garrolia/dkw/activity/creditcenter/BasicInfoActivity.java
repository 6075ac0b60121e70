/*
 * Hosts four credit-centre pages (BasicInfoFragment, IdentityFragment, PhoneVerifyFragment and
 * VerifyFragment) in a ViewPagerEx bound by Butter Knife, and opens on the first page. A page can
 * register a ViewPagerListener through setViewPagerCallback. applyPagerCallback later hands that
 * listener the pager, and does nothing when no listener is registered.
 */
package com.garrolia.dkw.activity.creditcenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.creditcenter.fragment.BasicInfoFragment;
import com.garrolia.dkw.activity.creditcenter.fragment.IdentityFragment;
import com.garrolia.dkw.activity.creditcenter.fragment.PhoneVerifyFragment;
import com.garrolia.dkw.activity.creditcenter.fragment.VerifyFragment;
import com.garrolia.dkw.adapter.TabAdapter;
import com.garrolia.dkw.entity.PagerBean;
import com.garrolia.dkw.views.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用中心
 */

public class BasicInfoActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.view_pager)
    ViewPagerEx mViewPager;

    private ViewPagerListener pagerCallback;
    private List<PagerBean> pagerItems = new ArrayList<>();


    /**
     * Left empty; the status bar is made translucent at the end of initPager instead.
     */
    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_basic_info);
        // Binding must come before initPager, which uses mViewPager at once.
        ButterKnife.bind(this);
        initPager();
    }

    private void initPager() {
        mViewPager.setScrollable(false);
        // The order of the adds is the page order, so index 0, shown first, is BasicInfoFragment.
        pagerItems.add(new PagerBean(new BasicInfoFragment()));
        pagerItems.add(new PagerBean(new IdentityFragment()));
        pagerItems.add(new PagerBean(new PhoneVerifyFragment()));
        pagerItems.add(new PagerBean(new VerifyFragment()));
        TabAdapter adapter = new TabAdapter(this, getSupportFragmentManager(), pagerItems);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        StatusBarUtils.setTranslucentForImageView(this, 0, null);

    }

    public void setViewPagerCallback(ViewPagerListener pagerCallback) {
        this.pagerCallback = pagerCallback;
    }

    public void applyPagerCallback() {
        if (pagerCallback != null) {
            pagerCallback.setViewPager(mViewPager);
        }
    }


}
