/*
 * Shows the signed-in user's orders in a vertical list with an empty-state view and
 * pull-to-refresh. initView wires the views and calls loadOrders(true), and a refresh resets
 * pageIndex and calls it again. Each reply is applied to the adapter first, and only then is the
 * empty view shown or hidden based on how many rows the adapter holds.
 */
package com.example.market.green.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.example.market.R;
import com.example.market.blue.base.PagerFragmentMT;
import com.example.market.blue.https.ApiCallback;
import com.example.market.blue.https.MallApi;
import com.example.market.blue.marketpackage.entity.OrderListEntityData;
import com.example.market.blue.utils.AppState;
import com.example.market.green.adapter.OrdersAdapterGreen;
import com.garrolia.core.util.CollectionUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Desc: 订单(所有)
 */

public class OrdersFragmentAllGreen extends PagerFragmentMT {

    private View rootView;
    /**
     * Reset on refresh and incremented after non-empty replies, but the request below sends the
     * fixed values "0" and "100" rather than this value.
     */
    private int pageIndex = 1;
    private RecyclerView ordersRecycler;
    private OrdersAdapterGreen ordersAdapter;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout emptyView;
    private TextView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orders;
    }

    @Override
    protected void initView(View rootView) {
        this.rootView = rootView;
        initViews();
        loadOrders(true);
    }

    private void initViews() {
        // The empty-state view is shown or hidden after each order request completes.
        emptyView = (RelativeLayout) rootView.findViewById(R.id.rlNoOrder);
        ordersRecycler = (RecyclerView) rootView.findViewById(R.id.rv_orders);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        // This layout's title view is hidden for this screen.
        titleView.setVisibility(View.GONE);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh);
        ordersAdapter = new OrdersAdapterGreen();
        ordersRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        ordersRecycler.setAdapter(ordersAdapter);

        // Load-more is off, so the first load and pull-to-refresh are the only calls to
        // loadOrders.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新订单
                if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();//如果在加载中，则暂停加载
                pageIndex = 1;
                loadOrders(true);
            }
        });
    }

    /**
     * 查询订单信息
     */
    private void loadOrders(final boolean isClear) {
        // Every request uses AppState.UserSession.accountId together with the fixed string
        // arguments "0" and "100".
        MallApi.fetchOrderList(getActivity(),AppState.UserSession.accountId, "0", "100", new ApiCallback<OrderListEntityData>() {
            @Override
            public void onStart(Context context) {
            }
            @Override
            public void onSuccess(Context context, OrderListEntityData data) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // Clearing happens before the emptiness check, so a refresh that returns no orders
                // empties the list. For example, with five rows shown and an empty reply, the
                // adapter drops to 0 rows and the empty view appears.
                if (isClear) ordersAdapter.clear();
                if (!CollectionUtils.isEmpty(data.getData())) {
                    pageIndex++;
                    ordersAdapter.addAll(data.getData());
                }
                // The empty state depends on the adapter contents after the reply is applied.
                if (ordersAdapter.getDataList().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Context context, String error) {
                // A failure leaves the current rows in place. It can only make the empty view
                // visible and never hides it.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                ToastUtils.show(error);
                // A failed request shows the empty state only when no orders are listed.
                if (ordersAdapter.getDataList().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
