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
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.garrolia.dkw.R;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.activity.bbs.IssueActivity;
import com.garrolia.dkw.activity.bbs.MinerUserActivity;
import com.garrolia.dkw.chris.helper.constant.UserConst;
import com.garrolia.dkw.entity.BBS;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.entity.PagerBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.event.BbsEvent;
import com.garrolia.dkw.views.ViewPagerEx;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeClassifyNewFragment extends CommonFragment implements View.OnClickListener {
    SlidingTabLayout tabLayout;
    ViewPagerEx viewPager;
    com.app.commonlibrary.views.circleimageview.CircleImageView avatarView;
    ImageView messageIcon;
    private TextView redHotBadge;

    private Button communityButton;
    private Button strategyButton;
    private View rootView;

    private View newTabIndicator;
    private View hotTabIndicator;
    private List<PagerBean> pagerBeans = new ArrayList<>();
    private long hideStartTime, showStartTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.activity_bbs_message_new, null);
            initViews();
        }
        return rootView;
    }

    private void initViews() {
        EventBus.getDefault().register(this);
        showStartTime = System.currentTimeMillis();
        View v = rootView.findViewById(R.id.view);
        v.setVisibility(View.VISIBLE);
        int statusBar = ClickUtil.getStatusBarHeight((getActivity()));
        // placeholder view sized to the status bar height
        v.setLayoutParams(new LinearLayout.LayoutParams(
                UserSession2.screenWidth,
                statusBar
        ));
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPagerEx) rootView.findViewById(R.id.view_pager);
        avatarView = (com.app.commonlibrary.views.circleimageview.CircleImageView) rootView.findViewById(R.id.bbsManCenter);
        messageIcon = (ImageView) rootView.findViewById(R.id.bbsMessage);
        redHotBadge = (TextView) rootView.findViewById(R.id.redHot);
        newTabIndicator = rootView.findViewById(R.id.view_new);
        hotTabIndicator = rootView.findViewById(R.id.view_hot);
        tipLayout = rootView.findViewById(R.id.ll_tip);
        tipCloseView = rootView.findViewById(R.id.tv_tip_close);
        tipCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipLayout.setVisibility(View.GONE);
            }
        });

        avatarView.setVisibility(View.VISIBLE);
        messageIcon.setVisibility(View.VISIBLE);
        avatarView.setOnClickListener(this);
        messageIcon.setOnClickListener(this);

        communityButton = (Button) rootView.findViewById(R.id.btn_jiaoliu);
        strategyButton = (Button) rootView.findViewById(R.id.btn_gonglue);
        communityButton.setOnClickListener(new View.OnClickListener() {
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

        initPager();
        switchTab(false);
        if (MainActivityChris.isForeground) {
            viewPager.setCurrentItem(1);
            MainActivityChris.isForeground = false;
        }
        LiveEventBus.get().with("community_un_count", Integer.class).observe(getActivity(), (redCount) -> {
            updateRedHotBadge(redCount);
        });

        if (!TextUtils.isEmpty(UserConst.INSTANCE.getHeadIcon())) {
            com.example.chrislib.helper.ImageLoader.INSTANCE.loadImage(getActivity(), UserConst.INSTANCE.getHeadIcon(), avatarView, 0);
        }

    }

    private void updateRedHotBadge(Integer redCount) {
        if (TextUtils.equals("0", "" + redCount) || redHotBadge == null) {
            redHotBadge.setVisibility(View.GONE);
        } else {
            setBadgeWidth(redHotBadge, redCount);
            redHotBadge.setVisibility(View.VISIBLE);
            redHotBadge.setText(redCount + "");
        }
    }

    private void initPager() {
        viewPager.setScrollable(true);
        HomeClassifyNewFragment.FragmenAdapter mAdapter;
        mAdapter = new HomeClassifyNewFragment.FragmenAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                              @Override
                                              public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                              }

                                              @Override
                                              public void onPageSelected(int position) {
                                                  switch (position) {
                                                      case 0:
                                                          switchTab(true);
                                                          break;
                                                      case 1:
                                                          switchTab(false);
                                                          break;
                                                  }
                                              }

                                              @Override
                                              public void onPageScrollStateChanged(int state) {
                                              }
                                          }
        );
    }


    /**
     * @param isNew is true show new Tab else show hot tab
     */
    public void switchTab(boolean isNew) {
        if (isNew) {
            communityButton.setTextColor(Color.parseColor("#ffa64c"));
            strategyButton.setTextColor(Color.parseColor("#616266"));
            communityButton.setTextSize(18);
            strategyButton.setTextSize(15);
            viewPager.setCurrentItem(0, true);
            newTabIndicator.setVisibility(View.VISIBLE);
            hotTabIndicator.setVisibility(View.GONE);
        } else {
            strategyButton.setTextColor(Color.parseColor("#ffa64c"));
            communityButton.setTextColor(Color.parseColor("#616266"));
            communityButton.setTextSize(15);
            strategyButton.setTextSize(18);
            viewPager.setCurrentItem(1, true);
            newTabIndicator.setVisibility(View.GONE);
            hotTabIndicator.setVisibility(View.VISIBLE);
        }
    }

    public void loadAvatar() {
        final String phone = UserSession.getInstance().getPhoneNumber();

        ApiClient.getPersonalCommunityHome(getActivity(), phone, UserSession.getInstance().getPhoneNumber()
                , new ResponseCallback<LoginBean>() {
                    @Override
                    public void onStart(Context context) {

                    }

                    @Override
                    public void onSuccess(Context context, LoginBean loginBean) {
                        if (loginBean != null) {
                            ImageLoader.loadRoundImage(loginBean.userAvatar, avatarView, R.drawable.itembg_defalut);
                        }
                    }

                    @Override
                    public void onTip(String msg) {
                        super.onTip(msg);
                    }

                    @Override
                    public void onFailure(Context context, String msg) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.isFastClick()) return;
        Intent intent;
        switch (view.getId()) {
            case R.id.bbsManCenter:
                SensorsTracker.trackCommunityTabClick("社区个人中心");
                if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                    DialogUtils.startLogin(getActivity(), null);
                } else {
                    Analytics.onEvent(getContext(), "BBS_center_mine");

                    TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(getContext(), "app://community.example");
                    trackerEntity.areaId = "3";
                    TrackerUtil.saveTrackerInfo(getContext(), trackerEntity);

                    intent = new Intent(getActivity(), MinerUserActivity.class);
                    intent.putExtra("user", 2);
                    startActivity(intent);
                }
                break;
            case R.id.bbsMessage:
                SensorsTracker.trackCommunityTabClick("社区消息");
                SensorsTracker.trackCommunityTabClick("消息");

                Analytics.onEvent(getActivity(), "BBS_info");

                TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(getContext(), "app://community.example");
                trackerEntity.areaId = "3";
                TrackerUtil.saveTrackerInfo(getContext(), trackerEntity);

                TextViewUtil.startActivityIfLoggedIn(getActivity(), IssueActivity.class);
                break;
        }
    }

    public class FragmenAdapter extends FragmentPagerAdapter {
        List<CommonFragment> fragments = new ArrayList<>();

        public FragmenAdapter(FragmentManager fm) {
            super(fm);
            ClassifyNewFragment allClassify = new ClassifyNewFragment();
            Bundle allArguments = new Bundle();
            allArguments.putString("orderMode", "2");
            allClassify.setArguments(allArguments);

            ClassifyNewFragment strategyClassify = new ClassifyNewFragment();
            Bundle strategyArguments = new Bundle();
            strategyArguments.putString("orderMode", "1");
            strategyClassify.setArguments(strategyArguments);

            fragments.add(allClassify);
            fragments.add(strategyClassify);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        public CommonFragment getFragment(int postion) {
            return fragments.get(postion);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private View tipLayout;
    private View tipCloseView;

    @Override
    public void onResume() {
        super.onResume();

        if (MainActivityChris.isForeground) {
            viewPager.setCurrentItem(1);
            MainActivityChris.isForeground = false;
        }
        if (!isHidden()) {
            loadAvatar();
        }
        MobclickAgent.onPageStart("ClassifyActivity"); //统计页面
        MobclickAgent.onResume(getActivity());          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("ClassifyActivity");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            hideStartTime = System.currentTimeMillis();
            long duration = (hideStartTime - showStartTime);
            if (duration > 1000) {
                SensorsTracker.trackBottomStayTime("社区", duration / 1000);
            }
        } else {
            showStartTime = System.currentTimeMillis();
            loadAvatar();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BbsEvent event) {
        BBS mBBS = event.getBbs();
        if (null != mBBS) {
            if (TextUtils.isEmpty(mBBS.countNum) || TextUtils.equals("0", mBBS.countNum)) {
                redHotBadge.setVisibility(View.GONE);
            } else {
                setBadgeWidth(redHotBadge, Integer.parseInt(mBBS.countNum));
                redHotBadge.setVisibility(View.VISIBLE);
                redHotBadge.setText(mBBS.countNum);
            }
        } else {
            redHotBadge.setVisibility(View.GONE);
        }
    }

    private void setBadgeWidth(TextView redHotBadge, int countNum) {
        ViewGroup.LayoutParams layoutParams = redHotBadge.getLayoutParams();
        if (countNum > 9) {
            layoutParams.width = ClickUtil.dp2px(getContext(), 24.0F);
        } else {
            layoutParams.width = ClickUtil.dp2px(getContext(), 16.0F);
        }

        redHotBadge.setLayoutParams(layoutParams);
    }


}
