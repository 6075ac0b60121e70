/*
 * Binds VerifyFragment's fields to views of its layout and routes the next button and the back
 * image to target.onViewClicked through debounced listeners. Only those two clickable views are
 * kept here, so that unbind can detach their listeners after nulling the fragment's fields. A
 * second unbind call throws.
 */
package com.garrolia.dkw.activity.creditcenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.ToggleEnableButton;
import com.garrolia.dkw.R;

public class VerifyFragment_ViewBinding implements Unbinder {
  private VerifyFragment target;

  private View nextButtonView;

  private View leftImageView;

  @UiThread
  public VerifyFragment_ViewBinding(final VerifyFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id stops binding with an exception that names the field,
    // before the later fields are set.
    target.mCheckboxPhoneRealName = Utils.findRequiredViewAsType(source, R.id.checkbox_phone_real_name, "field 'mCheckboxPhoneRealName'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", ToggleEnableButton.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The fragment's handler and submit path read this field; after unbind it becomes null, which
    // the handler checks before resending.
    target.mEditTextVerify = Utils.findRequiredViewAsType(source, R.id.editText_verify, "field 'mEditTextVerify'", EditText.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.image_top_bg, "field 'imgBg'", ImageView.class);
    view = Utils.findRequiredView(source, com.garrolia.core.R.id.left_img, "method 'onViewClicked'");
    leftImageView = view;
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
    VerifyFragment target = this.target;
    // A null target means unbind already ran, so repeated calls throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckboxPhoneRealName = null;
    target.mBtnNext = null;
    target.mEditTextVerify = null;
    target.imgBg = null;

    // Detaching the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer keep it reachable.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    leftImageView.setOnClickListener(null);
    leftImageView = null;
  }
}
