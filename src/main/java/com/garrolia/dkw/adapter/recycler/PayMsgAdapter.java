/*
 * Shows each message row's content text and fills its date view from createTime.
 */
package com.garrolia.dkw.adapter.recycler;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.MsgListBean;
import com.garrolia.dkw.util.DateTimeUtil;

import java.util.List;

public class PayMsgAdapter extends BaseAdapter<MsgListBean> {

    public PayMsgAdapter(Context context, List<MsgListBean> data,
                         int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void fillItem(ViewHolder holder, MsgListBean message,
                         int position) {
        holder.setText(R.id.pm_item_content, message.content);
        TextView pmItemDate = (TextView) holder.findView(R.id.pm_item_date);

        if(!TextUtils.isEmpty(String.valueOf(message.createTime))){
            // createTime is turned into a string and handed, together with the date TextView, to
            // DateTimeUtil to fill.
            DateTimeUtil.setFormattedDateTime(String.valueOf(message.createTime), pmItemDate,true);

        }

    }
}
