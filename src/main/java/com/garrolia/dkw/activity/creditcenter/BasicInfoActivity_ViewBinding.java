/*
 * Butter Knife binding for BasicInfoActivity: the constructor finds view_pager in source and
 * stores it in mViewPager, and unbind clears it again. A missing or wrongly typed view makes the
 * constructor throw.
 */
package com.garrolia.dkw.activity.creditcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.views.ViewPagerEx;

public class BasicInfoActivity_ViewBinding implements Unbinder {
  private BasicInfoActivity target;

  @UiThread
  public BasicInfoActivity_ViewBinding(BasicInfoActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPagerEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicInfoActivity target = this.target;
    // The first unbind nulls target, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
