package com.garrolia.dkw.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder {
    private int position;

    public ViewHolder(View itemView, int position) {
        super(itemView);
        this.position = position;
    }

    public <T extends View> T findView(int resId) {
        return (T) itemView.findViewById(resId);
    }

    public int getItemPosition() {
        return position;
    }
}
