package com.garrolia.dkw.activity.bbs.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.activity.bbs.IssueActivity;
import com.garrolia.dkw.activity.bbs.MinerUserActivity;
import com.garrolia.dkw.entity.BBS;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.entity.PagerBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.event.BbsCountEvent;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.views.ViewPagerEx;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Marked deprecated. It shows community tabs with their own header buttons, a message badge and
 * avatar loading, and it records how long the page stays on screen.
 */
@Deprecated
public class HomeClassifyFragment extends CommonFragment implements View.OnClickListener {

    ImageView avatarView;
    ImageView messageView;
    ImageView closeTipView;

    SlidingTabLayout tabLayout;
    ViewPagerEx viewPager;
    RelativeLayout tipLayout;
    private View rootView;
    private List<PagerBean> pagers = new ArrayList<>();
    private long hiddenTime;
    private long resumeTime;
    private TextView redHotView;
    private Button strategyButton;
    private Button exchangeButton;

    private View newView;
    private View hotView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            // Built only once, as in onCreateView; this also means the EventBus registration
            // inside initView happens only once for each instance.
            rootView = inflater.inflate(R.layout.activity_bbs_message, null);
            resumeTime = System.currentTimeMillis();
            initView();
        }
        return rootView;
    }

    private void initView() {
        EventBus.getDefault().register(this);
        View fakeView = rootView.findViewById(R.id.view);
        fakeView.setVisibility(View.VISIBLE);
        int statusBarHeight = ClickUtil.getStatusBarHeight(getActivity());
        // The spacer takes the status-bar height; its width comes from
        // UserSession2.screenWidth.
        fakeView.setLayoutParams(new LinearLayout.LayoutParams(UserSession2.screenWidth, statusBarHeight));

        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPagerEx) rootView.findViewById(R.id.view_pager);
        avatarView = (ImageView) rootView.findViewById(R.id.bbsManCenter);
        messageView = (ImageView) rootView.findViewById(R.id.bbsMessage);
        closeTipView = (ImageView) rootView.findViewById(R.id.iv_close_tip);
        tipLayout = (RelativeLayout) rootView.findViewById(R.id.rl_tip);
        redHotView = (TextView) rootView.findViewById(R.id.redHot);
        newView = rootView.findViewById(R.id.view_new);
        hotView = rootView.findViewById(R.id.view_hot);

        avatarView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
        avatarView.setOnClickListener(HomeClassifyFragment.this);
        messageView.setOnClickListener(HomeClassifyFragment.this);
        closeTipView.setOnClickListener(HomeClassifyFragment.this);

        exchangeButton = (Button) rootView.findViewById(R.id.btn_jiaoliu);
        strategyButton = (Button) rootView.findViewById(R.id.btn_gonglue);

        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsTracker.trackCommunityTabClick("最新");
                switchTab(true);
            }
        });

        strategyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsTracker.trackCommunityTabClick("热门");
                switchTab(false);
            }
        });
        // The adapter and page listener must be set up before setCurrentItem below, because
        // without an adapter setCurrentItem has no pages to move to.
        initViewPager();
