/*
 * Positions below the header count go to the header lists; every other position goes to
 * innerAdapter, moved down by that count. A header's view type is its layout id, so
 * onCreateViewHolder tells headers from inner rows only by whether the type is one of those ids.
 * Headers are inflated through ViewHolder.create and bound by the subclass in bindItem.
 */
package com.garrolia.dkw.activity.bbs.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garrolia.dkw.adapter.recycler.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows header rows before its items. Each header is a layout id plus its
 * data; the layout id is the header's view type, and subclasses bind headers in bindItem.
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter innerAdapter;
    private final List<Integer> headerLayouts = new ArrayList<>();
    /**
     * Parallel to headerLayouts: the same index holds the same header's data.
     */
    private final List<Object> headerDatas = new ArrayList<>();

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    protected abstract void bindItem(ViewHolder holder, int position, int type, Object data);

    /** Puts a header into slot index, replacing the one there. */
    public void setHeaderItem(int index, int layoutId, Object data) {
        // An index at or past the end appends, so setHeaderItem(5, ...) with two headers fills
        // slot 2.
        if (index < headerLayouts.size()) {
            headerLayouts.set(index, layoutId);
            headerDatas.set(index, data);
        } else {
            headerLayouts.add(layoutId);
            headerDatas.add(data);
        }
    }

    public int getHeaderViewCount() {
        return headerLayouts.size();
    }

    public void clearHeaders() {
        headerLayouts.clear();
        headerDatas.clear();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderViewCount()) {
            return headerLayouts.get(position);
        }
        return innerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inner view types must differ from every header layout id, since a matching type is
        // created here as a header holder.
        if (headerLayouts.contains(viewType)) {
            return ViewHolder.create(parent.getContext(), viewType, parent);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderViewCount()) {
            // The layout id is passed as the type so that bindItem can tell headers apart;
            // position is the header's slot.
            bindItem((ViewHolder) holder, position, headerLayouts.get(position), headerDatas.get(position));
        } else {
            // For example, with two headers, position 5 binds inner item 3.
            innerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + innerAdapter.getItemCount();
    }
}
