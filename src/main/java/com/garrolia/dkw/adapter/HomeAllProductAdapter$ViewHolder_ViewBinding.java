/*
 * Connects the eight view fields of a product row's ViewHolder to the views in the inflated row
 * layout, and clears them again. The constructor looks up each view by id and expected type and
 * stores it in the holder. unbind() nulls those fields and may succeed only once per binding.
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

public class HomeAllProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; set to null by unbind(), which is how a second unbind
   * is detected.
   */
  private HomeAllProductAdapter.ViewHolder viewHolder;

  @UiThread
  public HomeAllProductAdapter$ViewHolder_ViewBinding(HomeAllProductAdapter.ViewHolder viewHolder,
      View source) {
    this.viewHolder = viewHolder;

    // Each lookup is a required binding: ButterKnife fails at once if the id is missing from the
    // row or the view is not of the given class.
    viewHolder.mIvTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'mIvTag'", ImageView.class);
    viewHolder.mDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mDelete'", ImageView.class);
    viewHolder.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", CircleImageView.class);
    viewHolder.mProductName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mProductName'", TextView.class);
    viewHolder.mTvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    viewHolder.tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tag'", TextView.class);
    // tv_title is resolved from the com.garrolia.core resources, not this module's R.
    viewHolder.mTvTitle = Utils.findRequiredViewAsType(source, com.garrolia.core.R.id.tv_title, "field 'mTvTitle'", MixtureTextView.class);
    viewHolder.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAllProductAdapter.ViewHolder viewHolder = this.viewHolder;
    // A second unbind() finds the holder already null and throws instead of silently doing
    // nothing.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields so the binding drops its hold on the holder even
    // if a later step fails.
    this.viewHolder = null;

    viewHolder.mIvTag = null;
    viewHolder.mDelete = null;
    viewHolder.mIcon = null;
    viewHolder.mProductName = null;
    viewHolder.mTvApply = null;
    viewHolder.tag = null;
    viewHolder.mTvTitle = null;
    viewHolder.mTvMoney = null;
  }
}
