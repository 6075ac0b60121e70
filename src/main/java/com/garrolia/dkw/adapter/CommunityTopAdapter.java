/*
 * Shows each topic as a fixed-size tile in a horizontally scrolling list. convert hands every row
 * to convertTopic, which loads the rounded banner, sets or hides the zone name and resizes the
 * tile root. Attaching the adapter to a RecyclerView installs a horizontal LinearLayoutManager on
 * it.
 */
package com.garrolia.dkw.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtil;

import java.util.List;

public class CommunityTopAdapter extends BaseQuickAdapter<PostListBean.TopicInfo, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder holder, PostListBean.TopicInfo topicInfo) {
        convertTopic(holder, topicInfo);
    }

    public CommunityTopAdapter(@Nullable List<PostListBean.TopicInfo> data) {
        super(R.layout.community_top_grid_item, data);
    }

    protected void convertTopic(BaseViewHolder holder, PostListBean.TopicInfo topicInfo) {
        ImageView imageView = (ImageView) holder.getView(R.id.commiunty_grid_img);
        ImageLoader.loadRoundImage(topicInfo.banner, imageView, R.drawable.itembg_defalut);
        TextView textView = (TextView) holder.getView(R.id.commiunty_grid_tv);
        TextViewUtil.setTextOrHide(textView, topicInfo.zoneName);
        LinearLayout layout = holder.getView(R.id.commiunty_grid_root);
        // 每屏显示 4.5 个条目
        int w = (int) (ClickUtil.getScreenWidth((Activity) mContext) / 4.5);
        // The width is the screen width divided by 4.5, so a 1080-pixel screen gives 240-pixel
        // tiles. The height is 105dp converted to pixels. mContext must be an Activity, or the
        // cast above fails.
        int h = ClickUtil.dp2px(mContext, 105.0F);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(w,h);
        // New LayoutParams replace the root's own on every bind, so the tile size does not come
        // from the layout file.
        layout.setLayoutParams(lp);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Set here, so any layout manager the caller gave the RecyclerView is replaced by a
        // horizontal, non-reversed one.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
    }



}
