/*
 * Binds credit card products into item_homeaccoun_layout rows for a ListAdapter. onBindItem fills
 * the name, subtitle, first label and icon. It then sets a click that opens the product page for a
 * logged-in user, or starts the login flow otherwise.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.usercenter.WebActivity;
import com.garrolia.dkw.entity.CreditCardBean;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.UserSession;

public class HomeAccountAdapter extends ListAdapter<CreditCardBean> {


    public HomeAccountAdapter(Context context) {
        super(context);
    }
    @Override
    public int getLayoutId() {
        return  R.layout.item_homeaccoun_layout;
    }

    @Override
    public void onBindItem(BaseHolder<CreditCardBean> holder, final CreditCardBean htCreditBean, final int position) {
        TextView name = holder.findView(R.id.tv_name);
        // The id of this subtitle view comes from the core module's R, not from this module's.
        TextView title = holder.findView(com.garrolia.core.R.id.tv_title);
        TextView label = holder.findView(R.id.tv_label);
        CircleImageView img = holder.findView(R.id.iv_icon);
        TextViewUtil.setTextOrHide(name,htCreditBean.productName);
        TextViewUtil.setTextOrHide(title,htCreditBean.viceName);

        // Only the first product label is shown, and with no labels the label view is hidden.
        if(htCreditBean.productLabel!=null && htCreditBean.productLabel.size()>0){
            label.setVisibility(View.VISIBLE);
            TextViewUtil.setTextOrHide(label,htCreditBean.productLabel.get(0).lableName);
        }else{
            label.setVisibility(View.GONE);
        }

        String imgUrl = htCreditBean.smallLabelImg;
        ImageLoader.loadRoundImage(imgUrl,img,R.drawable.imgbg_defalut);
        // The click captures this item and its position, so a recycled row gets new ones when it
        // is bound again.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                // A non-empty session token counts as logged in. The click is then tracked with
                // the row position, and WebActivity opens productUrl titled with productName.
                if (!TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                    Analytics.EventTracker.trackClick(v.getContext(),position);
                    WebActivity.start(v.getContext(),htCreditBean.productUrl,htCreditBean.productName);
                } else {
                    // Without a token, login starts from the adapter's context rather than from
                    // the clicked view's.
                    DialogUtils.startLogin(context, null);
                }

            }
        });
    }
}
