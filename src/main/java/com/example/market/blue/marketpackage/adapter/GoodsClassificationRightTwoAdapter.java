/*
 * Shows goods for the right-hand pane of the category screen using the right_two holder layout.
 * Each item loads the first image URL, the title and the ¥-prefixed price. Taps anywhere on the
 * holder's itemLayout report the item position to the listener. The goods list is stored by
 * reference and exposed through getGoods, so the caller can change it and then notify the adapter.
 */
package com.example.market.blue.marketpackage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.market.R;
import com.example.market.blue.marketpackage.entity.GoodsEntity;
import com.example.market.blue.marketpackage.holder.GoodsClassificationRightTwoHolder;
import com.example.market.blue.utils.ImageLoader;

import java.util.List;

/**
 * 商品分类 内容列表  右侧菜单
 */
public class GoodsClassificationRightTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    LayoutInflater inflater;
    private Context context;
    private List<GoodsEntity> goods;

    public List<GoodsEntity> getGoods() {
        return goods;
    }

    public GoodsClassificationRightTwoAdapter(Context context, List<GoodsEntity> goods) {
        this.context = context;
        this.goods = goods;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.holder_goods_classification_right_two, parent, false);
        return new GoodsClassificationRightTwoHolder(view);
    }

    /**
     * Null until setOnClassificationItemClickListener is called; the null check in the click
     * handler ignores taps made before then.
     */
    private GoodsRightTwoItemClickListener listener;
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        GoodsClassificationRightTwoHolder rightTwoHolder = (GoodsClassificationRightTwoHolder) holder;
        if (goods.get(position).getImg() != null) {
            // Loads only the first of the comma-separated image URLs. When img is null, the
            // placeholder is shown instead.
            ImageLoader.displayWithPlaceholder(goods.get(position).getImg().split(",")[0], rightTwoHolder.imageView, R.mipmap.iv_no_image);
        } else {
            ImageLoader.displayWithPlaceholder(null, rightTwoHolder.imageView, R.mipmap.iv_no_image);
        }
        rightTwoHolder.titleView.setText(goods.get(position).getTitle());
        // The market amount is appended to ¥ unformatted, so 9.9 shows as "¥9.9".
        rightTwoHolder.priceView.setText("¥" + goods.get(position).getMarketAmount());

        //商品菜单选中
        rightTwoHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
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
        // goods must not be null, because the count is read straight from it.
        return goods.size();
    }

    //对外的点击回调接口
    public interface GoodsRightTwoItemClickListener {
        void onItemClick(int position);
    }

    //设置回调监听
    public void setOnClassificationItemClickListener(GoodsRightTwoItemClickListener listener) {
        this.listener = listener;
    }

}
