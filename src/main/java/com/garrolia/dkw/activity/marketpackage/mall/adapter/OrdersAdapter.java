/*
 * Supplies order rows to a RecyclerView. The base adapter's create and bind hooks forward to typed
 * helpers. Creation inflates orders_recyclerview_item and wraps it in a ViewHolder, whose eight
 * view fields ButterKnife fills from that layout once per row view.
 */
package com.garrolia.dkw.activity.marketpackage.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrolia.dkw.R;
import com.example.market.blue.marketpackage.adapter.BaseRecyclerAdapterMT;

public class OrdersAdapter extends BaseRecyclerAdapterMT {
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder came from onCreateItemViewHolder below; a holder of any
        // other class would throw ClassCastException here.
        bindItemViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView but leaves attaching to the RecyclerView; inflater comes from
        // BaseRecyclerAdapterMT.
        View view = inflater.inflate(R.layout.orders_recyclerview_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindItemViewHolder(ViewHolder holder, int position) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_img)
        ImageView order_img;
        @BindView(R.id.order_tv_ordernum)
        TextView order_tv_ordernum;
        @BindView(R.id.order_tv_name)
        TextView order_tv_name;
        @BindView(R.id.order_tv_size)
        TextView order_tv_size;
        @BindView(R.id.order_tv_color)
        TextView order_tv_color;
        @BindView(R.id.order_tv_price)
        TextView order_tv_price;
        @BindView(R.id.order_tv_pay)
        TextView order_tv_pay;
        @BindView(R.id.order_tv_cancle)
        TextView order_tv_cancle;


        ViewHolder(View view) {
            super(view);
            // Binding in the constructor sets the fields once per inflated row, and they are then
            // reused on every later bind of that holder.
            ButterKnife.bind(this, view);
        }
    }
}
