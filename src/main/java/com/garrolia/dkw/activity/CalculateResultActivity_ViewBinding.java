/*
 * Connects CalculateResultActivity's @BindView fields to views found under a source view and
 * clears them again on unbind. The constructor must run before the activity touches those fields,
 * and unbind may run only once.
 */
package com.garrolia.dkw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class CalculateResultActivity_ViewBinding implements Unbinder {
  private CalculateResultActivity target;

  @UiThread
  public CalculateResultActivity_ViewBinding(CalculateResultActivity target, View source) {
    this.target = target;

    // Each lookup is required: a layout that lacks the id, or holds a view of another type there,
    // makes the constructor throw rather than leave a null field.
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'mTvLeft'", TextView.class);
    target.mTvPayTitle = Utils.findRequiredViewAsType(source, R.id.calculate_result_tv_monthly_pay_title, "field 'mTvPayTitle'", TextView.class);
    target.mTvPay = Utils.findRequiredViewAsType(source, R.id.calculate_result_tv_monthly_pay, "field 'mTvPay'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.calculate_result_tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    target.mTvRate = Utils.findRequiredViewAsType(source, R.id.calculate_result_tv_rate, "field 'mTvRate'", TextView.class);
    target.mTvLimit = Utils.findRequiredViewAsType(source, R.id.calculate_result_tv_limit, "field 'mTvLimit'", TextView.class);
    target.mTvTotalInterest = Utils.findRequiredViewAsType(source, R.id.calculate_result_tv_total_interest, "field 'mTvTotalInterest'", TextView.class);
    target.mTvTotalPay = Utils.findRequiredViewAsType(source, R.id.calculate_result_tv_total_pay, "field 'mTvTotalPay'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.calculate_result_rv_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculateResultActivity target = this.target;
    // A second unbind fails fast because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference first means this binding object no longer holds the
    // activity.
    this.target = null;

    // With the fields nulled, any later use of them in the activity throws NullPointerException.
    target.mTvLeft = null;
    target.mTvPayTitle = null;
    target.mTvPay = null;
    target.mTvTotalMoney = null;
    target.mTvRate = null;
    target.mTvLimit = null;
    target.mTvTotalInterest = null;
    target.mTvTotalPay = null;
    target.mRecyclerView = null;
  }
}
