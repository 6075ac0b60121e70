/*
 * Keeps a growing list of activity messages for a list view and binds each one to a row with a
 * time, a title and an image. addItems appends, clearItems empties, and replaceItems does both in
 * that order, so a replace triggers two data-change notifications. getView reuses rows through a
 * ViewHolder stored in the row's tag and delegates filling the row to ViewHolder.bind.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.MsgActivityBean;
import com.garrolia.dkw.util.DateTimeUtil;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

public class NewMessageAdapter extends BaseAdapter {
    private ListView listView;
    /**
     * Starts empty and is only appended to or cleared, never reassigned, in the code shown.
     */
    private List<MsgActivityBean.ActivityListBean> items = new ArrayList<>();

	private Context context;
    public NewMessageAdapter(Context context, ListView listView) {
        this.listView = listView;
	    this.context = context;
    }

    /**
     * Null or empty input appends nothing but still notifies the list.
     */
    public void addItems(List<MsgActivityBean.ActivityListBean> newItems) {
        if (newItems != null && newItems.size() > 0) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }
    /**
     * The parameter shadows the field: clearItems empties the field, then addItems appends this
     * argument.
     */
    public void replaceItems(List<MsgActivityBean.ActivityListBean> items) {
        clearItems();
        addItems(items);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public MsgActivityBean.ActivityListBean getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with the parent's context and without attaching to the parent.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_msg, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(getItemAt(position), position);
        return convertView;
    }

    class ViewHolder {
        View itemView;

        @BindView(R.id.tv_time)
        TextView mTime;
        @BindView(com.garrolia.core.R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.img)
        ImageView mImg;

	    ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * A reused holder is rebound for each row, so the title and image are rewritten on every
         * call. The time is written only inside the check below.
         */
        public void bind(MsgActivityBean.ActivityListBean item, int position) {
            if (!TextUtils.isEmpty(String.valueOf(item.getBeginTime()))) {
                DateTimeUtil.setFormattedDate(String.valueOf(item.getBeginTime()), mTime, true);
            }
            TextViewUtil.setTextOrHide(mTitle, item.getTitle());
            // The placeholder image is passed to the loader for this row's image view.
            ImageLoader.loadImageWithPlaceholder(item.getPicOne(), mImg, R.mipmap.img_default_activity);
        }
    }
}
