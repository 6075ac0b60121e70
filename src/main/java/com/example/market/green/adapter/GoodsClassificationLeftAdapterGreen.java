/*
 * Renders the left-hand category column, where each GoodsClassificationLeftEntity becomes a
 * GoodsClassificationLeftHolder row showing its name, highlighted when its check value is "1". The
 * adapter stores the caller's list reference, and getItems returns that same list, so a caller can
 * change check flags there and then call a notify method to redraw. Taps on the name go to the
 * OnCategoryClickListener, if one is set.
 */
package com.example.market.green.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.market.R;
import com.example.market.blue.marketpackage.entity.GoodsClassificationLeftEntity;
import com.example.market.blue.marketpackage.holder.GoodsClassificationLeftHolder;

import java.util.ArrayList;

public class GoodsClassificationLeftAdapterGreen extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<GoodsClassificationLeftEntity> items;
    LayoutInflater inflater;
    private OnCategoryClickListener listener;

    public GoodsClassificationLeftAdapterGreen(Context context, ArrayList<GoodsClassificationLeftEntity> items) {
        this.context = context;
        this.items = items;
        // Built once here so onCreateViewHolder can reuse it for every row.
        inflater = LayoutInflater.from(context);
    }
    public ArrayList<GoodsClassificationLeftEntity> getItems() {
        return items;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.holder_goods_classification_left_green, parent, false);
        return new GoodsClassificationLeftHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final GoodsClassificationLeftHolder categoryHolder = (GoodsClassificationLeftHolder) holder;

        categoryHolder.nameText.setText(items.get(position).getName());

        // Only the exact string "1" counts as selected; null, "0" or any other value goes to the
        // unselected branch.
        if ("1".equals(items.get(position).getCheck())) {
            categoryHolder.nameText.setTextColor(context.getResources().getColor(R.color.color_1cb782));
            categoryHolder.checkImage.setVisibility(View.VISIBLE);
        } else {
            categoryHolder.nameText.setTextColor(context.getResources().getColor(R.color.color_333333));
            // INVISIBLE rather than GONE keeps the check image's space in the layout while hidden.
            categoryHolder.checkImage.setVisibility(View.INVISIBLE);
        }

        // Only the name text is clickable, not the whole row, and the position sent is the one
        // from this bind.
        categoryHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCategoryClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }
}
