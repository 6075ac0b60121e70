/*
 * A RecyclerView adapter base over BaseQuickAdapter that remembers the size of the last full data
 * set, trims each added page against that many items at the tail, and routes payload binds to a
 * partial-update hook. setNewData must run before addData for the trim window to mean anything.
 */
package com.garrolia.core.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garrolia.core.util.CollectionUtils;

import java.util.Collection;
import java.util.List;

public abstract class BaseAdapter<T> extends com.chad.library.adapter.base.BaseQuickAdapter<T, ViewHolder> {
    /**
     * 是否开启新增数据时去重
     */
    private boolean trimDuplicates = true;

    private int loadCount;
    private int newDataSize;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int positions, @NonNull List<Object> payloads) {
        bindViewHolder(holder, positions, payloads);
    }

    @SuppressWarnings({"unchecked", "WeakerAccess"})
    public BaseAdapter() {
        super(0);
    }

    @SuppressWarnings({"unchecked", "WeakerAccess"})
    public BaseAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @SuppressWarnings({"unchecked", "WeakerAccess"})
    public BaseAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void setNewData(@Nullable List<T> data) {
        // Captured before super.setNewData so that a load-more switch that was off stays off after
        // the reset.
        boolean openLoadMore = isLoadMoreEnable();
        super.setNewData(data);
        if (!openLoadMore) {
            setEnableLoadMore(false);
        }
        this.loadCount = 1;
        this.newDataSize = CollectionUtils.size(data);
        // The preload threshold is 70% of this page's size, truncated: 20 items give 14, 7 items
        // give 4, and null data gives 0.
        setPreLoadNumber((int) (0.7f * CollectionUtils.size(data)));
    }

    @Override
    public void addData(@NonNull Collection<? extends T> newData) {
        try {
            if (trimDuplicates) {
                // Removes from newData every element equal to one of the last newDataSize items;
                // with 30 items and newDataSize 10, the compared window is indices 20 to 29.
                int size = CollectionUtils.size(getData());
                // 删除重复的数据
                newData.removeAll(getData().subList(size - newDataSize, size));
            }
        } catch (Exception e) {
            // Any failure in the trim, such as a window larger than the current data or an
            // unmodifiable newData, is only logged, and the batch is added untrimmed.
            e.printStackTrace();
        }


        super.addData(newData);
        loadCount++;
    }

    protected void convertItem(ViewHolder holder, T item, List<Object> payloads) {

    }

    public void bindViewHolder(@NonNull ViewHolder holder, int positions, @NonNull List<Object> payloads) {
        // Empty payloads mean a full rebind through the base class; otherwise the header count is
        // subtracted to turn the adapter position into a data index for convertItem.
        if (CollectionUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, positions, payloads);
        } else {
            convertItem(holder, getItem(positions - getHeaderLayoutCount()), payloads);
        }
    }
}
