/*
 * Binds the six view fields of a LoanProductAdapter.ViewHolder to views inside a row layout, and
 * later clears them. The constructor looks up each id in the source view and stores the cast
 * result on the target. unbind drops the target reference and nulls those same fields, so it can
 * run only once per binding.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.views.HaveLableTextView;

public class LoanProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LoanProductAdapter.ViewHolder target;

  @UiThread
  public LoanProductAdapter$ViewHolder_ViewBinding(LoanProductAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or the view has another
    // type, and the error message names the field.
    target.mIvTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'mIvTag'", ImageView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", CircleImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mProductName'", TextView.class);
    target.mTvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.haveLableTextView = Utils.findRequiredViewAsType(source, R.id.haveLableTextView, "field 'haveLableTextView'", HaveLableTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanProductAdapter.ViewHolder target = this.target;
    // A second call throws here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTag = null;
    target.mIcon = null;
    target.mProductName = null;
    target.mTvApply = null;
    target.mTvMoney = null;
    target.haveLableTextView = null;
  }
}
