/*
 * Shows the user's loan products in three swipeable tabs (applied, not browsed, not wanted), each
 * with a count in its title. onCreate binds the views, registers with EventBus and then calls
 * initToolbarAndExtras, which reads the "index" and "bean" extras and passes control to
 * initTabs to build the tabs from those counts. Later, EventBus messages with one of
 * three codes trigger refreshTabCounts, which fetches fresh counts from ApiClient and rewrites the
 * tab titles in place. The refresh relies on the tab order fixed when the tabs are built, and
 * onDestroy releases the EventBus registration made in onCreate.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanSearchActivity;
import com.garrolia.dkw.activity.usercenter.fragment.HaveLoanFragment;
import com.garrolia.dkw.activity.usercenter.fragment.NotApplyFragment;
import com.garrolia.dkw.activity.usercenter.fragment.NotBrowseFragment;
import com.garrolia.dkw.adapter.TabAdapter;
import com.garrolia.dkw.entity.LikeBean;
import com.garrolia.dkw.entity.PagerBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.views.ViewPagerEx;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: MyLoanActivity
 * @Description: 贷款产品列表
 */
public class MyLoanActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPagerEx mViewPager;
    /**
     * Tab titles and fragments in display order, filled once by initTabs before the
     * adapter is created.
     */
    private List<PagerBean> pagerBeans = new ArrayList<>();
    //第一个默认选中的page
    private int selectedIndex;
    private TabAdapter tabAdapter;
    private LikeBean likeBean;

    /**
     * Count texts for the initial tab titles; they stay "0" when no bean was passed or when a bean
     * field is empty.
     */
    private String appliedCount = "0";
    private String unbrowsedCount = "0";
    private String unappliedCount = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_loan);
        ButterKnife.bind(this);
        // Pairs with the unregister call in onDestroy, so events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this);
        initToolbarAndExtras();
    }

    /**
     * Any of the three listed event codes re-requests the counts from the server; null events and
     * all other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event == null) {
            return;
        }
        switch (event.what) {
            case 11111:
            case 22222:
            case 33333: {
                refreshTabCounts();
            }
            break;
        }
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(MyLoanActivity.this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    private void initToolbarAndExtras() {
        setToolbarBackground(R.color.color_top_bg);
        setToolbarTitle("贷款产品");
        setToolbarTitleColor(getResources().getColor(R.color.white));
        setRightImage(R.drawable.search);
        Intent intent = getIntent();
        // Without this extra, selectedIndex keeps its default of 0, so the first tab opens.
        if (intent.hasExtra("index")) {
            selectedIndex = intent.getIntExtra("index", 0);
        }
        if (intent.hasExtra("bean")) {
            likeBean = (LikeBean) intent.getSerializableExtra("bean");
        }
        initTabs();
    }

    private void initTabs() {

        mViewPager.setScrollable(true);
        // The value ClickUtil.px2dp gives for the screen width is divided by three and truncated
        // to a whole number before it becomes a float. For example, 361 gives 120.33, stored as
        // 120, so each tab is 120 wide and the indicator 60.
        float w = (int) (ClickUtil.px2dp(this, ClickUtil.getScreenWidth(this)) / 3.0f);
        mTabLayout.setTabWidth(w);
        mTabLayout.setIndicatorWidth((int) (w / 2.0f));
        if (likeBean != null) {
            // TextUtils.isEmpty treats null and "" alike, so a missing count shows as "0" and the
            // title reads "已申请(0)".
            appliedCount = TextUtils.isEmpty(likeBean.loanCount) ? "0" : likeBean.loanCount;
            unbrowsedCount = TextUtils.isEmpty(likeBean.nShowCount) ? "0" : likeBean.nShowCount;
            unappliedCount = TextUtils.isEmpty(likeBean.nPassCount) ? "0" : likeBean.nPassCount;
        }
        pagerBeans.add(new PagerBean(String.format("已申请(%s)", appliedCount), new HaveLoanFragment()));
        pagerBeans.add(new PagerBean(String.format("未浏览(%s)", unbrowsedCount), new NotBrowseFragment()));
        pagerBeans.add(new PagerBean(String.format("不想申请(%s)", unappliedCount), new NotApplyFragment()));
        // The list is complete by this point; the adapter is attached to the pager first, the tab
        // layout is then linked to that pager, and only after that is the starting page selected.
        tabAdapter = new TabAdapter(this, getSupportFragmentManager(), pagerBeans);
        mViewPager.setAdapter(tabAdapter);
        mTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(selectedIndex);
    }

    @OnClick(R.id.right_img)
    public void onViewClicked() {
        startActivity(new Intent(MyLoanActivity.this, LoanSearchActivity.class));
    }

    /**
     * 请求接口数据，刷新tab标题
     */
    private void refreshTabCounts() {
        Map<String, String> map = new HashMap<>();
        // The request sends query type "1" and the signed-in account id from UserSession2.
        map.put("queryType", "1");
        map.put("accountId", UserSession2.UserAccount.accountId);
        ApiClient.getMyLoanProductsAlt(MyLoanActivity.this, map, new ResponseCallback<LikeBean>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, LikeBean resultBody) {
                // Title views 0, 1 and 2 follow the order in which the tabs were added. A null
                // body leaves the old titles, and start and failure callbacks do nothing.
                if (resultBody != null) {
                    mTabLayout.getTitleView(0).setText(String.format("已申请(%s)", TextUtils.isEmpty(resultBody.loanCount) ? "0" : resultBody.loanCount));
                    mTabLayout.getTitleView(1).setText(String.format("未浏览(%s)", TextUtils.isEmpty(resultBody.nShowCount) ? "0" : resultBody.nShowCount));
                    mTabLayout.getTitleView(2).setText(String.format("不想申请(%s)", TextUtils.isEmpty(resultBody.nPassCount) ? "0" : resultBody.nPassCount));
                }
            }

            @Override
            public void onFailure(Context context, String msg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
