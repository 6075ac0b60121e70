/*
 * Shows the home screen's loan product list with three sort buttons, a filter popup, a flip-card
 * recommendation header, banners mixed into the list and a fallback grid of recommended merchants.
 * onCreateView inflates the layout once, keeps it in rootView and starts the first page request,
 * the filter labels, the activity banners and the search hint; onStart fetches the "also applied"
 * line each time the fragment starts. Every product request goes through loadProducts. It reads
 * the shared filter fields that the sort buttons and applyFilters set, then feeds each page into
 * productAdapter, either directly for the grid skin or through mergeBanners. Paging state lives in
 * currentPage, totalPage and noMoreData, which the load-more listener checks before asking for
 * another page. EventBus and a LiveEventBus channel let other screens trigger a reload.
 */
package com.garrolia.dkw.activity.loancenter.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.chrislib.helper.AppPreferences;
import com.example.chrislib.helper.log.Chrisl;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.adapter.LoanAllWithBannerAdapter;
import com.garrolia.dkw.adapter.LoanRecommendedMerchantAdapter;
import com.garrolia.dkw.adapter.UserFilterMenuNewAdapter;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.chris.helper.ProductJumpHelper;
import com.garrolia.dkw.chris.helper.constant.UserConst;
import com.garrolia.dkw.chris.view.mine.MyInfoActivity;
import com.garrolia.dkw.chris.view.product.ProductSearchActivity;
import com.garrolia.dkw.entity.Filters;
import com.garrolia.dkw.entity.LoanProductListBeanNew;
import com.garrolia.dkw.entity.LoanRecommder;
import com.garrolia.dkw.entity.LoanRecommendedMerchantBean;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.entity.PopWindowEntity;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.Slide;
import com.garrolia.dkw.entity.SraechHintBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.product.detail.RefreshEvent;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.DefaultHttpCallback;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.views.HomeActivityView;
import com.garrolia.dkw.widget.CommonPopupWindow;
import com.garrolia.dkw.widget.MixtureTextView;
import com.garrolia.dkw.widget.RatingBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeLoanProductFragmentNew extends CommonFragment  {
    /**
     * Inflated view kept across onCreateView calls; while it is non-null, a recreated view skips
     * inflation and all the initial loads.
     */
    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.img_cancel)
    ImageView img_cancel;
    @BindView(R.id.ll_goAuth)
    View ll_goAuth;
    @BindView(R.id.tv_goAuth)
    TextView tv_goAuth;
    @BindView(R.id.tv_recommder)
    TextView tv_recommder;
    //页面回访时间
    private long shownTime;
    @BindView(R.id.product_recycler_view)
    RecyclerView mProductRecyclerView;
    @BindView(R.id.product_loan_hav)
    HomeActivityView mHomeActivityView;
    /**
     * Both values are read from AppPreferences in onResume; authType 0 hides the guide, and
     * authFlag 1 hides it even when authType is set.
     */
    private int authType = 0;
    private int authFlag = 0;
    @BindView(R.id.view)
    View mTopView;
    @BindView(R.id.tv_search)
    TextView mSearchTv;
    private CommonPopupWindow filterPopup;
    @Deprecated
    private List<PopLabelBean.ProductTagBean> productTags = new ArrayList<>();

    @BindView(R.id.ptr_refresh)
    SmartRefreshLayout mPtrRefresh;
    private LoanAllWithBannerAdapter productAdapter;
    /**
     * Page numbers are kept as strings because the response supplies them that way; the load-more
     * listener parses them, so the server must return numeric text.
     */
    private String currentPage ="1";
    private String totalPage;
    /**
     * When true, onResume clears it and shows a one-off toast pointing to the personal center.
     */
    private boolean hintShown = false;
    /**
     * Controls whether a successful non-empty page shows a toast with the item count; onLiveEvent
     * clears it and the request's onStart sets it back to true.
     */
    private boolean showToast = true;

    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.tv_loan_select)
    View loan_product_checkbox;
    /**
     * The recommendation grid shown in mRecycleView only after a request returns an empty list.
     */
    private LoanRecommendedMerchantAdapter recommendAdapter;
    private UserFilterMenuNewAdapter filterAdapter;
    private TextView highPassText,fastSelectText,priceLowText,filterText;
    /**
     * Toggle state of the three sort buttons and of the filter confirm action; selecting one sort
     * button clears the other two flags.
     */
    private boolean highPassSelected,fastSelected,priceLowSelected,filterApplied;
    private ImageView filterIcon;
    /**
     * The recommend header holds a two-sided card: tapping the back face flips it away to reveal
     * the front face with the product details.
     */
    private View recommendHeaderView, frontCardView, backCardView;
    private FrameLayout cardRootLayout;
    private AnimatorSet flipOutAnimator, flipInAnimator;
    /** 职级, 单选值**/
    private String positionCode;
    String positionValue;
    /** 单选值**/
    private String termCode;
    String termValue;
    /** 贷款标签, 多选值**/
    private String labelCodes;
    /**
     * Overwritten in applyFilters and finally set to labelCodes before being sent to tracking.
     */
    String labelValues;
    /**申请人群**/
    private String userType;
    /**排序规则**/
    private String sortOrder;
    /**
     * Set when a page comes back empty; it blocks further load-more requests and makes the next
     * loadProducts call show the loading page first.
     */
    private boolean noMoreData;
    /**是否第一次进入data**/
    private boolean firstLoad = true;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The guard keeps a recreated view from inflating a second layout and repeating the
        // initial network calls; the cached rootView is returned as it is.
        if (rootView==null) {
            rootView = inflater.inflate(R.layout.activity_loan_product_new, null);
            shownTime = System.currentTimeMillis();
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
            // initViews must run first because it builds filterAdapter inside createFilterPopup,
            // and loadFilterLabels writes its results into that adapter.
            reloadProducts();
            loadFilterLabels();
            loadActivityBanners();
            loadSearchHint();
        }
        // Registration runs on every onCreateView, including when the cached view is reused;
        // onDestroyView unregisters to keep the calls paired.
        EventBus.getDefault().register(this);

        // The observer is tied to this fragment's lifecycle, so LiveEventBus drops it
        // automatically; messages on the "lian_deng" channel are routed to onLiveEvent.
        LiveEventBus.get().with("lian_deng", String.class).observe(this, s -> {
            onLiveEvent(s);
        });

        return rootView;
    }

    /**
     * Reacts to two string commands: one reloads the first product page without resetting filters
     * or paging flags, the other refetches only the activity banners; any other string is ignored.
     */
    private void onLiveEvent(String s) {
        if (s!=null) {
            if (s.equals("update_home_loan_product")) {
                Chrisl.log("UPDATE_LOAN");
                showToast = false;
                // Fetches page 1 with 30 items and replaces the adapter data, so any pages loaded
                // through load-more are dropped.
                loadProducts(true, "1", "30");
            }
            if (s.equals("update_home_loan_product_icon")) {
                Chrisl.log("UPDATE_LOAN");
                loadActivityBanners();
            }
        }
    }


    /**
     * Decides whether the verification guide bar is visible: it needs ads enabled, a non-zero
     * authType and an authFlag other than 1. Example: adEnabled true, authType 2, authFlag 1 sets
     * VISIBLE, attaches the listeners, then hides the bar at the authFlag check.
     */
    private void updateAuthGuide() {
        if ( !UserConst.INSTANCE.getAdEnabled()) {
            ll_goAuth.setVisibility(View.GONE);
        } else {
            if (authType==0 ) {
                ll_goAuth.setVisibility(View.GONE);
            } else {
                ll_goAuth.setVisibility(View.VISIBLE);
                // Listeners are reattached each time the guide is shown; onResume calls this
                // method on every resume.
                tv_goAuth.setOnClickListener(this::onGoAuthClick);
                img_cancel.setOnClickListener(this::onAuthCancelClick);

                if (authFlag ==1) {
                    ll_goAuth.setVisibility(View.GONE);
                }
            }
        }
    }

    private void onGoAuthClick(View view) {
        SensorsTracker.trackLoansGuideClick(true);
        startActivity(new Intent(getActivity(), MyInfoActivity.class));
    }

    /**
     * Closing the guide also turns adEnabled off in UserConst, so updateAuthGuide keeps the bar
     * hidden on later resumes for as long as that flag stays false.
     */
    private void onAuthCancelClick(View view) {
        SensorsTracker.trackLoansGuideClick(false);
        ll_goAuth.setVisibility(View.GONE);
        UserConst.INSTANCE.setAdEnabled(false);
    }

    /**
     * Sets up the status-bar spacer, the refresh and load-more listeners, the sort header views,
     * the product list layout chosen by skin, the filter popup and the empty-state recommendation
     * grid.
     */
    private void initViews() {
        rootView.findViewById(com.garrolia.core.R.id.iv_back).setVisibility(View.GONE);
        mTopView.setVisibility(View.VISIBLE);
        int statusBarHeight = ClickUtil.getStatusBarHeight(getActivity());
        // Makes the top spacer exactly as tall as the status bar so the content below starts under
        // it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                UserSession2.screenWidth, statusBarHeight);
        mTopView.setLayoutParams(params);
        mPtrRefresh.setOnRefreshListener(createRefreshListener());
        mPtrRefresh.setOnLoadMoreListener(createLoadMoreListener());
        //排序
        highPassText = rootView.findViewById(R.id.loan_select_highpass);
        fastSelectText = rootView.findViewById(R.id.loan_select_fast);
        priceLowText = rootView.findViewById(R.id.loan_select_pricelow);
        filterText = rootView.findViewById(R.id.tv_loan_select);
        filterIcon = rootView.findViewById(R.id.img_loan_select);
        rootView.findViewById(R.id.ly_loan_select).setOnClickListener(this);

        // The recommend header is inflated once and reused; bindRecommendCard adds it to or
        // removes it from productAdapter on every successful page.
        recommendHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.loan_product_head_recommend, null);
        initCardViews(recommendHeaderView);
        productAdapter = new LoanAllWithBannerAdapter();
        // The Blue skin uses a two-column grid with thin borders, the Orange skin a single column
        // with thick gaps, and the Old skin a single column with no decoration. Any other skin
        // value leaves no layout manager set, and loadProducts then treats the list as non-grid.
        if (UserConst.INSTANCE.getSkinStyle()== UserConst.StyleModule.Blue.getType()) {
            mProductRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            ThinDividerDecoration decoration = new ThinDividerDecoration(getContext());
            mProductRecyclerView.addItemDecoration(decoration);
        }else if (UserConst.INSTANCE.getSkinStyle()== UserConst.StyleModule.ORANGE.getType()) {
            mProductRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            ThickDividerDecoration decoration = new ThickDividerDecoration(getContext());
            mProductRecyclerView.addItemDecoration(decoration);
        }else if (UserConst.INSTANCE.getSkinStyle()== UserConst.StyleModule.OLD.getType()) {
            mProductRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        // Attaches the adapter to the list; header views added later by bindRecommendCard depend
        // on this binding.
        productAdapter.bindToRecyclerView(mProductRecyclerView);
        filterPopup = createFilterPopup();
        // The merchant grid starts hidden; loadRecommendedMerchants shows it only after an empty
        // product result.
        mRecycleView.setVisibility(View.GONE);
        recommendAdapter = new LoanRecommendedMerchantAdapter();
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> onRecommendItemClick(adapter,view,position));
        recommendAdapter.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.home_recycler_item_loan_empty_header,null));
        mRecycleView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        mRecycleView.setAdapter(recommendAdapter);
    }

    /**
     * Opens the tapped recommended merchant, passing a 1-based position as text (position 0
     * becomes "1") and an empty string when the product image is missing.
     */
    private void onRecommendItemClick(BaseQuickAdapter adapter, View view, int position) {
        LoanRecommendedMerchantBean item = (LoanRecommendedMerchantBean) recommendAdapter.getItem(position);
        String positionText = position + 1 + "";
        String productImg = item.getProductImg();
        String logo = TextUtils.isEmpty(productImg)?"":productImg;
        ProductJumpHelper.openProduct(getActivity(), item.getCooperationType(), item.getIsDetail(), item.getProductId(), item.getProductName(), logo, item.getProductUrl(), "贷款大全为你推荐列表", positionText, 0, "");
    }

    /**
     * Fills the activity view above the list with pop-window entries; a null result leaves the
     * current entries as they are, and errors are silently ignored.
     */
    private void loadActivityBanners() {
        ApiClient.getPopWindowsByType(getContext(), 2, 2, new DefaultHttpCallback<List<PopWindowEntity>>() {
            @Override
            public void onSuccess(Context context, List<PopWindowEntity> popWindowEntities) {
                if (popWindowEntities != null) {
                    mHomeActivityView.setDatas(popWindowEntities, HomeActivityView.TAB_LOAN_ALL);
                }
            }

            @Override
            public void onTip(String s) {
            }

        });
    }

    /**
     * Uses the server's search hint only when its state is 1; otherwise the layout's default hint
     * remains, and tv_search later passes whichever hint is showing to the search screen.
     */
    private void loadSearchHint() {
        ApiClient.getSearchHintWords(getContext(), new DefaultHttpCallback<SraechHintBean>() {
            @Override
            public void onSuccess(Context context, SraechHintBean sraechHintBean) {
                if (sraechHintBean != null && sraechHintBean.getState() == 1) {
                    mSearchTv.setHint(sraechHintBean.getSysParamName());
                }
            }

            @Override
            public void onTip(String msg) {
            }
        });
    }

    /**
     * Pushes the camera far back so the 3D flip does not distort or clip the cards; with a density
     * of 3 the distance is 3 × 5000 = 15000.
     */
    private void setCardCameraDistance() {
        float scale = getResources().getDisplayMetrics().density * 5000;
        frontCardView.setCameraDistance(scale);
        backCardView.setCameraDistance(scale);
    }

    /**
     * Looks up both card faces, loads the flip-out and flip-in animators and wires the back face
     * as the only flip trigger.
     */
    private void initCardViews(View view) {
        frontCardView = view.findViewById(R.id.frontCard);
        backCardView = view.findViewById(R.id.backCard);
        cardRootLayout = view.findViewById(R.id.rlCardRoot);
        flipOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.anim_out);
        flipInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.anim_in);
        flipOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Makes the back face stop taking taps once the flip starts, so repeated taps
                // cannot restart the animation halfway through.
                backCardView.setClickable(false);
            }
        });

        setCardCameraDistance();

        backCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that come too close together are dropped before any tracking or animation
                // runs.
                if (ClickUtil.isFastClick())
                    return;
                Analytics.EventTracker.onEvent(getContext(), "recommend_product_look");
                // A hardware layer lets the front face be drawn as a cached texture during the
                // rotation.
                frontCardView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // The animators are retargeted on every tap: the back face rotates out while the
                // front face rotates in at the same time.
                flipOutAnimator.setTarget(backCardView);
                flipInAnimator.setTarget(frontCardView);
                flipOutAnimator.start();
                flipInAnimator.start();
            }
        });
    }

    /**
     * Shows the recommendation card only when both objects are present and both the feedback
     * reason and the product name are non-empty; otherwise it hides the card root and removes the
     * header. It runs on every successful page, so a later page without recommendation data
     * removes a header shown earlier.
     */
    private void bindRecommendCard(LoanProductListBeanNew.RecommendInfo recommendInfo, final LoanProductListBeanNew.RecommendProductInfo productInfo) {
        if (recommendInfo != null
                && productInfo != null
                && !TextUtils.isEmpty(recommendInfo.feedbackReason)
                && !TextUtils.isEmpty(productInfo.productName)) {
            cardRootLayout.setVisibility(View.VISIBLE);
            // Removing before adding keeps exactly one copy of the header in the adapter when
            // several pages in a row carry recommendation data.
            productAdapter.removeHeaderView(recommendHeaderView);
            productAdapter.addHeaderView(recommendHeaderView);
            TextView textView = (TextView) frontCardView.findViewById(R.id.tv_name);
            if (!TextUtils.isEmpty(productInfo.productName)) {
                textView.setText(productInfo.productName);
            }
            CircleImageView productImage = (CircleImageView) frontCardView.findViewById(R.id.iv_icon);
            if (!TextUtils.isEmpty(productInfo.productImg)) {
                ImageLoader.loadImageWithPlaceholder(productInfo.productImg, productImage, R.drawable.imgbg_defalut);
            }
            //最高可贷
            TextView zgkd = (TextView) frontCardView.findViewById(R.id.zuigaokedai);
            if (!TextUtils.isEmpty(productInfo.loanRangeMax)) {
                // The parsed value is not used further; the raw string is what gets displayed, but
                // the parse still requires loanRangeMax to be numeric text.
                Double max = Double.valueOf(productInfo.loanRangeMax);
                zgkd.setText(productInfo.loanRangeMax + "");
            }
            //已申请
            TextView yishenqing = (TextView) frontCardView.findViewById(R.id.yishenqing);
            // Counts of 10000 or more are shown in units of ten thousand using integer division,
            // so "23456" shows as "2", while "9999" shows unchanged. Integer.valueOf requires
            // applyNum to be an integer string.
            if (!TextUtils.isEmpty(productInfo.applyNum)) {
                Integer applyNum = Integer.valueOf(productInfo.applyNum);
                if (applyNum >= 10000) {
                    yishenqing.setText(applyNum / 10000 + "");
                } else {
                    yishenqing.setText(productInfo.applyNum + "");
                }
            }

            MixtureTextView intro = (MixtureTextView) frontCardView.findViewById(com.garrolia.core.R.id.tv_title);
            if (!TextUtils.isEmpty(productInfo.recommendReason)) {
                // A leading space is always prepended, and an empty reason becomes a single space,
                // so the mixed text view never receives an empty string.
                intro.setText(" " + productInfo.recommendReason);
            } else {
                intro.setText(" ");
            }
            TextView title = (TextView) backCardView.findViewById(R.id.title);
            if (!TextUtils.isEmpty(recommendInfo.nickName)) {
                title.setText(recommendInfo.nickName + "");
            }
            CircleImageView backProductImage = (CircleImageView) backCardView.findViewById(R.id.iv_icon);
            if (!TextUtils.isEmpty(recommendInfo.userAvatar)) {
                ImageLoader.loadImageWithPlaceholder(recommendInfo.userAvatar, backProductImage, R.drawable.imgbg_defalut);
            }
            RatingBar svStars = (RatingBar) backCardView.findViewById(R.id.sv_stars);
            if (!TextUtils.isEmpty(recommendInfo.grade)) {
                // The grade must be integer text because Integer.parseInt would throw on anything
                // else.
                svStars.setStar(Integer.parseInt(recommendInfo.grade));
            }
            TextView feedbackReason = (TextView) backCardView.findViewById(R.id.intro);
            if (!TextUtils.isEmpty(recommendInfo.feedbackReason)) {
                feedbackReason.setText("" + recommendInfo.feedbackReason + "");
            }


            // The apply button needs a logged-in account: an empty accountId opens the login
            // dialog, otherwise it records tracker index "8" and opens the product detail.
            TextView btnApply = (TextView) frontCardView.findViewById(R.id.tv_apply);
            btnApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                        //未登录
                        DialogUtils.startLogin(getActivity(), null);
                    } else {
                        TrackerEntity mTrackerEntity = TrackerUtil.buildTrackerEntity(v.getContext(), "");
                        mTrackerEntity.areaId = "2";
                        mTrackerEntity.pageId = productInfo.productId;
                        mTrackerEntity.index = "8";
                        TrackerUtil.saveTrackerInfo(v.getContext(), mTrackerEntity);
                        Analytics.EventTracker.onEvent(getContext(), "recommend_product_apply");
                        LoanDetailActivity.start(v.getContext(), productInfo.productId, 0, productInfo.productName, productInfo.productImg, productInfo.productUrl, "","", "");
                    }
                }
            });
            // Tapping anywhere else on the front face opens the same detail screen without a login
            // check and records tracker index "7", so the two tap targets are told apart only by
            // that index.
            frontCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    TrackerEntity mTrackerEntity = TrackerUtil.buildTrackerEntity(v.getContext(), "");
                    mTrackerEntity.areaId = "2";
                    mTrackerEntity.pageId = productInfo.productId;
                    mTrackerEntity.index = "7";
                    TrackerUtil.saveTrackerInfo(v.getContext(), mTrackerEntity);
                    Analytics.EventTracker.onEvent(getContext(), "recommend_product_detail");
                    LoanDetailActivity.start(v.getContext(), productInfo.productId, 0, productInfo.productName, productInfo.productImg, productInfo.productUrl, "","", "");
                }
            });

        } else {
            // The card root is hidden and the header removed together so no empty card space is
            // left at the top of the list.
            cardRootLayout.setVisibility(View.GONE);
            productAdapter.removeHeaderView(recommendHeaderView);
        }
    }

    /**
     * Shows the full loading page over loading_lin before asking for the first page; loadProducts
     * hides it again in its onStart callback.
     */
    private void reloadProducts() {

        showLoadingPageAt(R.id.loading_lin,1);
        loadProducts(true, "1", "30");
    }

    /**
     * Runs on every start, so the "also applied" line is refreshed each time the user returns to
     * this screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadAlsoAppliedProduct();
    }

    /**
     * Handles the filter button, the search box and the three sort toggles. Each sort toggle sets
     * sortOrder and a display mode when first selected, reloads page 1 and restyles the header; a
     * second tap clears sortOrder and userType and reloads with display mode 0.
     */
    @OnClick({R.id.ly_loan_select,R.id.loan_select_pricelow,R.id.loan_select_highpass,R.id.loan_select_fast,R.id.tv_search})
    public void onViewClicked(View v) {
        switch (v.getId()){
            case R.id.ly_loan_select:
                // Opening or closing the filter popup switches the list back to display mode 0 and
                // highlights only the filter label before the popup's visibility is toggled.
                productAdapter.setDisplayMode(0);
                SensorsTracker.trackSearchWithPhoneClick();
                highPassText.getPaint().setFakeBoldText(false);
                priceLowText.getPaint().setFakeBoldText(false);
                fastSelectText.getPaint().setFakeBoldText(false);
                filterText.getPaint().setFakeBoldText(true);
                filterIcon.setImageResource(R.mipmap.loan_products_select);
                priceLowText.setTextColor(getResources().getColor(R.color.color_919499));
                fastSelectText.setTextColor(getResources().getColor(R.color.color_919499));
                highPassText.setTextColor(getResources().getColor(R.color.color_919499));
                filterText.setTextColor(getResources().getColor(R.color.color_303133));
                // When the popup is already open, this tap closes it and resets the filter label
                // and icon to their unselected look; otherwise the popup opens below the filter
                // label.
                if (filterPopup!=null&&filterPopup.isShowing()) {
                    filterPopup.dismiss();
                    filterText.setTextColor(getResources().getColor(R.color.color_919499));
                    filterText.getPaint().setFakeBoldText(false);
                    filterIcon.setImageResource(R.mipmap.loan_products_selectd);

                }else {
                    filterPopup.showAsDropDown(loan_product_checkbox);

                }
                break;
            case R.id.tv_search:
                // Any open filter popup is closed first so it does not stay over the list when the
                // search screen opens.
                if (filterPopup!=null) {
                    filterPopup.dismiss();
                }
                SensorsTracker.trackDkdqTabClick("");
                TrackerEntity mTrackerEntity = TrackerUtil.buildTrackerEntity(getContext(), "");
                mTrackerEntity.areaId = "1";
                mTrackerEntity.pageId = "99";
                TrackerUtil.saveTrackerInfo(getContext(), mTrackerEntity);
                Intent intent = new Intent(getContext(), ProductSearchActivity.class);
                // The visible hint is forwarded only when it is non-empty, so the search screen
                // receives the server hint or the layout's default.
                String hint = mSearchTv.getHint().toString();
                if (!TextUtils.isEmpty(hint)) {
                    intent.putExtra("hint_string", hint);
                }
                startActivity(intent);
                break;
            case R.id.loan_select_highpass:
                if (filterPopup!=null) {
                    filterPopup.dismiss();
                }
                // First tap: sortOrder "1" and display mode 1. Second tap: sort is cleared and the
                // label returns to the gray used for deselection.
                if (!highPassSelected) {
                    productAdapter.setDisplayMode(1);
                    sortOrder = "1";
                    showLoadingPageAt(R.id.loading_lin,1);
                    loadProducts(true, "1", "30");
                    highPassText.getPaint().setFakeBoldText(true);
                    priceLowText.getPaint().setFakeBoldText(false);
                    fastSelectText.getPaint().setFakeBoldText(false);
                    filterText.getPaint().setFakeBoldText(false);
                    filterIcon.setImageResource(R.mipmap.loan_products_selectd);
                    highPassText.setTextColor(getResources().getColor(R.color.color_303133));
                    priceLowText.setTextColor(getResources().getColor(R.color.color_919499));
                    fastSelectText.setTextColor(getResources().getColor(R.color.color_919499));
                    filterText.setTextColor(getResources().getColor(R.color.color_919499));
                }else{
                    productAdapter.setDisplayMode(0);
                    userType = null;
                    sortOrder = null;
                    highPassText.setTextColor(getResources().getColor(R.color.color_616266));
                    highPassText.getPaint().setFakeBoldText(false);
                    loadProducts(true, "1", "30");
                }
                // Selection flags flip after the request is sent, and the other two sort flags are
                // reset so the next tap on them counts as a fresh selection.
                highPassSelected = !highPassSelected;
                fastSelected= false;
                priceLowSelected=false;
                break;
            case R.id.loan_select_fast:
                // Same toggle pattern with sortOrder "2" and display mode 2; the popup is closed
                // only on the selecting tap.
                if (!fastSelected) {
                    productAdapter.setDisplayMode(2);
                    if (filterPopup!=null) {
                        filterPopup.dismiss();
                    }
                    sortOrder = "2";
                    showLoadingPageAt(R.id.loading_lin,1);
                    loadProducts(true, "1", "30");
                    highPassText.getPaint().setFakeBoldText(false);
                    priceLowText.getPaint().setFakeBoldText(false);
                    fastSelectText.getPaint().setFakeBoldText(true);
                    filterText.getPaint().setFakeBoldText(false);
                    filterIcon.setImageResource(R.mipmap.loan_products_selectd);
                    priceLowText.setTextColor(getResources().getColor(R.color.color_919499));
                    fastSelectText.setTextColor(getResources().getColor(R.color.color_303133));
                    highPassText.setTextColor(getResources().getColor(R.color.color_919499));
                    filterText.setTextColor(getResources().getColor(R.color.color_919499));
                }else {
                    productAdapter.setDisplayMode(0);
                    userType = null;
                    sortOrder = null;
                    fastSelectText.setTextColor(getResources().getColor(R.color.color_616266));
                    fastSelectText.getPaint().setFakeBoldText(false);
                    loadProducts(true, "1", "30");
                }
                fastSelected = !fastSelected;
                highPassSelected = false;
                priceLowSelected = false;

                break;
            case R.id.loan_select_pricelow:
                // Same toggle pattern with sortOrder "4" and display mode 3.
                if (!priceLowSelected) {
                    productAdapter.setDisplayMode(3);
                    if (filterPopup!=null) {
                        filterPopup.dismiss();
                    }
                    sortOrder = "4";
                    showLoadingPageAt(R.id.loading_lin,1);
                    loadProducts(true, "1", "30");
                    highPassText.getPaint().setFakeBoldText(false);
                    priceLowText.getPaint().setFakeBoldText(true);
                    fastSelectText.getPaint().setFakeBoldText(false);
                    filterText.getPaint().setFakeBoldText(false);
                    filterIcon.setImageResource(R.mipmap.loan_products_selectd);
                    priceLowText.setTextColor(getResources().getColor(R.color.color_303133));
                    fastSelectText.setTextColor(getResources().getColor(R.color.color_919499));
                    highPassText.setTextColor(getResources().getColor(R.color.color_919499));
                    filterText.setTextColor(getResources().getColor(R.color.color_919499));
                }else {
                    productAdapter.setDisplayMode(0);
                    userType = null;
                    sortOrder = null;
                    priceLowText.setTextColor(getResources().getColor(R.color.color_919499));
                    priceLowText.getPaint().setFakeBoldText(false);
                    loadProducts(true, "1", "30");
                }
                priceLowSelected= !priceLowSelected;
                fastSelected= false;
                highPassSelected=false;

                break;
            default:
                break;
        }

    }

    /**
     * Pull-to-refresh closes any running load-more and re-enables load-more, which may have been
     * turned off after the last page, then reloads page 1 and the filter labels.
     */
    private OnRefreshListener createRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (mPtrRefresh != null) {
                    mPtrRefresh.finishLoadMore();
                    mPtrRefresh.setEnableLoadMore(true);
                }
                loadProducts(true, "1", "30");
                loadFilterLabels();
            }
        };
    }

    /**
     * Asks for the next page only while noMoreData is false and the next page number does not
     * exceed totalPage; if totalPage is unknown it still asks. Example: currentPage "3", totalPage
     * "5" requests page 4, but currentPage "5" gives 6 > 5, so load-more is finished and disabled.
     */
    private com.scwang.smartrefresh.layout.listener.OnLoadMoreListener createLoadMoreListener() {
        return new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!noMoreData) {
                    int page = Integer.parseInt(currentPage) + 1;
                    if (TextUtils.isEmpty(totalPage)) {
                        loadProducts(false, String.valueOf(page), "30");
                    } else if (page <= Integer.parseInt(totalPage)) {
                        loadProducts(false, String.valueOf(page), "30");
                    } else {
                        if (mPtrRefresh != null) {
                            mPtrRefresh.finishLoadMore();
                            mPtrRefresh.setEnableLoadMore(false);
                        }
                    }
                } else if (mPtrRefresh != null) {
                    mPtrRefresh.finishLoadMore();
                    mPtrRefresh.setEnableLoadMore(false);
                }
            }
        };
    }

    /**
     * Called only when a product request comes back empty; it shows the merchant grid and replaces
     * its data. The grid stays visible until a later non-empty page hides it again.
     */
    private void loadRecommendedMerchants() {
        ApiClient.getRecommendedMerchants(getContext(), new ResponseCallback<List<LoanRecommendedMerchantBean>>() {
            @Override
            public void onSuccess(Context context, List<LoanRecommendedMerchantBean> loanRecommendedMerchantBeans) {
                mRecycleView.setVisibility(View.VISIBLE);
                recommendAdapter.setNewData(loanRecommendedMerchantBeans);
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
     * Builds the request from the shared filter fields. Fields that were never set go in as null
     * values, which HashMap accepts. isUpdate true replaces the adapter data and false appends,
     * and the same flag is passed on to mergeBanners.
     */
    private void loadProducts(boolean isUpdate, String page, String pageSize) {
        // After an empty result has set noMoreData, the next request covers the list with the
        // loading page until onStart hides it.
        if (noMoreData) {
            showLoadingPageAt(R.id.loading_lin,1);
        }
        Map<String,String> params = new HashMap<>();
        params.put("accountId",UserSession2.UserAccount.accountId);
        params.put("flag","2");
        params.put("term",termCode);
        params.put("sortNew",sortOrder);
        params.put("position",positionCode);//职级
        params.put("lables",labelCodes);//贷款标签
        params.put("userType",userType);//申请人群
        params.put("page",page);
        params.put("pageSize",pageSize);
        params.put("versionId","2.0");
        params.put("appVersion","1");
        // ResponseCallback drives the rest: onStart hides the loading page, onSuccess updates the
        // paging state, the recommendation card and the list, onFailure only stops the refresh
        // spinners, and onDetail shows an error page when nothing is loaded.
        ApiClient.getLoanProductsByDbNew(getContext(), params, new ResponseCallback< LoanProductListBeanNew>() {

            @Override
            public void onStart(Context context) {
                showToast = true;
                hideLoadingPage();
            }

            @Override
            public void onSuccess(Context context, LoanProductListBeanNew result) {
                // Both spinners are stopped no matter which action started the request, so the
                // same callback serves refresh and load-more.
                if (mPtrRefresh != null) {
                    mPtrRefresh.finishRefresh();
                    mPtrRefresh.finishLoadMore();
                }
                if (result != null) {
                    // Paging state is copied from every response before the list is checked, so an
                    // empty page still updates currentPage and totalPage.
                    currentPage = result.currentPage;
                    totalPage = result.totalPage;
                    bindRecommendCard(result.recommendInfo,result.recommendProductInfo);
                }
                if (result != null && result.list != null && result.list.size() != 0) {

                    if (showToast) {
                        ToastUtils.show("" + result.list.size() + "");
                    }
                    mRecycleView.setVisibility(View.GONE);
                    noMoreData = false;
                    // Indexes restart at 0 on each page, so items from page 2 get the same index
                    // numbers as page 1; every item also takes the current skin style as its view
                    // type.
                    for (int i = 0; i < result.list.size(); i ++) {
                        result.list.get(i).index = i;
                        result.list.get(i).itemType = UserConst.INSTANCE.getSkinStyle();
                    }
                    // Only the Blue skin sets a grid layout manager, and it gets products only;
                    // the single-column skins go through mergeBanners to mix in banner slides.
                    if (mProductRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
                        // A raw list is used so the adapter can hold product items and, in the
                        // banner path, Slide items in one list.
                        List products = new ArrayList<>();
                        products.addAll(result.list);
                        if (isUpdate) {
                            productAdapter.setNewData(products);
                        } else {
                            productAdapter.addData(products);
                        }
                    }else {
                        mergeBanners(isUpdate, result.list);
                    }
                } else {
                    // An empty or missing list marks the end of data and switches the empty state
                    // to the merchant grid instead of clearing the current products.
                    noMoreData = true;
                    loadRecommendedMerchants();
                }
            }

            @Override
            public void onFailure(Context context, String message) {
                if (mPtrRefresh != null) {
                    mPtrRefresh.finishRefresh();
                    mPtrRefresh.finishLoadMore();
                }
            }

            @Override
            public void onDetail(String errorCode, String message) {
                // An error page is shown only while the adapter holds no data, so a failed
                // load-more keeps the items already listed. Error code "10002" with no network
                // shows the no-network page; any other case shows the generic failure page.
                super.onTip(errorCode);
                if (productAdapter != null && productAdapter.getData().size() == 0) {
                    if (errorCode.equals("10002") && !NetworkUtil.isNetworkAvailable(getContext())) {
                        //无网络页面
                        showNoNetworkPage(R.id.loading_lin, retryClickListener,1);
                    } else {
                        //加载失败页面
                        showFailedPage(R.id.loading_lin, retryClickListener,1);
                    }
                }
            }
        });
    }

    @Deprecated
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.refresh_btn) {
                reloadProducts();
            }
        }
    };

    /**
     * 合并刷新banner
     */
    public void mergeBanners(boolean isUpdate, List<ProductMsgEntity> products) {
        ApiClient.getHomeBanners(AppApplication.getInstance(), String.valueOf(System.currentTimeMillis()), "16", new ResponseCallback<List<Slide>>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, List<Slide> slides) {
                List mergedData = new ArrayList<>();
                if (slides != null && !slides.isEmpty()) {
                    for (int i = 0; i < slides.size(); i ++) {
                        // Each slide records its original position before slides are removed from
                        // the front of the list, so the numbering survives the insertion loop.
                        slides.get(i).bannerPosition = i;
                    }
                    // With five products or fewer, the first slide goes after all of them; this
                    // matches what the loop would produce for exactly five.
                    if (products.size() <= 5) {
                        mergedData.addAll(products);
                        mergedData.add(slides.get(0));
                    } else {
                        for (int j = 0; j < products.size(); j ++) {
                            mergedData.add(products.get(j));
                            //每请求到五个数据时插入banner数据
                            if (j > 0 && (j + 1) % 5 == 0) {
                                if (!slides.isEmpty()) {
                                    mergedData.add(slides.get(0));
                                    slides.remove(0);
                                }
                            }
                            //当请求不到五个数据时，遍历到最后一个插入banner
                            else if (products.size() - 1 == j) {
                                if (!slides.isEmpty()) {
                                    mergedData.add(slides.get(0));
                                    slides.remove(0);
                                }
                            }
                        }
                    }
                } else {
                    mergedData.addAll(products);
                }
                if (isUpdate) {
                    productAdapter.setNewData(mergedData);
                } else {
                    productAdapter.addData(mergedData);
                }
            }

            @Override
            public void onFailure(Context context, String message) {
                // If the banner request fails, the page is still added to or replaces the adapter
                // data without banners, so the list is never left empty for lack of slides.
                List mergedData = new ArrayList<>();
                mergedData.addAll(products);
                if (isUpdate) {
                    productAdapter.setNewData(mergedData);
                } else {
                    productAdapter.addData(mergedData);
                }
            }


        });
    }




    /**
     * 初始化筛选列表数据
     */
    public void loadFilterLabels() {
        ApiClient.getPopLabels(getContext(), String.valueOf(System.currentTimeMillis()), new ResponseCallback<PopLabelBean>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, PopLabelBean popLabelBean) {
                List<Filters.SearchFilter> datas = new ArrayList<>();
                if (popLabelBean != null) {
                    if (popLabelBean.queryList2 != null && popLabelBean.queryList2.size() > 0) {
                        datas.add(CommonUtils.buildSearchFilter(popLabelBean.queryList2, "", 1));
                    }
                    if (popLabelBean.queryList3 != null && popLabelBean.queryList3.size() > 0) {
                        datas.add(CommonUtils.buildSearchFilter(popLabelBean.queryList3, "", 2));
                    }
                    if (popLabelBean.queryList5 != null && popLabelBean.queryList5.size() > 0) {
                        Filters.SearchFilter mFilter  = CommonUtils.buildSearchFilter(popLabelBean.queryList5, "", 3);
                        mFilter.setMultiSelect(true);
                        datas.add(mFilter);
                    }
                    // Replacing the adapter data also drops any choices made earlier in the popup.
                    filterAdapter.setNewData(datas);
                }
            }

            @Override
            public void onFailure(Context context, String message) {
            }
        });
    }



    /**
     * Shows the "users who viewed X also applied for Y" line only when the browse flag is set; the
     * second product name is underlined and colored through HTML. A null response leaves the line
     * unchanged.
     */
    private void loadAlsoAppliedProduct() {

        ApiClient.recommendOneLoan(getActivity(), new ResponseCallback<LoanRecommder>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, LoanRecommder ld) {
                if(null != ld){
                    final LoanRecommder.RecommendProductEntity product = ld.getRecommendProduct();
                    if (ld.isHasBrowseFlag()) {
                        tv_recommder.setVisibility(View.VISIBLE);
                        // getRecommendProduct() is dereferenced whenever the browse flag is true,
                        // so the response is expected to carry a product in that case.
                        tv_recommder.setText(Html.fromHtml("" + ld.getBrowsedProductName() + "”的用户同时还申请了<U><font color='#ffa64c'>" + product.getProductName() + "</font></U>"));
                        tv_recommder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping the line opens the recommended product with no list
                                // position and an empty logo when the image is missing.
                                String productImg = product.getProductImg();
                                String logo = TextUtils.isEmpty(productImg)?"":productImg;
                                ProductJumpHelper.openProduct(getActivity(), product.getCooperationType(), product.getIsDetail(), product.getProductId(), product.getProductName(), logo, product.getProductUrl(), "贷款大全列表", "", 0, "");
                            }
                        });
                    } else {
                        tv_recommder.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Context context, String message) {

            }
        });
    }


    /**
     * Delivered on the main thread by EventBus; only status 0 reloads the first page, and other
     * statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        if (event!=null) {
            if (event.getStatus() == 0) {
                loadProducts(true, "1", "30");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HomeLoanProductFragment");

        // ButterKnife is bound again on every resume onto the cached rootView; onDestroyView
        // releases the binding stored in unbinder.
        unbinder = ButterKnife.bind(this,rootView);
        if (hintShown) {
            hintShown = false;
            ToastUtils.show("你可以前往\"个人中心\"管理产品哦");
        }
        // The auth values are re-read on each resume, so a change made on the profile screen shows
        // up when the user comes back.
        authFlag = AppPreferences.INSTANCE.getInt("is_auth", 0);
        authType = AppPreferences.INSTANCE.getInt(UserConst.INSTANCE.getVerifyKey(),0);
        updateAuthGuide();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeLoanProductFragment");
    }

    /**
     * Unbinds views and unregisters from EventBus; rootView stays set, so the next onCreateView
     * reuses it and registers again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    //页面停留时间上报
    private long hiddenTime;

    /**
     * Treats hiding as leaving the page and showing as returning. Stays longer than one second are
     * reported in whole seconds: shown at 10000 ms and hidden at 13500 ms reports 3, while a stay
     * of 800 ms is not reported.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            //不在最前端显示 相当于调用了onPause();
            hiddenTime = System.currentTimeMillis();
            if (hiddenTime - shownTime > 1000) {
                SensorsTracker.trackBottomStayTime("", (hiddenTime - shownTime) / 1000);
            }
        }else{
            //在最前端显示 相当于调用了onResume();
            shownTime = System.currentTimeMillis();
        }
    }


    /**
     * 创建筛选Popup
     */
    private CommonPopupWindow createFilterPopup() {

        filterAdapter = new UserFilterMenuNewAdapter();
        filterPopup = new CommonPopupWindow(loan_product_checkbox , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        filterPopup.setContentView(buildFilterMenu());
        filterPopup.setAnimationStyle(R.style.pop_select);

        return filterPopup;
    }

    /**
     * Wraps the filter list in a full-size FrameLayout so a tap outside the menu closes the popup.
     * Reset clears the choices without reloading, and OK applies them and reloads page 1.
     */
    private View buildFilterMenu() {
        View view = View.inflate(getActivity(), R.layout.home_widget_userskills_filter_menu_new, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.home_rv_userskill_filter_menu);
        View loan_pupwindow_dismiss = view.findViewById(R.id.loan_pupwindow_dismiss);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        filterAdapter.setOnFilterSelectedListener(new UserFilterMenuNewAdapter.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(int position) {
                LogUtils.e(new Object[]{"select == " + position});
            }
        });
        recyclerView.setAdapter(filterAdapter);

        view.findViewById(R.id.home_tv_talent_list_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterAdapter.resetSelection();
            }
        });
        loan_pupwindow_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterPopup.dismiss();
            }
        });
        view.findViewById(R.id.home_tv_talent_list_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before applyFilters reads filterAdapter.getData(), so the
                // choices the user made stay in the adapter and appear again the next time the
                // popup opens.
                filterApplied = true;
                filterPopup.dismiss();
                applyFilters(filterAdapter.getData());
            }
        });
        FrameLayout contentView = new FrameLayout(getActivity());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterPopup != null) {
                    filterPopup.dismiss();
                }
            }
        });
        contentView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return contentView;
    }

    /**
     * 应用筛选条件
     */
    private void applyFilters(List<Filters.SearchFilter> filters) {
        positionCode = "";
        termCode = "";
        labelCodes ="";
        labelValues="";
        termValue ="";
        positionValue="";
        // Clearing sortOrder means a confirmed filter request carries an empty sortNew value,
        // while the sort button flags keep their current state.
        sortOrder="";
        for (int i = 0; i < filters.size(); i++) {
            Filters.SearchFilter filter = filters.get(i);
            if (filter.isMultiSelect()) {
                List<Filters.FilterValue> multiSelected = filter.getMultiSelected();
                if (!CollectionUtils.isEmpty(multiSelected)) {
                    for (int j = 0; j < multiSelected.size(); j++) {
                        // Multi-select label codes are joined with commas and no trailing comma,
                        // so codes A, B and C become "A,B,C".
                        labelCodes += multiSelected.get(j).getLabelCode();
                        labelValues = multiSelected.get(j).getValue();
                        if (j != multiSelected.size() - 1) {
                            labelCodes += ",";
                        }
                    }
                }
            } else {
                if (filter.getFilterType() == 1) {
                    // A current selection of -1 means nothing was chosen in that group, so its
                    // code stays empty.
                    if (filter.getCurSelected() != -1 ) {
                        positionCode = filter.getFilters().get(filter.getCurSelected()).getLabelCode();
                        positionValue = filter.getFilters().get(filter.getCurSelected()).getValue();

                    }

                } else if (filter.getFilterType() == 2) {
                    if (filter.getCurSelected() != -1) {
                        termCode = filter.getFilters().get(filter.getCurSelected()).getLabelCode();
                        termValue = filter.getFilters().get(filter.getCurSelected()).getValue();

                    }
                }
            }

        }
        LogUtils.e(new Object[]{"itemCodeThree--->" + labelCodes});
        // The tracked label value is the comma-joined code string, replacing whatever value the
        // loop left.
        labelValues=labelCodes;
        SensorsTracker.trackSearchDetailClick("", positionValue, labelValues, termValue);
        showLoadingPageAt(R.id.loading_lin,1);
        loadProducts(true, "1", "30");
    }

    /**
     * Borders for the two-column Blue layout: positions 0 and 1 form the first row and also get a
     * top line, so the grid is closed at the top. All other cells get only right and bottom lines
     * of width 1f.
     */
    private class ThinDividerDecoration extends Y_DividerItemDecoration {

        public ThinDividerDecoration(Context context) {
            super(context);
        }

        @Override
        public Y_Divider getDivider(int itemPosition) {
            Y_Divider divider = null;
            switch (itemPosition){
                case 0://第一项
                    divider = new Y_DividerBuilder()
                            .setTopSideLine (true, Color.parseColor("#ffeeeeee"),1f,0,0)
                            .setRightSideLine(true, Color.parseColor("#ffeeeeee"),1f,0,0)
                            .setBottomSideLine (true, Color.parseColor("#ffeeeeee"),1f,0,0)
                            .create();
                    break;
                case 1://第二项
                    divider = new Y_DividerBuilder()
                            .setTopSideLine (true, Color.parseColor("#ffeeeeee"),1f,0,0)
                            .setRightSideLine(true, Color.parseColor("#ffeeeeee"),1f,0,0)
                            .setBottomSideLine (true, Color.parseColor("#ffeeeeee"),1f,0,0)
                            .create();
                    break;
                default://其他项
                    divider = new Y_DividerBuilder()
                            .setRightSideLine(true, Color.parseColor("#ffeeeeee"),1f,0,0)
                            .setBottomSideLine (true, Color.parseColor("#ffeeeeee"),1f,0,0)
                            .create();
                    break;
            }
            return divider;
        }

    }

    /**
     * Every item in the single-column Orange layout gets the same bottom band of width 10f, giving
     * a wide gap between cards.
     */
    private class ThickDividerDecoration extends Y_DividerItemDecoration {

        public ThickDividerDecoration(Context context) {
            super(context);
        }

        @Override
        public Y_Divider getDivider(int itemPosition) {
            return new Y_DividerBuilder()
                    .setBottomSideLine (true, Color.parseColor("#fafafa"),10f,0,0)
                    .create();
        }
    }

}
