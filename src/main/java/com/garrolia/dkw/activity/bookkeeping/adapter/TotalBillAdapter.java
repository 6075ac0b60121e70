/*
 * Binds the history total bill rows: each TotalBillBean shows the platform name, the debit amount
 * as received, the creation time formatted with DateUtils.dotDateFormat, and the platform logo
 * loaded with 0 as the placeholder argument.
 */
package com.garrolia.dkw.activity.bookkeeping.adapter;

import android.content.Context;
import android.widget.TextView;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bookkeeping.bean.TotalBillBean;
import com.garrolia.dkw.adapter.RecyclerAdapter;
import com.garrolia.dkw.adapter.ViewHolder;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.util.ImageLoader;

/***
 * 历史总账单
 */
public class TotalBillAdapter extends RecyclerAdapter<TotalBillBean> {
    private Context context;

    public TotalBillAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_total_bill;
    }

    @Override
    public void bindItem(ViewHolder holder, final TotalBillBean itemBean, int position) {
        // The base binding runs first; each view is then looked up by id again on every bind, and
        // all four fields are set on every bind.
        super.bindItem(holder, itemBean, position);
        ((TextView) holder.findView(R.id.tv_name))
                .setText(itemBean.platformName);
        ((TextView) holder.findView(R.id.tv_loan_money))
                .setText(itemBean.debitamount);
        ((TextView) holder.findView(R.id.tv_date)).setText(DateUtils.
                formatDateTimeString(itemBean.createTime, DateUtils.dotDateFormat));
        CircleImageView logoView = (CircleImageView) holder.findView(R.id.iv_logo);
        ImageLoader.loadImageWithPlaceholder(itemBean.platformImg, logoView, Integer.valueOf(0));
    }
}
