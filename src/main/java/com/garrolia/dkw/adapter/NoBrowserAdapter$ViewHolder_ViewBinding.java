/*
 * Binds a list row's views to the adapter's row holder and releases them again. The constructor
 * looks up each required view id in the inflated row and assigns it, cast to the field's type, to
 * the matching holder field. unbind() then nulls those fields and drops the holder. It works once
 * per binding.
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
import com.garrolia.dkw.widget.MixtureTextView;

public class NoBrowserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoBrowserAdapter.ViewHolder target;

  @UiThread
  public NoBrowserAdapter$ViewHolder_ViewBinding(NoBrowserAdapter.ViewHolder target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws, naming the field in its message, when the id
    // is missing from the row or its view is of a different class. A layout change therefore fails
    // at bind time, not later.
    target.mIvTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'mIvTag'", ImageView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mDelete'", ImageView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", CircleImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mProductName'", TextView.class);
    target.mTvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tag'", TextView.class);
    // This id comes from the com.garrolia.core resource class rather than the app's own R, so the
    // view must exist under that module's id.
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.garrolia.core.R.id.tv_title, "field 'mTvTitle'", MixtureTextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoBrowserAdapter.ViewHolder target = this.target;
    // A second unbind() hits this check and throws, because the first call nulled target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the holder fields, so a repeated call is caught by the check
    // above.
    this.target = null;

    target.mIvTag = null;
    target.mDelete = null;
    target.mIcon = null;
    target.mProductName = null;
    target.mTvApply = null;
    target.tag = null;
    target.mTvTitle = null;
    target.mTvMoney = null;
  }
}
