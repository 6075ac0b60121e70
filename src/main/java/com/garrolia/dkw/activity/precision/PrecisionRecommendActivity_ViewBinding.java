/*
 * Connects PrecisionRecommendActivity's annotated fields to views. The constructor looks up
 * img_back and view_pager in the source view and assigns them to the target, failing if either is
 * missing or view_pager has the wrong type. unbind clears both fields and drops the target.
 */
package com.garrolia.dkw.activity.precision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.bgabanner.BGAViewPager;
import com.garrolia.dkw.R;

public class PrecisionRecommendActivity_ViewBinding implements Unbinder {
  private PrecisionRecommendActivity target;

  @UiThread
  public PrecisionRecommendActivity_ViewBinding(PrecisionRecommendActivity target, View source) {
    this.target = target;

    target.mClose = Utils.findRequiredView(source, R.id.img_back, "field 'mClose'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", BGAViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrecisionRecommendActivity target = this.target;
    // A second unbind throws, so the activity's onDestroy must call it only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClose = null;
    target.mViewPager = null;
  }
}
