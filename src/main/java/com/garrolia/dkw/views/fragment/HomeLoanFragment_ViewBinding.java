/*
 * Connects the fragment's three bound fields to views in the inflated layout and clears them on
 * unbind. mRefreshLayout and mProductLv use required lookups, and mHomeActivityView an optional
 * one, so only that field can be left null. unbind nulls all three and clears target, so a second
 * call throws IllegalStateException.
 */
package com.garrolia.dkw.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.views.HomeActivityView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeLoanFragment_ViewBinding implements Unbinder {
  private HomeLoanFragment target;

  @UiThread
  public HomeLoanFragment_ViewBinding(HomeLoanFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_ly, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mProductLv = Utils.findRequiredViewAsType(source, R.id.lv_products, "field 'mProductLv'", ListView.class);
    target.mHomeActivityView = Utils.findOptionalViewAsType(source, R.id.home_loan_hav, "field 'mHomeActivityView'", HomeActivityView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLoanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mProductLv = null;
    target.mHomeActivityView = null;
  }
}
