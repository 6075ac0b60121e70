/*
 * Lists all orders of the current account with pull-to-refresh and an empty-state view, using the
 * fragment_orders layout with its title hidden. Loads come from initView and from the refresh
 * gesture, both through loadOrders(true), and each request asks for AppState.UserSession.accountId
 * with "0" and "100". page resets to 1 on refresh and grows with each non-empty result. initView
 * must store rootView before initViews, and initViews must create adapter and emptyView before any
 * callback arrives.
 */
package com.example.market.blue.marketpackage.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.example.market.R;
import com.example.market.blue.base.PagerFragmentMT;
import com.example.market.blue.https.MallApi;
import com.example.market.blue.https.ApiCallback;
import com.example.market.blue.marketpackage.adapter.OrdersAdapter;
import com.example.market.blue.marketpackage.entity.OrderListEntityData;
import com.example.market.blue.utils.AppState;
import com.garrolia.core.util.CollectionUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * function 获取所有的订单列表
 */
public class
OrdersFragmentAll extends PagerFragmentMT {
    private View              rootView;
    private RecyclerView                recyclerView;
    private SmartRefreshLayout          refreshLayout;
    private OrdersAdapter               adapter;
    private RelativeLayout          emptyView;
    private TextView            titleView;
    /**
     * Starts at 1, is reset to 1 on refresh and goes up by one with each successful non-empty
     * load.
     */
    private int                       page = 1;

    /**
     * Asynchronous; refresh true makes a successful response clear the list before adding.
     */
    private void loadOrders(final boolean refresh) {
        MallApi.fetchOrderList(getActivity(), AppState.UserSession.accountId, "0", "100", new ApiCallback<OrderListEntityData>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, OrderListEntityData data) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // Empty or null data keeps the existing orders unless refreshing.
                if (refresh) {
                    adapter.clear();
                }
                if (!CollectionUtils.isEmpty(data.getData())) {
                    page++;
                    adapter.addAll(data.getData());
                }
                // The empty view is shown only while the list is empty.
                if (adapter.getDataList().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            // Clearing happens only on success, so a failed refresh leaves any orders already
            // shown in place.
            @Override
            public void onFailure(Context context, String message) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                ToastUtils.show(message);
                // The empty view is shown on error only when no orders are loaded.
                if (adapter.getDataList().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Unlike the other orders screen, no status-bar spacer is sized here.
     */
    private void initViews() {
        emptyView = (RelativeLayout) rootView.findViewById(R.id.rlNoOrder);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_orders);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        // The shared layout's title is hidden on this screen.
        titleView.setVisibility(View.GONE);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh);
        adapter = new OrdersAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // refreshLayout.setEnableLoadMore(false) is called before the refresh listener is attached.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // If isRefreshing() reports true, finishRefresh() is called first; then page is reset to 1 and the list
                // is reloaded with clearing.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                page = 1;
                loadOrders(true);
            }
        });
    }

    /**
     * Stores the root, builds the views, then starts the first load with clearing; loadOrders
     * needs adapter and emptyView in place first.
     */
    @Override
    protected void initView(View rootView) {
        this.rootView = rootView;
        initViews();
        loadOrders(true);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orders;
    }
}
