/*
 * Shows a RecyclerView of plan products, each with a name and a rounded image, and reports taps
 * and the row height to one listener. onCreateViewHolder and onBindViewHolder hand off to
 * createItemViewHolder and bindItem. setItems replaces the held list and refreshes the view. The
 * listener given to the constructor is called both when a row is measured and when a row is
 * tapped, so it must not be null.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.BBSItemDetailBean;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

public class BBSPlanAdapter extends RecyclerView.Adapter {

    private List<BBSItemDetailBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context = null;
    private OnItemClickListener listener;
    /**
     * Measuring runs in createItemViewHolder whenever this flag is false.
     */
    private boolean measured = false;
    private int itemHeight;

    public BBSPlanAdapter(Context context, OnItemClickListener listener) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_bbsdetail_plan, parent, false);
        if (!measured) {
            // Passing 0 for both specs means UNSPECIFIED mode, so the view reports the height it
            // wants before it is attached to the list.
            view.measure(0, 0);
            itemHeight = view.getMeasuredHeight();
            // The listener hears the height before the holder is returned to RecyclerView.
            listener.onHeightMeasured(itemHeight);
        }
        return new MyViewHolder(view);
    }

    public void bindItem(MyViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so the click reports the item that was at
                // that position when the row was last bound.
                listener.onItemClick(position, items.get(position));
            }
        });
        TextViewUtil.setTextOrHide(holder.tv_content, items.get(position).productName);
        ImageLoader.loadRoundImage(items.get(position).productImg, holder.mImageView, R.drawable.imgbg_defalut);
    }

    /**
     * The data is copied into this adapter's own list, so later changes to the caller's list do
     * not show up until setItems is called again.
     */
    public void setItems(List<BBSItemDetailBean> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns MyViewHolder.
        bindItem((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content) TextView tv_content;
        @BindView(R.id.img_icon) ImageView mImageView;
        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, BBSItemDetailBean bbsItemDetail);

        void onHeightMeasured(int height);
    }
}
