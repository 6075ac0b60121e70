/*
 * Looks up the banner container and image inside a banner row and assigns them to a
 * ViewHolder3Banner; unbind later nulls both fields, and may run only once. A missing id or wrong
 * view class makes the constructor throw with the quoted field name.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cbman.roundimageview.RoundImageView;
import com.garrolia.dkw.R;

public class HomeLoanBannerAdapter$ViewHolder3Banner_ViewBinding implements Unbinder {
  private HomeLoanBannerAdapter.ViewHolder3Banner target;

  @UiThread
  public HomeLoanBannerAdapter$ViewHolder3Banner_ViewBinding(
      HomeLoanBannerAdapter.ViewHolder3Banner target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.layout_item_banner, "field 'root'", FrameLayout.class);
    target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLoanBannerAdapter.ViewHolder3Banner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any second unbind fail at the check above.
    this.target = null;

    target.root = null;
    target.mIvBanner = null;
  }
}
