/*
 * Connects MinerUserActivity's four indicator views and its pager to their fields by view id, and
 * clears those fields again on unbind.
 */
package com.garrolia.dkw.activity.bbs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.views.ViewPagerEx;

public class MinerUserActivity_ViewBinding implements Unbinder {
  private MinerUserActivity target;

  @UiThread
  public MinerUserActivity_ViewBinding(MinerUserActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the layout has no view with that id, so a
    // layout mismatch fails at bind time rather than later on a null field.
    target.line_bg1 = Utils.findRequiredView(source, R.id.line_bg1, "field 'line_bg1'");
    target.line_bg2 = Utils.findRequiredView(source, R.id.line_bg2, "field 'line_bg2'");
    target.line_bg3 = Utils.findRequiredView(source, R.id.line_bg3, "field 'line_bg3'");
    target.line_bg4 = Utils.findRequiredView(source, R.id.line_bg4, "field 'line_bg4'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPagerEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinerUserActivity target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line_bg1 = null;
    target.line_bg2 = null;
    target.line_bg3 = null;
    target.line_bg4 = null;
    target.mViewPager = null;
  }
}
