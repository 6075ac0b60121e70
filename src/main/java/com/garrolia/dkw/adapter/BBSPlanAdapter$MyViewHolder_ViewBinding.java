/*
 * Connects the text and image fields of a BBSPlanAdapter.MyViewHolder to child views of an
 * inflated plan row, and clears them again on unbind. The constructor looks up both views by id
 * and casts them, and unbind nulls the fields once through the stored target.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class BBSPlanAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private BBSPlanAdapter.MyViewHolder target;

  @UiThread
  public BBSPlanAdapter$MyViewHolder_ViewBinding(BBSPlanAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BBSPlanAdapter.MyViewHolder target = this.target;
    // Once target has been set to null, any repeated unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.mImageView = null;
  }
}
