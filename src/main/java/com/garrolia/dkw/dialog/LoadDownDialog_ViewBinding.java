/*
 * Attaches a debouncing click listener to each of LoadDownDialog's OK and cancel views. Both
 * forward the tapped view to onViewClick, which switches on its id. No fields are bound, so unbind
 * only detaches these two listeners and drops the views.
 */
package com.garrolia.dkw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class LoadDownDialog_ViewBinding implements Unbinder {
  private LoadDownDialog target;

  /**
   * Held only so unbind can remove the OK listener.
   */
  private View viewOk;

  private View viewCancel;

  @UiThread
  public LoadDownDialog_ViewBinding(final LoadDownDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_loan_down_tv_ok, "method 'onViewClick'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view itself, because onViewClick picks the action by view id.
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_loan_down_tv_cancel, "method 'onViewClick'");
    viewCancel = view;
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
    // target is nulled on the next line, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both views must have been found in the constructor; otherwise construction would have thrown
    // before unbind could run.
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
