/*
 * Attaches a debouncing click listener to LoanApplicationDialog's single button and forwards the
 * tapped view to onViewClick. unbind removes that listener and drops the view; it throws
 * IllegalStateException if called twice.
 */
package com.garrolia.dkw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class LoanApplicationDialog_ViewBinding implements Unbinder {
  private LoanApplicationDialog target;

  /**
   * Held only so unbind can remove the listener.
   */
  private View viewOther;

  @UiThread
  public LoanApplicationDialog_ViewBinding(final LoanApplicationDialog target, View source) {
    this.target = target;

    View view;
    // Throws at construction if the layout lacks dialog_stay_tv_other; the message names
    // onViewClick.
    view = Utils.findRequiredView(source, R.id.dialog_stay_tv_other, "method 'onViewClick'");
    viewOther = view;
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
    // Clearing target makes any later unbind call fail the null check above.
    this.target = null;

    viewOther.setOnClickListener(null);
    viewOther = null;
  }
}
