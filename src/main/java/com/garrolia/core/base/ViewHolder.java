/*
 * A BaseViewHolder that can carry its BaseAdapter and offers a TextView-typed view lookup.
 */
package com.garrolia.core.base;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

public class ViewHolder extends BaseViewHolder {
    private BaseAdapter adapter;

    public ViewHolder(View view) {
        super(view);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView getTextView(int viewId) {
        // A view id that does not belong to a TextView fails here with ClassCastException.
        return getView(viewId);
    }
}
