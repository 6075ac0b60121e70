package com.garrolia.dkw.activity.bbs.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Row click callbacks of CommonAdapter: the list, the row view, its item and position.
 */
public interface OnItemClickListener {
    void onItemClick(ViewGroup parent, View view, Object item, int position);

    boolean onItemLongClick(ViewGroup parent, View view, Object item, int position);
}
