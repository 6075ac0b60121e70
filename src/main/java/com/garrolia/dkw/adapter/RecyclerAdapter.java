/*
 * Base RecyclerView adapter that lays out optional header rows, then the data list, then optional
 * footer rows. getItemViewType encodes the section in the view type, and createHolder decodes it
 * back to a layout. bindViewAt sends data rows to bindItem and fillItem and adds a click handler,
 * and sends extra rows to bindExtra. Subclasses supply getLayoutId and override the fill hooks.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter {

    protected List<T> data;
    protected Context context;
    /**
     * Lists of layout ids for the leading and trailing rows; each counts as zero rows while it is
     * null.
     */
    private LinkedList<Integer> footers, headers;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;
    /**
     * Measured height of the row that was pre-drawn most recently, written by the listener in
     * createHolder.
     */
    private int itemHeight;

    public int getItemHeight() {
        return itemHeight;
    }

    public RecyclerAdapter(Context context, List<T> data) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public RecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewAt((ViewHolder) holder, position);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public abstract int getLayoutId();

    public ViewHolder createHolder(final ViewGroup parent, int viewType) {
        int layout;
        // Decodes the type from getItemViewType. Type 1 uses the data layout, type -100+i takes
        // headers index i, and type 100+i takes footers index i, so -99 gives header 1 and 101
        // gives footer 1.
        if (viewType == 1) layout = getLayoutId();
        else if (viewType < 0) layout = headers.get(viewType + 100);
        else layout = footers.get(viewType - 100);
        final ViewHolder holder = new ViewHolder(inflater.inflate(layout, parent, false), viewType);
        // The listener stays attached and runs before every draw of this row, so itemHeight
        // follows whichever row drew last. Returning true lets the draw go ahead.
        holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                itemHeight = holder.itemView.getMeasuredHeight();
                return true;
            }
        });
        return holder;
    }

    // Data rows use type 1; extra rows get their position offset by 100.
    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        int footerCount = getFooterCount();
        int dataCount = getDataCount();
        // Leading rows are counted from the headers list; with two of them, positions 0 and 1 map
        // to types -100 and -99.
        if (headerCount > 0 && position < headerCount) {
            return (position - 100);
        } else if (footerCount > 0 && position >= headerCount + dataCount) {
            return (position - headerCount - dataCount + 100);
        } else {
            return 1;
        }

    }


    public void bindViewAt(final ViewHolder holder, final int position) {
        if (holder.getCreatedViewType() == 1) {
            final T item = getItem(position);
            bindItem(holder, item, position);
            // The listener keeps the position given at bind time. handleItemClick runs whether or
            // not an ItemClickListener is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) itemClickListener.onItemClick(item, position);
                    handleItemClick(item);
                }
            });
        } else {
            bindExtra(holder, position);
        }
    }

    public void bindExtra(ViewHolder holder, int position) {
    }

    public void bindItem(ViewHolder holder, T item, int position) {
        fillItem(holder, item);
    }

    public void fillItem(final ViewHolder holder, final T item) {
    }


    protected void handleItemClick(T item) {
    }

    @Override
    public int getItemCount() {
        return getDataCount() + getHeaderCount() + getFooterCount();
    }

    private int getDataCount() {
        return data != null ? data.size() : 0;
    }

    private int getFooterCount() {
        return footers != null ? footers.size() : 0;
    }

    private int getHeaderCount() {
        return headers != null ? headers.size() : 0;
    }

    public T getItem(int position) {
        // Positions are shifted by the header count, so with 2 headers, position 5 reads data
        // index 3.
        int index = position - getHeaderCount();
        return data.get(index);
    }

    public void setData(List<T> datas) {
        // When the new list is the current one, a fresh list is made first, because clearing would
        // empty the argument before it is copied.
        if (data == null || data == datas) data = new ArrayList<>();
        else data.clear();
        if (datas != null) data.addAll(datas);
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(Object item, int position);
    }
}
