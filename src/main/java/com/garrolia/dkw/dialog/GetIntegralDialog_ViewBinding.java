/*
 * ButterKnife binding for GetIntegralDialog. It wires the close and detail views to onViewClick
 * through debounced listeners, and unbind removes both listeners and clears all references.
 */
package com.garrolia.dkw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class GetIntegralDialog_ViewBinding implements Unbinder {
  private GetIntegralDialog target;

  /**
   * Both view fields are kept only so unbind can remove their listeners.
   */
  private View viewClose;

  private View viewDetail;

  @UiThread
  public GetIntegralDialog_ViewBinding(GetIntegralDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the inflated layout, so both views must exist.
    view = Utils.findRequiredView(source, R.id.getintegral_img_close, "method 'onViewClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The same handler method serves both views and tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.getintegral_tv_detail, "method 'onViewClick'");
    viewDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind a second time throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewDetail.setOnClickListener(null);
    viewDetail = null;
  }
}
