/*
 * Shows a paged list of recommended products inside a pull-to-refresh layout with a header view.
 * onCreate binds the views, initViews wires the refresh, load-more and scroll listeners, and
 * loadFirstPage then asks for page 1. requestProducts is the single request path. Its callback
 * stores pageIndex and totalPages, which the load-more listener reads to pick the next page, and
 * it sets emptyState, which blocks load-more and makes the next request show the loading page
 * first. Refresh and retry both restart at page 1 with a page size of 10 and replace the adapter
 * data rather than append to it.
 */
package com.garrolia.dkw.activity.creditcenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.creditcenter.adapter.RecommendProductAdapter;
import com.garrolia.dkw.entity.RecommendProductBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.UserSession2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class RecommendProductActivity extends BaseActivity {


    @BindView(R.id.tv_tip)
    TextView mTip;
    @BindView(R.id.recommend_list_view)
    ListView mListView;
    @BindView(R.id.ptr_refresh)
    SmartRefreshLayout mPtrRefresh;
    private RecommendProductAdapter adapter;
    /**
     * Last page number the server reported, kept as a string. It starts at "1", so the first
     * load-more asks for page 2 even before any response arrives.
     */
    private String pageIndex = "1";
    /**
     * Total page count from the last non-null response. While it is empty, load-more keeps
     * requesting with no upper bound.
     */
    private String totalPages;
    /**
     * Set when a response has no items while the adapter is empty. It blocks load-more and makes
     * requestProducts show the loading page before sending.
     */
    private boolean emptyState;
    /**
     * headTip and headDivider belong to the list header; the scroll listener toggles them against
     * mTip so only one of the two tips is visible.
     */
    private TextView headTip;
    private View headDivider;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_product);
        // Binding must come before initViews, which dereferences mPtrRefresh, mListView and mTip.
        ButterKnife.bind(this);
        initViews();
        loadFirstPage();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    private void initViews() {
        setToolbarTitle(getResources().getString(R.string.recommend_product));
        setToolbarTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);
        // Registers the listener from createRefreshListener on the refresh layout.
        mPtrRefresh.setOnRefreshListener(createRefreshListener());
        View headView = LayoutInflater.from(this).inflate(R.layout.recommend_product_head_view, null);
        bindHeaderView(headView);
        // The header is added before setAdapter, so list position 0 is the header, which the
        // scroll listener relies on.
        mListView.addHeaderView(headView);
        // The load-more listener passed here is the only path into requestProducts with
        // fromPullToRefresh false, meaning results are appended.
        adapter = new RecommendProductAdapter(this, mListView, createLoadMoreListener());
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem 0 means the header is at the top, so the header's own tip shows
                // and the floating mTip is hidden. Past the header, mTip appears and the header
                // divider shows.
                if (firstVisibleItem == 0) {
                    if (null != headTip && null != headDivider) {
                        headTip.setVisibility(View.VISIBLE);
                        headDivider.setVisibility(View.GONE);
                    }
                    // 从第一个可见ITEM显示开始，隐藏标题栏
                    mTip.setVisibility(View.GONE);
                    mTip.getBackground().setAlpha(255);
                } else {
                    if (null != headTip) {
                        headTip.setVisibility(View.GONE);
                        headDivider.setVisibility(View.VISIBLE);
                    }
                    mTip.setVisibility(View.VISIBLE);
                    // 179 of 255 is about 70 percent opacity for the floating tip's background; it
                    // goes back to 255 when the header returns.
                    mTip.getBackground().setAlpha(179);
                }
            }
        });
    }

    private void bindHeaderView(View view) {
        headTip = view.findViewById(R.id.tv_head_tip);
        headDivider = view.findViewById(R.id.view);
        // The divider starts hidden because the list starts scrolled to the top.
        headDivider.setVisibility(View.GONE);
    }

    /**
     * Used for the first load and for retry. It shows the loading page over loading_lin, then
     * requests page 1 with size 10, replacing the list.
     */
    private void loadFirstPage() {
        showLoadingPage(R.id.loading_lin, 1);
        requestProducts(true, "1","10");
    }

    private OnRefreshListener createRefreshListener(){
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Waits 2000 ms, then reloads page 1 and replaces the adapter contents.
                mPtrRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPtrRefresh.isRefreshing()) {
                            mPtrRefresh.finishRefresh();
                        }
                        requestProducts(true, "1", "10");
                    }
                }, 2000);
            }
        };
    }


    /**
     * fromPullToRefresh chooses setData (replace) or addData (append). pageindex and pageSize are
     * sent as strings together with the session accountId.
     */
    private void requestProducts(boolean fromPullToRefresh, String pageindex, String pageSize) {
        if (emptyState)
            showLoadingPage(R.id.loading_lin, 1);
        Map<String, String> map = new HashMap<>(3);
        map.put("accountId", UserSession2.UserAccount.accountId);
        map.put("pageIndex", pageindex);
        map.put("pageSize", pageSize);
        ApiClient.getRecommendProducts(this, map, new ResponseCallback<RecommendProductBean>() {
            @Override
            public void onSuccess(Context context, RecommendProductBean response) {
                // pageIndex and totalPages are updated before the empty check, so even an empty
                // page moves the page counter.
                if (null != response) {
                    pageIndex = response.pageIndex;
                    totalPages = response.totalPage;
                }
                // An empty result switches to the empty page only when the adapter holds nothing.
                // An empty later page leaves the shown list as it is.
                if (null == response || null == response.recommendList || response.recommendList.size() == 0) {
                    if (null != adapter && adapter.getCount() == 0) {
                        emptyState = true;
                        showEmptyPage(R.id.loading_lin,retryListener,1);
                    }
                    return;
                }
                // Example: a load-more after page 1 with totalPages "3" sets pageIndex to "2", and
                // the page-2 items are appended.
                emptyState = false;
                if (fromPullToRefresh){
                    //刷新数据
                    adapter.setData(response.recommendList);
                }else {
                    adapter.addData(response.recommendList);
                }
            }

            @Override
            public void onFailure(Context context, String tip) {
                ToastUtils.show(tip);
            }

            @Override
            public void onStart(Context context) {
                // The loading page is hidden when onStart fires.
                hideLoadingPage();
            }

            @Override
            public void onTip(String tip) {
                super.onTip(tip);
                // Tip "10002" chooses between the no-network page and the failed page using
                // NetworkUtil; any other tip shows the failed page. All of these pages retry
                // through retryListener.
                if(tip.equals("10002")){
                    if (!NetworkUtil.isNetworkAvailable(RecommendProductActivity.this))
                        showNoNetworkPage(R.id.loading_lin, retryListener,1);
                    else
                        showFailedPage(R.id.loading_lin, retryListener,1);
                }else {
                    showFailedPage(R.id.loading_lin, retryListener,1);
                }
            }
        });
    }

    public RecommendProductAdapter.LoadMoreListener createLoadMoreListener() {
        return new RecommendProductAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore(Integer param) {
                // Does nothing while the empty page is shown.
                if (emptyState) {
                    return;
                }
                // Example: pageIndex "2" and totalPages "3" give 3, which passes 3 <= 3 and is
                // requested. With pageIndex "3" the next value is 4, and nothing is requested.
                int nextPage = Integer.parseInt(pageIndex) + 1;
                // 底部刷新_点击更多_接口分页
                if (TextUtils.isEmpty(totalPages))
                    requestProducts(false, String.valueOf(nextPage),"10");
                else if (nextPage <= Integer.parseInt(totalPages))
                    requestProducts(false, String.valueOf(nextPage),"10");
            }
        };
    }

    /**
     * Reacts only to the view with id refresh_btn, which restarts from the loading page at page 1.
     */
    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.refresh_btn) {
                loadFirstPage();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The page-start and resume calls pair with the page-end and pause calls in onPause, so
        // time spent on this screen is recorded.
        MobclickAgent.onPageStart("RecommendProductActivity");
        MobclickAgent.onResume(this);          //统计时长

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RecommendProductActivity");
        MobclickAgent.onPause(this);
    }
}
