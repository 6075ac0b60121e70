/*
 * Finds ly_redevelope_guide in the inflated view and assigns it to HomeRedvelopeGuideDialog's
 * field, throwing if the id is absent. unbind nulls the field and throws IllegalStateException if
 * called a second time.
 */
package com.garrolia.dkw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class HomeRedvelopeGuideDialog_ViewBinding implements Unbinder {
  private HomeRedvelopeGuideDialog target;

  @UiThread
  public HomeRedvelopeGuideDialog_ViewBinding(HomeRedvelopeGuideDialog target, View source) {
    this.target = target;

    target.ly_redevelope_guide = Utils.findRequiredView(source, R.id.ly_redevelope_guide, "field 'ly_redevelope_guide'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRedvelopeGuideDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ly_redevelope_guide = null;
  }
}
