/*
 * Draws a month grid where each DateInfo cell shows its day number or a today label, styled in
 * layers: today sizing and color come first, then either the selected style or, for days of the
 * shown month, a background chosen by that day's bill status. Bills come from setBookProList and
 * updateStatus, and both redraw the grid. setSelectedDate only stores the date, so the caller has
 * to trigger a redraw afterwards.
 */
package com.garrolia.dkw.adapter.recycler;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.entity.DateInfo;
import com.garrolia.dkw.util.DateUtils;

import java.util.Calendar;
import java.util.List;

public class CalendarFragmentAdapter extends BaseAdapter<DateInfo> {
    private Resources resources;
    private DateInfo selectedDate;
    private DateInfo today;
    private List<BookProInfo> bookProList;

    public CalendarFragmentAdapter(Context context, List<DateInfo> data, int layoutId) {
        super(context, data, layoutId);
        resources = context.getResources();
        // Today is taken once here and not recomputed; Calendar.MONTH is zero-based, so
        // DateInfo.month must use the same numbering to match.
        Calendar calendar = Calendar.getInstance();
        today = new DateInfo();
        today.year = calendar.get(Calendar.YEAR);
        today.month = calendar.get(Calendar.MONTH);
        today.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void fillItem(ViewHolder holder, DateInfo dateInfo, int position) {
        holder.setText(R.id.calendar_item, String.valueOf(dateInfo.day));
        TextView dateTv = (TextView) holder.findView(R.id.calendar_item);
        if (today != null && today.year == dateInfo.year && today.month == dateInfo.month
                && today.day == dateInfo.day && dateInfo.isCurrentMonth) {
            dateTv.setText(R.string.today);
            // Smaller text fits the label; the else branch restores the size and color that a
            // recycled cell may carry.
            dateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            dateTv.setTextColor(resources.getColor(R.color.color_4c7efd));
        } else {
            dateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            dateTv.setTextColor(resources.getColor(R.color.color_323232));
        }
        //处理已被选中的日期
        if (selectedDate != null && selectedDate.year == dateInfo.year && selectedDate.month == dateInfo.month
                && selectedDate.day == dateInfo.day && dateInfo.isCurrentMonth) {
            // Runs after the today styling, so a selected cell's white text overrides it.
            dateTv.setTextColor(resources.getColor(R.color.white));
            dateTv.setBackgroundResource(R.drawable.calendar_item_select);
        } else {
            if (!dateInfo.isCurrentMonth) {
                dateTv.setTextColor(resources.getColor(R.color.color_B2B2B2));
                dateTv.setBackgroundColor(Color.TRANSPARENT);
            } else {
                dateTv.setBackgroundColor(Color.TRANSPARENT);
                // Bills match by day of month alone; for example, day 5 matches a bill whose date
                // formats to "05".
                int index = findBookProIndex(dateInfo.day);
                if (index == -1) {
                    // With no bill, the cell keeps the transparent background set above.
                    return;
                }
                if (bookProList.get(index).status == 0) {
                    dateTv.setBackgroundResource(R.drawable.calendar_item_select_return);
                } else {
                    dateTv.setBackgroundResource(R.drawable.calendar_item_select_repay);
                }
            }
        }
    }

    /**
     * 找到账单列表中某日账单的下标
     *
     * @param day 账单对应的日
     * @return 账单下标
     */
    private int findBookProIndex(int day) {
        if (bookProList == null) {
            return -1;
        }
        for (int i = 0; i < bookProList.size(); i++) {
            // Each cell scans the whole list, and the first bill on that day wins.
            int bookProDay = Integer.parseInt(DateUtils.formatTimestampString(bookProList.get(i).date, "dd"));
            if (bookProDay == day) {
                return i;
            }
        }
        return -1;
    }

    public void setBookProList(List<BookProInfo> infoList) {
        this.bookProList = infoList;
        notifyDataSetChanged();
    }

    public void updateStatus(BookProInfo bookProInfo) {
        for (BookProInfo bookPro : bookProList) {
            // Only the first bill with the same billId takes the new status.
            if (bookProInfo.billId == bookPro.billId) {
                bookPro.status = bookProInfo.status;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectedDate(DateInfo selectedDate) {
        this.selectedDate = selectedDate;
    }

}
