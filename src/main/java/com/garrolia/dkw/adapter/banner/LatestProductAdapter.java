/*
 * Binds the latest-products home row: the first two entries of the bean's product list fill two
 * name, time and image slots, and each slot gets a click listener that opens that entry through
 * ProductJumpHelper. bindHolder looks up the views and sets the listeners. The two listener
 * factories differ only in the list index they read and the slot tag they send, "1F" or "2F". The
 * views are found again on every bind and stored in instance fields, which each holder this
 * delegate binds overwrites.
 */
package com.garrolia.dkw.adapter.banner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.core.base.ItemDelegate;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.dkw.R;
import com.garrolia.dkw.chris.bean.LastNewBean;
import com.garrolia.dkw.chris.bean.LastNewBeanProduct;
import com.garrolia.dkw.chris.helper.ProductJumpHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.views.RoundAngleImageView;

import java.util.List;

public class LatestProductAdapter extends ItemDelegate<LastNewBean> {

    private TextView name1, name2, name3, time1, time2;
    RoundAngleImageView productImg1, productImg2;

    @Override
    public void bindHolder(ViewHolder holder, LastNewBean lastNewBean) {
        Context context = holder.itemView.getContext();
        // The list must hold at least two products; get(0) and get(1) below throw
        // IndexOutOfBoundsException otherwise.
        List<LastNewBeanProduct> products = lastNewBean.getProductslist();

        name1 = holder.getView(R.id.home_item_newproduct_name1);
        name2 = holder.getView(R.id.home_item_newproduct_name2);
        name3 = holder.getView(R.id.home_item_newproduct_name3);
        time1 = holder.getView(R.id.home_item_newproduct_time1);
        time2 = holder.getView(R.id.home_item_newproduct_time2);
        productImg1 = holder.getView(R.id.home_item_newproduct_img1);
        productImg2 = holder.getView(R.id.home_item_newproduct_img2);
        name1.setText(products.get(0).getProductName());
        name2.setText(products.get(1).getProductName());
        time1.setText(products.get(0).getTimeMsg());
        time2.setText(products.get(1).getTimeMsg());

        holder.getView(R.id.home_item_newproduct_ly1).setOnClickListener(onFirstItemClick(lastNewBean, context));
        holder.getView(R.id.home_item_newproduct_ly2).setOnClickListener(onSecondItemClick(lastNewBean, context));

        ImageLoader.loadImage(lastNewBean.getProductslist().get(0).getProductImg(), productImg1);
        ImageLoader.loadImage(lastNewBean.getProductslist().get(1).getProductImg(), productImg2);
    }

    private View.OnClickListener onFirstItemClick(LastNewBean lastNewBean, Context context) {
        return v -> {
            // The product is read from the bean when the slot is tapped, not when it is bound, so
            // it reflects the list as it is at tap time.
            LastNewBeanProduct product = lastNewBean.getProductslist().get(0);
            // Fast repeated taps are dropped before any navigation happens.
            if (ClickUtil.isFastClick()) {
                return;
            }
            String image = product.getProductImg();
            // A null or empty image URL is passed on as an empty string.
            if (TextUtils.isEmpty(image)) {
                image = "";
            }
            // "最新口子" and "1F" tag the source section and slot of the jump; the context must be an
            // Activity, or the cast fails.
            ProductJumpHelper.openProduct((Activity) context, product.getCooperationType(), product.isDetail(), product.getProductId(), product.getProductName(),
                    image, product.getProductUrl(), "最新口子", "1F", 0, "");
        };
    }

    private View.OnClickListener onSecondItemClick(LastNewBean lastNewBean, Context context) {
        return v -> {
            LastNewBeanProduct product = lastNewBean.getProductslist().get(1);
            if (ClickUtil.isFastClick()) {
                return;
            }

            String image = product.getProductImg();
            if (TextUtils.isEmpty(image)) {
                image = "";
            }
            // Same call as the first slot except for list index 1 and the slot tag "2F".
            ProductJumpHelper.openProduct((Activity) context, product.getCooperationType(), product.isDetail(), product.getProductId(), product.getProductName(),
                    image, product.getProductUrl(), "最新口子", "2F", 0, "");
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_item_latest_product_new;
    }
}
