/*
 * Fills a ViewHolder3's views from a product row and wires the row's clicks to its onClick method.
 * The constructor looks up each required view by id with a checked cast, then attaches a debounced
 * listener to the root. unbind may run only once; it nulls the fields and detaches that listener.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.views.RoundAngleImageView;

public class HomeLoanBannerAdapter$ViewHolder3_ViewBinding implements Unbinder {
  private HomeLoanBannerAdapter.ViewHolder3 target;

  /**
   * Kept so unbind can remove the click listener after the target's root field is cleared.
   */
  private View clickedView;

  @UiThread
  public HomeLoanBannerAdapter$ViewHolder3_ViewBinding(final HomeLoanBannerAdapter.ViewHolder3 target,
      View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", RoundAngleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLoanDesc = Utils.findRequiredViewAsType(source, R.id.home_tv_loan_desc, "field 'tvLoanDesc'", TextView.class);
    target.llLoanLabel = Utils.findRequiredViewAsType(source, R.id.home_ll_loan_label, "field 'llLoanLabel'", LinearLayout.class);
    target.tvLoanMax = Utils.findRequiredViewAsType(source, R.id.home_tv_loan_max, "field 'tvLoanMax'", TextView.class);
    target.tvLoanMaxLabel = Utils.findRequiredViewAsType(source, R.id.home_tv_loan_max_label, "field 'tvLoanMaxLabel'", TextView.class);
    target.tvLoanApply = Utils.findRequiredViewAsType(source, R.id.home_rtv_loan_apply, "field 'tvLoanApply'", TextView.class);
    // Found as a plain View because root is declared as View; the description names both the field
    // and the click method that depend on this id.
    view = Utils.findRequiredView(source, R.id.home_item_product_layout, "field 'root' and method 'onClick'");
    target.root = view;
    clickedView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled on the main thread, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLoanBannerAdapter.ViewHolder3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvLoanDesc = null;
    target.llLoanLabel = null;
    target.tvLoanMax = null;
    target.tvLoanMaxLabel = null;
    target.tvLoanApply = null;
    target.root = null;

    // Detaching the listener stops it from calling into a holder whose fields are already null.
    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
