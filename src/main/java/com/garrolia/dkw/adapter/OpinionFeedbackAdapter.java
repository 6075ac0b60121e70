/*
 * Feeds a ListView with opinion-feedback entries, each shown as a reply title, a feedback reason
 * and a formatted creation time. Callers fill the backing list through addItems or replaceItems.
 * Those methods and clear each call notifyDataSetChanged so the list redraws. getView reuses
 * recycled rows through a holder kept in the row's tag, then binds the entry at the requested
 * position.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.MsgActivityBean;
import com.garrolia.dkw.util.DateTimeUtil;
import com.garrolia.dkw.util.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

public class OpinionFeedbackAdapter extends BaseAdapter {
    /**
     * The list is created once and only changed in place, so getCount, getOpinion and getItem
     * always read the same instance that addItems and clear modify.
     */
    private List<MsgActivityBean.OpinionFeedbackListBean> items = new ArrayList<>();
    private ListView listView = null;

    @Override
    public Object getItem(int position) {
        return getOpinion(position);
    }

    public OpinionFeedbackAdapter(Context context, ListView listView) {
        this.listView = listView;
        this.context = context;
    }

    /**
     * A null or empty list appends nothing but still triggers a redraw, so addItems(null) right
     * after clear leaves an empty list on screen.
     */
    public void addItems(List<MsgActivityBean.OpinionFeedbackListBean> list) {
        if (list != null && list.size() > 0) {

            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears and then appends, which sends two change notifications; passing null leaves the
     * adapter empty.
     */
    public void replaceItems(List<MsgActivityBean.OpinionFeedbackListBean> list) {
        clear();
        addItems(list);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 10 : items.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus one, so callers must
     * stay below getCount.
     */
    public MsgActivityBean.OpinionFeedbackListBean getOpinion(int i) {
        return items.get(i);
    }

    private Context context;


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OpinionViewHolder viewHolder;
        // A null view means no recycled row is available, so a row is inflated without attaching
        // it to the parent. Its holder is stored in the tag so that later reuse skips the
        // findViewById lookups.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mine_msg, null);
            viewHolder = new OpinionViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (OpinionViewHolder) view.getTag();
        }
        viewHolder.bind(getOpinion(i), i);
        return view;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class OpinionViewHolder {
        private TextView titleView;
        private TextView contentView;
        private TextView timeView;

        public OpinionViewHolder(View view) {
            titleView = (TextView) view.findViewById(com.garrolia.core.R.id.tv_title);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            timeView = (TextView) view.findViewById(R.id.tv_time);
        }

        public void bind(final MsgActivityBean.OpinionFeedbackListBean opinion, int position) {

            if (!TextUtils.isEmpty(String.valueOf(opinion.getCreateTime()))) {
                DateTimeUtil.setFormattedDate(String.valueOf(opinion.getCreateTime()), timeView, true);
            }
            // The reply goes into the title view and the feedback reason into the content view.
            TextViewUtil.setTextOrHide(titleView, opinion.getReply());
            TextViewUtil.setTextOrHide(contentView, opinion.getFeedbackReason());
        }
    }
}
