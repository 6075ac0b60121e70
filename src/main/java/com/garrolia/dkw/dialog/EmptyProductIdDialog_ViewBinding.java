/*
 * ButterKnife binding for EmptyProductIdDialog. It looks up the required action view, sends its
 * debounced clicks to onViewClick, and unbind clears the listener and both references.
 */
package com.garrolia.dkw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class EmptyProductIdDialog_ViewBinding implements Unbinder {
  private EmptyProductIdDialog target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewAction;

  @UiThread
  public EmptyProductIdDialog_ViewBinding(EmptyProductIdDialog target, View source) {
    this.target = target;

    View view;
    // This throws if the inflated layout does not contain the action id.
    view = Utils.findRequiredView(source, R.id.empty_product_id_tv_action, "method 'onViewClick'");
    viewAction = view;
    // The debouncing listener drops a second click that comes before the first has been handled.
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
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewAction.setOnClickListener(null);
    viewAction = null;
  }
}
