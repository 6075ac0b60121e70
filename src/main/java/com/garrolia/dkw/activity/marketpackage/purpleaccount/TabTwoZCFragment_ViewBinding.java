/*
 * Connects the fragment's annotated view fields to the views in its inflated layout and clears
 * them again. ButterKnife.bind in the fragment creates this object, whose constructor looks up
 * each id in the given root view and casts it to the field's type; the fragment calls unbind in
 * onDestroyView, which nulls the same fields.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class TabTwoZCFragment_ViewBinding implements Unbinder {
  private TabTwoZCFragment target;

  @UiThread
  public TabTwoZCFragment_ViewBinding(TabTwoZCFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has another type, so a layout change shows up at bind time.
    target.mTvTabMonth = Utils.findRequiredViewAsType(source, R.id.tv_tab_month, "field 'mTvTabMonth'", TextView.class);
    target.mTvTabYear = Utils.findRequiredViewAsType(source, R.id.tv_tab_year, "field 'mTvTabYear'", TextView.class);
    target.mTvTabAll = Utils.findRequiredViewAsType(source, R.id.tv_tab_all, "field 'mTvTabAll'", TextView.class);
    target.mTvMonthZc = Utils.findRequiredViewAsType(source, R.id.tv_month_zc, "field 'mTvMonthZc'", TextView.class);
    target.mTvMonthZcMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_zc_money, "field 'mTvMonthZcMoney'", TextView.class);
    target.mTvJz = Utils.findRequiredViewAsType(source, R.id.tv_jz, "field 'mTvJz'", TextView.class);
    target.mTvZdje = Utils.findRequiredViewAsType(source, R.id.tv_zdje, "field 'mTvZdje'", TextView.class);
    target.mTvJy = Utils.findRequiredViewAsType(source, R.id.tv_jy, "field 'mTvJy'", TextView.class);
    target.mViewBarChart = Utils.findRequiredViewAsType(source, R.id.view_bar_chart, "field 'mViewBarChart'", BarChart.class);
    target.mTjRecycler = Utils.findRequiredViewAsType(source, R.id.tjRecycler, "field 'mTjRecycler'", RecyclerView.class);
    target.mTvPhb = Utils.findRequiredViewAsType(source, R.id.tv_phb, "field 'mTvPhb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabTwoZCFragment target = this.target;
    // Clearing target first means a second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views of the destroyed layout.
    target.mTvTabMonth = null;
    target.mTvTabYear = null;
    target.mTvTabAll = null;
    target.mTvMonthZc = null;
    target.mTvMonthZcMoney = null;
    target.mTvJz = null;
    target.mTvZdje = null;
    target.mTvJy = null;
    target.mViewBarChart = null;
    target.mTjRecycler = null;
    target.mTvPhb = null;
  }
}
