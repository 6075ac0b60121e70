/*
 * Shows a debt distribution pie chart with its legend, followed by a list of recommended products,
 * all inside one recycler. The chart, title and total sit in a header view added to the product
 * adapter, so the list and the chart scroll together. Debt detail and products are fetched by two
 * separate requests, on the first visible call until one succeeds and on each pull-to-refresh.
 * Tapping a product records an analytics click, opens the loan detail screen and saves a tracker
 * entry.
 */
package com.garrolia.dkw.activity.bookkeeping.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bookkeeping.adapter.ProductAdapter;
import com.garrolia.dkw.activity.bookkeeping.bean.DebitDetailBean;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.views.PagerFragment;
import com.garrolia.dkw.widget.chartView.AnimationCirPre;
import com.garrolia.dkw.widget.chartView.CirPieBottomView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：债务分布
 */
public class CircleChartFragment extends PagerFragment implements ProductAdapter.OnItemClickListener {
    private AnimationCirPre chartView;
    private CirPieBottomView bottomChart;
    private RecyclerView productRecycler;
    private ProductAdapter productAdapter;
    private View rootView;
    /**
     * Holds up to six slice values for the chart. Every slot is rewritten on each load, and
     * slots past the end of the list are set to zero.
     */
    private float[] percentages = {0, 0, 0, 0, 0, 0};
    private TextView debtTitleView;
    private TextView debtMoneyView;
    private RelativeLayout chartContainer;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set by either request on success, so after a successful load onFirstVisible does not fetch
     * again, although pull-to-refresh still does.
     */
    private boolean dataLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_chart;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(View rootView) {
        this.rootView = rootView;
        setupViews();
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        if (dataLoaded) {
            return;
        }
        loadDebitDetail();
        loadRecommendProducts();
    }

