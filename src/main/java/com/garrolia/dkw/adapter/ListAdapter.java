/*
 * Base list adapter that keeps its own copy of the items and leaves the layout and binding to
 * subclasses. getView either inflates getLayoutId into a new BaseHolder whose bind calls
 * onBindItem, or reuses the holder from a recycled view's tag, and then returns the holder's item
 * view. When an OnItemClickListener is set, it replaces the item view's click listener after
 * onBindItem has run.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapter<T> extends BaseAdapter {
    private LayoutInflater inflater;
    private List<T> items;
    private OnItemClickListener<T> onItemClickListener;
    protected Context context;

    public ListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Before setItems is first called there is no list, so the count is zero.
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        if (convertView == null) {
            holder = createViewHolder(parent);
        } else {
            // A recycled view is expected to carry its BaseHolder as its tag.
            holder = (BaseHolder) convertView.getTag();
        }
        final T item = getItem(position);
        holder.bind(item, position);
        // The listener is set only when one is registered, so a recycled view may keep an older
        // click handler after it is cleared; that handler does nothing while none is registered.
        if (onItemClickListener != null) {
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item, position);
                    }
                }
            });
        }
        return holder.getItemView();
    }

    /**
     * 更新列表数据，全部替换
     */
    public void setItems(List<T> items) {
        // The adapter's list is created once and afterwards cleared and refilled, so it never
        // shares the caller's list; a null or empty argument leaves it empty.
        if (this.items == null) {
            this.items = new ArrayList<T>();
        } else {
            this.items.clear();
        }
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }


    private BaseHolder<T> createViewHolder(ViewGroup parent) {
        // The parent is passed to the inflater but the view is not attached to it; the anonymous
        // holder routes bind to the subclass's onBindItem.
        View itemView = inflater.inflate(getLayoutId(), parent, false);
        return new BaseHolder<T>(itemView) {
            @Override
            public void bind(T item, int position) {
                onBindItem(this, item, position);
            }
        };
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<R> {
        void onItemClick(R item, int position);
    }

    public abstract int getLayoutId();

    public abstract void onBindItem(BaseHolder<T> holder, T item, int position);

}
