/*
 * Builds the user-center tab. It shows a profile header with login state and community counts, an
 * unread-message badge, two banner cards, a row of new-product avatars, a tool grid with tool rows
 * below it, and a list of loan-strategy posts. The view is inflated once and kept in rootView.
 * Each onResume, each time the fragment is shown again and each EventBus message of type 1 send
 * most of the ApiClient requests again, and their callbacks fill the views and fields. Login state
 * comes from UserSession2.UserAccount.token and is copied into its isLoggedIn flag. When UserConst
 * reports push enabled, the banner content, the new-product entry, the popup view and some tool
 * entries are replaced or hidden, and the header strips take the theme color.
 */
package com.garrolia.dkw.views.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.blankj.utilcode.util.SizeUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.MainActivity;
import com.garrolia.dkw.activity.bbs.FansAndConcernActivity;
import com.garrolia.dkw.activity.bbs.FavoriteActivity;
import com.garrolia.dkw.activity.bbs.MyBbsActivity;
import com.garrolia.dkw.activity.bbs.fragment.BBSDetailNewActivity;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.adapter.LoanStrategyAdapter;
import com.garrolia.dkw.adapter.UserCenterToolAdapter;
import com.garrolia.dkw.chris.helper.constant.UserConst;
import com.garrolia.dkw.chris.view.mine.MyInfoActivity;
import com.garrolia.dkw.chris.view.mine.MyMsgActivity;
import com.garrolia.dkw.chris.view.product.ProductNewListActivity;
import com.garrolia.dkw.entity.FirstProduct;
import com.garrolia.dkw.entity.LoanStrategyBean;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.entity.PopWindowEntity;
import com.garrolia.dkw.entity.Slide;
import com.garrolia.dkw.entity.ToolsOuterBean;
import com.garrolia.dkw.entity.UserCenterTool;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.DefaultHttpCallback;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.state.AppConfig;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DateTimeUtil;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.FileLogger;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.SpUtil;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.views.HomeActivityView;
import com.garrolia.dkw.views.ListViewForScrollView;
import com.garrolia.dkw.widget.LoadingDialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds views that ButterKnife binds from the cached rootView. It also keeps state for the screen:
 * four unread counts summed into the badge, the newest product time that is saved when the
 * new-product entry is tapped, and show and hide timestamps used to track stay time.
 */
@Deprecated
public class UserCenterNewFragment extends CommonFragment {

    @BindView(R.id.banner_content)
    LinearLayout mBannerContent;
    @BindView(R.id.product_content)
    LinearLayout mProductContent;
    @BindView(R.id.tools_content)
    LinearLayout mToolsContent;
    @BindView(R.id.to_sys_msg)
    RelativeLayout mToSysMsg;
    @BindView(R.id.tv_more)
    View mTvMore;
    @BindView(R.id.uc_recycle_view)
    RecyclerView mToolsRecycleView;
    @BindView(R.id.loan_list_view)
    ListViewForScrollView mLoanLv;
    @BindView(R.id.uc_msg_dot)
    TextView mMsgDot;
    @BindView(R.id.me_user_icon)
    ImageView mUserHeadIv;
    @BindView(R.id.user_name_tv)
    TextView mUserNameTv;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;//用户手机号
    @BindView(R.id.tv_post_num)
    TextView mTvPostNum;
    @BindView(R.id.tv_fans_num)
    TextView mTvFansNum;
    @BindView(R.id.tv_focus_num)
    TextView mTvFocusNum;
    @BindView(R.id.tv_store_num)
    TextView mTvStoreNum;
    @BindView(R.id.btn_login)
    TextView mLogin;
    @BindView(R.id.ll_user)
    View mLlUser;
    @BindView(R.id.ll_mine_banner)
    LinearLayout mllMineBanner;
    @BindView(R.id.ming_img_left)
    ImageView ming_img_left;
    @BindView(R.id.ming_img_right)
    ImageView ming_img_right;
    @BindView(R.id.ming_tv_left)
    TextView ming_tv_left;
    @BindView(R.id.ming_tv_right)
    TextView ming_tv_right;
    @BindView(R.id.ming_tv_sub_left)
    TextView ming_tv_sub_left;
    @BindView(R.id.ming_tv_sub_right)
    TextView ming_tv_sub_right;

    /**
     * These three are found with findViewById in initView rather than bound. When push is enabled,
     * showBanner paints all three with the theme color.
     */
    View headerLineUp;
    View userInfoLayoutTop;
    View headerLineDown;

    @BindView(2131298455)
    HomeActivityView mHomeActivityView;

    private Unbinder unbinder;
    private UserCenterToolAdapter toolAdapter;

    /**
     * Set from profile responses. The header itself reads UserSession2.UserAccount through
     * showUserName, not these fields.
     */
    private String nickName;
    private String avatarUrl;

