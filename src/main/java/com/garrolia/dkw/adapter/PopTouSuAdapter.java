/*
 * Shows a list of strings in an ArrayAdapter, one text per row. Each row keeps its ViewHolder in
 * the view tag, so a row is inflated only when the list has no view to recycle. The layout passed
 * to the constructor must contain a TextView with id tv_val, which ViewHolder binds through
 * ButterKnife.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrolia.dkw.R;

import java.util.List;

public class PopTouSuAdapter extends ArrayAdapter<String> {
    private Context context;
    private LayoutInflater inflater;
    private int layoutId;
    private List<String> items;

    /**
     * Both the superclass and this class keep the layout id and the list. getView inflates
     * layoutId itself rather than using the superclass's default text binding.
     */
    public PopTouSuAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<String> objects) {
        super(context, resource, objects);
        this.context = context;
        this.layoutId = resource;
        this.items = objects;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final String item = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent; the list attaches the view this method
            // returns.
            convertView = inflater.inflate(layoutId, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder stored by setTag above, so the cast holds as long
            // as every row comes from this method.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_val.setText(item);
        return convertView;
    }

    public interface Listener {
        void onDismiss();

        void onItemSelected(String item);
    }

    static class ViewHolder {
        @BindView(R.id.tv_val)
        TextView tv_val;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
