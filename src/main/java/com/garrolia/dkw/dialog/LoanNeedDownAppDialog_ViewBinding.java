/*
 * Attaches a debouncing click listener to LoanNeedDownAppDialog's action button, forwarding the
 * tapped view to onViewClick. unbind removes the listener, drops the view and throws
 * IllegalStateException on a second call.
 */
package com.garrolia.dkw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class LoanNeedDownAppDialog_ViewBinding implements Unbinder {
  private LoanNeedDownAppDialog target;

  /**
   * Held only so unbind can detach the listener.
   */
  private View viewAction;

  @UiThread
  public LoanNeedDownAppDialog_ViewBinding(final LoanNeedDownAppDialog target, View source) {
    this.target = target;

    View view;
    // Throws at construction if the layout lacks need_down_app_tv_action; the description names
    // the method for the error.
    view = Utils.findRequiredView(source, R.id.need_down_app_tv_action, "method 'onViewClick'");
    viewAction = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled here so a repeated unbind is caught by the check above.
    this.target = null;

    viewAction.setOnClickListener(null);
    viewAction = null;
  }
}
