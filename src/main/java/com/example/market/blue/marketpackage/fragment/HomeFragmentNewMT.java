/*
 * A home grid with a shortcut header. initView stores the root, builds a two-column grid with five
 * header shortcuts and loads the goods of the fixed category "1183", clearing any old data.
 * Pull-to-refresh resets page and reloads with clearing, and load-more is turned off. A non-empty
 * reply is appended and advances page, and a failure shows a toast. Both paths stop the refresh
 * indicators. Any of the shortcuts switches the main screen to tab 1, and an item tap opens the
 * detail screen.
 */
package com.example.market.blue.marketpackage.fragment;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.example.market.R;
import com.example.market.green.MainActivityGreenMT;
import com.example.market.blue.base.PagerFragmentMT;
import com.example.market.blue.https.MallApi;
import com.example.market.blue.https.ApiCallback;
import com.example.market.green.activity.ActGoodsDetailGreen;
import com.example.market.blue.marketpackage.adapter.HomeAdapter;
import com.example.market.blue.marketpackage.entity.GoodsEntity;
import com.garrolia.core.util.CollectionUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class HomeFragmentNewMT extends PagerFragmentMT implements View.OnClickListener, HomeAdapter.HomeItemClickListener {

    /**
     * Starts at 1, goes up by one on each non-empty reply and is reset to 1 on refresh. It is not
     * passed to the request.
     */
    private int page = 1;
    private View rootView;
    private RecyclerView recyclerView;
    private HomeAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * When isClearData is true, the adapter is emptied right before the new items are added, so an
     * empty reply never clears it.
     */
    private void loadGoods(boolean isClearData) {
        MallApi.fetchGoodsByCid(getActivity(), "1183", new ApiCallback<List<GoodsEntity>>() {
            @Override
            public void onSuccess(Context context, List<GoodsEntity> data) {
                // Both indicators are stopped before the data is handled, whatever the reply
                // holds.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                // An empty reply leaves the adapter and page unchanged.
                if (!CollectionUtils.isEmpty(data)) {
                    if (isClearData) {
                        adapter.clear();
                    }
                    // For example, the first non-empty reply moves page from 1 to 2.
                    page += 1;
                    adapter.addAll(data);
                }
            }

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String des) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                ToastUtils.show(des);
            }

        });
    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_orders);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh);
        adapter = new HomeAdapter();
        // The grid has two columns for the goods cells.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        View top = View.inflate(getActivity(), R.layout.holder_home_top, null);
        LinearLayout llOne = (LinearLayout) top.findViewById(R.id.ll_one);
        LinearLayout llTwo = (LinearLayout) top.findViewById(R.id.ll_two);
        LinearLayout llThree = (LinearLayout) top.findViewById(R.id.ll_three);
        LinearLayout llFour = (LinearLayout) top.findViewById(R.id.ll_four);
        LinearLayout llFive = (LinearLayout) top.findViewById(R.id.ll_five);

        llOne.setOnClickListener(this);
        llTwo.setOnClickListener(this);
        llThree.setOnClickListener(this);
        llFour.setOnClickListener(this);
        llFive.setOnClickListener(this);

        // The header is added before the adapter is attached to the list.
        adapter.addHeaderView(top);
        adapter.setOnHomeItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // With load-more turned off, only pull-to-refresh can start a reload after the first load.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // The indicator is closed at once here, so it does not wait for the reply.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                page = 1;
                loadGoods(true);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // position is used directly as an index into the adapter's data list.
        GoodsEntity goodsEntity = adapter.getDataList().get(position);
        ActGoodsDetailGreen.start(getActivity(), goodsEntity.getId(),
                goodsEntity.getTitle(),
                goodsEntity.getMarketAmount(),
                goodsEntity.getImg(),
                goodsEntity.getImgDes());
    }

    @Override
    protected void initView(View view) {
        // rootView is set first because initViews reads it, and the views are built before the
        // load because the reply uses adapter.
        rootView = view;
        initViews();
        loadGoods(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_mt;
    }


    @Override
    public void onClick(View view) {
        // The base class handles the click first, and then the shortcut check runs.
        super.onClick(view);
        // every shortcut in the header opens the same tab
        if (view.getId() == R.id.ll_one || view.getId() == R.id.ll_two
                || view.getId() == R.id.ll_three || view.getId() == R.id.ll_four
                || view.getId() == R.id.ll_five) {
            MainActivityGreenMT.selectTab(1);
        }
    }
}
