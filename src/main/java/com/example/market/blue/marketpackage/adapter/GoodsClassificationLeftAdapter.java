/*
 * Renders the left-hand category menu. Each row shows a category name, and a row whose check value
 * is "1" is drawn in the highlight colour with its check image shown. Taps on the name report the
 * row position to the listener, which can then change the check values in the list returned by
 * getItems and rebind. The list is kept by reference, so changes made through getItems are what
 * the next bind shows.
 */
package com.example.market.blue.marketpackage.adapter;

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

/**
 * 商品分类 列表  左侧菜单
 */
public class GoodsClassificationLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    LayoutInflater inflater;
    private Context context;

    private ArrayList<GoodsClassificationLeftEntity> items;

    public ArrayList<GoodsClassificationLeftEntity> getItems() {
        return items;
    }

    private GoodsLeftItemClickListener listener;

    public GoodsClassificationLeftAdapter(Context context,ArrayList<GoodsClassificationLeftEntity> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.holder_goods_classification_left, parent, false);
        return new GoodsClassificationLeftHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        GoodsClassificationLeftHolder classificationHolder = (GoodsClassificationLeftHolder) holder;
        classificationHolder.nameText.setText(items.get(position).getName());
        // Comparing from the literal side means a null check value counts as unchecked instead of
        // throwing.
        if("1".equals(items.get(position).getCheck())){
            classificationHolder.nameText.setTextColor(context.getResources().getColor(R.color.color_FF502C));
            classificationHolder.checkImage.setVisibility(View.VISIBLE);
        }else {//未点击
            classificationHolder.nameText.setTextColor(context.getResources().getColor(R.color.color_333333));
            // INVISIBLE rather than GONE keeps the image's space, so names stay aligned whether or
            // not a row is checked.
            classificationHolder.checkImage.setVisibility(View.INVISIBLE);
        }
        //菜单选中
        classificationHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed at bind time, so the listener gets the index from the
                // row's last bind.
                if (listener != null) {
                    listener.onCategoryClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // items must not be null, because the constructor stores whatever list it is given and the
        // count is read straight from it.
        return items.size();
    }

    //对外的点击回调接口
    public interface GoodsLeftItemClickListener {
        void onCategoryClick(int position);
    }

    //设置回调监听
    public void setOnItemClickListener(GoodsLeftItemClickListener listener) {
        this.listener = listener;
    }

}
