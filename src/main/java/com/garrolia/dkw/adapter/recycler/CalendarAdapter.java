/*
 * Lists a month's bills, one row per installment, with date as MM.dd, name, term and amount.
 * Status 0 rows get dark text, a highlighted status button and a click handler that forwards the
 * bill to OnCalendarClickListener. Every other status is greyed, loses the overdue label and has
 * its button made unclickable. Each bind resets all of these because rows are recycled.
 */
package com.garrolia.dkw.adapter.recycler;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.util.StringConcat;

import java.util.List;

/**
 * 月账单adapter
 */

public class CalendarAdapter extends BaseAdapter<BookProInfo> {
    private Resources resources;
    private OnCalendarClickListener calendarClickListener;

    public CalendarAdapter(Context context, List<BookProInfo> data, int layoutId) {
        super(context, data, layoutId);
        resources = context.getResources();
    }

    @Override
    public void fillItem(ViewHolder holder, final BookProInfo bookProInfo, int position) {
        // date is a timestamp string that DateUtils formats down to month and day only.
        String date = DateUtils.formatTimestampString(bookProInfo.date, "MM.dd");
        String term = StringConcat.concat(bookProInfo.currentPeriods, "/", bookProInfo.totalPeriods);
        holder.setText(R.id.b_calendar_item_date, date)
                .setText(R.id.b_calendar_item_name, bookProInfo.name)
                .setText(R.id.b_calendar_item_term, term)
                .setText(R.id.b_calendar_item_amount, bookProInfo.amount);
        // The label shows only for positive overdueDays and a status other than 1, but the
        // non-zero branch below hides it again; for example, status 2 with overdueDays 3 ends up
        // hidden, so in effect only status 0 rows show it.
        if (bookProInfo.overdueDays > 0 && bookProInfo.status != 1) {
            holder.setVisibility(R.id.b_calendar_item_limit, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.b_calendar_item_limit, View.GONE);
        }
        if (bookProInfo.status == 0) {
            int color = resources.getColor(R.color.color_323232);
            holder.setBackgroundRes(R.id.b_calendar_item_status, R.drawable.shape_calendar_15)
                    .setTextColor(R.id.b_calendar_item_status, resources.getColor(R.color.color_377FFF))
                    .setTextRes(R.id.b_calendar_item_status, R.string.return_amount)
                    .setTextColor(R.id.b_calendar_item_date, color)
                    .setTextColor(R.id.b_calendar_item_name, color)
                    .setTextColor(R.id.b_calendar_item_term, color)
                    .setTextColor(R.id.b_calendar_item_amount, color);
            // Only unpaid rows set a click listener. Repaid rows clear the listener a recycled
            // view had before.
            holder.findView(R.id.b_calendar_item_status).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (calendarClickListener != null) {
                        calendarClickListener.onCalendarClick(bookProInfo);
                    }
                }
            });
        } else {
            int color = resources.getColor(R.color.color_B2B2B2);
            holder.setVisibility(R.id.b_calendar_item_limit, View.GONE)
                    .setBackgroundRes(R.id.b_calendar_item_status, R.color.color_transparent)
                    .setTextRes(R.id.b_calendar_item_status, R.string.repay_amount)
                    .setTextColor(R.id.b_calendar_item_date, color)
                    .setTextColor(R.id.b_calendar_item_name, color)
                    .setTextColor(R.id.b_calendar_item_term, color)
                    .setTextColor(R.id.b_calendar_item_amount, color)
                    .setTextColor(R.id.b_calendar_item_status, color);
            // View.setOnClickListener turns clickability back on even for a null listener, so
            // setClickable(false) has to come after it; in the status 0 branch, setting a listener
            // makes the button clickable again.
            holder.findView(R.id.b_calendar_item_status).setOnClickListener(null);
            holder.findView(R.id.b_calendar_item_status).setClickable(false);
        }
    }

    /**
     * Receives the bill of a status 0 row whose status button was tapped.
     */
    public interface OnCalendarClickListener {
        void onCalendarClick(BookProInfo bookProInfo);
    }

    /**
     * May be set after binding, since the handler reads the field at tap time.
     */
    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.calendarClickListener = listener;
    }
}
