/*
 * Shows a two-pane goods catalogue, with a vertical list of categories on the left and a grid of
 * the selected category's goods on the right. The category request starts in onCreate. Its reply
 * builds the left adapter, marks the first entry checked, stores that entry's id in
 * currentCategoryId and calls loadGoods. Tapping a category re-marks the checked flags, updates
 * currentCategoryId and calls loadGoods again. Tapping a goods item opens the detail screen with
 * that entity's fields, and currentCategoryId is the shared state that lets loadGoods drop late
 * replies.
 */
package com.example.market.green.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.example.market.blue.https.ApiCallback;
import com.example.market.blue.https.MallApi;
import com.example.market.blue.marketpackage.entity.GoodsClassificationLeftEntity;
import com.example.market.blue.marketpackage.entity.GoodsEntity;
import com.example.market.green.activity.ActGoodsDetailGreen;
import com.example.market.green.activity.SearchActivity;
import com.example.market.green.adapter.GoodsClassificationLeftAdapterGreen;
import com.example.market.green.adapter.GoodsClassificationRightAdapterGreen;

import java.util.ArrayList;
import java.util.List;

public class GoodsClassificationFragmentGreen extends CommonFragment implements GoodsClassificationLeftAdapterGreen.OnCategoryClickListener,GoodsClassificationRightAdapterGreen.OnClassificationItemClickListener{

