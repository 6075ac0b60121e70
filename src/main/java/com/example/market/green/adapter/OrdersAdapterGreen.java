/*
 * Lists orders from OrderListEntity items on top of BaseRecyclerAdapterMT, whose item hooks
 * forward to createOrderHolder and bindOrderHolder. Each row shows the order id, title, quantity,
 * pay amount and first image, and its pay button opens ActPayOrderGreen through start with an
 * amount string. Display text comes from the base class's currentItem, while the pay click reads
 * dataList at the bound position, so both must describe the same order.
 */
package com.example.market.green.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.market.R;
import com.example.market.blue.marketpackage.adapter.BaseRecyclerAdapterMT;
import com.example.market.blue.marketpackage.entity.OrderListEntity;
import com.example.market.blue.utils.ImageLoader;
import com.example.market.blue.utils.TextViewUtil;
import com.example.market.green.activity.ActPayOrderGreen;

public class OrdersAdapterGreen extends BaseRecyclerAdapterMT {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createOrderHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOrderHolder((OrderViewHolder) holder, position);
    }

    public void bindOrderHolder(OrderViewHolder holder, final int position) {

        // The id always follows its label, so the text passed here is never empty.
        TextViewUtil.setTextOrHide(holder.orderNumView, "订单号： " + ((OrderListEntity) currentItem).getId());
        TextViewUtil.setTextOrHide(holder.nameView, ((OrderListEntity) currentItem).getTitle());
        TextViewUtil.setTextOrHide(holder.numView,  ""+((OrderListEntity) currentItem).getNum());
        // This call replaces the text set by the line above, so numView shows the × form; for
        // example num 3 gives "×3".
        TextViewUtil.setTextOrHide(holder.numView,  "×" + ((OrderListEntity) currentItem).getNum());
        TextViewUtil.setTextOrHide(holder.priceView, "¥" + ((OrderListEntity) currentItem).getPayAmount());
        // Only the first comma-separated image URL is shown. A null img shows the placeholder.
        if (((OrderListEntity) currentItem).getImg() != null) {
            String[] images = ((OrderListEntity) currentItem).getImg().split(",");
            // split never returns null, but an img made only of commas, such as ",", gives an
            // empty array, and then no image call is made.
            if (images != null && images.length > 0) {
                ImageLoader.display(images[0], holder.imageView);
            }
        } else {
            ImageLoader.display(null, holder.imageView);
        }

        // 设置立即支付事件
        holder.payView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the order from dataList at the bound position, not from currentItem. It
                // passes the expression payAmount + 5.0, turned into a String by the "" prefix, to
                // ActPayOrderGreen.start with the base class's context.
                ActPayOrderGreen.start(context, "" + (((OrderListEntity) dataList.get(position)).getPayAmount() + 5.0));
            }
        });

    }

    public OrderViewHolder createOrderHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the base class; attachToRoot is false because RecyclerView adds
        // the row itself.
        View view = inflater.inflate(R.layout.orders_recyclerview_item_green, parent, false);
        return new OrderViewHolder(view);
    }

    /**
     * Finds the row's views once per inflated row, so rebinding makes no findViewById calls.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView orderNumView;
        TextView nameView;
        TextView sizeView;
        TextView colorView;
        TextView priceView;
        TextView numView;
        TextView payView;
        TextView cancelView;

        OrderViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.order_img);
            orderNumView = (TextView) itemView.findViewById(R.id.order_tv_ordernum);
            nameView = (TextView) itemView.findViewById(R.id.order_tv_name);
            sizeView = (TextView) itemView.findViewById(R.id.order_tv_size);
            colorView = (TextView) itemView.findViewById(R.id.order_tv_color);
            priceView = (TextView) itemView.findViewById(R.id.order_tv_price);
            payView = (TextView) itemView.findViewById(R.id.order_tv_pay);
            cancelView = (TextView) itemView.findViewById(R.id.order_tv_cancle);
            numView = (TextView) itemView.findViewById(R.id.order_tv_num);
        }
    }
}
