/*
 * Adapter base that places header views before, and footer views after, the data items in
 * dataList. Adapter positions run headers first, then data, then footers. getItemViewType gives
 * each header or footer its sparse-array key as view type and gives data rows type 0.
 * onCreateViewHolder uses that key to wrap the stored view, or defers to onCreateItemViewHolder
 * for data rows. onBindViewHolder skips headers and footers, shifts the position by the header
 * count, stores the item in currentItem and then calls onBindItemViewHolder. Headers and footers
 * are stretched to full width in grid and staggered layouts.
 */
package com.example.market.blue.marketpackage.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapterMT<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both fields are set in onCreateViewHolder from the parent, so they stay null until the first
     * holder is created. Subclasses use them inside onCreateItemViewHolder.
     */
    protected LayoutInflater inflater;
    protected Context context;
    protected List<T> dataList = new ArrayList<>();
    /**
     * Holds the item of the row being bound. It is overwritten on every bind and matches a row
     * only during that row's onBindItemViewHolder call.
     */
    protected T currentItem;

    /**
     * Appends rather than replaces, then redraws the whole list. A null argument throws from
     * ArrayList.addAll.
     */
    public void addAll(List<T> dataList){
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }
    public void clear(){
        this.dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so changes made through it appear only after the caller
     * notifies the adapter.
     */
    public List<T> getDataList() {
        return dataList;
    }



    /***
     * 增加header
     * @param headerView
     */
    public void addHeaderView(View headerView) {
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The key doubles as the header's view type. The first header gets 10000 and the second
        // 10001, which keeps them apart from data rows at type 0.
        headerViews.put(headerViews.size() + 10000, headerView);
        notifyItemInserted(headerViews.size() - 1);
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    private boolean isFooterPosition(int position) {
        // Every position at or past headers plus data counts as footer. With 2 headers and 5
        // items, that is position 7 and up.
        return position >= (getHeaderCount() + getDataCount());
    }

    private int getDataCount() {
        return dataList.size();
    }

    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        inflater = LayoutInflater.from(context);
        // A header or footer key returns its stored view wrapped in a plain holder. Any other
        // type, including 0, goes to the subclass.
        if (headerViews.get(viewType) != null) {
            return new HeaderViewHolder(headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return new FooterViewHolder(footerViews.get(viewType));
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    //创建数据项的 ViewHolder
    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            return;
        }

        if (isFooterPosition(position)) {
            return;
        }

        if (null != itemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read when the click happens rather than captured at bind, so the index
                    // follows later moves. Subtracting the header count turns it into a dataList
                    // index.
                    int dataPosition = holder.getLayoutPosition() - headerViews.size();
                    itemClickListener.onItemClick(v, dataPosition);
                }
            });
        }
        if (null != itemLongClickListener) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int dataPosition = holder.getLayoutPosition() - headerViews.size();
                    itemLongClickListener.onItemLongClick(v, holder, dataPosition);
                    return true;
                }
            });

        }
        // With 2 headers, adapter position 5 binds dataList index 3. The cast to VH relies on data
        // rows always being created by onCreateItemViewHolder.
        final int dataPosition = position - headerViews.size(); //提前减去headerview的个数
        currentItem = dataList.get(dataPosition);
        onBindItemViewHolder((VH) holder, dataPosition);
    }


    //设置headerView,FooterView时重写这个，返回viewType
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // keyAt follows ascending key order. Keys grow with each added header, so header n has
            // key 10000 + n.
            return headerViews.keyAt(position);
        }
        if (isFooterPosition(position)) {
            // Footer index counts from the first footer. With 1 header and 3 items, position 4
            // reads the footer at key index 0.
            return footerViews.keyAt(position - getHeaderCount() - getDataCount());
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getDataCount() + getFooterCount();
    }


    public abstract void onBindItemViewHolder(VH holder, int position);





    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }


    // 让 header 和 footer 在网格和瀑布流布局中占满整行
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager
                    .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            int type = getItemViewType(position);
                            // Header and footer rows take the whole span count, and data rows take
                            // one cell.
                            return (headerViews.get(type) != null || footerViews.get(type) != null) ? gridLayoutManager.getSpanCount() : 1;
                        }
                    });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Staggered layouts have no span lookup, so full width is set on the layout params of each
        // header or footer as it attaches.
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            ViewGroup.LayoutParams layoutParams = holder.itemView
                    .getLayoutParams();
            if (layoutParams != null
                    && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                p.setFullSpan(true);
            }
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View v) {
            super(v);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View v) {
            super(v);
        }
    }
}