    private Context context;
    RecyclerView leftRecycler;
    RecyclerView rightRecycler;
    GoodsClassificationLeftAdapterGreen leftAdapter;
    GoodsClassificationRightAdapterGreen rightAdapter;
    private View topStatusView;
    private String currentCategoryId;//表示当前点击的分类的id

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_goods_classification_green,container,false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request callbacks get their own context parameter, so this field is what they use to
        // build layout managers and adapters against the host activity.
        context = getActivity();
        // The request starts here, before onCreateView has run initViews, and its success callback
        // writes to leftRecycler. It therefore depends on initViews having assigned the views by
        // the time the reply is delivered.
        loadCategories();
    }

    private void initViews(View rootView){
        leftRecycler = (RecyclerView)rootView.findViewById(R.id.rv_left);
        rightRecycler = (RecyclerView) rootView.findViewById(R.id.rv_right);

        // The status-bar spacer is sized and shown only from Lollipop on, and below that it keeps
        // its layout defaults. The cast requires the spacer's parent in this layout to be a
        // RelativeLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            topStatusView = rootView.findViewById(R.id.top_status_ly);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topStatusView.getLayoutParams();
            params.height = StatusBarUtils.getStatusBarHeight(getContext());
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            topStatusView.setLayoutParams(params);
            topStatusView.setVisibility(View.VISIBLE);
        }

        //点击搜索栏跳转的搜索页面
        rootView.findViewById(R.id.tv_title_green).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
    }

    /*
    * 请求商品分类左侧数据
    */
    private void loadCategories() {
        MallApi.fetchCategories(getActivity(), "0", new ApiCallback<ArrayList<GoodsClassificationLeftEntity>>() {

            @Override
            public void onSuccess(Context context, ArrayList<GoodsClassificationLeftEntity> tabEntityList) {
                // 将第一个分类设置为默认选中
                if (tabEntityList.size() > 0) {
                    // Only the first entry is set to "1" here, and the other entries keep whatever
                    // check value came back in the reply.
                    tabEntityList.get(0).setCheck("1");
                }
                //左侧分类RecyclerView
                LinearLayoutManager leftLayoutManager = new LinearLayoutManager(GoodsClassificationFragmentGreen.this.context,LinearLayoutManager.VERTICAL,false);
                leftAdapter = new GoodsClassificationLeftAdapterGreen(GoodsClassificationFragmentGreen.this.context,tabEntityList);
                leftRecycler.setLayoutManager(leftLayoutManager);
                leftRecycler.setAdapter(leftAdapter);
                // Category taps are routed back to this fragment's onCategoryClick, which reads
                // leftAdapter's items, so the adapter must be set before that listener is
                // attached.
                leftAdapter.setOnCategoryClickListener(GoodsClassificationFragmentGreen.this);
                // With an empty list the adapter is still attached, so the left pane shows no
                // rows, but currentCategoryId stays unset and no goods request is made.
                if (tabEntityList.size() == 0) return;
                currentCategoryId = tabEntityList.get(0).getId();
                //请求完左侧Tab信息，开始请求分类列表
                loadGoods();
            }

            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onFailure(Context context, String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onMessage(String error) {
                super.onMessage(error);
            }
        });
    }

    /**
     * 请求商品分类右侧信息，以及监听分类数据
     */
    private void loadGoods() {
        // Every call builds a new adapter and layout manager instead of updating the old ones, so
        // earlier goods and scroll position are dropped; replies for a category that is no longer
        // selected are ignored.
        final String requestedCategoryId = currentCategoryId;
        MallApi.fetchGoodsByCid(getActivity(),currentCategoryId, new ApiCallback<List<GoodsEntity>>() {
            @Override
            public void onSuccess(Context context, List<GoodsEntity> goodsEntities) {
                // Example: if category "A" and then "B" are tapped before A's reply arrives,
                // currentCategoryId is "B". A's reply then compares "A" with "B" and returns
                // without touching the grid. TextUtils.equals also treats two nulls as equal.
                if (!TextUtils.equals(requestedCategoryId, currentCategoryId)) return;
                // The grid has 30 spans, and the span lookup attached below decides how many of
                // them each item occupies, so item widths come from the adapter rather than from
                // this count alone.
                GridLayoutManager rightLayoutManager = new GridLayoutManager(GoodsClassificationFragmentGreen.this.context,
                        30, GridLayoutManager.VERTICAL,false);
                rightAdapter = new GoodsClassificationRightAdapterGreen(GoodsClassificationFragmentGreen.this.context,goodsEntities);
                rightAdapter.setOnClassificationItemClickListener(GoodsClassificationFragmentGreen.this);
                rightLayoutManager.setSpanSizeLookup(rightAdapter.getSpanSizeLookup());
                rightRecycler.setLayoutManager(rightLayoutManager);
                rightRecycler.setAdapter(rightAdapter);
            }

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onMessage(String error) {
                super.onMessage(error);
            }
        });
    }


    /*
    点击左侧分类条，获取右侧分类列表
     */
    @Override
    public void onCategoryClick(int position) {
        ArrayList<GoodsClassificationLeftEntity> categories = leftAdapter.getItems();
        // Example with three categories and position 1: the flags become "0", "1", "0", so exactly
        // one entry is checked after the loop, whatever the flags were before.
        for (int i = 0; i < categories.size(); i++) {
            if (i == position) {
                categories.get(position).setCheck("1");
            } else {
                categories.get(i).setCheck("0");
            }
        }
        // Every row is rebound, so both the previously checked row and the new one pick up their
        // changed flags.
        leftAdapter.notifyDataSetChanged();
        // The id is updated before loadGoods runs because that request reads
        // currentCategoryId.
        currentCategoryId = categories.get(position).getId();
        //获取该分类下的商品
        loadGoods();
    }

    /*
    点击右侧的分类item,跳转到对应商品详情页
     */
    @Override
    public void onItemClick(int position) {
        List<GoodsEntity> goodsEntities = rightAdapter.getGoods();
        // The list comes from the right adapter built for the last accepted reply, so the position
        // indexes that list. A position at or beyond its size, such as 3 in a list of three,
        // returns without opening anything.
        if (goodsEntities == null || goodsEntities.size() <= position) return;
        //跳转到商品详情页
        ActGoodsDetailGreen.start(context,goodsEntities.get(position).getId(),goodsEntities.get(position).getTitle(),
                goodsEntities.get(position).getMarketAmount(),goodsEntities.get(position).getImg(),goodsEntities.get(position).getImgDes());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
