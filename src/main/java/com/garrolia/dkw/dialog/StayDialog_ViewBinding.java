/*
 * Connects StayDialog's apply and other views to its single onViewClick handler. Each view gets
 * its own debouncing listener that forwards the clicked view, and the dialog tells the buttons
 * apart by id. unbind detaches both listeners and clears every reference, and it may run only
 * once.
 */
package com.garrolia.dkw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class StayDialog_ViewBinding implements Unbinder {
  private StayDialog target;

  private View otherView;

  private View applyView;

  @UiThread
  public StayDialog_ViewBinding(final StayDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, so the layout must contain both views
    // before the binding is built.
    view = Utils.findRequiredView(source, R.id.dialog_stay_tv_other, "method 'onViewClick'");
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The variable view is reused; applyView keeps its own reference so unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.dialog_stay_tv_apply, "method 'onViewClick'");
    applyView = view;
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
    // target is set to null on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Both listeners are removed because each anonymous listener keeps a reference to the dialog.
    otherView.setOnClickListener(null);
    otherView = null;
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
