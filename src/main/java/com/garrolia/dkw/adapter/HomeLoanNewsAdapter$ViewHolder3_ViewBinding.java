/*
 * Connects a ViewHolder3 to the views of one list row and later disconnects it. The constructor
 * looks up each required view by id inside the row, casts it to the field's type and stores it on
 * the target. It then gives the row root a debounced click listener that forwards to the target's
 * onClick. unbind may run only once after construction: it drops the target, nulls every bound
 * field and removes the root's listener.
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

public class HomeLoanNewsAdapter$ViewHolder3_ViewBinding implements Unbinder {
  private HomeLoanNewsAdapter.ViewHolder3 target;

  /**
   * Kept apart from the target so unbind can still remove the root's click listener after
   * target.root has been nulled.
   */
  private View viewRoot;

  @UiThread
  public HomeLoanNewsAdapter$ViewHolder3_ViewBinding(HomeLoanNewsAdapter.ViewHolder3 target,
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
    // The root is both stored as a field and wired for clicks, which is why its lookup message
    // names both the field and the method.
    view = Utils.findRequiredView(source, R.id.home_item_product_layout, "field 'root' and method 'onClick'");
    target.root = view;
    viewRoot = view;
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
    HomeLoanNewsAdapter.ViewHolder3 target = this.target;
    // A second call finds the target already null and fails here instead of running the clean-up
    // twice.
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

    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}
