/*
 * Shows the bookkeeping home screen: a two-page ViewPager of BillFragment instances, a debit total
 * and count fetched from the server, and buttons that open the chart, calendar, add-record and
 * settings screens. ButterKnife.bind in initViews fills the view fields, and that method
 * then builds the pager and starts the summary request in loadBillSummary. As the HoverScrollView
 * scrolls, onScroll compares the position with two offsets that onWindowFocusChanged measures from
 * the laid-out views. Past the first offset the tab bar is moved into the top container. Past the
 * second the title bar and status bar turn orange.
 */
package com.garrolia.dkw.activity.bookkeeping;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.ChartActivity;
import com.garrolia.dkw.activity.bookkeeping.bean.CommonBillBean;
import com.garrolia.dkw.activity.bookkeeping.fragment.BillFragment;
import com.garrolia.dkw.adapter.TabAdapter;
import com.garrolia.dkw.entity.PagerBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.ResourceUtil;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;
import com.garrolia.dkw.widget.CustomViewPager;
import com.garrolia.dkw.widget.HoverScrollView;

import java.util.ArrayList;
import java.util.List;

public class BookKeepingMainActivity extends BaseActivity implements HoverScrollView.OnScrollListener{

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    CustomViewPager mViewPager;

    @BindView(com.garrolia.core.R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_chart)
    TextView mTvChart;
    @BindView(R.id.hover_scroll)
    HoverScrollView mHoverScrollView;
    @BindView(R.id.tv_debit_total)
    TextView tvDebitTotal;
    @BindView(R.id.tv_debit_count)
    TextView tvDebitCount;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.ll_origin)
    LinearLayout mLlOrigin;
    @BindView(R.id.ll_center)
    LinearLayout mLlCenter;
    @BindView(R.id.rv_title)
    RelativeLayout mRvTitle;
    @BindView(R.id.line_view)
    View mLineView;

    /**
     * Holds the two title and fragment pairs given to TabAdapter, in tab order.
     */
    private List<PagerBean> pagerBeans = new ArrayList<>();
    /**
     * The 50dp title bar height in pixels, subtracted from each section's top so that it sticks
     * when it reaches the bottom of the title bar, not the top of the screen.
     */
    private int titleBarHeight;
    /**
     * Scroll position where the tab bar moves into mLlTop. Both offsets stay 0 until
     * onWindowFocusChanged runs, so until then every scroll position counts as past them.
     */
    private int tabStickOffset;
    private int titleStickOffset;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_keeping_main);
        initViews();
        initData();
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.0F)
                .statusBarColor(R.color.color_ffa64c)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    private void initData() {
    }

    private void initViews() {
        // Must run before any @BindView field is read below, because the bound fields are null
        // until this call fills them.
        ButterKnife.bind(this);
        mViewPager.setScrollable(true);
        int screenWidth = ClickUtil.getScreenWidth(this);
        // Tab width is half the screen width as px2dp returns it: a 1080px screen at density 3
        // gives 360, so each tab gets 180 and the indicator 180 / 5 = 36.
        int tabWidth = (int) (ClickUtil.px2dp(this, screenWidth) / 2f);
        titleBarHeight = ClickUtil.dp2px(this, 50);
        mTabLayout.setTabWidth(tabWidth);
        mTabLayout.setIndicatorWidth((int) (tabWidth / 5f));
        // With a limit of 2, both pages stay in memory, so switching tabs never recreates a
        // BillFragment.
        mViewPager.setOffscreenPageLimit(2);

        Typeface typeFace = Typeface.createFromAsset(getAssets(), "DIN-Medium.otf");
        tvDebitTotal.setTypeface(typeFace);

        // The array must have at least two entries, because strings[0] and strings[1] become the
        // tab titles.
        String[] strings = ResourceUtil.getStringArray(R.array.bill_arrays);
        BillFragment mainBillFragment = new BillFragment();
        Bundle bundle1 = new Bundle();
        // Both pages are the same fragment class; only the "billType" argument, "1" or "2", sets
        // them apart.
        bundle1.putString("billType", "1");
        mainBillFragment.setArguments(bundle1);
        BillFragment p2pFragment = new BillFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("billType", "2");
        p2pFragment.setArguments(bundle2);
        pagerBeans.add(new PagerBean(strings[0], mainBillFragment));
        pagerBeans.add(new PagerBean(strings[1], p2pFragment));

        TabAdapter mAdapter = new TabAdapter(this, getSupportFragmentManager(), pagerBeans);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Without this registration onScroll never runs, and neither the tab bar nor the title bar
        // reacts to scrolling.
        mHoverScrollView.setOnScrollListener(this);
        // Starts the summary request only after the views are bound, because the callback writes
        // into tvDebitTotal and tvDebitCount.
        loadBillSummary();
    }

    @OnClick({com.garrolia.core.R.id.iv_back, R.id.tv_chart, R.id.iv_setting, R.id.tv_calendar, R.id.tv_add_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.garrolia.core.R.id.iv_back:
                if (ClickUtil.isFastClick()) return;
                finish();
                break;
            case R.id.tv_chart:
                if (ClickUtil.isFastClick()) return;
                startActivity(new Intent(this, ChartActivity.class));
                break;
            case R.id.tv_add_record:
                if (ClickUtil.isFastClick()) return;
                startActivity(new Intent(this, BookAddProActivity.class));
                break;
            case R.id.tv_calendar:
                if (ClickUtil.isFastClick()) return;
                startActivity(new Intent(this, BookCalendarActivity.class));
                break;
            case R.id.iv_setting:
                if (ClickUtil.isFastClick()) return;
                startActivity(new Intent(this, BillSettingActivity.class));
                break;
        }
    }

    public void loadBillSummary() {
        // On success a null bean leaves the current texts as they are, and an empty debitAmount is
        // shown as "0.00". On failure the server message is shown as a toast.
        ApiClient.getCommonBills(this, new ResponseCallback<CommonBillBean>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, final CommonBillBean br) {
                if (br != null) {
                    if (TextUtils.isEmpty(br.debitAmount)) {
                        TextViewUtil.setTextOrHide(tvDebitTotal, "0.00");
                    }else {
                        TextViewUtil.setTextOrHide(tvDebitTotal, br.debitAmount);
                    }
                    // Wraps the count in the "共…笔" pattern, for example 3 becomes "共3笔".
                    TextViewUtil.setTextOrHide(tvDebitCount, "共" + br.debitCount + "笔");
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onScroll(int scrollY) {
        // Pin the tab bar to the top container once it scrolls past its original position
        if (scrollY >= tabStickOffset) {
            // The parent check makes the move happen once per crossing, not on every scroll event.
            // The view is removed before it is added because a view can have only one parent.
            if (mTabLayout.getParent() != mLlTop) {
                mLlOrigin.removeView(mTabLayout);
                mLlTop.addView(mTabLayout);
                mLineView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTabLayout.getParent() != mLlOrigin) {
                mLlTop.removeView(mTabLayout);
                mLlOrigin.addView(mTabLayout);
                mLineView.setVisibility(View.GONE);
                StatusBarUtils.setStatusBarColor(this, Color.RED, 0);
            }
        }

        // Unlike the tab move, this branch runs on every scroll event. Below the offset it
        // reapplies the ImmersionBar setup and makes the title transparent each time.
        if (scrollY >= titleStickOffset){
            StatusBarUtils.setStatusBarColor(this, Color.parseColor("#ffa64c"), 0);
            mRvTitle.setBackgroundColor(Color.parseColor("#ffa64c"));
        }else {
            initStatusBar();
            mRvTitle.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            tabStickOffset = mLlOrigin.getTop() - titleBarHeight;
            titleStickOffset = mLlCenter.getTop() - titleBarHeight;
        }
    }
}
