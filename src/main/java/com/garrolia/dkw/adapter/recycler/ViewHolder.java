package com.garrolia.dkw.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolia.dkw.util.ImageLoader;

/**
 * RecyclerView适配器使用Holder
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private View rootView;
    /**
     * Caches child views by id, so each findViewById runs once per holder.
     */
    private SparseArray<View> views;
    private int position;

    public ViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.views = new SparseArray<>();
    }

    /**
     * 创建ViewHolder
     *
     * @param context    上下文
     * @param layoutId   布局资源ID
     * @param viewParent 父布局
     * @return 创建出的{@link ViewHolder}
     */
    public static ViewHolder create(Context context, int layoutId,
                                    ViewGroup viewParent) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, viewParent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Remembers the adapter position this holder was last bound at.
     */
    public void updatePosition(int position) {
        this.position = position;
    }

    /**
     * 获取子view
     *
     * @param viewId 子view的id
     * @return 子view
     */
    public View findView(int viewId) {
        // A lookup that finds nothing caches null, so the next call for that id searches again.
        View view = this.views.get(viewId);
        if (view == null) {
            view = this.rootView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        return view;
    }

    /**
     * 填充文本
     *
     * @param viewId 文本框的资源ID
     * @param text   文本内容
     */
    public ViewHolder setText(int viewId, String text) {
        // Throws ClassCastException if the id is not a TextView. A missing view is skipped
        // quietly.
        TextView view = (TextView) findView(viewId);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }


    public ViewHolder setTextRes(int viewId, int textresid) {
        TextView view = (TextView) findView(viewId);
        if (view != null) {
            view.setText(textresid);
        }
        return this;
    }

    /**
     * 设置文本颜色
     *
     * @param viewId 文本框的资源ID
     * @param color  颜色
     */
    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = (TextView) findView(viewId);
        if (view != null) {
            view.setTextColor(color);
        }
        return this;
    }

    /**
     * 加载图片
     *
     * @param viewId   图片的资源ID
     * @param imageUrl 图片路径
     */
    public ViewHolder loadImage(int viewId, String imageUrl) {
        View view = findView(viewId);
        // Views that are not an ImageView, and missing views, are skipped quietly.
        if (view instanceof ImageView) {
            ImageLoader.loadCircleImage(imageUrl, (ImageView) view, 0);
        }
        return this;
    }

    /**
     * 设置子view可见性
     *
     * @param viewId     子view的ID
     * @param visibility 可见性 {@link View#VISIBLE VISIBLE} or {@link View#GONE GONE}
     */
    public ViewHolder setVisibility(int viewId, int visibility) {
        View view = findView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    /**
     * 设置背景
     *
     * @param viewId 子view的ID
     * @param resId  背景资源ID
     */
    public ViewHolder setBackgroundRes(int viewId, int resId) {
        View view = findView(viewId);
        if (view != null) {
            view.setBackgroundResource(resId);
        }
        return this;
    }
}
