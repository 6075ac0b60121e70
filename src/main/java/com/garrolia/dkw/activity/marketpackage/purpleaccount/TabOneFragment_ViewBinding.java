/*
 * Binds the ten view fields of TabOneFragment by id within the fragment's inflated root view, and
 * nulls them again in unbind. TabOneFragment keeps the Unbinder returned by ButterKnife.bind and
 * calls unbind from onDestroyView.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class TabOneFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private TabOneFragment target;

  @UiThread
  public TabOneFragment_ViewBinding(TabOneFragment target, View source) {
    this.target = target;

    // Every lookup is required. A missing id or a view of another type throws at bind time, and
    // the message names the field.
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mTvResidue = Utils.findRequiredViewAsType(source, R.id.tv_residue, "field 'mTvResidue'", TextView.class);
    target.mRlyCenter = Utils.findRequiredViewAsType(source, R.id.rly_center, "field 'mRlyCenter'", RelativeLayout.class);
    target.mTvExpenditureMonth = Utils.findRequiredViewAsType(source, R.id.tv_expenditure_month, "field 'mTvExpenditureMonth'", TextView.class);
    target.mTvExpenditure = Utils.findRequiredViewAsType(source, R.id.tv_expenditure, "field 'mTvExpenditure'", TextView.class);
    target.mTvIncomeMonth = Utils.findRequiredViewAsType(source, R.id.tv_income_month, "field 'mTvIncomeMonth'", TextView.class);
    target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
    target.mExListView = Utils.findRequiredViewAsType(source, R.id.exListView, "field 'mExListView'", ExpandableListView.class);
    target.mTvJz = Utils.findRequiredViewAsType(source, R.id.tv_jz, "field 'mTvJz'", TextView.class);
    target.mTvHasData = Utils.findRequiredViewAsType(source, R.id.tv_has_data, "field 'mTvHasData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes unbind single-use: a second call throws IllegalStateException.
    TabOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy while the
    // fragment instance lives on.
    target.mTvMonth = null;
    target.mTvResidue = null;
    target.mRlyCenter = null;
    target.mTvExpenditureMonth = null;
    target.mTvExpenditure = null;
    target.mTvIncomeMonth = null;
    target.mTvIncome = null;
    target.mExListView = null;
    target.mTvJz = null;
    target.mTvHasData = null;
  }
}
