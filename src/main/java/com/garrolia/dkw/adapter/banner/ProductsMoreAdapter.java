/*
 * Binds a see-more bar whose click records the same tracking event and posts the same event 18 as
 * the product heading's more area, but without the EventBus message.
 */
package com.garrolia.dkw.adapter.banner;

import android.view.View;

import com.garrolia.core.base.ItemDelegate;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.dkw.R;
import com.garrolia.dkw.chris.helper.constant.EventPoster;
import com.garrolia.dkw.entity.ProductsMoreBar;
import com.garrolia.dkw.util.SensorsTracker;

/**
 * 查看更多bar
 */
public class ProductsMoreAdapter extends ItemDelegate<ProductsMoreBar> {
    @Override
    public void bindHolder(ViewHolder holder, ProductsMoreBar entity) {
        // The lambda only forwards the view, and navigateToMore does not use it.
        holder.getView(R.id.more_loan_ll).setOnClickListener(v -> navigateToMore(v));
    }

    /**
     * 更多按钮逻辑
     */
    private static void navigateToMore(View v) {
        SensorsTracker.trackIndexMoreClick();
        EventPoster.INSTANCE.postDefaultEvent(18);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_products_more;
    }
}
