/*
 * Each mutator changes the adapter's own list and then calls notifyDataSetChanged, so the ListView
 * asks getCount and getItem again; getItemId is just the row position.
 */
package com.app.commonlibrary.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of items; subclasses build the rows in getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * Filled by addAll, so it holds the caller's elements but never the caller's list object
     * itself.
     */
    protected List<T> items = new ArrayList<>();

    /**
     * Replaces the items; null leaves the list empty.
     */
    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // Runs even when data is null, so setData(null) still refreshes the ListView after the
        // clear.
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void prependItems(List<T> data) {
        if (data != null) {
            // The new items keep their order at the top, and each old row shifts down by
            // data.size(), so the old position 0 becomes position data.size().
            items.addAll(0, data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
