/*
 * Binds four views from the inflated layout into HomeNewFragment, and none of them is required.
 * mHomeActivityView uses Butter Knife's optional, type-checked lookup, and the other three use
 * plain findViewById, so each field is null when the layout lacks its id. unbind sets all four
 * back to null.
 */
package com.garrolia.dkw.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.views.HomeActivityView;

public class HomeNewFragment_ViewBinding implements Unbinder {
  private HomeNewFragment target;

  @UiThread
  public HomeNewFragment_ViewBinding(HomeNewFragment target, View source) {
    this.target = target;

    target.mHomeActivityView = Utils.findOptionalViewAsType(source, R.id.home_loan_hav, "field 'mHomeActivityView'", HomeActivityView.class);
    target.mHomeTopRight = source.findViewById(R.id.ll_home_top_bar_right);
    target.mHomeTopll = source.findViewById(R.id.ll_home_top_bar);
    target.mHomeTopRl = source.findViewById(R.id.rl_top_bar);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeActivityView = null;
    target.mHomeTopRight = null;
    target.mHomeTopll = null;
    target.mHomeTopRl = null;
  }
}
