/*
 * Shows a paged, filterable list of loan products in a pull-to-refresh layout, with a flip card at
 * the top that shows a recommended product on one face and a user's feedback on the other.
 * onCreate binds the views, copies intent extras into the request parameters, installs the list
 * headers and listeners, then asks for page 1 and for the filter labels. Filter choices,
 * pull-to-refresh, load-more and the retry button all lead to requestProducts. It builds the query
 * from the shared filter and paging fields and, on success, updates the page counters, the
 * recommend card and the adapter. hasNoData records an empty list and gates both load-more and the
 * loading page.
 */
package com.garrolia.dkw.activity.loancenter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.adapter.LoanProductAdapter2;
import com.garrolia.dkw.entity.Filters;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.product.detail.RefreshEvent;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.Analytics.EventTracker;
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

/**
 * Lists loan products with filters and a recommended-product card.
 */
public class LoanProductActivity_2_0 extends BaseActivity {
    @BindView(R.id.ptr_refresh)
    SmartRefreshLayout mPtrRefresh;
    /**
     * Set to GONE when the intent's flag is "1" and VISIBLE otherwise.
     */
    @BindView(R.id.layout_sort)
    ConstraintLayout mLayout;
    /**
     * Pinned tip that the scroll listener shows only once the first list row has scrolled off,
     * swapping it with headTip in the header.
     */
    @BindView(R.id.tv_tip)
    TextView mTip;
    @BindView(R.id.product_list_view)
    ListView mListView;
    @BindView(R.id.home_filter_view_talent_view)
    FilterView mFilterView;

    /**
     * Header counterparts of mTip: headTip is shown while the first row is at the top, and
     * headDivider is shown once it has scrolled away.
     */
    private TextView headTip;
    private View headDivider;

    private LoanProductAdapter2 productAdapter;
    /**
     * Set when a successful response leaves the adapter empty and cleared when rows arrive. While
     * true, load-more requests nothing and the next request first shows the loading page.
     */
    private boolean hasNoData;
    private List<PopLabelBean.ProductTagBean> productTags = new ArrayList<>();

    /**
     * A flag of "1" also sends loanAmount and loanTerm with each request. All five fields stay
     * null when their intent extra is absent.
     */
    private String flag;
    private String loanAmount;
    private String loanTerm;
    private String zoneId;
    private String zoneName;

    /**
     * Paging state copied from each successful response. Load-more parses both fields with
     * Integer.parseInt, so they must hold integer strings; an empty totalPage means no upper bound
     * is checked.
     */
    private String totalPage;
    private String currentPage = "1";

    private boolean showPersonalCenterTip = false;// 是否要显示"可前往【个人中心】管理产品噢"文案
    /**
     * Rebuilt from the filter view on each selection and sent with every product request as
     * sortNew, position, lables and userType.
     */
    private String sortType;
    private String positionFilter;
    private String labelFilter;
    private String userType;

	/**
	 * Second list header holding the flip card. fillRecommend removes it when the recommendation
	 * is incomplete and adds it back when data arrives.
	 */
	private View recommendHeadView;
	private View frontCard;
	private View backCard;
	private android.widget.FrameLayout cardRoot;
	/**
	 * Flip animator pair. Both are started together on a back-card tap, animOut on the back face
	 * and animIn on the front face.
	 */
	private AnimatorSet animOut;
	private AnimatorSet animIn;

