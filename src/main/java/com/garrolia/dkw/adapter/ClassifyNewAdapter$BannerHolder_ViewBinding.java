/*
 * Connects a BannerHolder to its row: it finds the banner ImageView and routes clicks on the item
 * layout to the holder's onViewClicked. unbind reverses both steps and may be called only once.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class ClassifyNewAdapter$BannerHolder_ViewBinding implements Unbinder {
  private ClassifyNewAdapter.BannerHolder target;

  private View itemClickView;

  @UiThread
  public ClassifyNewAdapter$BannerHolder_ViewBinding(final ClassifyNewAdapter.BannerHolder 
      target, View source) {
    this.target = target;

    View view;
    target.banner_ImageView = Utils.findRequiredViewAsType(source, R.id.banner_ImageView, "field 'banner_ImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.itemLayout, "method 'onViewClicked'");
    itemClickView = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before forwarding to
    // the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyNewAdapter.BannerHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner_ImageView = null;

    itemClickView.setOnClickListener(null);
    itemClickView = null;

  }
}
