/*
 * Base RecyclerView adapter over a List<T> with a single item layout. Subclasses supply only
 * convertItem. onCreateViewHolder and onBindViewHolder delegate to createItemViewHolder and
 * bindItemViewHolder, which refresh the holder's position, attach click and long-click listeners,
 * and then call convertItem. The click listener reports the parent RecyclerView remembered from
 * the first created holder.
 */
package com.garrolia.dkw.activity.bbs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrolia.dkw.adapter.recycler.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected List<T> items;
	protected ViewGroup parent;
	protected int layoutId;
	private OnItemClickListener listener;

	public CommonAdapter(Context context, int layoutId, List<T> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
		this.items = items;
	}

	public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		// Every view type inflates the same layoutId, and viewType is ignored.
		ViewHolder holder = ViewHolder.create(context, layoutId, parent);
		// Only the first parent is kept, and it is handed to every click callback.
		if (this.parent == null){
			this.parent = parent;
		}
		return holder;
	}

	protected int getPosition(RecyclerView.ViewHolder holder) {
		return holder.getAdapterPosition();
	}

	public void bindItemViewHolder(ViewHolder holder, final int position) {
		holder.updatePosition(position);
		setItemListeners(position, holder);

		T item = items.get(position);
		convertItem(holder, item, position);
	}
	protected void setItemListeners(final int position, final ViewHolder holder){
		// Subclasses can override isItemClickable per view type to skip attaching listeners.
		if (!isItemClickable(getItemViewType(position))){
			return;
		}
		// The click uses the position captured at bind time. The long click reads
		// getAdapterPosition when it fires.
		holder.itemView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				if (CommonAdapter.this.listener != null) {
					CommonAdapter.this.listener.onItemClick(CommonAdapter.this.parent, view, CommonAdapter.this.items.get(position), position);
				}
			}
		});
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener(){
			@Override
			public boolean onLongClick(View view){
				if (CommonAdapter.this.listener != null){
					int position = CommonAdapter.this.getPosition(holder);
					if (position == RecyclerView.NO_POSITION) {
						return false;
					}
					return CommonAdapter.this.listener.onItemLongClick(CommonAdapter.this.parent, view, CommonAdapter.this.items.get(position), position);
				}
				return false;
			}
		});
	}
	public abstract void convertItem(ViewHolder holder, T item, int position);

	@Override
	public int getItemCount() {
		return this.items != null ? this.items.size() : 0;
	}

	protected boolean isItemClickable(int viewType) {
		return true;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItemViewHolder((ViewHolder) holder, position);
	}

	public void setData(List<T> items) {
		if (this.items != null) {
			if (items != null) {
				// Copying first keeps the new data intact when the caller passes the adapter's own
				// list, which clear would otherwise empty. A null argument empties the list. If no
				// list was held yet, the given list is adopted by reference.
				List<T> newarrs = new ArrayList<T>();
				newarrs.addAll(items);

				if (this.items.size() > 0) {
					this.items.clear();
				}

				this.items.addAll(newarrs);
			} else {
				this.items.clear();
			}
		} else {
			this.items = items;
		}

		notifyDataSetChanged();
	}
}
