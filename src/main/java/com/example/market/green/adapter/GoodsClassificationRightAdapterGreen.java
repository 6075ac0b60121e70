/*
 * Renders the goods in the right-hand classification panel, showing each GoodsEntity's image and
 * title in a GoodsClassificationRightHolder and sending image taps to an
 * OnClassificationItemClickListener. The goods list is kept by reference, and getGoods returns
 * that same list. The adapter also carries a SpanSizeLookup, exposed through getSpanSizeLookup,
 * for a caller to install on a GridLayoutManager; nothing in this class installs it.
 */
package com.example.market.green.adapter;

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

public class GoodsClassificationRightAdapterGreen extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GoodsEntity> goods;
    LayoutInflater inflater;
    private OnClassificationItemClickListener listener;
    /**
     * A single lookup instance created with the adapter, so getSpanSizeLookup returns the same
     * object on every call.
     */
    private final FullSpanSizeLookup spanSizeLookup = new FullSpanSizeLookup();

    public GoodsClassificationRightAdapterGreen(Context context, List<GoodsEntity> goods) {
        this.context = context;
        this.goods = goods;
        inflater = LayoutInflater.from(context);
    }
    public List<GoodsEntity> getGoods() {
        return goods;
    }

    public void setOnClassificationItemClickListener(OnClassificationItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.holder_goods_classification_right_cary_green, parent, false);
        return new GoodsClassificationRightHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final GoodsClassificationRightHolder goodsHolder = (GoodsClassificationRightHolder) holder;

        // Img holds comma-separated URLs, and only the first is shown. When img is null, the
        // no-image placeholder is shown instead.
        if (goods.get(position).getImg() != null) {
            // For example "a.jpg,b.jpg" loads "a.jpg"; an empty img splits to one empty string,
            // and that empty string is what gets loaded.
            ImageLoader.displayFitCenter(goods.get(position).getImg().split(",")[0], goodsHolder.goodsImage, R.mipmap.iv_no_image);
        } else {
            ImageLoader.displayFitCenter(null, goodsHolder.goodsImage, R.mipmap.iv_no_image);
        }
        // The title is read fresh from the list each bind, so edits made through getGoods show on
        // the next rebind.
        goodsHolder.nameText.setText(goods.get(position).getTitle());

        // Only the image reacts to taps; the title text does not.
        goodsHolder.goodsImage.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Returns 15 for every position, so each item asks the grid for the same span count regardless
     * of its data.
     */
    private class FullSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 15;
        }
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    public interface OnClassificationItemClickListener {
        void onItemClick(int position);
    }
}
