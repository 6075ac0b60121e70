/*
 * Fills the five view fields of ProductAdapter.ViewHolder; ButterKnife.bind in that holder finds
 * this class by its name. The constructor looks up each view by id and requires it to exist with
 * the stated type. unbind later clears those fields, and it may run only once per binding.
 */
package com.garrolia.dkw.activity.bookkeeping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class ProductAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ProductAdapter.ViewHolder holder;

    @UiThread
    public ProductAdapter$ViewHolder_ViewBinding(ProductAdapter.ViewHolder viewHolder, View view) {
        // Kept so that unbind can clear the same holder's fields later.
        this.holder = viewHolder;
        viewHolder.mNewIv = Utils.findRequiredViewAsType(view, R.id.iv_new,
                "field 'mNewIv'", ImageView.class);
        viewHolder.mLogoIv = Utils.findRequiredViewAsType(view, R.id.iv_logo,
                "field 'mLogoIv'", ImageView.class);
        viewHolder.mNameTv = Utils.findRequiredViewAsType(view, R.id.tv_name,
                "field 'mNameTv'", TextView.class);
        viewHolder.mDescTv = Utils.findRequiredViewAsType(view, R.id.tv_desc,
                "field 'mDescTv'", TextView.class);
        viewHolder.mMaxLimitTv = Utils.findRequiredViewAsType(view, R.id.tv_max_limit,
                "field 'mMaxLimitTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductAdapter.ViewHolder viewHolder = this.holder;
        // A second unbind throws, because the first one set holder to null.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            viewHolder.mNewIv = null;
            viewHolder.mLogoIv = null;
            viewHolder.mNameTv = null;
            viewHolder.mDescTv = null;
            viewHolder.mMaxLimitTv = null;
        }
    }
}
