/*
 * Builds the account screen: a profile header with counters, an unread-message badge, a strip of
 * new-product icons, a banner list, a four-column tool grid and a tool list below it. Each section
 * is filled by its own ApiClient request, and the callback writes straight into the bound views.
 * onResume, onHiddenChanged(false) and an EventBus message of type 1 all trigger these loaders.
 * Login state comes from the static UserAccount fields, which updateLoginState and updateUserName
 * read to switch between the login button and the user's name. Whether the product strip shows
 * depends on two SharedPreferences keys: tapping the strip writes them and loadProducts reads
 * them.
 */
package com.garrolia.dkw.views.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.activity.bbs.FansAndConcernActivity;
import com.garrolia.dkw.activity.bbs.FavoriteActivity;
import com.garrolia.dkw.activity.bbs.MyBbsActivity;
import com.garrolia.dkw.activity.bbs.MyInformationActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.usercenter.MessageNewActivity;
import com.garrolia.dkw.activity.usercenter.ProductMsgActivity;
import com.garrolia.dkw.adapter.UserCenterToolAdapter;
import com.garrolia.dkw.entity.CountMsgBean;
import com.garrolia.dkw.entity.FirstProduct;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.entity.PopWindowEntity;
import com.garrolia.dkw.entity.Slide;
import com.garrolia.dkw.entity.ToolsOuterBean;
import com.garrolia.dkw.entity.UserCenterTool;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.DefaultHttpCallback;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DateTimeUtil;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.SpUtil;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.UserSession2.UserAccount;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.Analytics.EventTracker;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.views.HomeActivityView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Marked deprecated, but still a complete fragment. Its views are bound by ButterKnife, and the
 * network callbacks assume those bindings exist when they arrive.
 */
@Deprecated
public class UserCenterFragment extends CommonFragment {
    @BindView(R.id.me_user_icon)
    ImageView mUserHeadIv;
    /**
     * Unread-count badge. setMsgDotWidth widens it for two-digit counts, and it is hidden when the
     * total is zero or the user is logged out.
     */
    @BindView(R.id.uc_msg_dot)
    TextView mMsgDot;
    @BindView(R.id.user_name_tv)
    TextView mUserNameTv;
    @BindView(R.id.btn_login)
    TextView mLogin;
    @BindView(R.id.uc_recycle_view)
    RecyclerView mToolsRecycleView;
    @BindView(R.id.tools_content)
    LinearLayout mToolsContent;
    @BindView(R.id.banner_content)
    LinearLayout mBannerContent;
    @BindView(R.id.to_sys_msg)
    RelativeLayout mToSysMsg;
    @BindView(R.id.product_content)
    LinearLayout mProductContent;
    @BindView(R.id.tv_post_num)
    TextView mTvPostNum;
    @BindView(R.id.tv_fans_num)
    TextView mTvFansNum;
    @BindView(R.id.tv_focus_num)
    TextView mTvFocusNum;
    @BindView(R.id.tv_store_num)
    TextView mTvStoreNum;
    /**
     * Receives the popup list from loadActivityPopups, which runs once in onCreate rather than on
     * every resume.
     */
    @BindView(R.id.activity_view)
    HomeActivityView mHomeActivityView;

