/*
 * Shows a community profile page: a header with avatar, nickname and counts, four tab labels with
 * underline indicators, and a swipeable pager of four MinerUserFragment pages. onCreate binds
 * views, reads the user type and avatar from the Intent, builds the pager, registers with
 * EventBus, then requests profile data. onResume and a matching EventBus message request the data
 * again, so the header is refreshed each time the screen returns. Tab taps and page swipes both go
 * through selectTab, which keeps the highlighted indicator and the visible page in step.
 * The EventBus registration made during setup is paired with unregistration in onDestroy.
 */
package com.garrolia.dkw.activity.bbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.fragment.MinerUserFragment;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics.EventTracker;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.views.ViewPagerEx;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 社区个人主页
 */
public class MinerUserActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView avatarView;
    private TextView nickNameView;
    private TextView postNumView;
    private TextView fansNumView;
    private TextView postTab;
    private TextView concernTab;
    private TextView fansTab;
    private TextView favoriteTab;
    /**
     * Set to 1 or 2 only when the follow or fans tab is tapped; the post and favorite tabs leave
     * it unchanged.
     */
    private int selectedTab = 1;
    private String defaultPosition = "1";
    /**
     * Holds the server's isAttention value for another user's profile and is replaced only when
     * the server sends a non-empty value.
     */
    private String attentionState;
    private String nickName;
    private String headIcon;
    /**
     * Read from the Intent extra "user" with default 2. Value 2 loads the signed-in user's own
     * profile, and 1 loads the account named by the "accountId" extra.
     */
    private int userType;
    private LinearLayout rootLayout;
    private boolean flag=true;
    private boolean isLoading;

    /**
     * Underline views under the four tabs, in page order. selectTab gives exactly one of
     * them the highlighted drawable and the other three the grey one.
     */
    @BindView(R.id.line_bg1)
    View line_bg1;
    @BindView(R.id.line_bg2)
    View line_bg2;
    @BindView(R.id.line_bg3)
    View line_bg3;
    @BindView(R.id.line_bg4)
    View line_bg4;
    @BindView(R.id.view_pager)
    ViewPagerEx mViewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitiy_miner_user);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        userType = intent.getIntExtra("user",2);
        if(intent.hasExtra("headIcon")){
            headIcon = intent.getStringExtra("headIcon");
        }
        initView();
        initData();
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.0f)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    private int lineIndex = 1;

    /**
     * This does the one-time screen setup: toolbar, header views, tab click
     * listeners, the tab typeface, the pager adapter and the EventBus registration. It must run
     * only once per instance, because EventBus rejects registering the same subscriber twice.
     */
    private void initView() {
        setToolbarTitle("我的社区");
        setToolbarTitleColor(getResources().getColor(R.color.black));
        setToolbarBackground(R.color.white);
        setLeftImage(R.mipmap.new_ic_back_black);
        avatarView = findViewById(R.id.iv_icon);
        nickNameView = findViewById(R.id.tv_nickname);
        postNumView = findViewById(R.id.tv_post_num);
        fansNumView = findViewById(R.id.tv_fans_num);
        postTab = findViewById(R.id.tv_post);
        postTab.setOnClickListener(this);
        concernTab = findViewById(R.id.tv_concern);
        fansTab = findViewById(R.id.tv_fans);
        fansTab.setOnClickListener(this);
        favoriteTab = findViewById(R.id.tv_favorite);
        favoriteTab.setOnClickListener(this);
        rootLayout = findViewById(R.id.bbs_user_root);
        // The font is loaded from the app's assets on every creation and applied to all four tab
        // labels, which also display the counts.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "DINPro-Medium.otf");
        postTab.setTypeface(typeface);
        concernTab.setTypeface(typeface);
        fansTab.setTypeface(typeface);
        favoriteTab.setTypeface(typeface);
        concernTab.setOnClickListener(this);
        fansTab.setOnClickListener(this);

        mViewPager.setCurrentItem(1);
        initViewPager();

        // Once registered, onEventMainThread can trigger a profile reload at any time until
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the reload starts from the UI thread. Messages with any
     * other tag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if ("MinerUserActivity".equals(event.getTag())) {
            loadProfile();
        }
    }

    private void initData() {
        loadProfile();
    }

    /**
     * Tab clicks map to page indices 0 to 3 (posts, follow, fans, favorites). Only follow and fans
     * record an analytics event and update selectedTab.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_post:
                selectTab(0);
                break;
            case R.id.tv_concern:
                selectedTab = 1;
                EventTracker.trackEvent(this, "BBS_center_mine_follow");
                selectTab(1);
                break;
            case R.id.tv_fans:
                selectTab(2);
                selectedTab = 2;
                EventTracker.trackEvent(this, "BBS_center_mine_fans");
                break;
            case R.id.tv_favorite:
                selectTab(3);
                break;
        }
    }



    /**
     * Requests profile data for either the signed-in user (userType 2, id from the session) or
     * another account (userType 1, id from the "accountId" extra). Any other userType leaves
     * userId as the empty string. The session phone number is sent as the second argument
     * whichever profile is viewed.
     */
    public void loadProfile() {

        String userId = "";
        if (userType == 2){
            userId = UserSession.getInstance().getPhoneNumber();
        }else if(userType == 1){
            userId = getIntent().getStringExtra("accountId");
        }
        ApiClient.getPersonalCommunityHome(this, userId, UserSession.getInstance().getPhoneNumber(), new ResponseCallback<LoginBean>() {

            @Override
            public void onSuccess(Context context, LoginBean loginBean) {
                if (loginBean != null) {
                    if (userType == 2){
                        // On one's own profile, the four counts go into the tab labels themselves
                        // (post, fans, follow, favorite), each passed through
                        // TextViewUtil.setTextOrHide.
                        TextViewUtil.setTextOrHide(postTab, loginBean.postNum);
                        TextViewUtil.setTextOrHide(fansTab, loginBean.fsNum);
                        TextViewUtil.setTextOrHide(concernTab,loginBean.attentionNum);
                        TextViewUtil.setTextOrHide(favoriteTab,loginBean.enshNum);
                    }else{
                        // For another user's profile, the attention flag is kept only when
                        // non-empty, so an empty value leaves the previous attentionState in
                        // place. Only the post and fan counts are shown, in the header views
                        // rather than the tabs.
                        if(!TextUtils.isEmpty(loginBean.isAttention)){
                            attentionState = loginBean.isAttention;
                            loginBean.isAttention.equals("1");
                        }
                        TextViewUtil.setTextOrHide(postNumView, loginBean.postNum);
                        TextViewUtil.setTextOrHide(fansNumView, loginBean.fsNum);
                    }
                    // Both branches refresh the nickname and avatar. The avatar URL replaces any
                    // headIcon passed in the Intent, and itembg_defalut serves as the placeholder
                    // drawable.
                    nickName = loginBean.nickName;
                    headIcon = loginBean.userAvatar;
                    TextViewUtil.setTextOrHide(nickNameView, loginBean.nickName);
                    ImageLoader.loadRoundImage(loginBean.userAvatar, avatarView, R.drawable.itembg_defalut);
                }
            }

            @Override
            public void onStart(Context context) {
                isLoading = false;
                hideLoadingPage();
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
    protected void onResume() {
        super.onResume();
        // Reloads the profile each time the screen comes to the foreground, so counts changed on
        // other screens show up here.
        loadProfile();
        // The same page name is used for onPageStart here and onPageEnd in onPause, so the two
        // analytics calls pair up.
        MobclickAgent.onPageStart("OtherUserActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OtherUserActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Attaches the four-page adapter and routes every page selection through selectTab, so
     * the indicators follow the visible page whether it was swiped to or set from a tab tap.
     */
    private void initViewPager() {
        mViewPager.setScrollable(true);
        FragmenAdapter fragmenAdapter = new FragmenAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(fragmenAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int index) {
                switch (index){
                    case 0:
                        selectTab(0);
                        break;
                    case 1:
                        selectTab(1);
                        break;
                    case 2:
                        selectTab(2);
                        break;
                    case 3:
                        selectTab(3);
                        break;
                }
            }
        });

    }

    /**
     * type is a page index from 0 to 3. Each case highlights the matching indicator, greys the
     * other three, records lineIndex as type plus one and moves the pager. Example: type 2
     * highlights line_bg3, sets lineIndex to 3 and shows page 2 (fans). Any other type changes
     * nothing.
     */
    private void selectTab(int type){
        switch (type){
            case 0:
                lineIndex = 1;
                line_bg1.setBackground(getResources().getDrawable(R.drawable.miner_user_line_bg));
                line_bg2.setBackground(getResources().getDrawable(R.drawable.miner_user_line_grag_bg));
                line_bg3.setBackground(getResources().getDrawable(R.drawable.miner_user_line_grag_bg));
                line_bg4.setBackground(getResources().getDrawable(R.drawable.miner_user_line_grag_bg));
                mViewPager.setCurrentItem(0);
                break;
            case 1:
                lineIndex = 2;
                line_bg1.setBackground(getResources().getDrawable(R.drawable.miner_user_line_grag_bg));
                line_bg2.setBackground(getResources().getDrawable(R.drawable.miner_user_line_bg));
                line_bg3.setBackground(getResources().getDrawable(R.drawable.miner_user_line_grag_bg));
                line_bg4.setBackground(getResources().getDrawable(R.drawable.miner_user_line_grag_bg));
                mViewPager.setCurrentItem(1);
                break;
            case 2:
                lineIndex = 3;
                line_bg1.setBackground(getResources().getDrawable(R.drawable.miner_user_line_grag_bg));
                line_bg2.setBackground(getResources().getDrawable(R.drawable.miner_user_line_grag_bg));
                line_bg3.setBackground(getResources().getDrawable(R.drawable.miner_user_line_bg));
                line_bg4.setBackground(getResources().getDrawable(R.drawable.miner_user_line_grag_bg));
                mViewPager.setCurrentItem(2);
                break;
            case 3:
                lineIndex = 4;
                line_bg1.setBackground(getResources().getDrawable(R.drawable.miner_user_line_grag_bg));
                line_bg2.setBackground(getResources().getDrawable(R.drawable.miner_user_line_grag_bg));
                line_bg3.setBackground(getResources().getDrawable(R.drawable.miner_user_line_grag_bg));
                line_bg4.setBackground(getResources().getDrawable(R.drawable.miner_user_line_bg));
                mViewPager.setCurrentItem(3);
                break;
        }
    }

    /**
     * Creates all four MinerUserFragment instances up front. Page index i receives the "position"
     * argument i plus one as a string, so page 0 gets "1" and page 3 gets "4". getItem returns
     * these same instances, and getCount is always 4.
     */
    public class FragmenAdapter extends FragmentPagerAdapter {
        List<CommonFragment> fragments = new ArrayList<>();

        public FragmenAdapter(FragmentManager fm) {
            super(fm);
            MinerUserFragment fragment1 = new MinerUserFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("position","1");
            fragment1.setArguments(bundle1);
            MinerUserFragment fragment2 = new MinerUserFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("position","2");
            fragment2.setArguments(bundle2);
            MinerUserFragment fragment3 = new MinerUserFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("position","3");
            fragment3.setArguments(bundle3);
            MinerUserFragment fragment4 = new MinerUserFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putString("position","4");
            fragment4.setArguments(bundle4);
            fragments.add(fragment1);
            fragments.add(fragment2);
            fragments.add(fragment3);
            fragments.add(fragment4);
        }

        /**
         * Throws IndexOutOfBoundsException for indices outside 0 to 3.
         */
        public CommonFragment getFragment(int index) {
            return fragments.get(index);
        }

        @Override
        public Fragment getItem(int arg0) {
            return getFragment(arg0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
