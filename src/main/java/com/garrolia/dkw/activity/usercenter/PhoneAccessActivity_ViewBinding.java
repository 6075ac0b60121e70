/*
 * Wires PhoneAccessActivity's fields and click handling to the views of an inflated layout, and
 * undoes that wiring in unbind. The constructor finds each required view and casts it into the
 * activity's field. For the three clickable views it also installs a debounced listener that
 * forwards to onViewClicked. unbind nulls the fields and detaches those listeners, and it may be
 * called only once.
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

import com.app.commonlibrary.views.ToggleEnableButton;
import com.garrolia.dkw.R;

public class PhoneAccessActivity_ViewBinding implements Unbinder {
  private PhoneAccessActivity target;

  /**
   * Clickable views are kept separately so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View btnNextView;

  private View termsServiceView;

  private View callView;

  @UiThread
  public PhoneAccessActivity_ViewBinding(final PhoneAccessActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the id is missing from the
    // layout or the view has another type.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", ToggleEnableButton.class);
    btnNextView = view;
    // The debouncing base class drops a click that arrives before the previous one has been
    // released, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms_service, "field 'mTvTermsService' and method 'onViewClicked'");
    target.mTvTermsService = Utils.castView(view, R.id.tv_terms_service, "field 'mTvTermsService'", TextView.class);
    termsServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'mTvCall' and method 'onViewClicked'");
    target.mTvCall = Utils.castView(view, R.id.tv_call, "field 'mTvCall'", TextView.class);
    callView = view;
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
    PhoneAccessActivity target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind fails fast instead
    // of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mBtnNext = null;
    target.mTvTermsService = null;
    target.mTvCall = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    termsServiceView.setOnClickListener(null);
    termsServiceView = null;
    callView.setOnClickListener(null);
    callView = null;
  }
}