    /**
     * Created once in initViews and filled only by the upper tools request in loadTools.
     */
    private UserCenterToolAdapter toolAdapter;
    /**
     * These three counts are written by loadMsgCount only when the total is positive; otherwise
     * they keep their previous values.
     */
    private int sysMsgCount = 0;
    private int activityMsgCount = 0;
    private int debateMsgCount = 0;
    /**
     * nickname and avatarUrl are copied from profile responses and passed as extras when
     * MyInformationActivity is opened.
     */
    private String nickname;
    private String avatarUrl;
    /**
     * Rebuilt for every icon in loadProducts, so this field only ever holds the params of the last
     * icon added.
     */
    private LinearLayout.LayoutParams productLayoutParams;
    /**
     * Written to PRODUCT_NEWEST_TIME when the strip is tapped; it keeps this default until a
     * product response with at least one item arrives.
     */
    private String productOnlineTime = "1990-01-01";    //第一款产品的上线时间，用于产品消息是否已点击的判断
    /**
     * Both are wall-clock milliseconds, set only in onHiddenChanged, and their difference is the
     * time the tab stayed visible.
     */
    private long visibleStartTime, hiddenStartTime;
    private Unbinder unbinder;
    /**
     * Kept across view destruction so the layout is inflated and the grid adapter is built only
     * once per fragment instance.
     */
    private View rootView;

    /**
     * The inflated root is cached and reused when the view is recreated, so the grid setup in
     * initViews runs only once. ButterKnife is bound again on every call because
     * onDestroyView unbinds.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews binds by itself because it reads the bound views before the bind below
        // runs.
        if (null == rootView) {
            // No parent is passed, so the inflated root is not attached here; the framework
            // attaches the view this method returns.
            rootView = inflater.inflate(R.layout.fragment_user_center, null);
            initViews();
        }
        // On first creation initViews has already bound once; this second bind replaces unbinder,
        // so onDestroyView releases only this latest binding.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Popups are requested once per fragment instance, not on each resume or re-show.
        loadActivityPopups();
    }

    @Override
    public void onResume() {
        super.onResume();
        // All loaders are asynchronous. updateLoginState runs synchronously before any response
        // arrives, so the token-based state is painted first and the callbacks overwrite it later.
        loadMsgCount();
        loadBanners();
        loadProducts();
        loadTools();
        loadUserInfo();
        updateLoginState();
        EventTracker.trackMinePage(this.getContext());
        // Paired with onPageEnd in onPause under the same page name, so the analytics page
        // duration covers the time between resume and pause.
        MobclickAgent.onPageStart("HomeMineFragment");  //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeMineFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here and unregistering in onDestroyView limits event delivery to the period
        // while the views are bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Releases the binding made by the most recent onCreateView call.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // Only type 1 is handled; any other type falls through to the default case and does
        // nothing.
        if (null == msg) return;
        switch (msg.type) {
            // Type 1 fetches the profile again and reloads all sections. Unlike loadUserInfo,
            // it does not save the result to UserAccount.
            case 1:
                // On success the login button is hidden without checking a token, because a
                // returned profile is taken as proof of login. The avatar is replaced only when
                // the response has a non-empty URL.
                ApiClient.getPersonalCommunityHome(getContext(), UserSession.getInstance().getPhoneNumber(), UserSession.getInstance().getPhoneNumber(), new DefaultHttpCallback<LoginBean>() {
                    @Override
                    public void onSuccess(Context context, LoginBean result) {
                        if (result != null) {
                            if (!TextUtils.isEmpty(result.userAvatar))
                                ImageLoader.loadAvatar(result.userAvatar, mUserHeadIv, R.drawable.me_user_icon);
                            nickname = result.nickName;
                            avatarUrl = result.userAvatar;
                            TextViewUtil.setTextOrHide(mUserNameTv, result.nickName);
                            mLogin.setVisibility(View.GONE);
                            mUserNameTv.setVisibility(View.VISIBLE);
                            TextViewUtil.setTextOrHide(mTvPostNum, result.postNum);
                            TextViewUtil.setTextOrHide(mTvFansNum, result.fsNum);
                            TextViewUtil.setTextOrHide(mTvFocusNum, result.attentionNum);
                            TextViewUtil.setTextOrHide(mTvStoreNum, result.enshNum);
                        }
                    }
                });
                // These reloads start at once and do not wait for the profile request above;
                // neither loadUserInfo nor updateLoginState is called on this path.
                loadMsgCount();
                loadBanners();
                loadProducts();
                loadTools();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化控件和工具列表
     */
    private void initViews() {
        // Binds here because onCreateView's own bind runs only after this method has already used
        // mToolsRecycleView and mUserNameTv.
        unbinder = ButterKnife.bind(this, rootView);
        // The upper tool section is laid out as a grid four items wide.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        mToolsRecycleView.setLayoutManager(manager);
        toolAdapter = new UserCenterToolAdapter(getContext());
        mToolsRecycleView.setAdapter(toolAdapter);

        // Paints the cached name and avatar from UserAccount before any network data arrives.
        updateUserName(mUserNameTv);
        updateLoginState();
    }