    /**
     * Each count is overwritten only by its own loadCount response, and refreshMessageDot sums all
     * four. Until every response has arrived, the badge mixes fresh values with earlier ones.
     */
    private int systemMsgCount = 0;//系统消息数量
    private int likeMsgCount = 0;//喜欢数量
    private int commentMsgCount = 0;//评论数量
    private int followMsgCount = 0;//关注数量
    /**
     * Taken from the first product's onlineTime each time loadProducts rebuilds the avatar row. It
     * is written to SpUtil under PRODUCT_NEWEST_TIME only when the new-product entry is tapped.
     * The default equals the fallback loadProducts uses when reading that key.
     */
    private String newestProductTime = "1990-01-01 00:00:00";
    private long pageShowTime;
    private long pageHideTime;
    private LoanStrategyAdapter loanStrategyAdapter;
    private View rootView;
    /**
     * Backs the loan-strategy ListView. loadLoanStrategy clears and refills this same instance,
     * and onItemClick indexes it by row position.
     */
    private List<LoanStrategyBean.ListBean> loanStrategyList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Once inflated, the view is kept in rootView, so a recreated fragment view gets the same
        // tree back and initView runs only after the first inflation. ButterKnife is bound again
        // on every call because onDestroyView unbinds it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_center_new, null);
            initView();
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stay timer starts here so the first hide measures from creation. Popups are
        // requested once per fragment instance, not on every resume.
        pageShowTime = System.currentTimeMillis();
        loadPopups();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every section is refreshed on each resume. The loan-strategy list is fetched only while
        // the fragment is not hidden; onHiddenChanged(false) fetches it when the fragment is shown
        // later.
        loadMessageCounts();
        loadSlides();
        loadProducts();
        loadTools();
        loadUserInfo();
        updateLoginState();

        Analytics.trackMinePage(getContext());
        // The page name must match the one passed to onPageEnd in onPause so the two calls pair
        // up.
        MobclickAgent.onPageStart("HomeMineFragment"); //统计页面
        if (!isHidden()) {
            removeEmptyPage();
            loadLoanStrategy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeMineFragment");
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with unregistration in onDestroyView. EventBus throws if the
        // same subscriber registers twice while still registered, so both must follow the view
        // lifecycle together.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * 事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage s) {
        // EventBus delivers this on the main thread. Only type 1 is handled; other types are
        // ignored. The profile is fetched again and its callback shows avatar, name and counts
        // directly, switching the header to the logged-in layout without checking the token.
        // Messages, slides, products and tools are then reloaded.
        if (s == null) {
            return;
        }
        if (s.type == 1) {
            // The phone number is passed as both arguments, as in loadUserInfo. Unlike
            // loadUserInfo, this path does not save the response into UserSession2.
            ApiClient.getPersonalCommunityHome(getContext(), UserSession.getInstance().getPhoneNumber(), UserSession.getInstance().getPhoneNumber(), new DefaultHttpCallback<LoginBean>() {
                @Override
                public void onSuccess(Context context, LoginBean loginBean) {
                    if (loginBean != null) {
                        // The avatar is replaced only when the response carries a URL; otherwise
                        // the current image stays.
                        if (!TextUtils.isEmpty(loginBean.userAvatar)) {
                            ImageLoader.loadRoundImage(loginBean.userAvatar, mUserHeadIv, R.drawable.me_user_icon);
                        }
                        nickName = loginBean.nickName;
                        avatarUrl = loginBean.userAvatar;
                        TextViewUtil.setTextOrHide(mUserNameTv, loginBean.nickName);
                        mLogin.setVisibility(View.GONE);
                        mLlUser.setVisibility(View.VISIBLE);
                        TextViewUtil.setTextOrHide(mTvPostNum, loginBean.postNum);
                        TextViewUtil.setTextOrHide(mTvFansNum, loginBean.fsNum);
                        TextViewUtil.setTextOrHide(mTvFocusNum, loginBean.attentionNum);
                        TextViewUtil.setTextOrHide(mTvStoreNum, loginBean.enshNum);
                    }
                }
            });
            loadMessageCounts();
            loadSlides();
            loadProducts();
            loadTools();
        }
    }


    private void initView() {
        unbinder = ButterKnife.bind(this, rootView);
        // The tool adapter is laid out as a grid of 4 columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        //设置布局管理器
        mToolsRecycleView.setLayoutManager(gridLayoutManager);
        toolAdapter = new UserCenterToolAdapter(getContext());
        mToolsRecycleView.setAdapter(toolAdapter);
        // Nested scrolling is turned off so the grid does not take drag gestures for its own
        // scrolling.
        mToolsRecycleView.setNestedScrollingEnabled(false);
        showUserName(mUserNameTv);
        updateLoginState();

        loanStrategyList = new ArrayList<>();
        // The adapter starts with an empty list that loadLoanStrategy fills later.
        loanStrategyAdapter = new LoanStrategyAdapter(loanStrategyList, getActivity());
        mLoanLv.setAdapter(loanStrategyAdapter);
        loanStrategyAdapter.notifyDataSetChanged();

        headerLineUp = rootView.findViewById(R.id.ll_header_line_up);
        userInfoLayoutTop = rootView.findViewById(R.id.uc_user_info_layout_top);
        headerLineDown = rootView.findViewById(R.id.ll_header_line_down);
    }