// 页面切换
        viewPager.setCurrentItem(1);
        if (MainActivityChris.isForeground) {
            viewPager.setCurrentItem(1);
            // The flag is cleared so the forced switch happens only once, whether it is handled
            // here or in onResume.
            MainActivityChris.isForeground = false;
        }

        loadAvatar();
    }

    private void initViewPager() {


        viewPager.setScrollable(true);

        FragmenAdapter fragmenAdapter = new FragmenAdapter(getChildFragmentManager());
        viewPager.setAdapter(fragmenAdapter);
        // Swiping between pages keeps the header buttons in step: page 0 maps to exchange and page
        // 1 to strategy.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        switchTab(true);
                        break;
                    case 1:
                        switchTab(false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * true selects page 0, "最新" with the new marker; false selects page 1, "热门" with the hot
     * marker. The buttons call this directly and the pager listener calls it too, so both ways of
     * changing tabs end in the same state.
     */
    public void switchTab(boolean isExchange) {

        if (isExchange) {
            exchangeButton.setTextColor(Color.parseColor("#ffffff"));
            strategyButton.setTextColor(Color.parseColor("#80ffffff"));
            // When the button already matches the pager's page, this call does not change the
            // page, so the listener does not start a second switch.
            viewPager.setCurrentItem(0, true);
            newView.setVisibility(View.VISIBLE);
            hotView.setVisibility(View.GONE);

        } else {
            strategyButton.setTextColor(Color.parseColor("#ffffff"));
            exchangeButton.setTextColor(Color.parseColor("#80ffffff"));
            viewPager.setCurrentItem(1, true);
            newView.setVisibility(View.GONE);
            hotView.setVisibility(View.VISIBLE);

        }

    }

    /**
     * The phone number is passed twice, as the first and second argument. On success only the
     * avatar is changed; a failure leaves the default image in place.
     */
    public void loadAvatar() {
        // 加载网络请求图片
        ApiClient.getPersonalCommunityHome(getActivity(),
                UserSession.getInstance().getPhoneNumber(), UserSession.getInstance().getPhoneNumber(), new ResponseCallback<LoginBean>() {

                    @Override
                    public void onStart(Context context) {

                    }

                    @Override
                    public void onSuccess(Context context, LoginBean loginBean) {

                        // A null body is skipped, and the avatar keeps whatever it showed before.
                        if (loginBean != null) {
                            ImageLoader.loadImageWithPlaceholder(loginBean.userAvatar, avatarView, R.drawable.itembg_defalut);

                        }
                    }

                    @Override
                    public void onFailure(Context context, String message) {

                    }

                    @Override
                    public void onTip(String message) {
                        super.onTip(message);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Quick repeated taps are dropped before any tracking or navigation, so a double tap does
        // not open two screens.
        if (ClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.bbsManCenter:
                SensorsTracker.trackCommunityTabClick("社区个人中心");
                String token = UserSession.getInstance().getToken();
                // With no token the user is asked to log in instead of opening the personal
                // centre.
                if (TextUtils.isEmpty(token)) {
                    DialogUtils.startLogin(getActivity(), null);
                } else {
                    // 跳转个人中心
                    Analytics.onEvent(getContext(), "BBS_center_mine");
                    TrackerEntity tracker = TrackerUtil.buildTrackerEntity(getContext(), "appscheme://community.example");
                    // areaId "3" is stored with the tracker for both the personal-centre entry and
                    // the message entry.
                    tracker.areaId = "3";
                    TrackerUtil.saveTrackerInfo(getContext(), tracker);
                    Intent intentManCenter = new Intent(getActivity(), MinerUserActivity.class);
                    intentManCenter.putExtra("user", 2);
                    startActivity(intentManCenter);
                }
                break;
            case R.id.bbsMessage:
                SensorsTracker.trackCommunityTabClick("社区消息");
                SensorsTracker.trackCommunityTabClick("消息");
                Analytics.onEvent(getActivity(), "BBS_info");
                TrackerEntity tracker = TrackerUtil.buildTrackerEntity(getContext(), "appscheme://community.example");
                tracker.areaId = "3";
                TrackerUtil.saveTrackerInfo(getContext(), tracker);
                TextViewUtil.startActivityIfLoggedIn(getActivity(), IssueActivity.class);
                break;
            case R.id.iv_close_tip:
                tipLayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // 页面切换
        if (MainActivityChris.isForeground) {
            // The forced switch to page 1 also applies on resume, for the case where the flag is
            // set after the view already exists.
            viewPager.setCurrentItem(1);
            MainActivityChris.isForeground = false;
        }

        MobclickAgent.onPageStart("ClassifyActivity");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("ClassifyActivity");
        MobclickAgent.onPause(getActivity());

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            hiddenTime = System.currentTimeMillis();
            // Stay time is reported only when it is more than 1 second, and it is given in whole
            // seconds, rounded down by integer division; for example, 2500 ms is reported as 2.
            // resumeTime is set when the view is first built and each time the fragment is shown
            // again.
            if (hiddenTime - resumeTime > 1000)
                SensorsTracker.trackBottomStayTime("社区", (hiddenTime - resumeTime) / 1000);
        } else {
            resumeTime = System.currentTimeMillis();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BbsCountEvent event) {
        BBS bbs = event.getBbs();
        if (bbs != null) {
            // The badge is hidden when the count is empty or "0". Integer.parseInt throws on text
            // that is not a number.
            if (!TextUtils.isEmpty(bbs.countNum) && !TextUtils.equals("0", bbs.countNum)) {
                setBadgeWidth(redHotView, Integer.parseInt(bbs.countNum));
                redHotView.setVisibility(View.VISIBLE);
                redHotView.setText(bbs.countNum);
            } else {
                redHotView.setVisibility(View.GONE);
            }
        } else {
            redHotView.setVisibility(View.GONE);
        }
    }

    private void setBadgeWidth(TextView view, int count) {
        ViewGroup.LayoutParams vlp = view.getLayoutParams();
        // Counts of 10 and above have two or more digits, so they get the wider 24dp badge; single
        // digits get 16dp.
        if (count > 9) {
            vlp.width = ClickUtil.dp2px(getContext(), 24.0F);
        } else {
            vlp.width = ClickUtil.dp2px(getContext(), 16.0F);
        }
        view.setLayoutParams(vlp);
    }

    /**
     * Two fixed pages are created once with the adapter, index 0 with orderMode "2" and index 1
     * with orderMode "1". The index order has to match how switchTab maps the tabs.
     */
    public class FragmenAdapter extends FragmentPagerAdapter {

        List<CommonFragment> fragments = new ArrayList<>();

        public FragmenAdapter(FragmentManager fm) {
            super(fm);
            ClassifyFragment fragment1 = new ClassifyFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("orderMode", "2");
            fragment1.setArguments(bundle1);

            ClassifyFragment fragment2 = new ClassifyFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("orderMode", "1");
            fragment2.setArguments(bundle2);
            fragments.add(fragment1);
            fragments.add(fragment2);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        public CommonFragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