    /**
     * 加载活动弹窗数据
     */
    private void loadActivityPopups() {
        // A null result leaves the view's earlier data in place. The empty onTip replaces whatever
        // DefaultHttpCallback does with a tip for this request.
        ApiClient.getPopWindowsByType(getContext(), 5, 2, new DefaultHttpCallback<List<PopWindowEntity>>() {
            @Override
            public void onSuccess(Context context, List<PopWindowEntity> result) {
                if (null != result) {
                    mHomeActivityView.setDatas(result, HomeActivityView.TYPE_USER_CENTER);
                }
            }

            @Override
            public void onTip(String tip) {

            }
        });
    }

    /**
     * 加载中间产品
     */
    private void loadProducts() {
        //原先的第一个产品是否已经被点击过
        if (SpUtil.get(getContext(), "PRODUCT_IS_CLICKED", false)) {
            // Hides the strip at once, before the network response, when the flag from an earlier
            // tap is still set.
            mToSysMsg.setVisibility(View.GONE);
        }
        ApiClient.getFirstOnlineProducts(getContext(), "2", new ResponseCallback<List<FirstProduct>>() {
            @Override
            public void onSuccess(Context context, List<FirstProduct> result) {
                if (null != result && result.size() > 0) {
                    // The strip stays hidden only when daysBetween(stored time, first product's
                    // onlineTime) is zero or negative and the clicked flag is set. For example,
                    // with the defaults "1990-01-01" and false, the flag check fails, so the else
                    // branch shows the strip.
                    if (DateTimeUtil.daysBetween(SpUtil.get(getContext(), "PRODUCT_NEWEST_TIME", "1990-01-01"), result.get(0).onlineTime) <= 0
                            && SpUtil.get(getContext(), "PRODUCT_IS_CLICKED", false)) {
                        mToSysMsg.setVisibility(View.GONE);
                    } else {
                        // Clearing the flag stops the early check at the top of this method from
                        // hiding the strip until the user taps it again.
                        SpUtil.put(getContext(), "PRODUCT_IS_CLICKED", false);
                        mToSysMsg.setVisibility(View.VISIBLE);
                        // Clearing first means repeated loads replace the icons instead of adding
                        // more.
                        mProductContent.removeAllViews();
                        for (int i = 0; i < result.size(); i++) {
                            CircleImageView img = new CircleImageView(getContext());
                            // Every icon is 25dp square. Only the first has zero margins; each
                            // later icon gets a -1dp left margin, so neighbouring icons overlap by
                            // one dp.
                            if (i == 0) {
                                // Only the first product's onlineTime is kept, so it alone is what
                                // a tap later records.
                                productOnlineTime = result.get(0).onlineTime;
                                productLayoutParams = new LinearLayout.LayoutParams(ClickUtil.dp2px(getContext(), 25f), ClickUtil.dp2px(getContext(), 25f));
                                productLayoutParams.setMargins(0, 0, 0, 0);
                            } else {
                                productLayoutParams = new LinearLayout.LayoutParams(ClickUtil.dp2px(getContext(), 25f), ClickUtil.dp2px(getContext(), 25f));
                                productLayoutParams.setMargins(-ClickUtil.dp2px(getContext(), 1f), 0, 0, 0);
                            }
                            img.setLayoutParams(productLayoutParams);
                            ImageLoader.load(result.get(i).productImg, img, null);
                            mProductContent.addView(img);
                        }
                    }
                } else {
                    // A null or empty list hides the strip. onFailure is empty, so a failed
                    // request leaves the strip as it was.
                    mToSysMsg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String message) {

            }
        });
    }

    /**
     * 加载中间banner内容
     */
    private void loadBanners() {
        // A null or empty result removes the old banners; there is no failure override, so an
        // error keeps the current ones.
        ApiClient.getHomeBanners(getContext(), System.currentTimeMillis() + "", "9", new DefaultHttpCallback<List<Slide>>() {
            @Override
            public void onSuccess(Context context, List<Slide> result) {
                if (null != result && result.size() > 0) {
                    showBanners(result);
                } else {
                    mBannerContent.removeAllViews();
                }
            }
        });
    }

    /**
     * 添加banner布局
     */
    private void showBanners(List<Slide> list) {
        // Clearing first makes each load replace the banner cards instead of appending to them.
        mBannerContent.removeAllViews();

        // These param objects are shared by every card. Each card has a 10dp top gap, a 0.5dp
        // divider indented 12dp and a 90dp-tall image, stacked as title, divider, image.
        LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerLayoutParams.setMargins(0, ClickUtil.dp2px(getContext(), 10f), 0, 0);
        LinearLayout.LayoutParams wrapWrapLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ClickUtil.dp2px(getContext(), 90f));
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ClickUtil.dp2px(getContext(), 0.5f));
        lineLayoutParams.setMargins(ClickUtil.dp2px(getContext(), 12f), 0, 0, 0);
        TextView title;
        ImageView banner;
        View spaceLine;
        LinearLayout v;
        for (int i = 0; i < list.size(); i++) {
            final Slide slide = list.get(i);

            v = new LinearLayout(getContext());
            v.setOrientation(LinearLayout.VERTICAL);
            v.setBackgroundColor(getResources().getColor(android.R.color.white));

            title = new TextView(getContext());
            title.setPadding(ClickUtil.dp2px(getContext(), 12f), ClickUtil.dp2px(getContext(), 7f), 0, ClickUtil.dp2px(getContext(), 6f));
            title.setTextColor(getResources().getColor(R.color.color_323232));
            title.setTextSize(14);
            title.setText(slide.title);

            banner = new ImageView(getContext());
            banner.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.load(slide.image, banner, R.drawable.transparent);

            spaceLine = new View(getContext());
            spaceLine.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));

            v.addView(title, wrapWrapLayoutParams);
            v.addView(spaceLine, lineLayoutParams);
            v.addView(banner, imgLayoutParams);
            mBannerContent.addView(v, bannerLayoutParams);
            // The anonymous listener below cannot capture the changing loop variable, so it gets
            // this fixed copy of the card's index.
            final int finalPosition = i;

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //vip限制
                    if (!CommonUtils.isVipUser()) {
                        DialogUtils.startLogin(getActivity(), null);
                        return;
                    }
                    // Product banners open LoanDetailActivity with no login check. Other banners
                    // open their URL only when the user is logged in and the URL is non-empty,
                    // sending areaId "4" and the banner id as pageId.
                    if (slide.isProduct == 1) {
                        String title = "隐藏口子-" + slide.title;
                        SensorsTracker.trackCustH5ClickAtPosition(slide.productName, "工具banner", title);
                        LoanDetailActivity.start(getContext(), slide.productId, 0, slide.productName, slide.productImg, slide.url, "", "", "");
                    } else {
                        if (UserAccount.isLoggedIn) {
                            if (!TextUtils.isEmpty(slide.url)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("areaId", "4");
                                bundle.putString("pageId", slide.bannerId);
                                CommonUtils.openUrlWithExtras(getContext(), slide.url, bundle);
                            }
                        } else {
                            TextViewUtil.startLoginActivity(getContext());
                        }
                    }
                    // Reached by every VIP click, including when a non-product banner did nothing
                    // because the user was logged out or the URL was empty.
                    SensorsTracker.trackCommunityBannerClick(finalPosition, slide.title, slide.url);
                }
            });
        }
    }

    /**
     * 内容列表
     */
    private void showTools(final List<UserCenterTool> list) {
        // Clearing first makes each load rebuild the list instead of appending to it.
        mToolsContent.removeAllViews();

        // Each row is 55dp tall. It has a 19x18 icon on the left, a 120dp name to its right, an
        // arrow at the end with a 15dp margin, a 150dp right-aligned label left of the arrow, and
        // a divider along the bottom.
        RelativeLayout.LayoutParams toolTitleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ClickUtil.dp2px(getContext(), 55f));
        RelativeLayout.LayoutParams iconImgLayoutParams = new RelativeLayout.LayoutParams(ClickUtil.dp2px(getContext(), 19f), ClickUtil.dp2px(getContext(), 18f));
        iconImgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams tagWrapLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagWrapLayoutParams.setMargins(0, 0, ClickUtil.dp2px(getContext(), 15f), 0);
        tagWrapLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tagWrapLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        RelativeLayout.LayoutParams zoneNameLayoutParams = new RelativeLayout.LayoutParams(ClickUtil.dp2px(getContext(), 120f), ViewGroup.LayoutParams.WRAP_CONTENT);
        zoneNameLayoutParams.setMargins(ClickUtil.dp2px(getContext(), 10f), 0, 0, 0);
        zoneNameLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        zoneNameLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tools_img);
        RelativeLayout.LayoutParams iconWrapLayoutParams = new RelativeLayout.LayoutParams(ClickUtil.dp2px(getContext(), 150f), ViewGroup.LayoutParams.WRAP_CONTENT);
        iconWrapLayoutParams.setMargins(0, 0, ClickUtil.dp2px(getContext(), 12f), 0);
        iconWrapLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tools_arrow);
        iconWrapLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ClickUtil.dp2px(getContext(), 0.5f));
        lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        View spaceLine, arrow;
        ImageView tagImg;
        TextView zoneName, iconLabel;
        RelativeLayout v;

        for (int i = 0; i < list.size(); i++) {
            final UserCenterTool tool = list.get(i);

            v = new RelativeLayout(getContext());

            tagImg = new ImageView(getContext());
            // The ids let the RIGHT_OF and LEFT_OF rules find their anchors. Each row is its own
            // RelativeLayout, so reusing the same ids in every row does not clash, because the
            // rules resolve among siblings.
            tagImg.setId(R.id.tools_img);
            ImageLoader.load(tool.labelBackgroundImg, tagImg, R.drawable.transparent);

            zoneName = new TextView(getContext());
            zoneName.setText(tool.zoneName);
            zoneName.setTextColor(getResources().getColor(R.color.color_323232));
            zoneName.setTextSize(14);

            arrow = new ImageView(getContext());
            arrow.setId(R.id.tools_arrow);
            ((ImageView) arrow).setImageResource(R.mipmap.home_ic_roll_arrow_right);

            iconLabel = new TextView(getContext());
            iconLabel.setText(tool.iconLabel);
            iconLabel.setTextColor(getResources().getColor(R.color.color_B2B2B2));
            iconLabel.setTextSize(12);
            iconLabel.setGravity(Gravity.RIGHT);

            spaceLine = new View(getContext());
            spaceLine.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));

            // Anchors are added before the views whose rules point at them, so each row has the
            // icon and the arrow in place before the name and the label.
            v.addView(tagImg, iconImgLayoutParams);
            v.addView(zoneName, zoneNameLayoutParams);
            v.addView(arrow, tagWrapLayoutParams);
            v.addView(iconLabel, iconWrapLayoutParams);
            v.addView(spaceLine, lineLayoutParams);

            mToolsContent.addView(v, toolTitleLayoutParams);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only product tools get the extra tracking call. Every row then logs the
                    // click and opens linkUrlH without checking login.
                    if (tool.isProduct == 1) {
                        SensorsTracker.trackCustH5ClickWithRejectFlag(tool.zoneName, "工具新icon");
                    }

                    SensorsTracker.trackToolNewIconClick(tool.zoneName, tool.linkUrlH);
                    CommonUtils.openUrl(v.getContext(), tool.linkUrlH);
                }
            });
        }
    }


    @OnClick({R.id.info_content_ly, R.id.uc_my_message_ly, R.id.uc_collection, R.id.iv_msg,
            R.id.uc_fans_ly, R.id.uc_focus_ly, R.id.to_sys_msg, R.id.btn_login})
    public void onViewClicked(View view) {
        // Taps that ClickUtil reports as too fast are dropped before any tracking or navigation.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.info_content_ly:
                SensorsTracker.trackToolButtonClick("账号");
                // The account and posts rows check UserAccount.isLoggedIn and send a logged-out
                // user to the login screen instead.
                if (UserAccount.isLoggedIn) {
                    Intent intent = new Intent(getActivity(), MyInformationActivity.class);
                    intent.putExtra("nickname", nickname);
                    intent.putExtra("headIcon", avatarUrl);
                    startActivity(intent);
                } else {
                    TextViewUtil.startLoginActivity(getContext());
                }
                break;
            case R.id.uc_my_message_ly:
                SensorsTracker.trackToolButtonClick("帖子");
                if (UserAccount.isLoggedIn) {
                    startActivity(new Intent(getContext(), MyBbsActivity.class));
                } else {
                    TextViewUtil.startLoginActivity(getContext());
                }
                break;
            // The messages screen is opened without a login check.
            case R.id.iv_msg:
                SensorsTracker.trackToolButtonClick("消息");
                SensorsTracker.trackToolButtonClick("我的消息");
                EventTracker.trackMessageClick(getContext());
                startActivity(new Intent(getActivity(), MessageNewActivity.class));
                break;
            case R.id.uc_collection:
                SensorsTracker.trackToolButtonClick("帖子收藏");
                SensorsTracker.trackToolButtonClick("我的收藏");
                EventTracker.trackCollectionClick(getContext());
                TextViewUtil.startActivityIfLoggedIn(getActivity(), FavoriteActivity.class);
                break;
            case R.id.uc_fans_ly:
                SensorsTracker.trackToolButtonClick("粉丝");
                EventTracker.trackEvent(this.getContext(), "BBS_center_mine_fans");
                Intent intent = new Intent(getContext(), FansAndConcernActivity.class);
                // The fans and follow rows open the same activity, told apart only by the "from"
                // extra: 2 here and 1 in the next case.
                intent.putExtra("from", 2);
                startActivity(intent);
                break;
            case R.id.uc_focus_ly:
                SensorsTracker.trackToolButtonClick("关注");
                EventTracker.trackEvent(this.getContext(), "BBS_center_mine_follow");
                Intent mIntent = new Intent(getContext(), FansAndConcernActivity.class);
                mIntent.putExtra("from", 1);
                startActivity(mIntent);
                break;
            case R.id.to_sys_msg:
                SensorsTracker.trackToolNewProductClick();
                // Hides the strip, records the first product's onlineTime and sets the clicked
                // flag. loadProducts then keeps the strip hidden until daysBetween from the stored
                // time reports a positive gap or the flag is cleared.
                mToSysMsg.setVisibility(View.GONE);
                SpUtil.put(getContext(), "PRODUCT_NEWEST_TIME", productOnlineTime);
                SpUtil.put(getContext(), "PRODUCT_IS_CLICKED", true);
                startActivity(new Intent(getContext(), ProductMsgActivity.class));
                break;
            case R.id.btn_login:
                SensorsTracker.trackToolButtonClick("账号");
                // The login button always shows the login dialog; it does not check the current
                // state.
                DialogUtils.startLogin(getActivity(), null);
                break;
        }
    }

    /**
     * 加载用户社区信息
     */
    public void loadUserInfo() {
        // Only clears the flag. The profile request below is still sent even when there is no
        // token.
        if (TextUtils.isEmpty(UserAccount.token)) {
            UserAccount.isLoggedIn = false;
        }
        ApiClient.getPersonalCommunityHome(getContext(), UserSession.getInstance().getPhoneNumber(), UserSession.getInstance().getPhoneNumber(), new DefaultHttpCallback<LoginBean>() {
            @Override
            public void onSuccess(Context context, LoginBean bean) {
                if (bean != null) {
                    nickname = bean.nickName;
                    avatarUrl = bean.userAvatar;
                    // Saved before updateUserName, because that method reads the static
                    // UserAccount fields and not the bean.
                    UserAccount.saveLogin(bean);
                    if (!TextUtils.isEmpty(bean.userAvatar))
                        ImageLoader.loadAvatar(bean.userAvatar, mUserHeadIv, R.drawable.me_user_icon);
                    updateUserName(mUserNameTv);

                    TextViewUtil.setTextOrHide(mTvPostNum, bean.postNum);
                    TextViewUtil.setTextOrHide(mTvFansNum, bean.fsNum);
                    TextViewUtil.setTextOrHide(mTvFocusNum, bean.attentionNum);
                    TextViewUtil.setTextOrHide(mTvStoreNum, bean.enshNum);
                }
            }
        });
    }

    /**
     * The token alone decides the state, and isLoggedIn is set from it on both branches. The
     * logged-out branch resets every counter to "0" and hides the badge and the product strip.
     */
    private void updateLoginState() {
        if (!TextUtils.isEmpty(UserAccount.token)) {
            UserAccount.isLoggedIn = true;
            mLogin.setVisibility(View.GONE);
            mUserNameTv.setVisibility(View.VISIBLE);
            updateUserName(mUserNameTv);
        } else {
            UserAccount.isLoggedIn = false;
            mUserHeadIv.setImageResource(R.drawable.me_user_icon);
            mLogin.setVisibility(View.VISIBLE);
            mUserNameTv.setVisibility(View.GONE);
            TextViewUtil.setTextOrHide(mTvPostNum, "0");
            TextViewUtil.setTextOrHide(mTvFansNum, "0");
            TextViewUtil.setTextOrHide(mTvFocusNum, "0");
            TextViewUtil.setTextOrHide(mTvStoreNum, "0");
            mMsgDot.setVisibility(View.GONE);
            mToSysMsg.setVisibility(View.GONE);
        }
    }

    /**
     * With a token, the shown name is the nickname. When there is no nickname, it is a fixed
     * prefix plus the last four digits of the phone number, so "5551234567" gives a suffix of
     * "4567". A phone number shorter than four digits leaves the text as it was.
     */
    private void updateUserName(TextView tv) {
        if (!TextUtils.isEmpty(UserAccount.token)) {
            if (TextUtils.isEmpty(UserAccount.nickName)) {
                if (!TextUtils.isEmpty(UserAccount.phoneNum) && UserAccount.phoneNum.length() >= 4) {
                    TextViewUtil.setTextOrHide(tv, "小喵_" + UserAccount.phoneNum.substring(UserAccount.phoneNum.length() - 4));
                }
            } else {
                TextViewUtil.setTextOrHide(tv, UserAccount.nickName);
            }

            if (TextUtils.isEmpty(UserAccount.headIcon)) {
                // A missing avatar URL falls back to the default drawable; otherwise the avatar
                // loads with no placeholder.
                mUserHeadIv.setImageResource(R.drawable.me_user_icon);
            } else {
                ImageLoader.loadAvatar(UserAccount.headIcon, mUserHeadIv, null);
            }
        } else {
            // The no-token branch repeats part of updateLoginState's logged-out branch but leaves
            // the counters and badge untouched.
            UserAccount.isLoggedIn = false;
            mUserHeadIv.setImageResource(R.drawable.me_user_icon);
            mLogin.setVisibility(View.VISIBLE);
            mUserNameTv.setVisibility(View.GONE);
        }
    }


    /**
     * 加载工具页两个位置的模块内容
     */
    private void loadTools() {
        //上：工具列表
        DefaultHttpCallback<ToolsOuterBean> defaultHttpCallback = new DefaultHttpCallback<ToolsOuterBean>() {
            @Override
            public void onSuccess(Context context, ToolsOuterBean result) {
                // The upper request ("5") fills the grid adapter and the lower one ("9") builds
                // the row list. They run in parallel, and neither depends on the other.
                super.onSuccess(context, result);
                if (null != result && null != result.tools && result.tools.size() > 0) {
                    toolAdapter.setData(result.tools);
                } else {
                    // An empty or null response clears the grid. A failure leaves it untouched,
                    // because only onSuccess is overridden.
                    toolAdapter.clear();
                }
            }
        };
        ApiClient.getToolProducts(getContext(), "5", defaultHttpCallback);
        //下：工具列表
        DefaultHttpCallback<ToolsOuterBean> defaultHttpCallbackBottom = new DefaultHttpCallback<ToolsOuterBean>() {
            @Override
            public void onSuccess(Context context, ToolsOuterBean result) {
                super.onSuccess(context, result);
                if (null != result && null != result.tools && result.tools.size() > 0) {
                    showTools(result.tools);
                } else {
                    mToolsContent.removeAllViews();
                }
            }
        };
        ApiClient.getToolProducts(getContext(), "9", defaultHttpCallbackBottom);
    }

    /**
     * 加载消息数量
     */
    private void loadMsgCount() {
        ApiClient.getUnreadMsgCount(getContext(), new ResponseCallback<CountMsgBean>() {
            @Override
            public void onSuccess(Context context, CountMsgBean result) {
                // The badge shows only when the total is positive, with the count as its text.
                // Otherwise it is hidden, and the empty onFailure leaves it unchanged when the
                // request fails.
                if (null != result && result.totalCount > 0) {
                    setMsgDotWidth(mMsgDot, result.totalCount);
                    mMsgDot.setVisibility(View.VISIBLE);
                    mMsgDot.setText(String.valueOf(result.totalCount));
                    sysMsgCount = result.sysCount;
                    activityMsgCount = result.actCount;
                    debateMsgCount = result.debCount;
                } else {
                    mMsgDot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String message) {

            }
        });
    }

    /**
     * 根据消息数量确定宽度
     */
    private void setMsgDotWidth(TextView view, int count) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Counts above nine get a 24dp width and smaller ones 16dp; for example, 12 gives 24dp and
        // 7 gives 16dp.
        if (count > 9) {
            layoutParams.width = ClickUtil.dp2px(getContext(), 24f);
        } else {
            layoutParams.width = ClickUtil.dp2px(getContext(), 16f);
        }
        // The changed params are set back on the view so the new width takes effect in layout.
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            hiddenStartTime = System.currentTimeMillis();
            if ((hiddenStartTime - visibleStartTime) > 1000) {
                // Visits of 1000 ms or less are not reported. The reported stay is whole seconds
                // by integer division, so 2500 ms is reported as 2.
                SensorsTracker.trackBottomStayTime("工具", (hiddenStartTime - visibleStartTime) / 1000);
            }
        } else {
            // Showing the tab again reloads every section, as onResume does, but without the
            // page-tracking calls.
            visibleStartTime = System.currentTimeMillis();
            loadMsgCount();
            loadBanners();
            loadProducts();
            loadTools();
            loadUserInfo();
            updateLoginState();
        }
    }
}
