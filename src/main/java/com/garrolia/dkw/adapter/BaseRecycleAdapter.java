/*
 * Base class for single-layout RecyclerView adapters that keep their items in an ArrayList and
 * hand each row to convertItem for binding. Subclasses supply the layout id and the binding code.
 * onBindViewHolder then fetches the item, calls convertItem, and unless isClickDisabled returns
 * true, sets a click listener that forwards the item, view and index to the callback set by
 * setOnItemClickListener.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter {

    protected ArrayList<T> items = new ArrayList<>();
    /**
     * Stays null until a non-null callback is set, and clicks are ignored while it is null.
     */
    private ItemClickCallback itemClickListener;

    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * A null list is ignored and leaves the current items in place, while an empty list clears
     * them.
     */
    public void replaceItems(List<T> list) {
        if (list != null) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Null is ignored, so once a callback is set it cannot be cleared through this method.
     */
    public void setOnItemClickListener(ItemClickCallback itemClickListener) {
        if (itemClickListener != null) {
            this.itemClickListener = itemClickListener;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means layout params declared on the layout's root are not
        // applied against the RecyclerView parent.
        View v = View.inflate(parent.getContext(), getLayoutId(), null);
        return new ItemViewHolder(v);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void convertItem(int position, View convertView, T item);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The index and item are captured at bind time, so a click reports the data the row showed
        // when it was last bound.
        final int index = position;
        final T item = items.get(index);
        convertItem(index, holder.itemView, item);
        // Subclasses override isClickDisabled to skip setting a listener, and a recycled row then
        // keeps any listener it already had.
        if (!isClickDisabled()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item, v, index);
                    }
                }
            });
        }
    }

    protected boolean isClickDisabled() {
        return false;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
