/*
 * A two-pane category browser. When the view is created, it sizes the status-bar spacer and
 * requests the top-level categories with parent "0". It shows them in the left list with the first
 * one checked, then loads that category's goods into the right grid. Tapping a category moves the
 * check, updates selectedId and reloads the right pane. selectedId is the shared state between
 * these steps, and each goods reply is dropped unless it still matches it. Tapping a goods cell
 * opens the detail screen with five of its fields.
 */
package com.example.market.blue.marketpackage.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.example.market.R;
import com.example.market.blue.https.MallApi;
import com.example.market.blue.https.ApiCallback;
import com.example.market.green.activity.ActGoodsDetailGreen;
import com.example.market.blue.marketpackage.adapter.GoodsClassificationLeftAdapter;
import com.example.market.blue.marketpackage.adapter.GoodsClassificationRightAdapter;
import com.example.market.blue.marketpackage.entity.GoodsClassificationLeftEntity;
import com.example.market.blue.marketpackage.entity.GoodsEntity;

import java.util.ArrayList;
import java.util.List;

public class GoodsClassificationFragment extends CommonFragment implements GoodsClassificationLeftAdapter.GoodsLeftItemClickListener, GoodsClassificationRightAdapter.GoodsRightItemClickListener {
    /**
     * Set from getActivity in onCreate. It is used to build both adapters and to start the detail
     * screen, so it is null before onCreate runs.
     */
    private Context context;
    /**
     * Id of the category whose goods the right pane should show. It is written on the first
     * category load and on each category tap.
     */
    private String selectedId;
    RecyclerView leftRecyclerView, rightRecyclerView;
    private View statusBarView;
    GoodsClassificationLeftAdapter leftAdapter;
    GoodsClassificationRightAdapter rightAdapter;


    private void initView(View view) {
        leftRecyclerView = view.findViewById(R.id.rv_left);
        rightRecyclerView = view.findViewById(R.id.rv_right);

        // The spacer is only resized on Lollipop and later; below that it keeps the height and
        // visibility set in the layout. The cast needs the spacer's parent to be a RelativeLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarView = view.findViewById(R.id.top_status_ly);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBarView.getLayoutParams();
            params.height = StatusBarUtils.getStatusBarHeight(getContext());
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            statusBarView.setLayoutParams(params);
            statusBarView.setVisibility(View.VISIBLE);
        }


    }

    private void loadLeftCategories() {
        // Started from onCreateView once the views exist, so the success path can use
        // leftRecyclerView.
        MallApi.fetchCategories(getActivity(), "0", new ApiCallback<ArrayList<GoodsClassificationLeftEntity>>() {
            @Override
            public void onSuccess(Context context, ArrayList<GoodsClassificationLeftEntity> data) {
                if (data.size() > 0) {
                    // The first category is checked before the adapter is built, so it is drawn
                    // highlighted from the start.
                    data.get(0).setCheck("1");
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(GoodsClassificationFragment.this.context, LinearLayoutManager.VERTICAL, false);
                // A new adapter is built on every successful reply and replaces any earlier one.
                leftAdapter = new GoodsClassificationLeftAdapter(GoodsClassificationFragment.this.context, data);
                leftRecyclerView.setLayoutManager(layoutManager);
                leftRecyclerView.setAdapter(leftAdapter);
                leftAdapter.setOnItemClickListener(GoodsClassificationFragment.this);
                // With an empty category list, no goods request is sent and the right pane stays
                // empty.
                if (data.size() > 0) {
                    selectedId = data.get(0).getId();
                    loadRightGoods();
                }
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

    private void loadRightGoods() {
        // The id is captured now so the reply can be compared with the selection at reply time.
        // For example, if the user taps A and then B, and A's reply comes last, requestedId "A"
        // differs from selectedId "B" and that reply is ignored.
        final String requestedId = selectedId;
        MallApi.fetchGoodsByCid(getActivity(), requestedId, new ApiCallback<List<GoodsEntity>>() {
            @Override
            public void onSuccess(Context context, List<GoodsEntity> data) {
                if (!TextUtils.equals(requestedId, selectedId)) {
                    return;
                }
                // The grid has 30 spans, and each item's width comes from the adapter's span
                // lookup. For example, an item with span size 10 takes a third of a row.
                GridLayoutManager layoutManager = new GridLayoutManager(GoodsClassificationFragment.this.context, 30, GridLayoutManager.VERTICAL, false);
                rightAdapter = new GoodsClassificationRightAdapter(GoodsClassificationFragment.this.context, data);
                rightAdapter.setOnClassificationItemClickListener(GoodsClassificationFragment.this);
                layoutManager.setSpanSizeLookup(rightAdapter.getSpanSizeLookup());
                rightRecyclerView.setLayoutManager(layoutManager);
                rightRecyclerView.setAdapter(rightAdapter);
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
        // leftAdapter is set before its click listener is registered, so it exists whenever this
        // runs.
        ArrayList<GoodsClassificationLeftEntity> items = leftAdapter.getItems();
        // Exactly one item ends up checked. For example, a tap on position 2 of four items gives
        // flags "0", "0", "1", "0".
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                items.get(position).setCheck("1");
            } else {
                items.get(i).setCheck("0");
            }
        }
        leftAdapter.notifyDataSetChanged();
        // A tap on the already selected category still sends a new goods request.
        selectedId = items.get(position).getId();
        loadRightGoods();
    }

    @Override
    public void onItemClick(int position) {
        List<GoodsEntity> data = rightAdapter.getGoods();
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
        // getActivity is read once here, and the same value serves every later callback.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_classification, container, false);
        initView(view);
        loadLeftCategories();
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
}
