/*
 * Lists the installments of one bill, with a date, term, amount and status button on each row.
 * Status 0 marks an unpaid installment: it gets the highlighted style, and tapping its button
 * reaches OnBookProDetailClickListener only when no earlier row is still unpaid; otherwise a toast
 * is shown. Other statuses are greyed out, and the last row gets its own closing background.
 */
package com.garrolia.dkw.adapter.recycler;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.util.StringConcat;

import java.util.List;

/**
 * 产品账单详情
 */

public class BookProDetailAdapter extends BaseAdapter<BookProInfo> {

    private String placeholder = "";
    private Resources resources;
    private OnBookProDetailClickListener clickListener;
    private Context context;
    private List<BookProInfo> bookProList;

    public BookProDetailAdapter(Context context, List<BookProInfo> data) {
        super(context, data, R.layout.book_pro_detail_item);
        this.bookProList = data;
        this.context = context;
        resources = context.getResources();
    }

    @Override
    public void fillItem(ViewHolder holder, final BookProInfo bookProInfo, final int position) {
        final String term = StringConcat.concat(bookProInfo.currentPeriods, "/", bookProInfo.totalPeriods);
        // date holds epoch milliseconds as text; a non-numeric value makes Long.parseLong throw
        // and the bind fails.
        holder.setText(R.id.bp_detail_item_date, DateUtils.formatMillis(Long.parseLong(bookProInfo.date), "yyyy.MM.dd"))
                .setText(R.id.bp_detail_item_term, term)
                .setText(R.id.bp_detail_item_amount, bookProInfo.amount);
        // One color is picked by status and then applied to term, date and amount after the
        // branch.
        int color;
        if (bookProInfo.status == 0) {
            color = resources.getColor(R.color.color_323232);
            holder.setBackgroundRes(R.id.bp_detail_item_status, R.drawable.shape_calendar_15)
                    .setTextColor(R.id.bp_detail_item_status, resources.getColor(R.color.color_ffa64c))
                    .setTextRes(R.id.bp_detail_item_status, R.string.return_amount);
        } else {
            color = resources.getColor(R.color.color_B2B2B2);
            holder.setBackgroundRes(R.id.bp_detail_item_status, R.color.color_transparent)
                    .setTextRes(R.id.bp_detail_item_status, R.string.repay_amount)
                    .setTextColor(R.id.bp_detail_item_status, color);
        }
        holder.setTextColor(R.id.bp_detail_item_term, color)
                .setTextColor(R.id.bp_detail_item_date, color)
                .setTextColor(R.id.bp_detail_item_amount, color);
        // Any status other than 1 with positive overdueDays shows the label, for example status 0
        // with overdueDays 3; hiding it otherwise clears a label left visible on a recycled view.
        if (bookProInfo.overdueDays > 0 && bookProInfo.status != 1) {
            String limit = StringConcat.concat(resources.getString(R.string.b_calendar_limit),
                    bookProInfo.overdueDays, resources.getString(R.string.day));
            holder.setVisibility(R.id.bp_detail_item_limit, View.VISIBLE)
                    .setText(R.id.bp_detail_item_limit, limit);
        } else {
            holder.setVisibility(R.id.bp_detail_item_limit, View.GONE);
        }

        holder.findView(R.id.bp_detail_item_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 1 ignores taps; other non-zero statuses still go through the order
                // check below.
                if (bookProInfo.status == 1) {
                    return;
                }
                // Installments must be paid in order: with statuses [1, 0, 0], tapping row 2 finds
                // row 1 unpaid and shows the toast, while tapping row 1 scans only row 0 and
                // reaches the listener.
                if (hasPendingBefore(position)) {
                    ToastUtils.show(R.string.b_pro_detail_toast);
                } else {
                    if (clickListener != null) {
                        clickListener.onDetailClick(bookProInfo);
                    }
                }
            }
        });
        // Both branches set the divider and the background because holders are reused across
        // positions.
        if (position == bookProList.size() - 1) {
            holder.setVisibility(R.id.line, View.GONE);
            holder.setBackgroundRes(R.id.bp_detail_item_con, R.drawable.book_pro_detail_down);
        } else {
            holder.setVisibility(R.id.line, View.VISIBLE);
            holder.setBackgroundRes(R.id.bp_detail_item_con, R.color.white);
        }
    }

    /**
     * 判断选中的item之前是否有未还款账单
     *
     * @param position 选中的item下标
     * @return true 有未还款账单 false 没有
     */
    private boolean hasPendingBefore(int position) {
        // Scans only the rows before position, so position 0 returns false without looping.
        for (int i = 0; i < position; i++) {
            if (bookProList.get(i).status == 0) {
                return true;
            }
        }
        return false;
    }

    public interface OnBookProDetailClickListener {
        void onDetailClick(BookProInfo bookProInfo);
    }

    public void setOnBookProDetailClickListener(OnBookProDetailClickListener listener) {
        this.clickListener = listener;
    }
}
