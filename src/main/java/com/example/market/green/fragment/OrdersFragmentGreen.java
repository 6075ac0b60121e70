/*
 * Shows the signed-in account's order list in a pull-to-refresh RecyclerView and toggles an
 * empty-state view. initView binds the views through setupViews and then requests orders, and
 * pull-to-refresh, onShow and onHiddenChanged each request them again. Every request passes
 * isRefresh true with the fixed arguments "0" and "100", so each successful reply replaces the
 * adapter's contents rather than appending to them. Both callbacks stop the refresh indicator, and
 * after each reply the empty-state view follows the adapter's size.
 */
package com.example.market.green.fragment;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.commonlibrary.utils.StatusBarUtils;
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

public class OrdersFragmentGreen extends PagerFragmentMT {
    private RecyclerView ordersList;
    private OrdersAdapterGreen adapter;
    private RelativeLayout noOrderLayout;

    private SmartRefreshLayout refreshLayout;
    private View rootView;
    private View statusBarView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orders_green;
    }

    @Override
    protected void initView(View rootView) {
        this.rootView = rootView;
        setupViews();
        loadOrders(true);
    }

    private void setupViews() {
        ordersList = rootView.findViewById(R.id.rv_orders);
        refreshLayout = rootView.findViewById(R.id.smart_refresh);
        noOrderLayout = rootView.findViewById(R.id.rlNoOrder);

        adapter = new OrdersAdapterGreen();
        ordersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ordersList.setAdapter(adapter);


        // From API 21 the top_status_ly spacer is sized to the status bar height at full width and
        // made visible. The cast requires its layout params to be LinearLayout.LayoutParams,
        // otherwise a ClassCastException is thrown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarView = rootView.findViewById(R.id.top_status_ly);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeight(this.getContext());
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.setVisibility(View.VISIBLE);
        }

        // Load-more is switched off, so pull-to-refresh is the only gesture that triggers
        // loadOrders here.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // If the indicator is still spinning it is closed at once, so the list reloads in
                // the background; the callbacks also finish it when the reply arrives.
                if (OrdersFragmentGreen.this.refreshLayout.isRefreshing()) {
                    OrdersFragmentGreen.this.refreshLayout.finishRefresh();
                }
                loadOrders(true);

            }
        });
    }


    private void loadOrders(final boolean isRefresh) {
        MallApi.fetchOrderList(getActivity(), AppState.UserSession.accountId, "0", "100", new ApiCallback<OrderListEntityData>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, OrderListEntityData orderListEntityData) {
                if(OrdersFragmentGreen.this.refreshLayout != null) {
                    OrdersFragmentGreen.this.refreshLayout.finishRefresh();//关闭刷新
                    OrdersFragmentGreen.this.refreshLayout.finishLoadMore();//关闭加载更多
                }
                // With isRefresh true the old rows are cleared before new ones are added, so a
                // null or empty data list leaves the adapter empty. For example, a reply with zero
                // orders ends with the empty-state view shown.
                if (isRefresh) adapter.clear();
                if (!CollectionUtils.isEmpty(orderListEntityData.getData())) {
                    adapter.addAll(orderListEntityData.getData());
                }

                if(OrdersFragmentGreen.this.adapter.getDataList().size() == 0) {
                    OrdersFragmentGreen.this.noOrderLayout.setVisibility(View.VISIBLE);
                } else {
                    OrdersFragmentGreen.this.noOrderLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Context context, String message) {
                if(OrdersFragmentGreen.this.refreshLayout != null) {
                    OrdersFragmentGreen.this.refreshLayout.finishRefresh();//关闭刷新
                    OrdersFragmentGreen.this.refreshLayout.finishLoadMore();//关闭加载更多
                }
                // On failure the rows already listed stay. The empty-state view is shown only when
                // the adapter holds nothing and is not hidden otherwise, so its previous
                // visibility remains.
                if(OrdersFragmentGreen.this.adapter.getDataList().size() == 0) {
                    OrdersFragmentGreen.this.noOrderLayout.setVisibility(View.VISIBLE);
                }
                ToastUtils.show(message);
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Each time the page is shown the list is fetched again, replacing what the adapter holds.
        loadOrders(true);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // This reload runs whether hidden is true or false, so hiding the fragment also sends a
        // request.
        loadOrders(true);
    }
}