    /**
     * ButterKnife.bind must run before initViews, which uses the bound views. Registering with
     * EventBus here pairs with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_product);
        ButterKnife.bind(this);
        initViews();
        loadFirstPage();
        loadFilterLabels();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    /**
     * Reads each extra only when present, installs the refresh, scroll and filter listeners, and
     * adds both headers before setAdapter, which ListView requires on platforms older than API 19.
     */
    private void initViews() {
        if (getIntent().hasExtra("loanAmount")) {
            loanAmount = getIntent().getStringExtra("loanAmount");
        }
        if (getIntent().hasExtra("flag")) {
            flag = getIntent().getStringExtra("flag");
            mLayout.setVisibility(TextUtils.equals("1", flag) ? View.GONE : View.VISIBLE);// flag = 1 ,不展示filter
        }
        if (getIntent().hasExtra("loanTerm")) {
            loanTerm = getIntent().getStringExtra("loanTerm");
        }
        if (getIntent().hasExtra("zoneId")) {
            zoneId = getIntent().getStringExtra("zoneId");
        }
        if (getIntent().hasExtra("zoneName")) {
            zoneName = getIntent().getStringExtra("zoneName");
        }
        TextUtils.isEmpty(zoneName);
        mPtrRefresh.setOnRefreshListener(createRefreshListener());
        mPtrRefresh.setOnLoadMoreListener(createLoadMoreListener());

		// Inflated with a null parent because the ListView adopts it as a header view.
		View headerView = LayoutInflater.from(this).inflate(R.layout.loan_product_head_view, null);
		bindHeadView(headerView);
		mListView.addHeaderView(headerView);

		recommendHeadView = LayoutInflater.from(this).inflate(R.layout.loan_product_head_recommend, null);
		initRecommendCard(recommendHeadView);
		mListView.addHeaderView(recommendHeadView);
		productAdapter = new LoanProductAdapter2();
        mListView.setAdapter(productAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Index 0 means the first header row is at the top of the list. There headTip
                // shows and the divider and pinned tip hide; past it, the visibilities swap.
                if (firstVisibleItem == 0) {
                    if (headTip != null && headDivider != null) {
                        headTip.setVisibility(View.VISIBLE);
                        headDivider.setVisibility(View.GONE);
                    }
                    mTip.setVisibility(View.GONE);
                } else {
                    if (headTip != null) {
                        headTip.setVisibility(View.GONE);
                        headDivider.setVisibility(View.VISIBLE);
                    }
                    mTip.setVisibility(View.VISIBLE);
                }
            }
        });
        mFilterView.setOnFilterSelectedListener(new FilterView.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(List<Filters.SearchFilter> filters) {
                // Every selection rebuilds the three filter strings from scratch, so a filter that
                // has been deselected stops being sent.
                sortType = "";
                positionFilter = "";
                labelFilter = "";
                for (Filters.SearchFilter filter : filters) {
                    if (filter.isMultiSelect()) {// 多选处理
                        List<Filters.FilterValue> filterValues = filter.getMultiSelected();
                        if (!CollectionUtils.isEmpty(filterValues)) {
                            // Joins the chosen label codes with commas and no trailing separator,
                            // so codes A, B and C give "A,B,C".
                            for (int i = 0; i < filterValues.size(); i++) {
                                labelFilter += filterValues.get(i).getLabelCode();
                                if (i != filterValues.size() - 1)
                                    labelFilter += ",";
                            }
                        }
                    } else {
                        // A single-select filter contributes the label code of its chosen entry
                        // only when a selection exists, meaning the index is not -1.
                        if (filter.getName().equals("")) {
                            if (filter.getCurSelected() != -1)
                                sortType = filter.getFilters().get(filter.getCurSelected()).getLabelCode();
                        } else if (filter.getName().equals("")) {
                            if (filter.getCurSelected() != -1)
                                positionFilter = filter.getFilters().get(filter.getCurSelected()).getLabelCode();
                        }
                    }
                }
                // A filter change always reloads page 1 as a refresh, so the adapter's rows are
                // replaced rather than extended.
                requestProducts(true, "1", "30");
            }

            @Override
            public void onFilterReset() {

            }
        });
    }

    private void bindHeadView(View headerView) {
        headTip = (TextView) headerView.findViewById(R.id.tv_head_tip);
        headDivider = headerView.findViewById(R.id.view);
        // Hidden at first to match the scroll listener's state for the first row being visible.
        headDivider.setVisibility(View.GONE);
    }

    /**
     * Sets the camera distance used by the card flip animation.
     */
    private void setCardCameraDistance() {
		// Scales the camera distance with screen density, so density 3 gives 15000. A large
		// distance stops the card from looking distorted or clipped while it rotates around its
		// vertical axis.
		float distance = getResources().getDisplayMetrics().density * 5000;
		frontCard.setCameraDistance(distance);
		backCard.setCameraDistance(distance);
	}

	/**
	 * Finds the two card faces and their container and loads the flip animators. A back-card tap
	 * flips to the front face. The back card is made unclickable as animOut starts, so the flip
	 * cannot be replayed, and no code here makes it clickable again.
	 */
	private void initRecommendCard(View recommendHeadView) {
		frontCard = recommendHeadView.findViewById(R.id.frontCard);
		backCard = recommendHeadView.findViewById(R.id.backCard);
		cardRoot = (android.widget.FrameLayout) recommendHeadView.findViewById(R.id.rlCardRoot);

		animOut = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.anim_out);
		animIn = (AnimatorSet)AnimatorInflater.loadAnimator(this, R.animator.anim_in);
		animOut.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				backCard.setClickable(false);
			}
		});

		setCardCameraDistance();
		backCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops taps that ClickUtil reports as too quick, so the flip does not start
				// twice.
				if(ClickUtil.isFastClick())return;
				EventTracker.onEvent(LoanProductActivity_2_0.this, "recommend_product_look");
				// Draws the front card on a hardware layer so its animation renders from a cached
				// layer.
				frontCard.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				animOut.setTarget(backCard);
				animIn.setTarget(frontCard);
				animOut.start();
				animIn.start();
			}
		});
	}


	/**
	 * 填充推荐产品数据
     */
	private void fillRecommend(final LoanProductListBean.RecommendInfo recommenInfo, final LoanProductListBean.RecommendProductInfo recommendProductInfo) {
		// Called on every successful product response. When either object is missing, or the
		// feedback reason or product name is empty, the card is hidden and its header removed.
		if(recommenInfo == null ||recommendProductInfo == null ||TextUtils.isEmpty(recommenInfo.feedbackReason)
				|| TextUtils.isEmpty(recommendProductInfo.productName)){
			cardRoot.setVisibility(View.GONE);
			mListView.removeHeaderView(recommendHeadView);
			return;//如果数据不全，就不显示用户的评论回访和产品的推荐图
		}
		cardRoot.setVisibility(View.VISIBLE);
		// Removing before adding prevents a duplicate header on repeated responses. The card stays
		// after the plain header because that one is never removed.
		mListView.removeHeaderView(recommendHeadView);
		mListView.addHeaderView(recommendHeadView);
		TextView tv_name = (TextView) frontCard.findViewById(R.id.tv_name);
		if(!TextUtils.isEmpty(recommendProductInfo.productName)){
			tv_name.setText(recommendProductInfo.productName);
		}
		CircleImageView icon = (CircleImageView) frontCard.findViewById(R.id.iv_icon);
		if(!TextUtils.isEmpty(recommendProductInfo.productImg)){
			ImageLoader.loadImageWithPlaceholder(recommendProductInfo.productImg, icon, R.drawable.imgbg_defalut);
		}
		TextView zuigaokedai = (TextView) frontCard.findViewById(R.id.zuigaokedai);
		if(!TextUtils.isEmpty(recommendProductInfo.loanRangeMax)){
			Double.valueOf(recommendProductInfo.loanRangeMax);
			zuigaokedai.setText(recommendProductInfo.loanRangeMax + "");
		}
		TextView yishenqing = (TextView) frontCard.findViewById(R.id.yishenqing);
		if(!TextUtils.isEmpty(recommendProductInfo.applyNum)){
			// Counts of 10000 or more show the integer quotient, so 25000 shows "2"; smaller
			// counts show the raw string. A non-numeric value throws NumberFormatException.
			int applyNum = Integer.valueOf(recommendProductInfo.applyNum);
			if(applyNum>= 10000) {
				yishenqing.setText(applyNum / 10000 + "");
			}else {
				yishenqing.setText(recommendProductInfo.applyNum + "");
			}
		}
		MixtureTextView recommendIntro = (MixtureTextView) frontCard.findViewById(com.garrolia.core.R.id.tv_title);
		if(!TextUtils.isEmpty(recommendProductInfo.recommendReason)) {
			// The reason is written with a leading space, and a lone space is written when there
			// is no reason.
			recommendIntro.setText(" "+recommendProductInfo.recommendReason);
		}else{
			recommendIntro.setText(" ");
		}

		TextView title = (TextView) backCard.findViewById(R.id.title);
		if(!TextUtils.isEmpty(recommenInfo.nickName)){
			title.setText(recommenInfo.nickName+"");
		}
		CircleImageView icon2 = (CircleImageView) backCard.findViewById(R.id.iv_icon);
		if(!TextUtils.isEmpty(recommenInfo.userAvatar)){
			ImageLoader.loadImageWithPlaceholder(recommenInfo.userAvatar, icon2, R.drawable.imgbg_defalut);
		}
		RatingBar sv_stars = (RatingBar) backCard.findViewById(R.id.sv_stars);
		if(!TextUtils.isEmpty(recommenInfo.grade)){
			// The grade string is parsed as an int star count and throws on non-numeric text.
			sv_stars.setStar(Integer.parseInt(recommenInfo.grade));
		}
		TextView intro = (TextView) backCard.findViewById(R.id.intro);
		if(!TextUtils.isEmpty(recommenInfo.feedbackReason)){
			intro.setText(""+recommenInfo.feedbackReason+"");
		}
		TextView tvApply = (TextView) frontCard.findViewById(R.id.tv_apply);
		// The apply button requires a logged-in account; with no accountId it opens login and
		// stops. Otherwise it saves a tracker record (area "2", index "8") and opens the product
		// detail.
		tvApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ClickUtil.isFastClick())return;
				if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
					TextViewUtil.startLoginActivity(v.getContext());
					return;
				}
				TrackerEntity tracker = TrackerUtil.buildTrackerEntity(v.getContext(),"");
				tracker.areaId="2";
				tracker.pageId=recommendProductInfo.productId;
				tracker.index="8";
				TrackerUtil.saveTrackerInfo(v.getContext(),tracker);
				EventTracker.onEvent(LoanProductActivity_2_0.this,"recommend_product_apply");
				LoanDetailActivity.start(v.getContext(), recommendProductInfo.productId, 0,
						recommendProductInfo.productName, recommendProductInfo.productImg, recommendProductInfo.productUrl, "", "","");
			}
		});
		// Tapping the front card opens the same detail page without the login check, recording
		// index "7" instead of "8".
		frontCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ClickUtil.isFastClick())return;
				TrackerEntity tracker = TrackerUtil.buildTrackerEntity(v.getContext(),"");
				tracker.areaId="2";
				tracker.pageId=recommendProductInfo.productId;
				tracker.index="7";
				TrackerUtil.saveTrackerInfo(v.getContext(),tracker);
				EventTracker.onEvent(LoanProductActivity_2_0.this,"recommend_product_detail");
				LoanDetailActivity.start(v.getContext(), recommendProductInfo.productId, 0,
						recommendProductInfo.productName, recommendProductInfo.productImg, recommendProductInfo.productUrl, "", "","");
			}
		});
	}



    /**
     * Shows the loading page and then requests page 1 of 30 as a refresh. Both branches send the
     * same request, because zoneId is already added inside requestProducts. Used by onCreate and
     * the retry button.
     */
    private void loadFirstPage() {
        showLoadingPage(R.id.loading_lin, 1);
        if (!TextUtils.isEmpty(zoneId)) {// 产品专区页面
            requestProducts(true, "1", "30");
        } else {
            requestProducts(true, "1", "30");
        }
    }

    private com.scwang.smartrefresh.layout.listener.OnRefreshListener createRefreshListener() {
        return new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Finishes any load-more in progress and turns load-more back on, because reaching
                // the last page disables it.
                if (mPtrRefresh != null) {
                    mPtrRefresh.finishLoadMore();
                    mPtrRefresh.setEnableLoadMore(true);
                }
                if (!TextUtils.isEmpty(zoneId)) {// 产品专区页面
                    requestProducts(true, "1", "30");
                } else {
                    requestProducts(true, "1", "30");
                }
                // The filter labels are fetched again on every pull-to-refresh.
                loadFilterLabels();
            }
        };
    }

    private com.scwang.smartrefresh.layout.listener.OnLoadMoreListener createLoadMoreListener() {
        return new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Does nothing while the list is empty. The next page is currentPage + 1: with
                // currentPage "2" and totalPage "3" it requests page 3. With currentPage "3", page
                // 4 exceeds 3, so load-more is finished and disabled until the next refresh.
                if (!hasNoData) {
                    int nextPage = Integer.parseInt(currentPage) + 1;
                    if (TextUtils.isEmpty(totalPage)) {
                        requestProducts(false, String.valueOf(nextPage), "30");
                    } else if (nextPage <= Integer.parseInt(totalPage)) {
                        requestProducts(false, String.valueOf(nextPage), "30");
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
     * isRefresh chooses between replacing and appending rows. Every parameter is put into the map
     * even when null or empty, and versionId is fixed at "2.0".
     */
    private void requestProducts(final boolean isRefresh, final String page, final String pageSize) {
        if (hasNoData) showLoadingPage(R.id.loading_lin, 1);
        Map<String, String> map = new HashMap<>();
        map.put("accountId", UserSession2.UserAccount.accountId);
        map.put("flag", flag);
        if (TextUtils.equals("1", flag)) {
            map.put("loanAmount", loanAmount);
            map.put("loanTerm", loanTerm);
        }
        if (!TextUtils.isEmpty(zoneId)) {
            map.put("zoneId", zoneId);
        }
        map.put("sortNew", sortType);
        map.put("position", positionFilter);
        map.put("lables", labelFilter);
        map.put("userType", userType);
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("versionId", "2.0");
        ApiClient.getLoanProductsByDb(this, map, new ResponseCallback<LoanProductListBean>() {
            @Override
            public void onSuccess(Context context, final LoanProductListBean bean) {
                // Both indicators are stopped on every success, whichever of refresh or load-more
                // started the request.
                if (mPtrRefresh != null) {
                    mPtrRefresh.finishRefresh();
                    mPtrRefresh.finishLoadMore();
                }
                if (bean != null) {
                    // Paging values and the recommend card are updated before the list is checked,
                    // so an empty page still updates them.
                    currentPage = bean.currentPage;
                    totalPage = bean.totalPage;
					fillRecommend(bean.recommendInfo, bean.recommendProductInfo);
                }

                // On an empty result, a refresh clears the adapter. Only when the adapter is then
                // empty does the empty page appear with retry. An empty load-more page leaves
                // existing rows and hasNoData unchanged.
                if (bean == null || bean.list == null || bean.list.size() == 0) {
                    if (isRefresh && productAdapter != null)
                        productAdapter.clear();
                    if (productAdapter != null && productAdapter.getCount() == 0) {
                        hasNoData = true;
                        showEmptyPage(R.id.loading_lin, retryListener, 1);
                    }
                    return;
                }
                hasNoData = false;
                if (isRefresh)
                    productAdapter.setProducts(bean.list);
                else
                    productAdapter.addProducts(bean.list);
            }

            @Override
            public void onFailure(Context context, String data) {
                if (mPtrRefresh != null) {
                    mPtrRefresh.finishRefresh();
                    mPtrRefresh.finishLoadMore();
                }
            }

            @Override
            public void onStart(Context context) {
                hideLoadingPage();
            }

            @Override
            public void onDetail(String retCode, String data) {
                super.onTip(retCode);
                if (productAdapter != null && productAdapter.getCount() == 0) {// 无网络，系统异常时处理
                    if(retCode.equals("10002") && !NetworkUtil.isNetworkAvailable(LoanProductActivity_2_0.this))
                        showNoNetworkPage(R.id.loading_lin, retryListener, 1);
                    else
                        showFailedPage(R.id.loading_lin, retryListener, 1);
                }else {
                    ToastUtils.show(data);
                }

            }
        });
    }

    /**
     * Fetches filter labels with the current time in milliseconds as the request argument. It
     * builds up to three filters in a fixed order: queryList1 and queryList2 as single-select,
     * then queryList5 as multi-select. A null response or a failure leaves the filter view
     * unchanged.
     */
    public void loadFilterLabels () {
        ApiClient.getPopLabels(this, String.valueOf(System.currentTimeMillis()), new ResponseCallback<PopLabelBean>() {
            @Override
            public void onSuccess(Context context, PopLabelBean bean) {
                List<Filters.SearchFilter> filters = new ArrayList<>();
                if (bean != null) {
                    if (bean.queryList1 != null && bean.queryList1.size() > 0)
                        filters.add(CommonUtils.buildSearchFilter(bean.queryList1, "", 1));
                    if (bean.queryList2 != null && bean.queryList2.size() > 0)
                        filters.add(CommonUtils.buildSearchFilter(bean.queryList2, "", 2));
                    if (bean.queryList5 != null && bean.queryList5.size() > 0) {
                        Filters.SearchFilter filter = CommonUtils.buildSearchFilter(bean.queryList5, "", 3);
                        filter.setMultiSelect(true);
                        filters.add(filter);
                    }
                    // Runs for any non-null response, so an empty label set also replaces the
                    // filter view's data.
                    mFilterView.setFilterData(filters);

                }
            }

            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onFailure(Context context, String data) {
            }
        });
    }

    /**
     * Shared retry handler for the empty, failed and no-network pages. Only a tap on refresh_btn
     * reloads page 1.
     */
    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            if (v.getId() == R.id.refresh_btn) {
                loadFirstPage();
            }
        }
    };

    /**
     * Delivered on the main thread by EventBus. It only runs while the activity is registered,
     * from onCreate to onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        if (event != null) {
            event.getStatus();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng page name here must match the one passed to onPageEnd in onPause so the page
        // time is paired.
        MobclickAgent.onPageStart("LoanProductActivity");
        MobclickAgent.onResume(this);
        if (showPersonalCenterTip) {
            showPersonalCenterTip = false;
            ToastUtils.show("你可以前往\"个人中心\"管理产品哦");
        }
        // Stops a refresh indicator that may still be spinning when the activity returns to the
        // foreground.
        if (mPtrRefresh != null)
            mPtrRefresh.finishRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoanProductActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
