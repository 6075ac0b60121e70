/*
 * A RecyclerView holder that remembers the view type it was created for. Its generic findView
 * casts without checking, so asking for the wrong type fails at the caller's assignment.
 */
package com.garrolia.dkw.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder {
    private int viewType;

    public ViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
    }

    public <T extends View> T findView(int resId) {
        return (T) itemView.findViewById(resId);
    }

    public int getCreatedViewType() {
        return viewType;
    }
}
