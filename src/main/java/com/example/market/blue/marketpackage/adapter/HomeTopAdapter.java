/*
 * Shows the home screen's top row of fixed category images. Each image is chosen from its position
 * rather than from the String items in the base class's dataList.
 */
package com.example.market.blue.marketpackage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.market.R;
import com.example.market.blue.utils.ImageLoader;

/**
 * RecyclerView的适配器
 */

public class HomeTopAdapter extends BaseRecyclerAdapterMT<HomeTopAdapter.HomeTopViewHolder, String> {

    @Override
    public HomeTopViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.hometop_recyclerview_item,parent,false);
        return new HomeTopViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(HomeTopViewHolder holder, int position) {
        //按位置加载固定的图片
        if (position == 0) {
            // Positions 0 to 4 map to sy_type1 through sy_type5; for example, position 2 loads
            // sy_type3. The String item at the position is never read, and any other position sets
            // no image.
            ImageLoader.displayResource(R.mipmap.sy_type1, holder.imageView);
        }
        if (position == 1) {
            ImageLoader.displayResource(R.mipmap.sy_type2, holder.imageView);
        }
        if (position == 2) {
            ImageLoader.displayResource(R.mipmap.sy_type3, holder.imageView);
        }
        if (position == 3) {
            ImageLoader.displayResource(R.mipmap.sy_type4, holder.imageView);
        }
        if (position == 4) {
            ImageLoader.displayResource(R.mipmap.sy_type5, holder.imageView);
        }
    }


    /**
     * HomeTopAdapter内部的ViewHolder
     */
    static class HomeTopViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView; //声明View
        /**
         * Holds the single image view, looked up once by the id img.
         */
        HomeTopViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img);//图片
        }
    }
}
