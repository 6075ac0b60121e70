package com.garrolia.dkw.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.DetailListBean;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TextViewUtil;

/**
 * Recommended products shown on the loan detail page, using the standard row layout.
 */
public class LoanDetailProductAdapter extends ListAdapter<DetailListBean> {
    private Context context5;
    public LoanDetailProductAdapter(Context context) {
        super(context);
        context5 = context;
    }

    @Override
    public void onBindItem(BaseHolder<DetailListBean> holder, DetailListBean items, int position) {
        TextView titleView = holder.findView(R.id.tv_name);
        CircleImageView logoView = holder.findView(R.id.iv_logo);
        ImageView newView = holder.findView(R.id.iv_new);//上 新吧
        TextView maxLimitView = (TextView) holder.findView(R.id.tv_max_limit);
        TextView descView = holder.findView(R.id.tv_desc);
        ImageLoader.loadRoundImage(items.productImg, logoView, R.drawable.imgbg_defalut);
        TextViewUtil.setTextOrHide(titleView, items.productName);
        if (!TextUtils.isEmpty(items.recommendReasonColor)) {
            descView.setText(Html.fromHtml(items.recommendReasonColor));
        } else {
            TextViewUtil.setTextOrHide(descView, items.recommendReason);
        }
        newView.setVisibility(View.GONE);
        // Only the exact string "1" shows the badge; the empty check is covered by the equals.
        if (!TextUtils.isEmpty(items.isNew) && TextUtils.equals("1", items.isNew)) {
            newView.setVisibility(View.VISIBLE);
        }
        maxLimitView.setText("最高" + items.loanRangeMax + "元");
        // This listener is set on every bind and replaces any listener the base adapter set on the
        // row.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking, analytics and navigation all use this row's item captured at bind
                // time.
                SensorsTracker.trackCustH5ClickWithRejectFlag(items.productName, "管家商户详情页推荐");
                Analytics.EventTracker.onRecommendProductClick(v.getContext(), position, items.productId, items.productName);
                LoanDetailActivity.start(v.getContext(), items.productId, 0, items.productName, items.productImg, items.productUrl, "", "", "");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_recycler_item_loan_style1;
    }

}
