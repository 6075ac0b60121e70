/*
 * Binds DetailListBean products into the shared style-1 product row layout. Each bind fills the
 * logo, name, reason, new badge and maximum amount, then sets a click listener that sends tracking
 * events and opens the product's loan detail page.
 */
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

public class LoanDetailProductAdapter extends ListAdapter<DetailListBean> {
    private Context context5;
    public LoanDetailProductAdapter(Context context) {
        super(context);
        context5 = context;
    }

    @Override
    public void onBindItem(BaseHolder<DetailListBean> holder, DetailListBean product, int position) {
        TextView titleView = holder.findView(R.id.tv_name);
        CircleImageView logoView = holder.findView(R.id.iv_logo);
        ImageView newView = holder.findView(R.id.iv_new);//上 新吧
        TextView maxLimitView = holder.findView(R.id.tv_max_limit);
        TextView descView = holder.findView(R.id.tv_desc);
        ImageLoader.loadRoundImage(product.productImg, logoView, R.drawable.imgbg_defalut);
        TextViewUtil.setTextOrHide(titleView, product.productName);
        // A non-empty coloured reason takes priority over the plain reason, which setTextOrHide
        // handles otherwise.
        if (!TextUtils.isEmpty(product.recommendReasonColor)) {
            descView.setText(Html.fromHtml(product.recommendReasonColor));
        } else {
            TextViewUtil.setTextOrHide(descView, product.recommendReason);
        }
        // Reset first for recycled rows; the badge shows only when isNew is exactly "1".
        newView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(product.isNew) && TextUtils.equals("1", product.isNew)) {
            newView.setVisibility(View.VISIBLE);
        }
        // The amount is inserted as given, for example "最高5000元" for "5000", with no number
        // formatting.
        maxLimitView.setText("最高" + product.loanRangeMax + "元");
        // Replaced on every bind, so the row opens the product it currently shows. If an
        // OnItemClickListener is registered on the base adapter, it is set after this one and
        // takes over the row click.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsTracker.trackCustH5ClickWithRejectFlag(product.productName, "管家商户详情页推荐");
                Analytics.EventTracker.onRecommendProductClick(v.getContext(), position, product.productId, product.productName);
                LoanDetailActivity.start(v.getContext(), product.productId, 0, product.productName, product.productImg, product.productUrl, "", "", "");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_recycler_item_loan_style1;
    }

}
