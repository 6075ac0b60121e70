/*
 * Shows each zone's name in a one-line text row, reading the given list directly, so the list's
 * size and contents at call time decide the rows.
 */
package com.garrolia.dkw.activity.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrolia.dkw.entity.PostListBean;

import java.util.List;

/**
 * Rows of the publish screen's zone popup: one zone name per row, over the caller's list (refilled in place).
 */
public class ZoneAdapter extends BaseAdapter {
    private final Context context;
    private final List<PostListBean.TopicInfo> zones;

    public ZoneAdapter(Context context, List<PostListBean.TopicInfo> zones) {
        this.context = context;
        this.zones = zones;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return zones == null ? 0 : zones.size();
    }

    @Override
    public Object getItem(int position) {
        return zones.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused. Only a fresh one is inflated from the platform layout, whose
        // root is a TextView, which the cast below relies on.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(zones.get(position).zoneName);
        return convertView;
    }
}
