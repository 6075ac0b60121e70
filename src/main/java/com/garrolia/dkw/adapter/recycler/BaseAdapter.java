/*
 * Supplies a RecyclerView with one row per element of a caller-owned list, every row inflated from
 * the single layout id given at construction. Binding runs onBindViewHolder, then bindItem, which
 * fetches the element, lets the subclass fill the row through fillItem, and finally attaches a row
 * click handler that forwards to the optional OnItemClickListener. The list reference is stored as
 * given, so getItemCount and binding follow whatever the caller later puts in it.
 */
package com.garrolia.dkw.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {
    protected Context context;
    protected List<T> data;
    protected OnItemClickListener onItemClickListener;
    private int layoutId;

    public BaseAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * 创建ViewHolder
     *
     * @param parent   父布局
     * @param viewType view类型
     * @return 创建出的{@link ViewHolder}
     */
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(context, layoutId, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because every holder is built by createItemHolder.
        bindItem((ViewHolder) holder, position);
    }

    public void bindItem(final ViewHolder holder, final int position) {
        final T t = data.get(position);
        fillItem(holder, t, position);
        final View itemView = holder.itemView;
        if (itemView == null) {
            return;
        }
        // A new handler replaces the one a recycled view carried and captures the element and
        // position of this bind; the listener field is read at tap time, so it may be set after
        // binding.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(itemView, t, position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 填充item布局
     */
    public abstract void fillItem(ViewHolder holder, T t, int position);

    public interface OnItemClickListener {
        void onItemClick(View v, Object t, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
