/*
 * Connects ProductNoOnlineDialog's action view to its onViewClick handler. The constructor finds
 * the view by id inside the given source view and installs a debouncing click listener that
 * forwards to the dialog. unbind removes that listener and drops both references, and it may run
 * only once per binding object.
 */
package com.garrolia.dkw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class ProductNoOnlineDialog_ViewBinding implements Unbinder {
  private ProductNoOnlineDialog target;

  private View actionView;

  @UiThread
  public ProductNoOnlineDialog_ViewBinding(final ProductNoOnlineDialog target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws if the id is not present under source, and the
    // message names the handler that needed it.
    view = Utils.findRequiredView(source, R.id.empty_product_id_tv_action, "method 'onViewClick'");
    actionView = view;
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
    // The first call clears target, so a second call throws here before touching views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener stops the view from holding the anonymous listener, which still refers
    // to the dialog.
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
