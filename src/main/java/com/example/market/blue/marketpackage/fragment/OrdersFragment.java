/*
 * Lists the current account's orders in a vertical list with pull-to-refresh and an empty-state
 * view. Every load calls loadOrders(true), which requests orders for
 * AppState.UserSession.accountId with the arguments "0" and "100" and replaces the orders on
 * screen. Loads start from initView, from the refresh gesture, from lazyLoad and on every
 * hidden-state change, so requests can overlap. The list on screen is the one from the last
 * successful response, because each success clears and refills the adapter.
 */
package com.example.market.blue.marketpackage.fragment;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.commonlibrary.utils.StatusBarUtils;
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
 * function 获取订单列表
 */
public class OrdersFragment extends PagerFragmentMT {
    private View              rootView;
    private RecyclerView      recyclerView;
    private SmartRefreshLayout      refreshLayout;
    private OrdersAdapter     adapter;
    private RelativeLayout          emptyView;
    private View topStatusLayout;
    /**
     * refresh true clears the adapter before adding the new orders, and every caller in this class
     * passes true.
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
                // On refresh the list is cleared first, so an empty result leaves no older orders
                // shown.
                if (refresh) {
                    adapter.clear();
                }
                // onSuccess expects a non-null data object. Its inner list may be null or empty,
                // in which case nothing is added and the list stays cleared.
                if (!CollectionUtils.isEmpty(data.getData())) {
                    adapter.addAll(data.getData());
                }
                // The empty view is shown only while the list is empty.
                if (adapter.getDataList().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Context context, String message) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // On error the empty view is shown only if no orders are listed.
                if (adapter.getDataList().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Finds the views, sets up the list and refresh, and sizes the status-bar spacer. It must run
     * before any load, since both callbacks use adapter and emptyView without a null check.
     */
    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_orders);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.rlNoOrder);
        adapter = new OrdersAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);


        // Below API 21 the spacer keeps its layout values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //获得状态栏高度
            topStatusLayout = rootView.findViewById(R.id.top_status_ly);
            // This cast needs top_status_ly's parent to be a LinearLayout; any other parent type
            // throws ClassCastException.
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) topStatusLayout.getLayoutParams();
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
            linearLayoutParams.height = statusBarHeight;
            linearLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            topStatusLayout.setLayoutParams(linearLayoutParams);
            topStatusLayout.setVisibility(View.VISIBLE);
        }

        // refreshLayout.setEnableLoadMore(false) is called before the refresh listener is attached.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends a running refresh animation right away instead of waiting for the response,
                // then reloads with clearing.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                loadOrders(true);
            }
        });
    }

    /**
     * Stores the root, builds the views and starts the first load, in that order.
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


    /**
     * Reloads whenever the base class triggers its lazy load, in addition to the load started from
     * initView.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        loadOrders(true);
    }

    /**
     * hidden is not checked, so the list reloads both when the fragment is hidden and when it is
     * shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loadOrders(true);
    }
}
