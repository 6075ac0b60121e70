/*
 * Shows goods in the right-hand pane of the category screen. Each cell loads the first image URL
 * of the goods entry, along with its title and its price prefixed with ¥. A tap on the image, not
 * on the whole cell, reports the position to the listener. getSpanSizeLookup gives the grid a
 * lookup under which every item takes 15 spans, for the caller to attach to its GridLayoutManager.
 */
package com.example.market.blue.marketpackage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.market.R;
import com.example.market.blue.marketpackage.entity.GoodsEntity;
import com.example.market.blue.marketpackage.holder.GoodsClassificationRightHolder;
import com.example.market.blue.utils.ImageLoader;

import java.util.List;

/**
 * 商品分类 内容列表  右侧菜单
 */
public class GoodsClassificationRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    LayoutInflater inflater;
    private Context context;
    private List<GoodsEntity> goods;

    /**
     * One instance is created with the adapter and returned on each getSpanSizeLookup call.
     */
    private final FullSpanSizeLookup spanSizeLookup = new FullSpanSizeLookup();

    public List<GoodsEntity> getGoods() {
        return goods;
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    private GoodsRightItemClickListener listener;

    public GoodsClassificationRightAdapter(Context context,List<GoodsEntity> goods) {
        this.context = context;
        this.goods = goods;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.holder_goods_classification_right, parent, false);
        return new GoodsClassificationRightHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        GoodsClassificationRightHolder rightHolder = (GoodsClassificationRightHolder) holder;
        // img may hold several comma-separated URLs, and only the first is loaded. For example
        // "a.jpg,b.jpg" loads "a.jpg". A null img shows the placeholder.
        if (goods.get(position).getImg() != null) {
            ImageLoader.displayWithPlaceholder(goods.get(position).getImg().split(",")[0], rightHolder.goodsImage, R.mipmap.iv_no_image);
        } else {
            ImageLoader.displayWithPlaceholder(null, rightHolder.goodsImage, R.mipmap.iv_no_image);
        }
        rightHolder.nameText.setText(goods.get(position).getTitle());
        // The amount is joined to the ¥ sign as it is, with no formatting, so an amount of 12.5
        // shows as "¥12.5".
        rightHolder.priceText.setText("¥" + goods.get(position).getMarketAmount());
        //商品菜单选中
        rightHolder.goodsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    //对外的点击回调接口
    public interface GoodsRightItemClickListener {
        void onItemClick(int position);
    }

    //设置回调监听
    public void setOnClassificationItemClickListener(GoodsRightItemClickListener listener) {
        this.listener = listener;
    }


    private class FullSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            // Every position returns the same size, so a grid whose span count is 15 puts one item
            // per row; GridLayoutManager does not allow a span size larger than its span count.
            return 15;
        }
    }
}
