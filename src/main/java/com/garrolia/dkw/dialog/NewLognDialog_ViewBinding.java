/*
 * Binds NewLognDialog's title, message, phone input, captcha input, divider and countdown button,
 * and routes debounced taps on the countdown button to onViewClick. The countdown view is looked
 * up once and serves both as the typed field and as the click source, so its description names
 * both uses. unbind nulls all six fields, detaches the click listener and throws if called twice.
 */
package com.garrolia.dkw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.widget.CaptchaInputView;
import com.garrolia.dkw.widget.ClearAbleEditText;
import com.garrolia.dkw.widget.CountDownTextView;

public class NewLognDialog_ViewBinding implements Unbinder {
  private NewLognDialog target;

  /**
   * Held only so unbind can remove the verify button's listener.
   */
  private View viewVerify;

  @UiThread
  public NewLognDialog_ViewBinding(final NewLognDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or, for typed fields, if the view has a different
    // type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.login_tv_dialog_title, "field 'mTvTitle'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.login_tv_dialog_message, "field 'mTvMessage'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.login_et_dialog_phone, "field 'mEtPhone'", ClearAbleEditText.class);
    target.mCaptchaInputView = Utils.findRequiredViewAsType(source, R.id.login_tv_dialog_verificationCodeInput, "field 'mCaptchaInputView'", CaptchaInputView.class);
    // Stored as a plain View, so any view type is accepted here.
    target.mVLine = Utils.findRequiredView(source, R.id.login_v_dialog_phone_line, "field 'mVLine'");
    view = Utils.findRequiredView(source, R.id.login_tv_dialog_verify, "field 'mCountDownTextView' and method 'onViewClick'");
    // castView checks the already-found view against CountDownTextView and throws on a mismatch.
    target.mCountDownTextView = Utils.castView(view, R.id.login_tv_dialog_verify, "field 'mCountDownTextView'", CountDownTextView.class);
    // The same view instance is both the field and the click target.
    viewVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLognDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mTvMessage = null;
    target.mEtPhone = null;
    target.mCaptchaInputView = null;
    target.mVLine = null;
    target.mCountDownTextView = null;

    // Detaching the listener releases the dialog that the anonymous listener captured.
    viewVerify.setOnClickListener(null);
    viewVerify = null;
  }
}
