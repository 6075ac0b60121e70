/*
 * Shows a debt analysis page: a list whose header holds a horizontally scrolling chart of future
 * repayments, with recommended products as the rows below it. The first time the page becomes
 * visible, it starts the debt request and the product request together; pull-to-refresh starts
 * both again. The chart is scaled by the largest repayment, found by getMaxRepayment. Tapping a
 * product opens its loan detail and saves a tracking record.
 */
package com.garrolia.dkw.activity.bookkeeping.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bookkeeping.adapter.ProductAdapter;
import com.garrolia.dkw.activity.bookkeeping.bean.DebitFutureBean;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.BrokenBean;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.Analytics.EventTracker;
import com.garrolia.dkw.views.PagerFragment;
import com.garrolia.dkw.widget.chartView.DebtAnalysisChartView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* @desc 负债分析
*/
public class LineChartFragment extends PagerFragment implements ProductAdapter.OnItemClickListener{

    private View rootView;
    private SmartRefreshLayout refreshLayout;
    private HorizontalScrollView scrollView;
    private RecyclerView productList;
    private ProductAdapter productAdapter;
    private DebtAnalysisChartView chartView;
    private List<BrokenBean> debitList = new ArrayList<>();
    /**
     * Set by loadDebitData only when the list is non-empty. loadProducts sets it on any success,
     * even an empty one.
     */
    private boolean dataLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(View view) {
        rootView = view;
        initViews();
    }

    /**
     * Data loads only once, when the fragment first becomes visible. Later passes are skipped after
     * either request has succeeded. Pull-to-refresh reloads both regardless of this flag.
     */
    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        if(dataLoaded){
            return;
        }
        loadDebitData();
        loadProducts();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_line_chart;
    }

    private void initViews() {
        // The header is inflated without a parent because it becomes a header row of the adapter.
        // Its chart and scroll view are therefore looked up in the header, not in rootView.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.line_chart_header_view,null);
        chartView = (DebtAnalysisChartView) headerView.findViewById(R.id.circularStatisticsView);
        scrollView = (HorizontalScrollView) headerView.findViewById(R.id.scroll_view);
        productList = (RecyclerView) rootView.findViewById(R.id.rv_product);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        productList.setLayoutManager(new LinearLayoutManager(getActivity()));
        productAdapter = new ProductAdapter();
        // The header is added before setAdapter, so it appears as the first row from the start.
        productAdapter.addHeaderView(headerView);
        productList.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadDebitData();
                loadProducts();
            }
        });
    }

    /**
     * 获取未来债务数据
     */
    public void loadDebitData() {
        ApiClient.getDebitFuture(getContext(), new ResponseCallback<List<DebitFutureBean>>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, List<DebitFutureBean> data) {
                // A null or empty reply leaves the chart showing its previous data and leaves
                // dataLoaded unchanged.
                if(data == null || data.size() <= 0){
                    return;
                }
                dataLoaded = true;
                double maxRepayment = getMaxRepayment(data);
                chartView.setData(data, maxRepayment);
                // Posting the scroll defers it until after layout of the new chart data, so that
                // fullScroll(FOCUS_RIGHT) uses the updated width and lands on the right-most part.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_RIGHT);
                    }
                });
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Returns the largest repaymentMoney, or 0 for an empty list. For example, 120, 300 and 80
     * give 300: max starts at 120, 300 replaces it, and 80 does not. The catch rethrows, so any
     * exception reaches the caller unchanged.
     */
    public double getMaxRepayment(List<DebitFutureBean> data) {
        try {
            double max = 0;
            int size = data.size();
            if(size >= 1) {
                max = data.get(0).repaymentMoney;
                for (int i = 0; i < size; i++) {
                    double m = data.get(i).repaymentMoney;
                    if (m > max) {
                        max = m;
                    }
                }
            }
            return max;
        } catch (Exception ignored) {
            throw ignored;
        }
    }

    private void loadProducts() {
        // Asks for the first page of ten products under the given label, with the phone number and
        // account id from UserSession2.
        Map<String, String> map = new HashMap<>();
        map.put("lableName", "今日推荐");
        map.put("phoneNum", UserSession2.UserAccount.phoneNum);
        map.put("pageIndex","1");
        map.put("pageSize", "10");
        map.put("fourFlag", "1");
        map.put("accountId", UserSession2.UserAccount.accountId);
        ApiClient.queryProductByLabelOld(getContext(), map, new ResponseCallback<List<ProductMsgEntity>>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, List<ProductMsgEntity> data) {
                dataLoaded = true;
                // The refresh indicator is stopped on both success and failure of this request.
                // The debt request never touches it, so a refresh ends when the products come
                // back.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                if (data != null && data.size() > 0) {
                    // The product list is replaced, not appended; an empty or null reply clears
                    // it.
                    productAdapter.getDataList().clear();
                    productAdapter.addAll(data);
                } else {
                    productAdapter.clear();
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 今日推荐点击
     */
    @Override
    public void onItemClick(ProductMsgEntity item, String view, int position) {
        // A click logs a product event, opens the loan detail, and then saves a tracking entity
        // with areaId "2" and the product id as pageId.
        EventTracker.onProductClick(getContext(), item.productId, item.productName);
        LoanDetailActivity.start(getContext(),item.productId,0,item.productName,item.productImg,item.productUrl,"","","");
        //统计
        TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(getContext(), "xulu://index.recommend.guanjia.com");
        trackerEntity.areaId = "2";
        trackerEntity.pageId = item.productId;//产品id
        TrackerUtil.saveTrackerInfo(getContext(), trackerEntity);
    }
}
