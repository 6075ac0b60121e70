/*
 * Shows goods entries on the home screen from the dataList of BaseRecyclerAdapterMT, inflating the
 * same holder layout as GoodsClassificationRightAdapter. Each bind passes the title and the
 * ¥-prefixed price through TextViewUtil.setTextOrHide and loads the first image URL, falling back
 * to a placeholder. A tap anywhere on the row reports its position to the listener, and taps are
 * ignored while no listener is set.
 */
package com.example.market.blue.marketpackage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.market.R;
import com.example.market.blue.marketpackage.entity.GoodsEntity;
import com.example.market.blue.utils.ImageLoader;
import com.example.market.blue.utils.TextViewUtil;

/**
 * RecyclerView的适配器
 */

public class HomeAdapter extends BaseRecyclerAdapterMT<HomeAdapter.HomeViewHolder, GoodsEntity> {
    private HomeItemClickListener listener;

    @Override
    public HomeViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.holder_goods_classification_right,parent,false);
        return new HomeViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(HomeViewHolder holder, final int position) {
        // Text is set through TextViewUtil rather than directly on the views.
        TextViewUtil.setTextOrHide(holder.titleView, dataList.get(position).getTitle());
        // The ¥ prefix means this argument is never null or empty, whatever the amount holds.
        TextViewUtil.setTextOrHide(holder.moneyView, "¥" + dataList.get(position).getMarketAmount());
        if (dataList.get(position).getImg() != null) {
            // Only the first URL of a comma-separated img string is loaded. A null img shows the
            // placeholder.
            ImageLoader.displayWithPlaceholder(dataList.get(position).getImg().split(",")[0], holder.imageView, R.mipmap.iv_no_image);
        } else {
            ImageLoader.displayWithPlaceholder(null, holder.imageView, R.mipmap.iv_no_image);
        }

        // The whole item view reports the tap, and the position is the one captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    //对外的点击回调接口
    public interface HomeItemClickListener {
        void onItemClick(int position);
    }

    //设置回调监听
    public void setOnHomeItemClickListener(HomeItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * HomeAdapter内部的ViewHolder
     */
    static class HomeViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, moneyView; //声明View
        ImageView imageView;

        /**
         * Looks up the image, title and price views by id once per inflated view, so the layout
         * must contain img_goods, tv_name and tv_money.
         */
        HomeViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_goods);//图片
            titleView = itemView.findViewById(R.id.tv_name);//   商品名称
            moneyView = itemView.findViewById(R.id.tv_money);// 价格
        }
    }
}
