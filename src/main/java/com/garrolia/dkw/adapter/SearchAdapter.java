/*
 * Lists loan products in a BaseQuickAdapter, writing each product's name into the tv_identity text
 * view.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.LoanProductListBean;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter {
    public SearchAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every element of the raw data list must be a LoanProductListBean.ProductEntity, or this
        // cast throws.
        bindProduct(helper, (LoanProductListBean.ProductEntity) item);
    }

    protected void bindProduct(BaseViewHolder helper, LoanProductListBean.ProductEntity item) {
        // An empty name clears the text, so a recycled row does not show the previous
        // product's name.
        if (!TextUtils.isEmpty(item.productName)) {
            helper.setText(R.id.tv_identity, item.productName);
        } else {
            helper.setText(R.id.tv_identity, "");
        }
    }

}