    private void loadPopups() {
        int umsPopWindowType = 5;
        int client = 2;
        // Requests popups with type 5 and client 2 and passes any non-null list to
        // mHomeActivityView with TYPE_DEFAULT. When push is enabled the view is hidden both after
        // a success and on onTip, so it stays hidden whether or not data arrived.
        ApiClient.getPopWindowsByType(getContext(), umsPopWindowType, client, new DefaultHttpCallback<List<PopWindowEntity>>() {
            @Override
            public void onSuccess(Context context, List<PopWindowEntity> popWindowEntities) {
                if (popWindowEntities != null) {
                    mHomeActivityView.setDatas(popWindowEntities, HomeActivityView.TYPE_DEFAULT);
                }
                if (UserConst.INSTANCE.isPushEnabled()) {
                    mHomeActivityView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTip(String msg) {
                if (UserConst.INSTANCE.isPushEnabled()) {
                    mHomeActivityView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shared across iterations of the loop in loadProducts. Each avatar is given a newly created
     * instance, so no two avatars share params.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    private void loadProducts() {
        // Shows avatars of the first online products in mProductContent. The row is rebuilt when
        // DateTimeUtil.secondsBetween, taken from the stored PRODUCT_NEWEST_TIME to the first
        // product's onlineTime, is positive, or when PRODUCT_IS_CLICKED is false. Otherwise the
        // row built earlier is left untouched. Tapping to_sys_msg stores the time and sets the
        // flag, which stops rebuilds until a later product appears.
        ApiClient.getFirstOnlineProducts(getContext(), "2", new ResponseCallback<List<FirstProduct>>() {
            @Override
            public void onSuccess(Context context, List<FirstProduct> response) {
                if (response != null && response.size() > 0) {
                    long newerBySeconds = DateTimeUtil.secondsBetween(SpUtil.getString(getContext(), "PRODUCT_NEWEST_TIME", "1990-01-01 00:00:00"), response.get(0).onlineTime);
                    if (newerBySeconds > 0 || !SpUtil.getBoolean(getContext(), "PRODUCT_IS_CLICKED", false)) {
                        // The flag is reset so that, once a newer product has caused a rebuild,
                        // later loads keep rebuilding until the entry is tapped again.
                        SpUtil.putBoolean(getContext(), "PRODUCT_IS_CLICKED", false);
                        if (!UserConst.INSTANCE.isPushEnabled()) {
                            mToSysMsg.setVisibility(View.VISIBLE);
                        } else {
                            mToSysMsg.setVisibility(View.GONE);
                        }
                        mProductContent.removeAllViews();
                        // At most 5 avatars are shown, or at most 3 when getScreenWidth returns
                        // 720 or less. For example, 4 products give 3 avatars at width 720 and 4
                        // at width 1080; 8 products at width 1080 give 5. length is at least 1
                        // here because the list is non-empty.
                        int length = 5;
                        if (LoadingDialogUtil.getScreenWidth(getActivity()) <= 720) {
                            length = response.size() > 3 ? 3 : response.size();
                        } else if (response.size() <= length) {
                            length = response.size();
                        }

                        // Each slot is the container width divided by length, minus 1 dp, and any
                        // slot wider than 29 dp gets a fixed 24 dp avatar. For example, a 600 px
                        // container with 3 avatars at density 2 gives 600 / 3 - 2 = 198, which is
                        // above 58, so each avatar is 48 px square.
                        int spaceWidth = mProductContent.getWidth() / length - SizeUtils.dp2px(1f);
                        int layoutWidth = spaceWidth;
                        if (layoutWidth > SizeUtils.dp2px(29f)) {
                            layoutWidth = SizeUtils.dp2px(24f);
                        }
                        for (int a = 0; a < length; a++) {
                            CircleImageView imageView = new CircleImageView(getContext());
                            if (a == 0) {
                                newestProductTime = response.get(0).onlineTime;
                                itemLayoutParams = new LinearLayout.LayoutParams(layoutWidth, layoutWidth);
                                itemLayoutParams.setMargins(0, 0, 0, 0);
                            } else {
                                itemLayoutParams = new LinearLayout.LayoutParams(layoutWidth, layoutWidth);
                                // Every avatar after the first gets a negative left margin of 5
                                // dp, so it overlaps the one before it.
                                itemLayoutParams.setMargins(-ClickUtil.dp2px(getContext(), 5f), 0, 0, 0);
                            }
                            imageView.setLayoutParams(itemLayoutParams);
                            // A 1 dp white border keeps overlapping avatars visually separate.
                            imageView.setBorderColor(getResources().getColor(R.color.white));
                            imageView.setBorderWidth(ClickUtil.dp2px(getActivity(), 1f));
                            imageView.setLayoutParams(itemLayoutParams);
                            ImageLoader.loadImageWithPlaceholder(response.get(a).productImg, imageView, null);
                            mProductContent.addView(imageView);
                        }
                    } else {
                        // No rebuild happens here: the existing avatar row stays, and only the
                        // entry's visibility is set, when push is disabled.
                        if (!UserConst.INSTANCE.isPushEnabled()) {
                            mToSysMsg.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // On an empty or null response the row is not cleared; the entry is still
                    // shown when push is disabled.
                    if (!UserConst.INSTANCE.isPushEnabled()) {
                        mToSysMsg.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The entry becomes visible as soon as the request starts, unless push is enabled.
            // onFailure does nothing, so a failed request leaves that state as it is.
            @Override
            public void onStart(Context context) {
                if (!UserConst.INSTANCE.isPushEnabled()) {
                    mToSysMsg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
            }
        });
    }

    private void loadSlides() {
        // The current time in milliseconds is passed as a string along with "9". A non-empty
        // result goes to showBanner, and an empty one clears mBannerContent.
        ApiClient.getHomeBanners(getContext(), System.currentTimeMillis() + "", "9", new DefaultHttpCallback<List<Slide>>() {
            @Override
            public void onSuccess(Context context, List<Slide> response) {
                if (response != null && response.size() > 0) {
                    showBanner(response);
                } else {
                    mBannerContent.removeAllViews();
                }
            }
        });
    }

    /**
     * With push enabled, the two cards get fixed images and texts and their clicks open AppConfig
     * URLs whatever the slides hold. The header strips also take the theme color and the
     * new-product entry is hidden. Otherwise the card images and texts come from the first two
     * slides and the banner container is made visible. Callers must pass a non-empty list, because
     * datas.get(0) is always read.
     */
    private void showBanner(List<Slide> datas) {
        // A single slide fills only the left half; the right half needs a second slide.
        final Slide slideLeft = datas.get(0);
        final Slide slideRight = datas.size() > 1 ? datas.get(1) : null;
        if (UserConst.INSTANCE.isPushEnabled()) {
            ming_img_left.setImageResource(R.drawable.ic_vivo_audit_red_left);
            ming_img_right.setImageResource(R.drawable.ic_vivo_audit_red_right);
            ming_tv_left.setText("个人资料");
            ming_tv_right.setText("借款记录");
            ming_tv_sub_left.setText("完善资料");
            ming_tv_sub_right.setText("查看记录");
        } else {
            ImageLoader.loadImageWithPlaceholder(slideLeft.image, ming_img_left, R.drawable.transparent);
            ming_tv_left.setText(slideLeft.title);
            TextViewUtil.setTextOrHideWithHtml(ming_tv_sub_left, slideLeft.subTitle, true);
            if (slideRight != null) {
                ImageLoader.loadImageWithPlaceholder(slideRight.image, ming_img_right, R.drawable.transparent);
                ming_tv_right.setText(slideRight.title);
                TextViewUtil.setTextOrHideWithHtml(ming_tv_sub_right, slideRight.subTitle, true);
            }
        }
        // Listeners are attached again on every call so they capture the slides from the latest
        // response. The right card gets a listener only when a second slide exists.
        rootView.findViewById(R.id.ming_ll_left).setOnClickListener(v -> onLeftBannerClick(slideLeft, v));
        if (slideRight != null) {
            rootView.findViewById(R.id.ming_ll_right).setOnClickListener(v -> onRightBannerClick(slideRight, v));
        }
        mTvMore.setOnClickListener(v -> onMoreClick(v));

        if (UserConst.INSTANCE.isPushEnabled()) {
            // getThemeColor must return a string Color.parseColor accepts, such as #RRGGBB, or
            // parseColor throws IllegalArgumentException.
            headerLineUp.setBackgroundColor(Color.parseColor(UserConst.INSTANCE.getThemeColor()));
            headerLineDown.setBackgroundColor(Color.parseColor(UserConst.INSTANCE.getThemeColor()));
            userInfoLayoutTop.setBackgroundColor(Color.parseColor(UserConst.INSTANCE.getThemeColor()));
            mToSysMsg.setVisibility(View.GONE);
        } else {
            mllMineBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With push enabled, the click opens AppConfig.personalUrl. Otherwise, slides with isProduct
     * equal to 1 are only tracked and open nothing. Other slides open their url with areaId "4"
     * and the slide's bannerId as pageId, and an empty url opens nothing. Tracking index 0 marks
     * the left card.
     */
    private void onLeftBannerClick(Slide leftSlide, View v) {
        if (UserConst.INSTANCE.isPushEnabled()) {
            CommonUtils.openUrl(getActivity(), AppConfig.personalUrl);
        } else {
            if (leftSlide.isProduct != 1) {
                if (!TextUtils.isEmpty(leftSlide.url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("areaId", "4");
                    bundle.putString("pageId", leftSlide.bannerId);
                    CommonUtils.openUrlWithExtras(getContext(), leftSlide.url, bundle);
                }
            }
            SensorsTracker.trackToolBannerClick(0, leftSlide.title, leftSlide.url);
        }
    }

    /**
     * Mirrors onLeftBannerClick for the second slide. It opens AppConfig.loanRecordUrl when push
     * is enabled and tracks with index 1.
     */
    private void onRightBannerClick(Slide rightSlide, View v) {
        if (UserConst.INSTANCE.isPushEnabled()) {
            CommonUtils.openUrl(getActivity(), AppConfig.loanRecordUrl);
        } else {
            if (rightSlide.isProduct != 1) {
                if (!TextUtils.isEmpty(rightSlide.url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("areaId", "4");
                    bundle.putString("pageId", rightSlide.bannerId);
                    CommonUtils.openUrlWithExtras(getContext(), rightSlide.url, bundle);
                }
            }
            SensorsTracker.trackToolBannerClick(1, rightSlide.title, rightSlide.url);
        }
    }

    /**
     * Casts the host to MainActivity, so the fragment must be hosted there or this click throws
     * ClassCastException.
     */
    private void onMoreClick(View v) {
        ((MainActivity) getActivity()).selectTab(3);
        SensorsTracker.trackToolCommunityMoreClick();
    }

    /**
     * Builds one 55 dp row per tool: an icon at the start, the title to its right, an arrow at the
     * end, a label to the left of the arrow, and a 0.5 dp divider along the bottom. Old rows are
     * removed first, so an empty list leaves the container empty. The layout params objects are
     * created once and shared by every row.
     */
    private void showTools(List<UserCenterTool> tools) {
        mToolsContent.removeAllViews();
        RelativeLayout.LayoutParams parent_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ClickUtil.dp2px(getContext(), 55f));
        RelativeLayout.LayoutParams img_params = new RelativeLayout.LayoutParams(ClickUtil.dp2px(getContext(), 19f), ClickUtil.dp2px(getContext(), 18f));
        img_params.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams arrow_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrow_params.setMargins(0, 0, ClickUtil.dp2px(getContext(), 15f), 0);
        arrow_params.addRule(RelativeLayout.CENTER_VERTICAL);
        arrow_params.addRule(RelativeLayout.ALIGN_PARENT_END);
        RelativeLayout.LayoutParams title_params = new RelativeLayout.LayoutParams(ClickUtil.dp2px(getContext(), 120f), ViewGroup.LayoutParams.WRAP_CONTENT);
        title_params.setMargins(ClickUtil.dp2px(getContext(), 10f), 0, 0, 0);
        title_params.addRule(RelativeLayout.CENTER_VERTICAL);
        // RIGHT_OF and LEFT_OF resolve only against children of the same RelativeLayout, which
        // lets every row reuse the ids tools_img and tools_arrow. RelativeLayout also sorts
        // dependencies itself, so adding the arrow before the label does not matter.
        title_params.addRule(RelativeLayout.RIGHT_OF, R.id.tools_img);
        RelativeLayout.LayoutParams content_params = new RelativeLayout.LayoutParams(ClickUtil.dp2px(getContext(), 150f), ViewGroup.LayoutParams.WRAP_CONTENT);
        content_params.setMargins(0, 0, ClickUtil.dp2px(getContext(), 12f), 0);
        content_params.addRule(RelativeLayout.LEFT_OF, R.id.tools_arrow);
        content_params.addRule(RelativeLayout.CENTER_VERTICAL);

        RelativeLayout.LayoutParams line_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ClickUtil.dp2px(getContext(), 0.5f));
        line_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        for (int a = 0; a < tools.size(); a++) {
            final UserCenterTool bean = tools.get(a);
            RelativeLayout content = new RelativeLayout(getContext());
            ImageView img = new ImageView(getContext());
            img.setId(R.id.tools_img);
            ImageLoader.loadImageWithPlaceholder(bean.labelBackgroundImg, img, R.drawable.transparent);
            TextView title = new TextView(getContext());
            title.setText(bean.zoneName);
            title.setTextColor(getResources().getColor(R.color.color_323232));
            title.setTextSize(14);

            ImageView arrow = new ImageView(getContext());
            arrow.setId(R.id.tools_arrow);
            arrow.setImageResource(R.mipmap.home_ic_roll_arrow_right);

            TextView content_txt = new TextView(getContext());
            content_txt.setText(bean.iconLabel);
            content_txt.setTextColor(getResources().getColor(R.color.color_B2B2B2));
            content_txt.setTextSize(12);
            content_txt.setGravity(Gravity.RIGHT);

            View line = new View(getContext());
            line.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));

            content.addView(img, img_params);
            content.addView(title, title_params);
            content.addView(arrow, arrow_params);
            content.addView(content_txt, content_params);
            content.addView(line, line_params);
            mToolsContent.addView(content, parent_params);
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Product tools send one extra tracking event before the common click event;
                    // every row then opens linkUrlH.
                    if (bean.isProduct == 1) {
                        SensorsTracker.trackCustH5ClickWithRejectFlag(bean.zoneName, "工具新icon");
                    }
                    SensorsTracker.trackToolNewIconClick(bean.zoneName, bean.linkUrlH);
                    CommonUtils.openUrl(v.getContext(), bean.linkUrlH);
                }
            });
        }
    }

    @OnClick({R.id.info_content_ly, R.id.btn_login, R.id.uc_my_message_ly, R.id.iv_set, R.id.uc_focus_ly,
            R.id.uc_fans_ly, R.id.to_sys_msg, R.id.uc_collection, R.id.iv_msg})
    public void onViewClicked(View view) {
        // Taps that fall inside ClickUtil's fast-click window are dropped before any tracking or
        // navigation.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_set:
            case R.id.info_content_ly:
                SensorsTracker.trackToolButtonClick("账号");
                // Relies on isLoggedIn, which updateLoginState and showUserName derive from the
                // token. Logged-out users are sent to login instead.
                if (UserSession2.UserAccount.isLoggedIn) {
                    startActivity(new Intent(getActivity(), MyInfoActivity.class));
                } else {
                    TextViewUtil.startLoginActivity(getContext());
                }
                break;
            case R.id.btn_login:
                SensorsTracker.trackToolButtonClick("账号");
                DialogUtils.startLogin(getActivity(), null);
                break;
            case R.id.iv_msg:
                SensorsTracker.trackToolButtonClick("消息");
                SensorsTracker.trackToolTabClick("我的消息");
                Analytics.trackMessageOpen(getContext());
                startActivity(new Intent(getActivity(), MyMsgActivity.class));
                break;
            case R.id.uc_collection:
                SensorsTracker.trackToolButtonClick("帖子收藏");
                SensorsTracker.trackToolTabClick("我的收藏");
                Analytics.trackCollectionOpen(getContext());
                // Opening FavoriteActivity goes through TextViewUtil.startActivityIfLoggedIn
                // rather than checking isLoggedIn here.
                TextViewUtil.startActivityIfLoggedIn(getActivity(), FavoriteActivity.class);
                break;
            case R.id.uc_fans_ly: {
                SensorsTracker.trackToolButtonClick("粉丝");
                Analytics.trackBbsEvent(getContext(), "BBS_center_mine_fans");
                Intent intent = new Intent(getContext(), FansAndConcernActivity.class);
                // from is 2 here and 1 in the focus entry below; otherwise the two cases build the
                // same intent.
                intent.putExtra("from", 2);
                startActivity(intent);
            }
            break;
            case R.id.uc_focus_ly: {
                SensorsTracker.trackToolButtonClick("关注");
                Analytics.trackBbsEvent(getContext(), "BBS_center_mine_follow");
                Intent intent = new Intent(getContext(), FansAndConcernActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
            }
            break;
            case R.id.to_sys_msg:
                SensorsTracker.trackToolNewProductClick();
                // Storing the shown newest time and setting the clicked flag stop loadProducts
                // from rebuilding the avatar row until a later product appears.
                SpUtil.putString(getContext(), "PRODUCT_NEWEST_TIME", newestProductTime);
                SpUtil.putBoolean(getContext(), "PRODUCT_IS_CLICKED", true);
                startActivity(new Intent(getContext(), ProductNewListActivity.class));
                break;
            case R.id.uc_my_message_ly:
                SensorsTracker.trackToolButtonClick("帖子");
                if (UserSession2.UserAccount.isLoggedIn) {
                    startActivity(new Intent(getContext(), MyBbsActivity.class));
                } else {
                    TextViewUtil.startLoginActivity(getContext());
                }
                break;
        }
    }


    @OnItemClick(R.id.loan_list_view)
    public void onItemClick(int position) {
        // position indexes loanStrategyList directly. The post id, its accountId and isCollection
        // "1" go to BBSDetailNewActivity, and the position is tracked as a string.
        LoanStrategyBean.ListBean listBean = loanStrategyList.get(position);
        Intent intent = new Intent(getActivity(), BBSDetailNewActivity.class);
        intent.putExtra("articlePostId", listBean.getArticlePostId());
        intent.putExtra("isCollection", "1");
        intent.putExtra("accountId", listBean.getAccountId());
        SensorsTracker.trackToolPostCollect(listBean.getArticlePostId(), listBean.getArticlePostTitle(), position + "");
        startActivity(intent);
    }

    /**
     * 加载 用户信息
     */
    public void loadUserInfo() {
        // An empty token clears isLoggedIn first, but the profile is still requested by phone
        // number.
        if (TextUtils.isEmpty(UserSession2.UserAccount.token)) {
            UserSession2.UserAccount.isLoggedIn = false;
        }
        ApiClient.getPersonalCommunityHome(getContext(), UserSession.getInstance().getPhoneNumber(), UserSession.getInstance().getPhoneNumber(), new DefaultHttpCallback<LoginBean>() {
            @Override
            public void onSuccess(Context context, LoginBean loginBean) {
                if (loginBean != null) {
                    nickName = loginBean.nickName;
                    avatarUrl = loginBean.userAvatar;
                    // saveLogin runs before showUserName because showUserName reads only
                    // UserSession2.UserAccount, not the nickName and avatarUrl fields set just
                    // above.
                    UserSession2.UserAccount.saveLogin(loginBean); // 更新本地用户信息
                    showUserName(mUserNameTv);
                    TextViewUtil.setTextOrHide(mTvPostNum, loginBean.postNum);
                    TextViewUtil.setTextOrHide(mTvFansNum, loginBean.fsNum);
                    TextViewUtil.setTextOrHide(mTvFocusNum, loginBean.attentionNum);
                    TextViewUtil.setTextOrHide(mTvStoreNum, loginBean.enshNum);
                }
            }
        });
    }

    /**
     * The token alone decides login state and writes isLoggedIn. When logged out, the avatar
     * returns to the default, the login button replaces the user block, the counts show "0" and
     * the badge hides. A later profile response can overwrite those counts.
     */
    private void updateLoginState() {
        if (!TextUtils.isEmpty(UserSession2.UserAccount.token)) {
            UserSession2.UserAccount.isLoggedIn = true;
            mLogin.setVisibility(View.GONE);
            mLlUser.setVisibility(View.VISIBLE);
            showUserName(mUserNameTv);
        } else {
            UserSession2.UserAccount.isLoggedIn = false;
            mUserHeadIv.setImageResource(R.drawable.me_user_icon);
            mLogin.setVisibility(View.VISIBLE);
            mLlUser.setVisibility(View.GONE);
            TextViewUtil.setTextOrHide(mTvPostNum, "0");
            TextViewUtil.setTextOrHide(mTvFansNum, "0");
            TextViewUtil.setTextOrHide(mTvFocusNum, "0");
            TextViewUtil.setTextOrHide(mTvStoreNum, "0");
            mMsgDot.setVisibility(View.GONE);
        }
    }

    /**
     * 显示用户名/手机号码
     */
    private void showUserName(TextView tvNickName) {
        // With a token, the name falls back to a masked label when nickName is empty. The avatar
        // loads from headIcon or falls back to the default, and the phone is shown masked.
        if (!TextUtils.isEmpty(UserSession2.UserAccount.token)) {
            if (TextUtils.isEmpty(UserSession2.UserAccount.nickName)) {
                if (!TextUtils.isEmpty(UserSession2.UserAccount.phoneNum) && UserSession2.UserAccount.phoneNum.length() >= 4) {
                    // For example, phoneNum 13800001234 shows 小喵_1234. Numbers shorter than 4
                    // characters leave the name view unchanged.
                    TextViewUtil.setTextOrHide(tvNickName, "小喵_" + UserSession2.UserAccount.phoneNum.substring(UserSession2.UserAccount.phoneNum.length() - 4));
                }
            } else {
                TextViewUtil.setTextOrHide(tvNickName, UserSession2.UserAccount.nickName);
            }
            if (TextUtils.isEmpty(UserSession2.UserAccount.headIcon)) {
                mUserHeadIv.setImageResource(R.drawable.me_user_icon);
            } else {
                ImageLoader.loadOriginalImage(UserSession2.UserAccount.headIcon, mUserHeadIv, R.drawable.me_user_icon);
            }
            if (!TextUtils.isEmpty(UserSession2.UserAccount.phoneNum) && UserSession2.UserAccount.phoneNum.length() >= 4) {
                // For example, 13800001234 becomes 138****1234. A 4-digit number such as 1234
                // gives 123****1234, because the prefix and the suffix overlap.
                TextViewUtil.setTextOrHide(mTvMobile, UserSession2.UserAccount.phoneNum.substring(0, 3) + "****" + UserSession2.UserAccount.phoneNum.substring(UserSession2.UserAccount.phoneNum.length() - 4, UserSession2.UserAccount.phoneNum.length()));
            }
        } else {
            // Without a token this also switches the header to the logged-out layout, but unlike
            // updateLoginState it leaves the counts and the badge as they are.
            UserSession2.UserAccount.isLoggedIn = false;
            mUserHeadIv.setImageResource(R.drawable.me_user_icon);
            mLogin.setVisibility(View.VISIBLE);
            mLlUser.setVisibility(View.GONE);
        }

    }

    private void removeEmptyPage() {
    }


    private void loadTools() {
        // Two independent requests: code "5" fills the grid adapter, and code "9" builds the rows
        // in mToolsContent through showTools. A missing or empty tool list clears the matching
        // section.
        DefaultHttpCallback<ToolsOuterBean> apiCallback = new DefaultHttpCallback<ToolsOuterBean>() {
            @Override
            public void onSuccess(Context context, ToolsOuterBean response) {
                super.onSuccess(context, response);
                if (response != null && response.tools != null && response.tools.size() > 0) {
                    if (UserConst.INSTANCE.isPushEnabled()) {
                        ArrayList<UserCenterTool> tools = new ArrayList<>();
                        for (int i = 0; i < response.tools.size(); i++) {
                            // With push enabled, tools whose zoneName equals "浏览记录" are dropped,
                            // while tools with an empty or null zoneName are kept.
                            if (TextUtils.isEmpty(response.tools.get(i).zoneName) || !response.tools.get(i).zoneName.equals("浏览记录")) {
                                tools.add(response.tools.get(i));
                            }
                        }
                        toolAdapter.replaceItems(tools);
                    } else {
                        toolAdapter.replaceItems(response.tools);
                    }
                } else {
                    toolAdapter.clearItems();
                }
            }
        };
        ApiClient.getToolProducts(getContext(), "5", apiCallback);
        DefaultHttpCallback<ToolsOuterBean> apiCallback2 = new DefaultHttpCallback<ToolsOuterBean>() {
            @Override
            public void onSuccess(Context context, ToolsOuterBean response) {
                super.onSuccess(context, response);
                if (response != null && response.tools != null && response.tools.size() > 0) {
                    showTools(response.tools);
                } else {
                    mToolsContent.removeAllViews();
                }
            }
        };
        ApiClient.getToolProducts(getContext(), "9", apiCallback2);
    }

    /**
     * 加载各类消息数量
     */
    private void loadMessageCounts() {
        // Sends four unread-count requests with codes 1, 4, 2 and 3. Responses may arrive in any
        // order, and each one refreshes the badge.
        loadCount("1");
        loadCount("4");
        loadCount("2");
        loadCount("3");
    }

    private void loadCount(String type) {
        // The callback captures type to pick the field it writes. An unknown code writes nothing
        // but still refreshes the badge. onStart and onFailure do nothing, so a failed request
        // keeps that count's earlier value.
        ApiClient.countUnreadMessages(getActivity(), type, new ResponseCallback<Integer>() {
            @Override
            public void onSuccess(Context context, Integer count) {
                switch (type) {
                    case "1":
                        systemMsgCount = count;
                        break;
                    case "4":
                        likeMsgCount = count;
                        break;
                    case "2":
                        commentMsgCount = count;
                        break;
                    case "3":
                        followMsgCount = count;
                        break;
                }
                refreshMessageDot();
            }

            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onFailure(Context context, String msg) {
            }
        });
    }

    private void refreshMessageDot() {
        // For example, system 3, like 0, comment 5 and follow 2 sum to 10. The lambda captures
        // this sum before it is posted.
        int count = systemMsgCount + likeMsgCount + commentMsgCount + followMsgCount;
        // Posting goes through the activity, so nothing is shown if the fragment is detached when
        // the response arrives.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> showMessageDot(count));
    }

    private void showMessageDot(int count) {
        // For example, 0 hides the badge, 7 shows "7" at 16 dp, 10 shows "10" at 24 dp, and 150
        // shows "99+" at 24 dp. Any nonzero count outside 1 to 99, including a negative one, shows
        // "99+".
        if (count == 0) {
            mMsgDot.setVisibility(View.GONE);
        } else {
            setDotWidth(mMsgDot, count);
            mMsgDot.setVisibility(View.VISIBLE);
            if (count > 0 && count <= 99) {
                mMsgDot.setText(count + "");
            } else {
                mMsgDot.setText("99+");
            }
        }
    }

    private void setDotWidth(TextView mUcMsgDot, int count) {
        // The existing params are changed in place and set back on the view so the new width takes
        // effect: 24 dp for counts above 9, 16 dp otherwise.
        ViewGroup.LayoutParams layoutParams = mUcMsgDot.getLayoutParams();
        if (count > 9) {
            layoutParams.width = ClickUtil.dp2px(getContext(), 24f);
        } else {
            layoutParams.width = ClickUtil.dp2px(getContext(), 16f);
        }
        mUcMsgDot.setLayoutParams(layoutParams);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment transaction hid or showed this fragment. Hiding reports the stay time.
        // Showing restarts the timer and reloads every section, including the loan-strategy list
        // that onResume loads only when visible.
        if (hidden) {
            pageHideTime = System.currentTimeMillis();
            // Stay time is tracked in whole seconds and only beyond one second. pageShowTime is
            // set in onCreate and again whenever shown via onHiddenChanged.
            long deltaTime = pageHideTime - pageShowTime;
            // For example, 3500 ms visible reports 3, and exactly 1000 ms reports nothing.
            if (deltaTime > 1000) {
                SensorsTracker.trackBottomStayTime("工具", deltaTime / 1000);
            }
        } else {
            pageShowTime = System.currentTimeMillis();
            loadMessageCounts();
            loadSlides();
            loadProducts();
            loadTools();
            loadUserInfo();
            updateLoginState();
            removeEmptyPage();
            loadLoanStrategy();
        }
    }

    private void loadLoanStrategy() {
        // The list is cleared and refilled in place rather than reassigned, so loanStrategyList
        // stays the instance given to the adapter and indexed by onItemClick. A null list from the
        // response leaves it empty. Failures are only logged through FileLogger.
        ApiClient.getLoanStrategy(getActivity(), new ResponseCallback<LoanStrategyBean>() {
            @Override
            public void onSuccess(Context context, LoanStrategyBean response) {
                loanStrategyList.clear();
                if (response.getList() != null) {
                    loanStrategyList.addAll(response.getList());
                }
                loanStrategyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Context context, String msg) {
                FileLogger.debug("", msg);
            }

            @Override
            public void onStart(Context context) {
                FileLogger.debug("", "");
            }
        });
    }

}
