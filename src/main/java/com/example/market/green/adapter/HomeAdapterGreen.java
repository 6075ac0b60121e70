/*
 * Shows GoodsEntity items in a list on top of BaseRecyclerAdapterMT, whose item hooks forward to
 * createGoodsHolder and bindGoodsHolder. A row gets the title, a price prefixed with ¥, and the
 * first image. A tap anywhere on the row reports its position to the OnGoodsClickListener. The
 * data, the inflater and currentItem all come from the base class.
 */
package com.example.market.green.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.market.R;
import com.example.market.blue.marketpackage.adapter.BaseRecyclerAdapterMT;
import com.example.market.blue.marketpackage.entity.GoodsEntity;
import com.example.market.blue.utils.ImageLoader;
import com.example.market.blue.utils.TextViewUtil;

public class HomeAdapterGreen extends BaseRecyclerAdapterMT {
    /**
     * Null until set; the click handler checks it, so taps before then are ignored.
     */
    private OnGoodsClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createGoodsHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoodsHolder((GoodsViewHolder) holder, position);
    }

    public void setOnGoodsClickListener(OnGoodsClickListener listener) {
        this.listener = listener;
    }

    public void bindGoodsHolder(GoodsViewHolder holder, final int position) {

        // Fields are read from the base class's currentItem, not by indexing with position.
        TextViewUtil.setTextOrHide(holder.titleView, ((GoodsEntity)currentItem).getTitle());
        // If getMarketAmount returns 12.5 the text is "¥12.5"; the concatenation always contains
        // the ¥, so this argument is never empty.
        TextViewUtil.setTextOrHide(holder.priceView, "¥" + ((GoodsEntity)currentItem).getMarketAmount());

        // Only the first of the comma-separated image URLs is loaded. A null img shows the
        // placeholder.
        if (((GoodsEntity)currentItem).getImg() != null) {
            // For example "a.jpg,b.jpg" loads only "a.jpg".
            ImageLoader.displayFitCenter(((GoodsEntity)currentItem).getImg().split(",")[0], holder.imageView, R.mipmap.iv_no_image);
        } else {
            ImageLoader.displayFitCenter(null, holder.imageView, R.mipmap.iv_no_image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGoodsClick(position);
                }
            }
        });
    }


    public GoodsViewHolder createGoodsHolder(ViewGroup parent, int viewType) {
        // Uses the layout holder_goods_classification_right_green, and GoodsViewHolder expects
        // img_goods, tv_name and tv_money in it.
        View view = inflater.inflate(R.layout.holder_goods_classification_right_green, parent, false);
        return new GoodsViewHolder(view);
    }

    public interface OnGoodsClickListener {
        void onGoodsClick(int position);
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView priceView;

        GoodsViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_goods);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }
}
