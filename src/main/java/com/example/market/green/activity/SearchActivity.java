/*
 * Searches products as the user types. Every non-empty edit of the search field stores the text
 * and runs MallApi.searchGoods, and the results fill a two-column grid through HomeAdapterGreen.
 * Clearing the field empties the grid, and the refresh layout's callback reruns the last keyword.
 * Tapping a result opens ActGoodsDetailGreen with that item's id, title, market amount and images,
 * and the cancel view closes the page.
 */
package com.example.market.green.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.example.market.R;
import com.example.market.blue.https.ApiCallback;
import com.example.market.blue.https.MallApi;
import com.example.market.blue.marketpackage.entity.GoodsEntity;
import com.example.market.green.adapter.HomeAdapterGreen;
import com.garrolia.core.util.CollectionUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class SearchActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private HomeAdapterGreen adapter;
    private EditText searchInput;
    private View cancelView;
    /**
     * Holds the last non-empty search text. Clearing the field does not reset it, so a refresh
     * after clearing reruns the previous search.
     */
    private String keyword = "";
    /** Incremented per request and on clear; only the latest request's results are shown. */
    private int requestSeq;

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.white)));
        setStatusBarDarkFont();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_green);
        initViews();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.rv_orders);
        refreshLayout = findViewById(R.id.smart_refresh);
        searchInput = findViewById(R.id.tv_search);
        cancelView = findViewById(R.id.search_cancel_green);

        adapter = new HomeAdapterGreen();
        // Two columns laid out vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(false);
        // The callback registered here calls loadGoods(true), so results from this path replace
        // the grid instead of being appended.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (SearchActivity.this.refreshLayout.isRefreshing()) {
                    SearchActivity.this.refreshLayout.finishRefresh();

                }
                loadGoods(true);
            }
        });

        adapter.setOnGoodsClickListener(new HomeAdapterGreen.OnGoodsClickListener() {
            @Override
            public void onGoodsClick(int pos) {
                // pos indexes the adapter's data. The cast holds because only GoodsEntity lists
                // from searchGoods are ever added.
                GoodsEntity goodsEntity = (GoodsEntity) adapter.getDataList().get(pos);
                ActGoodsDetailGreen.start(SearchActivity.this,
                        goodsEntity.getId(),
                        goodsEntity.getTitle(),
                        goodsEntity.getMarketAmount(),
                        goodsEntity.getImg(),
                        goodsEntity.getImgDes());

            }
        });


        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Each edit sends a request. Typing "tea" one letter at a time sends searches for "t",
            // "te" and "tea". An empty field only clears the grid, and no request is made.
            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                if (TextUtils.isEmpty(content)) {
                    requestSeq++;
                    adapter.clear();
                } else {
                    keyword = content;
                    loadGoods(true);
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * With refresh true the grid is cleared before the new results are added, and every call in
     * this class passes true. An empty result therefore leaves the grid empty.
     */
    private void loadGoods(final boolean refresh) {
        final int seq = ++requestSeq;

        MallApi.searchGoods(this, keyword, new ApiCallback<List<GoodsEntity>>() {
            @Override
            public void onSuccess(Context context, List<GoodsEntity> goods) {
                // This runs after a network round trip, so the view field is checked before use.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                if (seq != requestSeq) {
                    return;
                }
                if (refresh) {
                    adapter.clear();
                }
                if (!CollectionUtils.isEmpty(goods)) {
                    adapter.addAll(goods);
                }
            }

            // Ends the refresh state the same way as success and shows the server's message. The
            // grid keeps its current items.
            @Override
            public void onFailure(Context context, String msg) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                ToastUtils.show(msg);
            }

            @Override
            public void onStart(Context context) {

            }
        });
    }


}
