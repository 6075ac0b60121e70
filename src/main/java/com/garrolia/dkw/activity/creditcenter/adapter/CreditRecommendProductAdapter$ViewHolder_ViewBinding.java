/*
 * Assigns CreditRecommendProductAdapter.ViewHolder's six views by id: the circle icon, name, apply
 * button, tag, reason title and money text. Each must exist with the stated type, and the title is
 * a MixtureTextView looked up with a com.garrolia.core resource id. unbind nulls all six and clears
 * its target, so it runs only once; a second call throws IllegalStateException. The holder's
 * itemView is not touched here; the holder's own constructor sets it.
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

public class CreditRecommendProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreditRecommendProductAdapter.ViewHolder target;

  @UiThread
  public CreditRecommendProductAdapter$ViewHolder_ViewBinding(
      CreditRecommendProductAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", CircleImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mProductName'", TextView.class);
    target.mTvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tag'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.garrolia.core.R.id.tv_title, "field 'mTvTitle'", MixtureTextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditRecommendProductAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mProductName = null;
    target.mTvApply = null;
    target.tag = null;
    target.mTvTitle = null;
    target.mTvMoney = null;
  }
}
