package com.garrolia.dkw.widget.stickyheaderlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Holder of one header or child row of a GroupedRecyclerViewAdapter. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
