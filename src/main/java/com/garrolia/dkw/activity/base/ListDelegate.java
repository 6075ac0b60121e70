/*
 * Holds the list views and a PageState counter for a ListPageCallback. bindViews wires
 * pull-to-refresh to callback.refresh and adapter load-more to callback.loadPage. refreshData and
 * loadMoreData then apply the results and reset or advance the counter. bindViews must run first;
 * until then the getters return null and the data methods have no adapter to work on.
 */
package com.garrolia.dkw.activity.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

class ListDelegate<T> {

    /**
     * Reset on a valid refresh and advanced only when an appended page has items, so it tracks the
     * last page actually shown.
     */
    private final PageState pageState;
    private View rootView;
    private SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<T, ViewHolder> adapter;
    private RecyclerView recyclerView;
    private ListPageCallback<T> callback;

    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // If currentPage() is 2, page 3 is requested; the counter itself moves only after that
            // page arrives.
            callback.loadPage(pageState.currentPage() +1);
        }
    };
    private boolean initialFlag = true;

    ListDelegate(ListPageCallback<T> callback) {
        this.callback = callback;
        pageState = new PageState();
    }

    void bindViews(View rootView) {
        this.rootView = rootView;
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);  //是否启用上拉加载功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {  //下拉刷新监听
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Routes through the callback, so a host that overrides refresh also changes
                // pull-to-refresh.
                callback.refresh();
            }
        });

        //父布局为LinearLayout时设置权重，撑满剩余空间
        if (refreshLayout.getParent() instanceof LinearLayout) {
            ((LinearLayout.LayoutParams) refreshLayout.getLayoutParams()).weight = 1;
        }
        recyclerView = rootView.findViewById(R.id.base_recycler_view);

        //自定义LayoutManager
        RecyclerView.LayoutManager layoutManager = callback.getLayoutManager();
        // A null layout manager keeps the one declared in the layout XML.
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        // The adapter comes from the host each time bindViews runs.
        adapter = callback.createAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setLoadMoreView(callback.getLoadMoreView());//设置加载更多的View
        adapter.setEnableLoadMore(true);//设置是否允许加载更多
        adapter.setOnLoadMoreListener(loadMoreListener,recyclerView);//加载更多的监听，并关联RecyclerView
        //开启头部和空布局显示
        adapter.setHeaderAndEmpty(true);
    }

    void refreshData(List<T> data, boolean dataValid) {
        if (dataValid) {
            // A failed refresh skips this step, so the old list and page count stay in place.
            pageState.resetPage();
            //刷新
            adapter.setNewData(data);
        }

        // Receives dataValid, so a failed refresh is reported as such.
        refreshLayout.finishRefresh(dataValid);//刷新完成
    }


    void loadMoreData(List<T> data, boolean dataValid) {
        if (dataValid) {
            // A valid but null or empty page ends load-more without advancing the counter.
            if (CollectionUtils.isEmpty(data)) {
                //没有新数据时结束加载更多
                adapter.loadMoreEnd(!callback.showLoadEndView());
            } else {
                // Advanced before adding, so the next load-more asks for the page after this one.
                pageState.nextPage();
                //正常加载更多时
                adapter.addData(data);
                adapter.loadMoreComplete();
            }
        } else {
            //加载失败，显示重新加载布局
            adapter.loadMoreFail();
        }
    }

    RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    BaseQuickAdapter<T, ViewHolder> getAdapter() {
        return adapter;
    }

    /**
     * 返回列表页面的布局
     */
    int getLayoutId() {
        // This layout provides the refreshLayout and base_recycler_view ids that bindViews needs.
        return R.layout.base_activity_recyclerview;
    }

}
