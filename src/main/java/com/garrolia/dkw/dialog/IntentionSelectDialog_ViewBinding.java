/*
 * Wires IntentionSelectDialog: it binds the wheel and title views and routes taps on the cancel
 * and confirm buttons to target.cancel() and target.confirm(). The taps go through
 * DebouncingOnClickListener, which ignores a click that follows another too closely. The button
 * views are kept so unbind can remove their listeners; unbind also nulls the two fields and works
 * only once.
 */
package com.garrolia.dkw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.garrolia.dkw.R;

public class IntentionSelectDialog_ViewBinding implements Unbinder {
  private IntentionSelectDialog target;

  /**
   * Kept only so unbind can detach the cancel listener.
   */
  private View viewCancel;

  private View viewConfirm;

  @UiThread
  public IntentionSelectDialog_ViewBinding(final IntentionSelectDialog target, View source) {
    this.target = target;

    View view;
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheel_view, "field 'mWheelView'", WheelView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.bottom_show_top_title, "field 'mTvTitle'", TextView.class);
    // The description string names the bound method and appears in the exception thrown when the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.cancel_action, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_action, "method 'confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntentionSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before clearing, so any later unbind call fails the check above.
    this.target = null;

    target.mWheelView = null;
    target.mTvTitle = null;

    // Removing the listeners ends the listeners' hold on the dialog through the captured target.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
