/*
 * Shows a pull-to-refresh, paged list of loan products, with a flip-card recommendation header,
 * three drop-down filter tabs and an activity banner. onCreateView inflates the layout once and
 * starts three requests: the first product page, the filter labels and the banner items.
 * loadProducts is the single path into the list. Refresh, load-more, a tag choice, retry and a
 * RefreshEvent with status 0 all call it. It sends the current filter codes and page, then either
 * replaces or appends the results. currentPage, totalPage and noMoreData carry paging state
 * between responses, and the checked state of the tab CheckBoxes tracks which drop-down is open.
 */
package com.garrolia.dkw.activity.loancenter.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.loancenter.LoanSearchActivity;
import com.garrolia.dkw.adapter.PopProductListAdapter;
import com.garrolia.dkw.adapter.ProductGridAdapter;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.entity.PopWindowEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.product.detail.RefreshEvent;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.DefaultHttpCallback;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.pw.LoanSelectPwUtils;
import com.garrolia.dkw.views.HomeActivityView;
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
public class HomeLoanProductFragmentOld extends CommonFragment {
    /**
     * The three tab CheckBoxes map to filter types: mAllLoan is type 1, mAllIdentity is type 2 and
     * mAllFour is type 4. A checked box means its drop-down is open, and its text shows the label
     * chosen last.
     */
    @BindView(R.id.cb_allproduct)
    CheckBox mAllIdentity;
    @BindView(R.id.cb_default)
    CheckBox mAllLoan;
    @BindView(R.id.cb_four)
    CheckBox mAllFour;
    @BindView(R.id.view)
    View mTopView;
    @BindView(R.id.ptr_refresh)
    SmartRefreshLayout mPtrRefresh;
    @BindView(R.id.product_list_view)
    ListView mListView;
    @BindView(R.id.product_loan_hav)
    HomeActivityView mHomeActivityView;
    @BindView(R.id.tv_tip)
    TextView mTip;
    @BindView(R.id.layout_sort)
    LinearLayout mLayout;
    Unbinder unbinder;
    private View rootView;
    /**
     * These tag lists feed filter types 1, 2 and 4 from queryList1, queryList2 and queryList4.
     * Each stays null until loadFilterLabels receives a non-empty list, which is also when its tab
     * becomes enabled.
     */
    private List<PopLabelBean.ProductTagBean> loanTypeTags;
    private List<PopLabelBean.ProductTagBean> identityTags;
    private List<PopLabelBean.ProductTagBean> typeTags;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding and the three initial requests happen once per fragment instance.
        // When the view is recreated from the back stack, the cached rootView is returned with its
        // list already loaded.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_loan_product_old, null);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
            loadFirstPage();
            loadFilterLabels();
            loadHomeActivities();
        }
        // Paired with the unregister in onDestroyView, so onEventMainThread only receives events
        // while a view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    private View recommendHeader;
    private ProductGridAdapter productAdapter;
    private void initViews() {
        rootView.findViewById(com.garrolia.core.R.id.iv_back).setVisibility(View.GONE);
        mTopView.setVisibility(View.VISIBLE);
        // Sizes the spacer view to the full screen width and the status bar height, so the content
        // below starts under the status bar.
        int statusBarHeight = ClickUtil.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                UserSession2.screenWidth, statusBarHeight);
        mTopView.setLayoutParams(layoutParams);
        // The tabs stay disabled until loadFilterLabels supplies tags for them, because
        // showFilterTags copies from those lists.
        mAllIdentity.setEnabled(false);
        mAllLoan.setEnabled(false);
        mAllFour.setEnabled(false);
        mPtrRefresh.setOnRefreshListener(createRefreshListener());
        mPtrRefresh.setOnLoadMoreListener(createLoadMoreListener());

        // headView is added here, but recommendHeader is only inflated and bound; bindRecommend
        // adds it later, below headView, when a recommendation arrives.
        headView = LayoutInflater.from(getActivity()).inflate(
                R.layout.loan_product_head_view, null);
        mListView.addHeaderView(headView);
        recommendHeader = LayoutInflater.from(getActivity()).inflate(R.layout.loan_product_head_recommend, null);
        bindCardViews(recommendHeader);
        productAdapter = new ProductGridAdapter();
        mListView.setAdapter(productAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The two flags make each alpha change happen once per transition rather than on
                // every scroll callback. Leaving the first row makes the tip visible at background
                // alpha 179 out of 255. Returning to row 0 restores 255, and the tip stays
                // visible.
                if (firstVisibleItem == 0) {
                    if (mTip != null && tipFaded) {
                        mTip.getBackground().setAlpha(255);
                        tipFaded = false;
                        tipReady = true;
                    }
                } else {
                    if (mTip != null && tipReady) {
                        mTip.setVisibility(View.VISIBLE);
                        mTip.getBackground().setAlpha(179);
                        tipFaded = true;
                        tipReady = false;
                    }
                }

            }
        });
    }

    /**
     * Passes any non-null list of pop-window entries to the banner view under TAB_LOAN_ALL. An
     * empty onTip drops the request's messages.
     */
    private void loadHomeActivities() {
        // 首页活动弹窗
        ApiClient.getPopWindowsByType(getContext(), 2, 2, new DefaultHttpCallback<List<PopWindowEntity>>() {
            @Override
            public void onSuccess(Context context, List<PopWindowEntity> data) {
                if (data != null) {
                    mHomeActivityView.setDatas(data, HomeActivityView.TAB_LOAN_ALL);
                }
            }

            @Override
            public void onTip(String msg) {
            }
        });
    }

    //翻转动画
    private AnimatorSet flipOutAnim;
    private AnimatorSet flipInAnim;
    private FrameLayout cardRoot;
    private View frontCard;
    private View backCard;

    private void setCardCameraDistance() {
        // Scales the camera distance by screen density; for example, at density 3.0 the distance
        // is 15000. A larger distance reduces the perspective stretching while the cards rotate.
        float defaultDistance = 5000;
        float scale = getResources().getDisplayMetrics().density * defaultDistance;
        frontCard.setCameraDistance(scale);
        backCard.setCameraDistance(scale);

    }

    /**
     * Must run before bindRecommend, which relies on frontCard, backCard and cardRoot. Tapping
     * backCard starts both animators together: backCard rotates out and frontCard rotates in.
     */
    private void bindCardViews(View container) {
        frontCard = container.findViewById(R.id.frontCard);
        backCard = container.findViewById(R.id.backCard);
        cardRoot = (FrameLayout) container.findViewById(R.id.rlCardRoot);
        //初始化动画
        flipOutAnim = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.anim_out);
        flipInAnim = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.anim_in);
        // backCard stops being clickable as soon as the flip starts, so a second tap cannot replay
        // the animation on a card that is already turned.
        flipOutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                backCard.setClickable(false);
            }
        });

        setCardCameraDistance();
        backCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick())
                    return;
                Analytics.EventTracker.onEvent(getContext(), "recommend_product_look");
                // frontCard is drawn to a hardware layer while its rotation animation runs.
                frontCard.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                flipOutAnim.setTarget(backCard);
                flipInAnim.setTarget(frontCard);
                flipOutAnim.start();
                flipInAnim.start();
            }
        });
    }

    /**
     * The header is shown only when both objects exist and both feedbackReason and productName are
     * non-empty; otherwise it is hidden and removed. Because every successful page response calls
     * this method, the header is removed before it is added again. This keeps exactly one copy in
     * the list.
     */
    private void bindRecommend(final LoanProductListBean.RecommendInfo recommendInfo, final LoanProductListBean.RecommendProductInfo recomendProduct) {
        if (recommendInfo == null || recomendProduct == null || TextUtils.isEmpty(recommendInfo.feedbackReason) || TextUtils.isEmpty(recomendProduct.productName)) {
            cardRoot.setVisibility(View.GONE);
            mListView.removeHeaderView(recommendHeader);
            return;
        }
        cardRoot.setVisibility(View.VISIBLE);
        mListView.removeHeaderView(recommendHeader);
        mListView.addHeaderView(recommendHeader);
        // Each field below is written only when its source is non-empty. An empty field leaves
        // whatever the view showed before, whether the layout default or an earlier
        // recommendation.
        TextView title = (TextView) frontCard.findViewById(R.id.tv_name);
        if (!TextUtils.isEmpty(recomendProduct.productName)) {
            title.setText(recomendProduct.productName);
        }
        CircleImageView cum_icon = (CircleImageView) frontCard.findViewById(R.id.iv_icon);
        if (!TextUtils.isEmpty(recomendProduct.productImg))
            ImageLoader.loadImageWithPlaceholder(recomendProduct.productImg, cum_icon, R.drawable.imgbg_defalut);
        TextView kedai_zuigao = (TextView) frontCard.findViewById(R.id.zuigaokedai);
        if (!TextUtils.isEmpty(recomendProduct.loanRangeMax)) {
            // The parsed value is unused; Double.valueOf accepts a decimal amount such as "5000.00",
            // but still throws NumberFormatException on non-numeric text, which stops the rest of
            // the card from binding.
            Double kedaizuigao = Double.valueOf(recomendProduct.loanRangeMax);
            kedai_zuigao.setText(recomendProduct.loanRangeMax + "元");
        }
        TextView yishenqing = (TextView) frontCard.findViewById(R.id.yishenqing);
        if (!TextUtils.isEmpty(recomendProduct.applyNum)) {
            // applyNum must be an integer string. Counts of 10000 or more use integer division, so
            // "23456" becomes 2 and shows "2万人", while "9999" is shown as "9999人".
            Integer applyNum = Integer.valueOf(recomendProduct.applyNum);
            if (applyNum >= 10000) {
                yishenqing.setText(applyNum / 10000 + "万人");
            } else
                yishenqing.setText(recomendProduct.applyNum + "人");
        }
        MixtureTextView intro = (MixtureTextView) frontCard.findViewById(com.garrolia.core.R.id.tv_title);
        if (!TextUtils.isEmpty(recomendProduct.recommendReason)) {
            // A single leading space is always prepended. An empty reason still sets " ", so text
            // from an earlier binding does not remain.
            intro.setText(" " + recomendProduct.recommendReason);
        } else {
            intro.setText(" ");
        }

        TextView bTitle = (TextView) backCard.findViewById(R.id.title);
        if (!TextUtils.isEmpty(recommendInfo.nickName)) {
            bTitle.setText(recommendInfo.nickName + "的评论");
        }
        CircleImageView cum_b_icon = (CircleImageView) backCard.findViewById(R.id.iv_icon);
        if (!TextUtils.isEmpty(recommendInfo.userAvatar))
            ImageLoader.loadImageWithPlaceholder(recommendInfo.userAvatar, cum_b_icon, R.drawable.imgbg_defalut);
        RatingBar sv_stars = (RatingBar) backCard.findViewById(R.id.sv_stars);
        if (!TextUtils.isEmpty(recommendInfo.grade))
            sv_stars.setStar(Integer.parseInt(recommendInfo.grade));
        TextView bIntro = (TextView) backCard.findViewById(R.id.intro);
        if (!TextUtils.isEmpty(recommendInfo.feedbackReason)) {
            // Pads the reason with two ASCII spaces and an ideographic space (U+3000) in front,
            // and one U+3000 after.
            bIntro.setText("  \u3000" + recommendInfo.feedbackReason + "\u3000");
        }
        TextView apply = (TextView) frontCard.findViewById(R.id.tv_apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick())
                    return;
                // Applying requires a logged-in account: an empty accountId opens the login flow
                // and stops before any tracking or navigation.
                if(TextUtils.isEmpty(UserSession2.UserAccount.accountId)){
                    DialogUtils.startLogin(getActivity(), null);
                    return;
                }
                // Saves a tracker record with index "8" before opening the detail screen. The
                // front-card tap below does the same with index "7" and needs no login.
                TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(v.getContext(), "app://index.loan.example");
                trackerEntity.areaId = "2";
                trackerEntity.pageId = recomendProduct.productId;
                trackerEntity.index = "8";
                TrackerUtil.saveTrackerInfo(v.getContext(), trackerEntity);
                Analytics.EventTracker.onEvent(getContext(), "recommend_product_apply");
                LoanDetailActivity.start(v.getContext(), recomendProduct.productId, 0, recomendProduct.productName, recomendProduct.productImg, recomendProduct.productUrl, "", "", "");
            }
        });
        frontCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick())
                    return;
                TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(v.getContext(), "app://index.loan.example");
                trackerEntity.areaId = "2";
                trackerEntity.pageId = recomendProduct.productId;
                trackerEntity.index = "7";
                TrackerUtil.saveTrackerInfo(v.getContext(), trackerEntity);
                Analytics.EventTracker.onEvent(getContext(), "recommend_product_detail");
                LoanDetailActivity.start(v.getContext(), recomendProduct.productId, 0, recomendProduct.productName, recomendProduct.productImg, recomendProduct.productUrl, "", "", "");
            }
        });
    }

    private void loadFirstPage() {
        // Also the retry action: it covers the content area with the loading page, which onStart
        // in loadProducts hides again.
        showLoadingPageAt(R.id.loading_lin, 1);
        loadProducts(true, "1", "30");
    }

    @OnClick({R.id.tv_search, R.id.cb_default, R.id.cb_allproduct, R.id.cb_four, R.id.cb_time, R.id.cb_amount})
    public void onViewClicked(View view) {
        // The CheckBox has already toggled its checked state before this handler runs, so
        // showFilter sees the state after the tap. cb_time and cb_amount fall to the default case
        // and only reset the filter.
        switch (view.getId()) {
            case R.id.tv_search:
                // The open tab is unchecked before leaving for the search screen.
                resetFilter();
                SensorsTracker.trackDkdqTabClick("搜索");
                TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(getContext(), "app://index.loan.example");
                trackerEntity.areaId = "1";
                trackerEntity.pageId = "99";
                TrackerUtil.saveTrackerInfo(getContext(), trackerEntity);
                startActivity(new Intent(getContext(), LoanSearchActivity.class));
                break;
            case R.id.cb_default:
                SensorsTracker.trackDkdqTabClick("综合排序");
                showFilter(1);
                break;
            case R.id.cb_allproduct:
                SensorsTracker.trackDkdqTabClick("额度");
                showFilter(2);
                break;
            case R.id.cb_four:
                SensorsTracker.trackDkdqTabClick("类型");
                showFilter(4);
                break;
            default:
                resetFilter();
                break;
        }
    }

    private com.scwang.smartrefresh.layout.listener.OnRefreshListener createRefreshListener() {
        return new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mPtrRefresh != null) {
                    // Ends any pending load-more and re-enables it, because reaching the last page
                    // disables load-more. The product list and filter labels are then reloaded
                    // from page 1.
                    mPtrRefresh.finishLoadMore();
                    mPtrRefresh.setEnableLoadMore(true);
                }

                loadProducts(true, "1", "30");
                loadFilterLabels();
            }
        };
    }

    private com.scwang.smartrefresh.layout.listener.OnLoadMoreListener createLoadMoreListener() {
        return new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is requested if totalPage is unknown, or if it does not exceed
                // totalPage. For example, with currentPage "3" and totalPage "3", nextPage is 4,
                // so load-more is finished and disabled instead. While noMoreData is set, nothing
                // is requested.
                if (!noMoreData) {
                    int nextPage = Integer.parseInt(currentPage);
                    nextPage = nextPage + 1;
                    if (TextUtils.isEmpty(totalPage)) {
                        loadProducts(false, String.valueOf(nextPage), "30");
                    } else if (nextPage <= Integer.parseInt(totalPage)) {
                        loadProducts(false, String.valueOf(nextPage), "30");
                    } else {
                        if (mPtrRefresh != null) {
                            mPtrRefresh.finishLoadMore();
                            mPtrRefresh.setEnableLoadMore(false);
                        }
                    }
                }
            }
        };
    }

    /**
     * Set when a response leaves the adapter empty. It blocks load-more, and it makes the next
     * loadProducts show the loading page over the empty page.
     */
    private boolean noMoreData;

    /**
     * refresh=true replaces the adapter contents and refresh=false appends to them. Filter fields
     * that were never chosen go into the map as null, and cleared filters go in as "".
     */
    private void loadProducts(final boolean refresh, String page, String pageSize) {
        if (noMoreData) {
            showLoadingPageAt(R.id.loading_lin, 1);
        }
        Map<String, String> params = new HashMap<>();
        params.put("accountId", UserSession2.UserAccount.accountId);
        params.put("flag", "2");
        params.put("sortNew",sortOrder);
        params.put("position",position);
        params.put("term",term);
        params.put("userType",userType);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("versionId", "2.0");
        // The request uses the filter fields as they are now. A tag click sets its field before
        // calling here, so the new filter applies to page 1 straight away.
        ApiClient.getLoanProductsByDb(getContext(), params, new ResponseCallback<LoanProductListBean>() {
            @Override
            public void onStart(Context context) {
                hideLoadingPage();
            }

            @Override
            public void onFailure(Context context, String msg) {
                if (mPtrRefresh != null) {
                    mPtrRefresh.finishRefresh();
                    mPtrRefresh.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(Context context, LoanProductListBean data) {
                if (mPtrRefresh != null) {
                    mPtrRefresh.finishRefresh();
                    mPtrRefresh.finishLoadMore();
                }
                if (data != null) {
                    // Paging state and the recommendation header are updated from any non-null
                    // response, even one whose list is empty.
                    currentPage = data.currentPage;
                    totalPage = data.totalPage;
                    bindRecommend(data.recommendInfo, data.recommendProductInfo);
                }
                // An empty or missing list clears the adapter only on refresh; on load-more it
                // stops paging. The empty page appears only when nothing is left to show.
                if (data == null || data.list == null || data.list.size() == 0) {
                    if (refresh && productAdapter != null) {
                        productAdapter.clear();
                    } else if (!refresh && mPtrRefresh != null) {
                        mPtrRefresh.setEnableLoadMore(false);
                    }
                    if (productAdapter != null && productAdapter.getCount() == 0) {
                        noMoreData = true;
                        showEmptyPage(R.id.loading_lin, retryClickListener, 1);
                    }
                    return;
                }
                // A non-empty page clears noMoreData, so load-more works again after an empty
                // result.
                noMoreData = false;
                if (refresh) {
                    productAdapter.setProducts(data.list);
                } else {
                    productAdapter.addProducts(data.list);
                }
            }

            @Override
            public void onDetail(String code, String msg) {
                // Errors only replace the content with a full page when no products are shown.
                // Code "10002" combined with no connection shows the no-network page; any other
                // code shows the failed page. When items exist, the list is left in place and msg
                // is shown as a toast.
                super.onTip(code);
                if (productAdapter != null && productAdapter.getCount() == 0) {
                    if (code.equals("10002") && !NetworkUtil.isNetworkAvailable(getContext())) {
                        showNoNetworkPage(R.id.loading_lin, retryClickListener, 1);
                    } else {
                        showFailedPage(R.id.loading_lin, retryClickListener, 1);
                    }
                } else {
                    ToastUtils.show(msg);
                }
            }
        });

    }
    /**
     * Shared by the empty, failed and no-network pages. Only a tap on R.id.refresh_btn restarts
     * loading from page 1.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.refresh_btn) {
                loadFirstPage();
            }
        }
    };
    /**
     * currentPage starts at "1" and totalPage starts as null, meaning unknown. The filter codes
     * stay null until a tag is chosen and become "" when cleared.
     */
    private String currentPage="1",totalPage, sortOrder, position, term, userType;
    private PopProductListAdapter popAdapter;
    private LoanSelectPwUtils loanSelectPw;
    private List<PopLabelBean.ProductTagBean> productTags = new ArrayList<>();

    /**
     * Each non-empty list replaces the stored tags and enables its tab. An empty list, null
     * response or failure leaves both the earlier tags and the tab state unchanged.
     */
    public void loadFilterLabels() {
        ApiClient.getPopLabels(getContext(), String.valueOf(System.currentTimeMillis()), new ResponseCallback<PopLabelBean>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String msg) {
            }

            @Override
            public void onSuccess(Context context, PopLabelBean popLabelBean) {
                if (popLabelBean != null) {
                    if (popLabelBean.queryList1 != null && popLabelBean.queryList1.size() > 0) {
                        loanTypeTags = popLabelBean.queryList1;
                        mAllLoan.setEnabled(true);
                    }
                    if (popLabelBean.queryList2 != null && popLabelBean.queryList2.size() > 0) {
                        identityTags = popLabelBean.queryList2;
                        mAllIdentity.setEnabled(true);
                    }
                    if (popLabelBean.queryList4 != null && popLabelBean.queryList4.size() > 0) {
                        //类型
                        typeTags = popLabelBean.queryList4;
                        mAllFour.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * The type passed to showFilter most recently, even when it returned without opening;
     * resetFilter unchecks the tab for this type.
     */
    private int currentFilter;

    /**
     * An unchecked tab here means the tap closed its own drop-down, so the method returns. The
     * list for the chosen type must be non-null; loadFilterLabels sets it before enabling that
     * tab. Opening one tab unchecks the other two, keeping at most one checked.
     */
    public void showFilter(final int type) {
        //1:综合排序 2:额度 3:期限 4:类型
        currentFilter = type;
        if (!mAllLoan.isChecked() && type == 1) {
            return;
        }
        if (!mAllIdentity.isChecked() && type == 2) {
            return;
        }
        if (!mAllFour.isChecked() && type == 4) {
            return;
        }
        if (loanSelectPw == null) {
            loanSelectPw = new LoanSelectPwUtils(getContext());
        }
        // The popup is created once and reused, and is anchored below the sort bar mLayout.
        loanSelectPw.showAsDropDown(mLayout);
        showFilterTags(type);
        if (type == 1) {
            mAllIdentity.setChecked(false);
            mAllFour.setChecked(false);
        } else if (type == 2) {
            mAllLoan.setChecked(false);
            mAllFour.setChecked(false);
        } else if (type == 4) {
            mAllLoan.setChecked(false);
            mAllIdentity.setChecked(false);
        }

        // On dismiss, only the tabs other than the opened one are unchecked. The opened tab is
        // unchecked by a tag click or by resetFilter from the bottom view.
        loanSelectPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (type != 1) {
                    mAllLoan.setChecked(false);
                }
                if (type != 2) {
                    mAllIdentity.setChecked(false);
                }
                if (type != 4) {
                    mAllFour.setChecked(false);
                }
            }
        });
    }

    // Unchecks the tab of the filter opened last
    private void resetFilter() {
        if(currentFilter==1){
            mAllLoan.setChecked(false);
        }
        if(currentFilter==2){
            mAllIdentity.setChecked(false);
        }
        if(currentFilter==4){
            mAllFour.setChecked(false);
        }
    }

    private boolean tipFaded;
    private boolean tipReady = true;
    private View headView;

    private void showFilterTags(final int type) {
        // productTags is a single shared list, refilled for each drop-down and handed to the
        // popup. Item clicks read tags from it by adapter position.
        productTags.clear();

        if (type == 1) {
            productTags.addAll(loanTypeTags);
        } else if (type == 2) {
            productTags.addAll(identityTags);
        } else if (type == 4) {
            productTags.addAll(typeTags);
        }
        if (productTags.size() == 0) return;
        loanSelectPw.setProducts(productTags);
        popAdapter = loanSelectPw.getAdapter();
        loanSelectPw.getBottomView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFilter();
                loanSelectPw.dismiss();
            }
        });
        // The adapter receives the tab's current text, so the tag chosen earlier can be marked in
        // the list.
        if (type == 1) {
            popAdapter.setSelectedLabel(mAllLoan.getText().toString().trim());
        } else if (type == 2) {
            popAdapter.setSelectedLabel(mAllIdentity.getText().toString().trim());
        }
        else if (type == 4) {
            popAdapter.setSelectedLabel(mAllFour.getText().toString().trim());
        }
        popAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tag with no code or name clears the matching filter to "", and any other tag
                // stores its labelCode. For example, choosing a type-2 tag with code "B" sets
                // position to "B" before page 1 reloads.
                if (productTags == null || productTags.size() <= 0
                        || TextUtils.isEmpty(productTags.get(position).labelCode)
                        || TextUtils.isEmpty(productTags.get(position).labelName)) {
                    switch (type) {
                        case 1:
                            sortOrder = "";
                            break;
                        case 2:
                            // Qualified with the class name because the callback parameter named
                            // position shadows the filter field.
                            HomeLoanProductFragmentOld.this.position = "";
                            break;
                        case 3:
                            term = "";
                            break;
                        case 4:
                            userType = "";
                            break;
                    }
                } else {
                    Map<String, String> properties = new HashMap<>();
                    properties.put("name", productTags.get(position).labelName);
                    properties.put("position", String.valueOf(position));
                    switch (type) {
                        case 1:
                            sortOrder = productTags.get(position).labelCode;
                            break;
                        case 2:
                            HomeLoanProductFragmentOld.this.position = productTags.get(position).labelCode;
                            break;
                        case 3:
                            term = productTags.get(position).labelCode;
                            break;
                        case 4:
                            HomeLoanProductFragmentOld.this.userType = productTags.get(position).labelCode;
                            break;
                    }
                }

                // The tab shows the chosen label. "不限" on types 1 and 2, or "全部需求" on type 4,
                // restores the tab's default string instead.
                if (type == 1 && !TextUtils.isEmpty(productTags.get(position).labelName)) {
                    if (TextUtils.equals (productTags.get(position).labelName, "不限")){
                        mAllLoan.setText(R.string.home_loan_order);
                        SensorsTracker.trackDkdqDetailedTabClick("不限(综合排序)");
                    }
                    else {
                        mAllLoan.setText(productTags.get(position).labelName);
                        SensorsTracker.trackDkdqDetailedTabClick(productTags.get(position).labelName);
                    }
                } else if (type == 2 && !TextUtils.isEmpty(productTags.get(position).labelName)) {
                    if (TextUtils.equals (productTags.get(position).labelName, "不限")){
                        mAllIdentity.setText(R.string.home_loan_);
                        SensorsTracker.trackDkdqDetailedTabClick("不限(额度)");
                    }
                    else {
                        mAllIdentity.setText(productTags.get(position).labelName);
                        SensorsTracker.trackDkdqDetailedTabClick(productTags.get(position).labelName);
                    }
                } else if (type == 4 && !TextUtils.isEmpty(productTags.get(position).labelName)) {
                    if (TextUtils.equals (productTags.get(position).labelName, "全部需求")){
                        mAllFour.setText(R.string.home_loan_type);
                        SensorsTracker.trackDkdqDetailedTabClick("全部需求");
                    }
                    else {
                        mAllFour.setText(productTags.get(position).labelName);
                        SensorsTracker.trackDkdqDetailedTabClick(productTags.get(position).labelName);
                    }
                }
                // Reloads page 1 with the new filter, then unchecks the tab and closes the
                // drop-down.
                loadProducts(true, "1", "30");
                if (type == 1) {
                    mAllLoan.setChecked(false);
                } else if (type == 2) {
                    mAllIdentity.setChecked(false);
                }
                else if (type == 4) {
                    mAllFour.setChecked(false);
                }
                loanSelectPw.dismiss();
            }
        });

    }
    /**
     * When true, the next onResume shows the product-management toast once and clears the flag.
     */
    private boolean pendingTip = false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        // Delivered on the main thread. A RefreshEvent with status 0 reloads page 1, keeping the
        // current filters; any other status is ignored.
        if (event != null && event.getStatus() == 0) {
            loadProducts(true, "1", "30");
        }
    }
    private long visibleSince;
    private long hiddenSince;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HomeLoanProductFragment");
        // Rebinding here restores the view fields that unbind in onDestroyView sets to null,
        // because onCreateView skips binding when it reuses rootView.
        unbinder = ButterKnife.bind(this, rootView);
        if (pendingTip) {
            pendingTip = false;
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
        // Only the bindings and the EventBus subscription are released; rootView and the list data
        // stay for the next onCreateView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports the stay time in seconds when the page gets hidden
        if (hidden){
            hiddenSince = System.currentTimeMillis();
            if(visibleSince > 0 && hiddenSince-visibleSince > 1000L){
                SensorsTracker.trackBottomStayTime("贷款大全", (hiddenSince - visibleSince)/ 1000L);
            }
        }
        else {
            visibleSince = System.currentTimeMillis();
        }
    }
}