    private void setupViews() {
        productRecycler = (RecyclerView) rootView.findViewById(R.id.rv_product);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        productRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        productAdapter = new ProductAdapter();
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.debit_circle_chart_header, null);
        chartView = (AnimationCirPre) headerView.findViewById(R.id.acp_chart);
        debtTitleView = (TextView) headerView.findViewById(R.id.tv_debt);
        debtMoneyView = (TextView) headerView.findViewById(R.id.tv_debt_money);
        // The amount text uses a font loaded from the bundled asset file.
        Typeface fontFace = Typeface.createFromAsset(getActivity().getAssets(), "DIN-Medium.otf");
        debtMoneyView.setTypeface(fontFace);
        chartContainer = (RelativeLayout) headerView.findViewById(R.id.rl_bottom_chart);
        bottomChart = (CirPieBottomView) headerView.findViewById(R.id.bottom_chart);
        // The header must be added before the adapter is attached, so the chart sits above the
        // product items.
        productAdapter.addHeaderView(headerView);
        productRecycler.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(this);
        // A refresh reruns both requests, but only the product request finishes the refresh
        // animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadDebitDetail();
                loadRecommendProducts();
            }
        });
    }

    /**
     * 债务详情
     */
    public void loadDebitDetail() {
        ApiClient.getDebitDetail(getContext(), new ResponseCallback<DebitDetailBean>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, DebitDetailBean entity) {
                // dataLoaded is set only for a non-null entity; a null body hides the chart
                // container and zeroes the chart.
                if (entity != null) {
                    dataLoaded = true;
                    String titleTem = getResources().getString(R.string.bill_distribution_debt);
                    // The title resource is a format string filled with the current month from
                    // DateUtils.
                    String title = String.format(titleTem, DateUtils.getCurrentMonth());
                    debtTitleView.setText(title);
                    // An empty or "0" total is passed as is; any other value gets a minus prefix,
                    // so "1200" is shown as "-1200".
                    if (TextUtils.isEmpty(entity.platformAll) || entity.platformAll.equals("0")) {
                        TextViewUtil.setTextOrHide(debtMoneyView, entity.platformAll);
                    } else {
                        TextViewUtil.setTextOrHide(debtMoneyView, "-"+entity.platformAll);
                    }
                    if ( entity.list!=null && entity.list.size()>0) {
                        chartContainer.setVisibility(View.VISIBLE);
                        // The chart and its legend have six slots, so only the first six entries
                        // are shown; slots past the end of the list are set to zero.
                        if (entity.list.size() > percentages.length) {
                            // For example, an 8-entry list keeps entries 0 to 5, while a 3-entry
                            // list leaves slots 3 to 5 at zero.
                            entity.list = entity.list.subList(0, percentages.length);
                        }
                        for (int i = 0; i < percentages.length; i++) {
                            percentages[i] = i < entity.list.size() ? entity.list.get(i).perAmount : 0;
                        }
                        chartView.setNum(percentages[0], percentages[1], percentages[2], percentages[3], percentages[4], percentages[5]);
                        // The names and the legend use the same list that was trimmed above, so
                        // they line up with the six slice values.
                        chartView.setName(entity.list);
                        bottomChart.setDebitList(entity.list);
                    } else {
                        // With no entries the chart is zeroed and its container hidden, so values
                        // from an earlier load are not left showing.
                        chartView.setNum(0,0,0,0,0,0);
                        chartContainer.setVisibility(View.GONE);
                    }
                } else {
                    chartContainer.setVisibility(View.GONE);
                    chartView.setNum(0,0,0,0,0,0);
                }
            }

            // A failed request shows the server message, hides the chart container and zeroes the
            // chart.
            @Override
            public void onFailure(Context context, String responseString) {
                ToastUtils.show(responseString);
                chartContainer.setVisibility(View.GONE);
                chartView.setNum(0,0,0,0,0,0);
            }
        });
    }

    /**
     * 查询产品通过标签分类
     */
    private void loadRecommendProducts() {
        // The product query asks for the first page of up to 10 items for a fixed label, and
        // includes the phone number and account id from UserSession2.UserAccount.
        Map<String, String> map = new HashMap<String, String>();
        //标签名
        map.put("lableName", "今日推荐");
        //用户手机号
        map.put("phoneNum", UserSession2.UserAccount.phoneNum);
        //页码编号
        map.put("pageIndex", "1");
        //每页显示条数
        map.put("pageSize", "10");
        map.put("fourFlag", "1");
        //账号Id
        map.put("accountId", UserSession2.UserAccount.accountId);
        ApiClient.queryProductByLabelOld(getContext(), map, new ResponseCallback<List<ProductMsgEntity>>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, List<ProductMsgEntity> entity) {
                // A product response also marks the page loaded, even when the debt request has
                // not succeeded.
                dataLoaded = true;
                // Both refresh and load-more are finished, so the pull indicator stops whichever
                // gesture started it.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                if (entity != null && entity.size() > 0) {
                    // The old items are cleared before the new page is added, so a refresh
                    // replaces the list instead of appending to it.
                    productAdapter.getDataList().clear();
                    productAdapter.addAll(entity);
                } else {
                    // An empty product response empties the list and keeps the header.
                    productAdapter.clear();
                }
            }

            @Override
            public void onFailure(Context context, String responseString) {
                // On failure the indicator is stopped and the current product items are left as
                // they are.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

            }
        });
    }

    @Override
    public void onItemClick(ProductMsgEntity productMsgEntity, String title, int position) {
        // The click is sent to analytics before the detail screen is opened.
        Analytics.EventTracker.onProductClick(getContext(), productMsgEntity.productId, productMsgEntity.productName);
        LoanDetailActivity.start(getContext(), productMsgEntity.productId, 0, productMsgEntity.productName, productMsgEntity.productImg, productMsgEntity.productUrl,"","","");

        //页面分析
        TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(getContext(), "xulu://index.recommend.guanjia.com");
        trackerEntity.areaId = "2";
        trackerEntity.pageId = productMsgEntity.productId;//所在页面ID
        TrackerUtil.saveTrackerInfo(getContext(), trackerEntity);
    }
}
