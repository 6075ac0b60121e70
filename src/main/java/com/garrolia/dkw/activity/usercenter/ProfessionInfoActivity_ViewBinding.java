/*
 * Binds ProfessionInfoActivity's four form fields and its three click targets to views of the
 * inflated layout, routing every click through a debounced listener to onViewClicked. unbind
 * reverses this once: it clears the fields, detaches the listeners and throws if called again.
 */
package com.garrolia.dkw.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class ProfessionInfoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind; a null value here is what marks the bindings as cleared.
   */
  private ProfessionInfoActivity target;

  private View workDateView;

  private View companyAreaView;

  private View rightTvView;

  @UiThread
  public ProfessionInfoActivity_ViewBinding(final ProfessionInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required view: if tv_work_date is missing or is not a TextView, binding fails with an
    // exception naming this field.
    view = Utils.findRequiredView(source, R.id.tv_work_date, "field 'mTvWorkDate' and method 'onViewClicked'");
    target.mTvWorkDate = Utils.castView(view, R.id.tv_work_date, "field 'mTvWorkDate'", TextView.class);
    workDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit fields only get a field assignment and no listener, so unbind has nothing to detach
    // for them.
    target.mEtCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'mEtCompanyName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_company_area, "field 'mTvCompanyArea' and method 'onViewClicked'");
    target.mTvCompanyArea = Utils.castView(view, R.id.tv_company_area, "field 'mTvCompanyArea'", TextView.class);
    companyAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtCompanyAddress = Utils.findRequiredViewAsType(source, R.id.et_company_address, "field 'mEtCompanyAddress'", EditText.class);
    // right_tv has a click method but no field, so only the view reference is kept, for detaching
    // its listener in unbind.
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'onViewClicked'");
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfessionInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWorkDate = null;
    target.mEtCompanyName = null;
    target.mTvCompanyArea = null;
    target.mEtCompanyAddress = null;

    // Listeners are removed so these views no longer hold the anonymous listeners that reference
    // the activity.
    workDateView.setOnClickListener(null);
    workDateView = null;
    companyAreaView.setOnClickListener(null);
    companyAreaView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
  }
}
