/*
 * Shows a paged list of loan products with a filter bar, an activity banner and an optional
 * flip-card recommendation header. The list reloads on pull-to-refresh, load-more, a filter change
 * and a RefreshEvent with status 0. The first onCreateView starts the product, filter-label and
 * activity requests. Every product request goes through loadProducts, which reads the shared
 * filter fields sortNew, position and labels and writes the paging fields currentPage, totalPage
 * and noData; each non-null response also rebuilds the recommendation cards through showRecommend.
 * Load-more depends on the currentPage and totalPage left by the last response, and the inflated
 * view is kept in rootView so that it is reused when the fragment's view is created again.
 */
package com.garrolia.dkw.activity.loancenter.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.adapter.HomeLoanNewsAdapter;
import com.garrolia.dkw.entity.Filters;
import com.garrolia.dkw.entity.LoanProductListBeanNew;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.entity.PopWindowEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.product.detail.RefreshEvent;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.DefaultHttpCallback;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.Analytics.EventTracker;
import com.garrolia.dkw.views.HomeActivityView;
import com.garrolia.dkw.widget.FilterView;
import com.garrolia.dkw.widget.MixtureTextView;
import com.garrolia.dkw.widget.RatingBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class HomeLoanProductFragment extends CommonFragment {

    /**
     * ButterKnife binding for rootView; it is reassigned on every onResume and released in
     * onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Query values that loadProducts sends; a filter selection empties all three and rebuilds
     * them, and labels holds the chosen multi-select label codes joined by commas.
     */
    private String sortNew = "";
    private String position = "";
    private String labels = "";
    private List<PopLabelBean.ProductTagBean> productTags = new ArrayList<>();

    @BindView(R.id.product_list_view)
    ListView mListView;

    @BindView(R.id.ptr_refresh)
    SmartRefreshLayout mPtrRefresh;

    @BindView(R.id.home_filter_view_talent_view)
    FilterView mFilterView;

    @BindView(R.id.product_loan_hav)
    HomeActivityView mHomeActivityView;

    /**
     * Inflated once and reused; once it is non-null, later onCreateView calls skip inflation,
     * binding and the initial loads.
     */
    private View rootView;
    private HomeLoanNewsAdapter newsAdapter;
    /**
     * Paging state as strings from the server. currentPage starts at "1" and each non-null
     * response overwrites it; totalPage stays null until a response sets it, and until then
     * load-more requests the next page without an upper bound.
     */
    private String currentPage = "1";
    private String totalPage;
    /**
     * Set when a response leaves the adapter empty. While it is true, load-more does nothing, and
     * the next loadProducts shows the loading page before it sends the request.
     */
    private boolean noData;
    private boolean showGuideTip = false;
    private View recommendHeaderView;

    /**
     * These two flags gate the tip: it is made visible once when the list scrolls past its first
     * row, and tipCanShow is set again only when the list is back at the top while the tip was
     * showing.
     */
    private boolean tipCanShow = true;
    private boolean tipShowing;
    @BindView(R.id.layout_sort)
    ConstraintLayout mLayout;
    @BindView(R.id.view)
    View mTopView;
    @BindView(R.id.tv_tip)
    TextView mTip;
    private View headView;
    private String userType;
    /**
     * Epoch milliseconds that onHiddenChanged uses to measure how long the fragment stayed
     * visible.
     */
    private long showStartTime;
    private long hideTime;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with no parent, so the layout's root params are not resolved against the
            // container.
            rootView = inflater.inflate(R.layout.activity_loan_product, null);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
            // The three requests are started one after another without waiting, so their responses
            // can arrive in any order.
            loadFirstPage();
            loadFilterLabels();
            loadHomeActivities();
        }
        // Runs on every onCreateView, including when rootView is reused; onDestroyView balances it
        // with the unregister.
        EventBus.getDefault().register(this);
        return rootView;
    }

    private void initViews() {
        mTopView.setVisibility(View.VISIBLE);
        // Makes the top spacer as tall as the status bar and as wide as the screen, so the content
        // begins below the status bar.
        int statusBarHeight = ClickUtil.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UserSession2.screenWidth, statusBarHeight);
        mTopView.setLayoutParams(layoutParams);
        mPtrRefresh.setOnRefreshListener(createRefreshListener());
        mPtrRefresh.setOnLoadMoreListener(createLoadMoreListener());

        // The plain head view is added before the adapter is set. The recommendation header is
        // inflated and wired here, but showRecommend decides whether the list shows it.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.loan_product_head_view, null);
        mListView.addHeaderView(headView);
        recommendHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.loan_product_head_recommend, null);
        bindRecommendCards(recommendHeaderView);
        newsAdapter = new HomeLoanNewsAdapter(2);
        mListView.setAdapter(newsAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts header views, so 0 means the head view is at the top of
                // the list.
                if (firstVisibleItem == 0) {
                    if (mTip != null && tipShowing) {
                        tipShowing = false;
                        tipCanShow = true;
                    }
                } else {
                    if (mTip != null && tipCanShow) {
                        mTip.setVisibility(View.VISIBLE);
                        tipShowing = true;
                        tipCanShow = false;
                    }
                }
            }
        });

        mFilterView.setOnFilterSelectedListener(new FilterView.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(List<Filters.SearchFilter> searchFilters) {
                // Starting from empty values drops filters that were deselected since the last
                // selection.
                sortNew = "";
                position = "";
                labels = "";
                for (Filters.SearchFilter filter : searchFilters) {
                    // A multi-select filter feeds only labels; for example, selected codes A, B
                    // and C give "A,B,C".
                    if (filter.isMultiSelect()) {
                        List<Filters.FilterValue> filterValues = filter.getMultiSelected();
                        if (!CollectionUtils.isEmpty(filterValues)) {
                            for (int i = 0; i < filterValues.size(); i++) {
                                labels += filterValues.get(i).getLabelCode();
                                if (i != filterValues.size() - 1) {
                                    labels += ",";
                                }
                            }

                        }
                        // continue keeps a multi-select filter out of the single-choice checks
                        // below.
                        continue;
                    }
                    if (filter.getName().equals("")) {
                        // A getCurSelected value of -1 means nothing is chosen, so the field keeps
                        // its empty value.
                        if (filter.getCurSelected() != -1) {
                            sortNew = filter.getFilters().get(filter.getCurSelected()).getLabelCode();
                        }
                    } else if (filter.getName().equals("")) {
                        if (filter.getCurSelected() != -1) {
                            position = filter.getFilters().get(filter.getCurSelected()).getLabelCode();
                        }
                    }
                }
                SensorsTracker.trackSearchDetailClick(sortNew, position, labels, "");
                // Every filter change reloads from page 1 with 30 rows, and the result replaces
                // the list.
                loadProducts(true, "1", "30");
            }

            @Override
            public void onFilterReset() {
                SensorsTracker.trackFilterReset();
            }
        });
    }
    private void loadHomeActivities() {
        // Requests pop-window entries with the arguments 2 and 2 and passes any non-null list to
        // the banner under its home tab; tips are ignored.
        ApiClient.getPopWindowsByType(getContext(), 2, 2, new DefaultHttpCallback<List<PopWindowEntity>>() {

            @Override
            public void onSuccess(Context context, List<PopWindowEntity> infos) {
                if (infos != null) {
                    mHomeActivityView.setDatas(infos, HomeActivityView.TAB_HOME);
                }
            }

            @Override
            public void onTip(String s) {

            }
        });

    }

    private void setCardCameraDistance() {
        int distance = 5000;
        // The camera distance is the screen density times 5000, so a density-3 screen gives 15000.
        // A larger distance keeps the 3D flip from looking stretched.
        float scale = getResources().getDisplayMetrics().density * distance;
        frontCardView.setCameraDistance(scale);
        backCardView.setCameraDistance(scale);
    }
    /**
     * Card views and flip animators. bindRecommendCards sets them once, and showRecommend and the
     * back card's click handler read them.
     */
    private View frontCardView;
    private View backCardView;
    private FrameLayout cardRootLayout;
    private AnimatorSet cardOutAnimator;
    private AnimatorSet cardInAnimator;

    private void bindRecommendCards(View headView){
        frontCardView = headView.findViewById(R.id.frontCard);
        backCardView = headView.findViewById(R.id.backCard);
        cardRootLayout = (FrameLayout) headView.findViewById(R.id.rlCardRoot);
        // Both animators are loaded once here and retargeted on every flip instead of being
        // created again.
        cardOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.anim_out);
        cardInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.anim_in);
        cardOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Stops the back card from taking clicks once the flip starts, so a second tap
                // cannot restart the animation while it is running.
                backCardView.setClickable(false);
            }
        });
        setCardCameraDistance();

        backCardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isFastClick throws away taps that come too close together.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                EventTracker.trackEvent(getContext(), "recommend_product_look");
                // Renders the front card in a hardware layer while it rotates in.
                frontCardView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // The back card animates out while the front card animates in; both animations
                // start together.
                cardOutAnimator.setTarget(backCardView);
                cardInAnimator.setTarget(frontCardView);
                cardOutAnimator.start();
                cardInAnimator.start();
            }


        });
    }

    private void showRecommend(LoanProductListBeanNew.RecommendInfo recommendInfo, final LoanProductListBeanNew.RecommendProductInfo product) {
        // The card is hidden and the header removed when the info or the product is null, or when
        // feedbackReason or productName is empty.
        if (recommendInfo == null || product == null ||TextUtils.isEmpty(recommendInfo.feedbackReason) ||  TextUtils.isEmpty(product.productName)) {
            cardRootLayout.setVisibility(View.GONE);
            mListView.removeHeaderView(recommendHeaderView);
            return;
        }
        cardRootLayout.setVisibility(View.VISIBLE);
        // Removing the header before adding it stops repeated responses from adding it twice; it
        // ends up below the plain head view.
        mListView.removeHeaderView(recommendHeaderView);
        mListView.addHeaderView(recommendHeaderView);
        TextView front_name = (TextView) frontCardView.findViewById(R.id.tv_name);
        if(!TextUtils.isEmpty(product.productName)){
            front_name.setText(product.productName);
        }
        CircleImageView front_logo = (CircleImageView) frontCardView.findViewById(R.id.iv_icon);
        if(!TextUtils.isEmpty(product.productImg)){
            ImageLoader.loadImageWithPlaceholder(product.productImg,front_logo,R.drawable.imgbg_defalut);
        }
        TextView zuigao_kedai = (TextView) frontCardView.findViewById(R.id.zuigaokedai);
        if(!TextUtils.isEmpty(product.loanRangeMax)){
            Double integer = Double.valueOf(product.loanRangeMax);
            zuigao_kedai.setText(product.loanRangeMax + "");
        }
        TextView yishenqing = (TextView) frontCardView.findViewById(R.id.yishenqing);
        if( !TextUtils.isEmpty(product.applyNum)){
            // Counts of 10000 or more are shown in units of ten thousand using integer division,
            // so 23456 shows 2. Smaller counts are shown as sent. A non-numeric applyNum throws
            // NumberFormatException.
            Integer integer = Integer.valueOf(product.applyNum);
            if (integer >= 10000){
                yishenqing.setText(integer / 10000 + "");
            }else {
                yishenqing.setText(product.applyNum + "");
            }
        }
        MixtureTextView desc_text = (MixtureTextView) frontCardView.findViewById(com.garrolia.core.R.id.tv_title);
        if(!TextUtils.isEmpty(product.recommendReason)){
            // A leading space goes before the reason, and an empty reason still sets a single
            // space.
            desc_text.setText(" " +product.recommendReason);
        }else {
            desc_text.setText(" ");
        }

        TextView title = (TextView) backCardView.findViewById(R.id.title);
        if(!TextUtils.isEmpty(recommendInfo.nickName)){
            title.setText(recommendInfo.nickName + "");
        }
        CircleImageView icon = (CircleImageView) backCardView.findViewById(R.id.iv_icon);
        if(!TextUtils.isEmpty(recommendInfo.userAvatar)){
            ImageLoader.loadImageWithPlaceholder(recommendInfo.userAvatar,icon,R.drawable.imgbg_defalut);
        }
        RatingBar ratingBar = (RatingBar) backCardView.findViewById(R.id.sv_stars);
        if(!TextUtils.isEmpty(recommendInfo.grade)){
            // grade must parse as an integer; otherwise parseInt throws.
            ratingBar.setStar(Integer.parseInt(recommendInfo.grade));

        }
        TextView desc_back = (TextView) backCardView.findViewById(R.id.intro);
        if(!TextUtils.isEmpty(recommendInfo.feedbackReason)){
            desc_back.setText(""+recommendInfo.feedbackReason+"");
        }
        TextView frontApply = (TextView) frontCardView.findViewById(R.id.tv_apply);
        frontApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Applying needs a logged-in account. Without an accountId, the login dialog opens
                // and no tracking or navigation happens.
                if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                    DialogUtils.startLogin(getActivity(), null);
                    return;
                }
                // Tracker records for apply (index 8) and a tap on the card (index 7) both use
                // areaId 2 and the product id as pageId.
                TrackerEntity entity = TrackerUtil.buildTrackerEntity(view.getContext(), "");
                entity.areaId = "2";
                entity.pageId = product.productId;
                entity.index = "8";
                TrackerUtil.saveTrackerInfo(view.getContext(), entity);
                EventTracker.trackEvent(getContext(), "recommend_product_apply");
                LoanDetailActivity.start(view.getContext(), product.productId, 0, product.productName, product.productImg, product.productUrl, "", "", "");
            }
        });
        // A tap anywhere else on the front card opens the same detail page, without the login
        // check that the apply button makes.
        frontCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                TrackerEntity entity = TrackerUtil.buildTrackerEntity(view.getContext(), "");
                entity.areaId = "2";
                entity.pageId = product.productId;
                entity.index = "7";
                TrackerUtil.saveTrackerInfo(view.getContext(), entity);
                EventTracker.trackEvent(getContext(), "recommend_product_detail");
                LoanDetailActivity.start(view.getContext(), product.productId, 0, product.productName, product.productImg, product.productUrl, "", "", "");
            }
        });
    }

    private void loadFirstPage() {
        // Shows the loading page before requesting page 1; it runs at start-up and from the retry
        // button.
        showLoadingPageAt(R.id.loading_lin, 1);
        loadProducts(true, "1", "30");
    }

    private com.scwang.smartrefresh.layout.listener.OnRefreshListener createRefreshListener() {
        return new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends any load-more still running and turns load-more back on, since an earlier
                // end-of-data may have turned it off.
                if (mPtrRefresh != null) {
                    mPtrRefresh.finishLoadMore();
                    mPtrRefresh.setEnableLoadMore(true);
                }
                loadProducts(true, "1", "30");
                // Refetches the filter labels together with the first page of products.
                loadFilterLabels();

            }
        };
    }

    private com.scwang.smartrefresh.layout.listener.OnLoadMoreListener createLoadMoreListener() {
        return new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                if (!noData){
                    // nextPage is currentPage plus one. With currentPage "2" and totalPage "2",
                    // nextPage is 3, which is above the total, so load-more is ended and turned
                    // off. With no totalPage yet, the next page is requested anyway. Both values
                    // must be numeric or parseInt throws.
                    int nextPage = Integer.parseInt(currentPage) + 1;
                    if (TextUtils.isEmpty(totalPage)) {
                        loadProducts(false, String.valueOf(nextPage), "30");
                    } else {
                        if (nextPage <= Integer.parseInt(totalPage)) {
                            loadProducts(false, String.valueOf(nextPage), "30");
                        } else {
                            //暂无更多数据
                            if (mPtrRefresh != null) {
                                mPtrRefresh.finishLoadMore();
                                mPtrRefresh.setEnableLoadMore(false);
                            }
                        }
                    }
                }
            }

        };
    }

    private void loadProducts(final boolean refresh, String page, String pageSize) {
        // When the list was empty, the loading page takes the place of the empty page while the
        // request runs.
        if (noData) showLoadingPageAt(R.id.loading_lin, 1);
        Map<String, String> params = new HashMap<>();
        // Every parameter is a string, and the filter values are the ones left by the last filter
        // selection.
        params.put("accountId", UserSession2.UserAccount.accountId);
        params.put("flag", "2");
        params.put("sortNew", sortNew);
        params.put("position", position);
        params.put("lables", labels);
        params.put("userType", userType);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("versionId", "2.0");

        ApiClient.getLoanProductsByDbNew(getContext(), params, new ResponseCallback<LoanProductListBeanNew>() {

            @Override
            public void onStart(Context context) {
                // The loading page is hidden when the request starts, not when the response
                // arrives.
                hideLoadingPage();
            }

            @Override
            public void onSuccess(Context context, LoanProductListBeanNew lplbn) {
                // Both the refresh and the load-more indicators are finished, because either one
                // may have started this request.
                if (mPtrRefresh != null) {
                    mPtrRefresh.finishRefresh();
                    mPtrRefresh.finishLoadMore();
                }

                if (lplbn != null) {
                    // Paging state and the recommendation are taken from any non-null response,
                    // even one with no rows.
                    currentPage = lplbn.currentPage;
                    totalPage = lplbn.totalPage;
                    showRecommend(lplbn.recommendInfo, lplbn.recommendProductInfo);
                }

                // On an empty result, a refresh clears the old rows. The empty page is shown only
                // if the adapter then holds nothing, so an empty load-more page keeps the rows
                // already shown.
                if (lplbn == null || lplbn.list == null || lplbn.list.size() == 0) {
                    if (refresh && newsAdapter != null) {
                        newsAdapter.clearData();
                    }
                    if (newsAdapter != null && newsAdapter.getCount() == 0) {
                        noData = true;
                        showEmptyPage(R.id.loading_lin, refreshClickListener, 1);
                    }
                } else {
                    noData = false;
                    // A refresh replaces the rows, and load-more appends them.
                    if (refresh) {
                        newsAdapter.setData(lplbn.list);
                    } else {
                        newsAdapter.addData(lplbn.list);
                    }
                }
            }

            @Override
            public void onFailure(Context context, String message) {
                // On failure only the indicators stop; the rows, the paging state and noData stay
                // as they were.
                if (mPtrRefresh != null) {
                    mPtrRefresh.finishRefresh();
                    mPtrRefresh.finishLoadMore();
                }
            }

            @Override
            public void onDetail(String statusCode, String message) {
                super.onTip(statusCode);
                // A full-screen error page is used only when the list is empty, and otherwise the
                // message is shown as a toast. Status "10002" with no network shows the no-network
                // page, and any other case shows the failure page.
                if (newsAdapter != null && newsAdapter.getCount() == 0) {
                    if (statusCode.equals("10002") && !NetworkUtil.isNetworkAvailable(getContext())) {
                        showNoNetworkPage(R.id.loading_lin, refreshClickListener, 1);
                    } else {
                        showFailedPage(R.id.loading_lin, refreshClickListener, 1);
                    }
                } else {
                    ToastUtils.show(message);
                }
            }
        });
    }

    /**
     * The empty, failed and no-network pages all use this listener; only a click on the view with
     * id refresh_btn starts loading again.
     */
    View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.refresh_btn) {
                loadFirstPage();
            }
        }
    };

    /**
     * 处理筛选条件
     */
    public void loadFilterLabels() {
        ApiClient.getPopLabels(getContext(), String.valueOf(System.currentTimeMillis()), new ResponseCallback<PopLabelBean>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, PopLabelBean plb) {
                // Builds up to three filters from queryList1, queryList2 and queryList5, in that
                // order, and skips any list that is null or empty. Only the third filter is
                // multi-select, and that flag decides how onFilterSelected reads it.
                List<Filters.SearchFilter> filters = new ArrayList<>();
                if (plb != null) {
                    if (plb.queryList1 != null && plb.queryList1.size() > 0) {
                        Filters.SearchFilter filter = CommonUtils.buildSearchFilter(
                                plb.queryList1, "", 1);
                        filters.add(filter);
                    }
                    if (plb.queryList2 != null && plb.queryList2.size() > 0) {
                        Filters.SearchFilter filter = CommonUtils.buildSearchFilter(
                                plb.queryList2, "", 2);
                        filters.add(filter);
                    }
                    if (plb.queryList5 != null && plb.queryList5.size() > 0) {
                        Filters.SearchFilter filter = CommonUtils.buildSearchFilter(
                                plb.queryList5, "", 3);
                        filter.setMultiSelect(true);
                        filters.add(filter);
                    }
                    // Runs for any non-null response, so if every list was empty, the filter view
                    // gets an empty list.
                    mFilterView.setFilterData(filters);
                }
            }

            @Override
            public void onFailure(Context context, String message) {

            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        // Only a RefreshEvent with status 0 reloads page 1; other statuses are ignored.
        if (event != null && event.getStatus() == 0) {
            loadProducts(true, "1", "30");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The onPageStart here and the onPageEnd in onPause form the page-visit pair for Umeng
        // statistics.
        MobclickAgent.onPageStart("HomeLoanProductFragment");
        unbinder = ButterKnife.bind(this, rootView);
        // The flag is cleared before the toast is shown, so each time it is set gives exactly one
        // toast.
        if (showGuideTip) {
            showGuideTip = false;
            ToastUtils.show("你可以前往\"个人中心\"管理产品哦");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeLoanProductFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings and the EventBus subscription that onCreateView made.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            hideTime = System.currentTimeMillis();
            // Stay time is reported in whole seconds, and only when it is over one second; for
            // example, shown at 10000 ms and hidden at 13500 ms reports 3.
            if (hideTime - showStartTime > 1000) {
                SensorsTracker.trackBottomStayTime("", (hideTime - showStartTime) / 1000);
            }
        } else {
            showStartTime = System.currentTimeMillis();
        }
    }
}
