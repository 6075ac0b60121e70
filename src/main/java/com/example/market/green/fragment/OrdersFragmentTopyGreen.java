/*
 * Order list page that hides the layout's title and requests orders in pages of "30", keeping the
 * page number in pageIndex. initView binds the views through setupViews, then loads page 0, and
 * pull-to-refresh resets pageIndex to 0 before loading again. Each successful non-empty reply
 * advances pageIndex and, because every call passes isRefresh true, replaces the adapter's rows.
 * After each reply the empty-state view follows the adapter's size.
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

public class OrdersFragmentTopyGreen extends PagerFragmentMT {
    private RecyclerView ordersList;
    private OrdersAdapterGreen adapter;
    /**
     * Page sent on the next request; it starts at 0 and is incremented only when a reply carries
     * data. For example, the first load sends "0" and gets rows, so pageIndex becomes 1; a
     * pull-to-refresh then sets it back to 0 first.
     */
    private int pageIndex = 0;
    private RelativeLayout noOrderLayout;

    private TextView titleView;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orders;
    }

    private View rootView;
    @Override
    protected void initView(View rootView) {
        this.rootView = rootView;
        setupViews();
        loadOrders(true);
    }

    private SmartRefreshLayout refreshLayout;

    private void setupViews() {
        noOrderLayout = rootView.findViewById(R.id.rlNoOrder);
        titleView = rootView.findViewById(R.id.tv_title);
        // The title bar from the shared fragment_orders layout is hidden on this page.
        titleView.setVisibility(View.GONE);


        ordersList = rootView.findViewById(R.id.rv_orders);
        refreshLayout = rootView.findViewById(R.id.smart_refresh);

        adapter = new OrdersAdapterGreen();
        ordersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ordersList.setAdapter(adapter);

        refreshLayout.setEnableLoadMore(false);//关闭加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (OrdersFragmentTopyGreen.this.refreshLayout.isRefreshing()) {
                    OrdersFragmentTopyGreen.this.refreshLayout.finishRefresh();
                }
                // Reset before loading so the refresh asks for the first page again, not the page
                // after the last one loaded.
                pageIndex = 0;
                loadOrders(true);
            }
        });

    }

    private void loadOrders(final boolean isRefresh) {
        // pageIndex is sent as a string, and its value at call time decides which page comes back.
        MallApi.fetchOrderList(getActivity(), AppState.UserSession.accountId, pageIndex+"", "30", new ApiCallback<OrderListEntityData>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, OrderListEntityData orderListEntityData) {
                if(OrdersFragmentTopyGreen.this.refreshLayout != null) {
                    OrdersFragmentTopyGreen.this.refreshLayout.finishRefresh();//关闭刷新
                    OrdersFragmentTopyGreen.this.refreshLayout.finishLoadMore();//关闭加载更多
                }
                if (isRefresh) adapter.clear();
                if (!CollectionUtils.isEmpty(orderListEntityData.getData())) {
                    // Advanced only on non-empty replies, so an empty page leaves pageIndex
                    // unchanged, and because the adapter was just cleared the empty-state view is
                    // shown.
                    pageIndex++;
                    adapter.addAll(orderListEntityData.getData());
                }

                if(OrdersFragmentTopyGreen.this.adapter.getDataList().size() == 0) {
                    OrdersFragmentTopyGreen.this.noOrderLayout.setVisibility(View.VISIBLE);
                } else {
                    OrdersFragmentTopyGreen.this.noOrderLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Context context, String message) {
                if(OrdersFragmentTopyGreen.this.refreshLayout != null) {
                    OrdersFragmentTopyGreen.this.refreshLayout.finishRefresh();//关闭刷新
                    OrdersFragmentTopyGreen.this.refreshLayout.finishLoadMore();//关闭加载更多
                }
                ToastUtils.show(message);
                // A failure keeps any rows already listed; the empty-state view is shown only when
                // none exist and is not hidden here.
                if(OrdersFragmentTopyGreen.this.adapter.getDataList().size() == 0) {
                    OrdersFragmentTopyGreen.this.noOrderLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
