/*
 * Order-list adapter built on BaseRecyclerAdapterMT without type arguments, so items are cast to
 * OrderListEntity where read. onCreateItemViewHolder inflates orders_recyclerview_item into an
 * OrderViewHolder, which looks up its views once. onBindItemViewHolder fills those views from
 * currentItem, which the base class sets just before each call, and makes the pay text open
 * ActPayOrder.
 */
package com.example.market.blue.marketpackage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.market.R;
import com.example.market.blue.marketpackage.activity.ActPayOrder;
import com.example.market.blue.marketpackage.entity.OrderListEntity;
import com.example.market.blue.utils.ImageLoader;
import com.example.market.blue.utils.TextViewUtil;

public class OrdersAdapter extends BaseRecyclerAdapterMT {
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createOrderViewHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOrderHolder((OrderViewHolder) holder, position);
    }

    public void bindOrderHolder(OrderViewHolder holder, final int position) {
        // currentItem is the item for this position, assigned by the base class immediately before
        // this method runs.
        TextViewUtil.setTextOrHide(holder.orderNumText,((OrderListEntity)currentItem).getId());
        TextViewUtil.setTextOrHide(holder.nameText,((OrderListEntity)currentItem).getTitle());
        TextViewUtil.setTextOrHide(holder.numText,""+((OrderListEntity)currentItem).getNum());
        TextViewUtil.setTextOrHide(holder.numText,"×"+((OrderListEntity)currentItem).getNum());
        TextViewUtil.setTextOrHide(holder.priceText,"¥"+((OrderListEntity)currentItem).getPayAmount());

        // Img may hold several comma-separated values, and only the first is passed to
        // ImageLoader. For example, "a.jpg,b.jpg" loads a.jpg.
        if(((OrderListEntity)currentItem).getImg() != null){
            String[] imageValue = ((OrderListEntity)currentItem).getImg().split(",");
            if(imageValue != null && imageValue.length >0) {
                ImageLoader.display(imageValue[0], holder.imageView);
            }
        }else{
            ImageLoader.display(null, holder.imageView);
        }

        holder.payText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the item up in dataList by the bound position at tap time, because
                // currentItem will have moved on to other rows by then. The sum of getPayAmount()
                // and 5.0 is turned into a string and passed as the price.
                ActPayOrder.start(context,""+(((OrderListEntity)dataList.get(position)).getPayAmount()+5.0));
            }
        });
    }

    public OrderViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
        // Relies on inflater having been set by the base onCreateViewHolder just before this call,
        // so this method must only be reached from there.
        View view = inflater.inflate(R.layout.orders_recyclerview_item, parent, false);
        return new OrderViewHolder(view);
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView nameText,
                sizeText,
                colorText,
                priceText,
                payText,
                cancelText,
                numText,
                orderNumText;
        OrderViewHolder(View itemView){
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.order_img);
            orderNumText = (TextView) itemView.findViewById(R.id.order_tv_ordernum);
            nameText = (TextView) itemView.findViewById(R.id.order_tv_name);
            sizeText = (TextView) itemView.findViewById(R.id.order_tv_size);
            colorText = (TextView) itemView.findViewById(R.id.order_tv_color);
            priceText = (TextView) itemView.findViewById(R.id.order_tv_price);
            payText = (TextView) itemView.findViewById(R.id.order_tv_pay);
            cancelText = (TextView) itemView.findViewById(R.id.order_tv_cancle);
            numText = (TextView) itemView.findViewById(R.id.order_tv_num);
        }
    }
}
