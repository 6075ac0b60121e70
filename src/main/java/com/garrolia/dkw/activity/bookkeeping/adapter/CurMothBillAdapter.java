/*
 * Binds this month's bill rows: each CurMonthBillBean shows the platform, its paid state, the
 * per-period amount, period progress, and either the due date or the overdue days. Tapping the
 * state text of an unpaid row builds a BookProInfo from the row and opens a shared pay dialog. A
 * payment result with updateFlag 1 is passed to the OnPayUpdateListener so the host can reload.
 */
package com.garrolia.dkw.activity.bookkeeping.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bookkeeping.bean.CurMonthBillBean;
import com.garrolia.dkw.adapter.RecyclerAdapter;
import com.garrolia.dkw.adapter.ViewHolder;
import com.garrolia.dkw.dialog.BookPayDialog;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.entity.BookProStatus;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.util.ImageLoader;

/***
 * 当月账单
 */
public class CurMothBillAdapter extends RecyclerAdapter<CurMonthBillBean> {
    private Context context;
    //字符串常量
    private String paidText, unpaidText, overdueText, payDateText;
    //字体颜色
    private int overdueColor, grayColor, darkColor;
    private Typeface dinTypeface;
    /**
     * Must be set before any payment finishes, because onPaid calls it directly.
     */
    private OnPayUpdateListener payListener;

    public interface OnPayUpdateListener {
        void onPayUpdated();
    }

    //回调
    public void setOnPayUpdateListener(OnPayUpdateListener listener) {
        this.payListener = listener;
    }

    /**
     * Created on the first tap and then reused for every row.
     */
    private BookPayDialog payDialog;

    public CurMothBillAdapter(Context context) {
        super(context);
        this.context = context;
        unpaidText = context.getResources().getString(R.string.book_keeping_un_pay);
        paidText = context.getResources().getString(R.string.book_keeping_already_pay);
        overdueText = context.getResources().getString(R.string.book_keeping_over_day);
        payDateText = context.getResources().getString(R.string.book_keeping_pay_date);
        overdueColor = context.getResources().getColor(R.color.color_FF5050);
        grayColor = context.getResources().getColor(R.color.color_727272);
        darkColor = context.getResources().getColor(R.color.color_323232);
        dinTypeface = Typeface.createFromAsset(context.getAssets(), "DIN-Medium.otf");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cur_bill;
    }

    @Override
    public void bindItem(ViewHolder holder, final CurMonthBillBean itemBean, int position) {
        super.bindItem(holder, itemBean, position);
        ((TextView) holder.findView(R.id.tv_name))
                .setText(itemBean.platformName);
        TextView isPayView = (TextView) holder.findView(R.id.tv_is_pay);
        // status 1 means paid; any other value shows the unpaid text.
        isPayView.setText(itemBean.status == 1 ? paidText : unpaidText);
        TextView moneyView = (TextView) holder.findView(R.id.tv_money);
        moneyView.setTypeface(dinTypeface);
        moneyView.setText(String.valueOf(itemBean.perAmount));
        TextView overDayView = (TextView) holder.findView(R.id.tv_is_over_day);
        // Overdue rows swap both the label and the date. For example, overdueDays 3 shows the
        // overdue label and "3", both in the overdue color; 0 shows the pay-date label in gray and
        // the formatted repayment date in the dark color.
        overDayView.setText(itemBean.overdueDays > 0 ? overdueText : payDateText);
        overDayView.setTextColor(itemBean.overdueDays > 0 ? overdueColor : grayColor);
        ((TextView) holder.findView(R.id.tv_stage))
                .setText(itemBean.currentPeriods + "/" + itemBean.totalPeriods);
        TextView dateView = (TextView) holder.findView(R.id.tv_date);
        dateView.setText(itemBean.overdueDays > 0 ? String.valueOf(itemBean.overdueDays)
                : DateUtils.formatDateTimeString(itemBean.repaymentDate, DateUtils.dotDateFormat));
        dateView.setTextColor(itemBean.overdueDays > 0 ? overdueColor : darkColor);
        CircleImageView logoView = (CircleImageView) holder.findView(R.id.iv_logo);
        ImageLoader.loadImageWithPlaceholder(itemBean.platformImg, logoView,
                Integer.valueOf(0));
        // Paid rows get no pay listener; only rows whose status is not 1 reach the code below.
        if (itemBean.status == 1) {
            isPayView.setOnClickListener(null);
            isPayView.setClickable(false);
            return;
        }
        isPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog takes a BookProInfo, so the row's fields are copied into a new one,
                // with the amount turned into a string.
                BookProInfo info = new BookProInfo();
                info.logo = itemBean.platformImg;
                info.name = itemBean.platformName;
                info.amount = String.valueOf(itemBean.perAmount);
                info.currentPeriods = itemBean.currentPeriods;
                info.billBaseId = itemBean.billBaseId;
                info.billId = itemBean.billId;
                info.billType = itemBean.billType;
                if (payDialog == null) {
                    payDialog = new BookPayDialog(context);
                }
                payDialog.bindInfo(info);
                payDialog.show();
                // The listener is replaced on every tap so that the callback belongs to the row
                // opened last.
                payDialog.setOnBookPayListener(new BookPayDialog.PayListener() {
                    @Override
                    public void onPaid(BookProStatus status) {
                        // Only updateFlag 1 reaches the host listener; other results just show the
                        // default paid toast.
                        if (status.updateFlag == 1) {
                            payListener.onPayUpdated();
                        } else {
                            ToastUtils.show(R.string.b_pro_detail_toast);
                        }
                    }
                });

            }
        });
    }
}
