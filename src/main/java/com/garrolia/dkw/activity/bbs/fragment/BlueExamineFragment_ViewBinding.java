/*
 * Binds BlueExamineFragment's mTopView to blue_examine_view in a given root view and clears it
 * again on unbind. A second unbind throws because target is already null.
 */
package com.garrolia.dkw.activity.bbs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class BlueExamineFragment_ViewBinding implements Unbinder {
  private BlueExamineFragment target;

  @UiThread
  public BlueExamineFragment_ViewBinding(BlueExamineFragment target, View source) {
    this.target = target;

    // Throws if blue_examine_view is absent from source.
    target.mTopView = Utils.findRequiredView(source, R.id.blue_examine_view, "field 'mTopView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BlueExamineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
  }
}
