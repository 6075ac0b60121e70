/*
 * Binds the six view fields of RecommendProductAdapter.ViewHolder to views found by id under a row
 * view, and nulls them again on unbind. The constructor fills each field through
 * Utils.findRequiredViewAsType, which fails with a message naming the field if the id is absent or
 * the view has another type. The target is held only until unbind, which may run once per binding.
 */
package com.garrolia.dkw.activity.creditcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.widget.MixtureTextView;

public class RecommendProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendProductAdapter.ViewHolder target;

  @UiThread
  public RecommendProductAdapter$ViewHolder_ViewBinding(RecommendProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", CircleImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mProductName'", TextView.class);
    target.mTvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tag'", TextView.class);
    // This id comes from com.garrolia.core.R rather than the app's own R, so the row layout must
    // contain a view with the core module's tv_title id.
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.garrolia.core.R.id.tv_title, "field 'mTvTitle'", MixtureTextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendProductAdapter.ViewHolder target = this.target;
    // A second unbind throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a call that throws partway still counts as unbound.
    this.target = null;

    target.mIcon = null;
    target.mProductName = null;
    target.mTvApply = null;
    target.tag = null;
    target.mTvTitle = null;
    target.mTvMoney = null;
  }
}
