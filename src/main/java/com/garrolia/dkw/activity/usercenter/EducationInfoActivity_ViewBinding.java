/*
 * Connects EducationInfoActivity's annotated fields and its click method to views found in a
 * source view, and undoes that in unbind. Clicks on the education field and on the right toolbar
 * text both go to onViewClicked through debouncing listeners. Those two views are kept in fields
 * so unbind can remove their listeners.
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

public class EducationInfoActivity_ViewBinding implements Unbinder {
  private EducationInfoActivity target;

  private View educationalStatusView;
  private View rightView;

  @UiThread
  public EducationInfoActivity_ViewBinding(final EducationInfoActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails, citing the description string, if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_educational_status, "field 'mTvEducationalStatus' and method 'onViewClicked'");
    target.mTvEducationalStatus = Utils.castView(view, R.id.tv_educational_status, "field 'mTvEducationalStatus'", TextView.class);
    educationalStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'mEtSchool'", EditText.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'onViewClicked'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EducationInfoActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEducationalStatus = null;
    target.mEtSchool = null;

    educationalStatusView.setOnClickListener(null);
    educationalStatusView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
