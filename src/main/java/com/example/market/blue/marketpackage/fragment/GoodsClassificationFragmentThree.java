/*
 * A single-category goods list. onCreateView reads the category id from the "id" argument and
 * finds the list view. onViewCreated then starts the goods request, and a successful reply builds
 * a vertical list adapter. Tapping an item opens the detail screen with five of the item's fields.
 * The pager adapter in GoodsClassificationFragmentTwo creates these pages and supplies the "id"
 * argument.
 */
package com.example.market.blue.marketpackage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.example.market.R;
import com.example.market.blue.https.MallApi;
import com.example.market.blue.https.ApiCallback;
import com.example.market.green.activity.ActGoodsDetailGreen;
import com.example.market.blue.marketpackage.adapter.GoodsClassificationLeftAdapter;
import com.example.market.blue.marketpackage.adapter.GoodsClassificationRightTwoAdapter;
import com.example.market.blue.marketpackage.entity.GoodsEntity;

import java.util.List;

public class GoodsClassificationFragmentThree extends CommonFragment implements GoodsClassificationLeftAdapter.GoodsLeftItemClickListener, GoodsClassificationRightTwoAdapter.GoodsRightTwoItemClickListener {
    private Context context;
    /**
     * Filled from the "id" argument in onCreateView. It stays null when the fragment has no
     * arguments.
     */
    private String categoryId;
    RecyclerView recyclerView;
    GoodsClassificationRightTwoAdapter adapter;

    private void loadGoods() {
        // categoryId is read when the request is built, so onCreateView must have run first.
        MallApi.fetchGoodsByCid(getActivity(), categoryId, new ApiCallback<List<GoodsEntity>>() {
            @Override
            public void onSuccess(Context context, List<GoodsEntity> data) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(GoodsClassificationFragmentThree.this.context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // A new layout manager and adapter are built on every successful reply, replacing
                // the earlier list.
                adapter = new GoodsClassificationRightTwoAdapter(GoodsClassificationFragmentThree.this.context, data);
                adapter.setOnClassificationItemClickListener(GoodsClassificationFragmentThree.this);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String des) {
                ToastUtils.show(des);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
            }
        });
    }

    @Override
    public void onCategoryClick(int position) {

    }

    @Override
    public void onItemClick(int position) {
        List<GoodsEntity> data = adapter.getGoods();
        // The bounds check skips taps whose position is past the end of the current goods list.
        if (data != null && data.size() > position) {
            ActGoodsDetailGreen.start(context, data.get(position).getId(),
                    data.get(position).getTitle(),
                    data.get(position).getMarketAmount(),
                    data.get(position).getImg(),
                    data.get(position).getImgDes());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_classification_three, container, false);
        // Pages built by GoodsClassificationFragmentTwo's pager always carry a Bundle with "id".
        // The value is also written to the log at error level.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            categoryId = bundle.getString("id");
            com.blankj.utilcode.util.LogUtils.e("redId == " + categoryId);
        }
        // The list view lives in the fragment_goods_classification_three layout under the id
        // rv_right.
        recyclerView = view.findViewById(R.id.rv_right);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        loadGoods();
    }
}
