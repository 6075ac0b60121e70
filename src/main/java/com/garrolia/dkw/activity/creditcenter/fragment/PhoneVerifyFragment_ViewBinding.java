/*
 * Wires PhoneVerifyFragment to its inflated layout. The constructor finds each required view in
 * the source tree, stores typed references on the fragment's fields, and attaches debounced click
 * listeners that all call target.onViewClicked, which tells the views apart by id. The three
 * clickable views are also kept here so that unbind can detach their listeners. unbind reverses
 * the constructor and may run only once per binding.
 */
package com.garrolia.dkw.activity.creditcenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.ToggleEnableButton;
import com.garrolia.dkw.R;

public class PhoneVerifyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already released.
   */
  private PhoneVerifyFragment target;

  /**
   * Kept only so that unbind can remove the listener attached to this view; the same holds for the
   * two view fields below.
   */
  private View callPhoneView;

  private View nextButtonView;

  private View leftImageView;

  @UiThread
  public PhoneVerifyFragment_ViewBinding(final PhoneVerifyFragment target, View source) {
    this.target = target;

    View view;
    target.mCheckboxPhoneRealName = Utils.findRequiredViewAsType(source, R.id.checkbox_phone_real_name, "field 'mCheckboxPhoneRealName'", CheckBox.class);
    // findRequiredView throws with a message naming the field and method when the id is missing
    // from the layout, so a layout that drops this view fails here rather than as a later null.
    view = Utils.findRequiredView(source, R.id.textView_call_phone, "field 'mTextViewCallPhone' and method 'onViewClicked'");
    target.mTextViewCallPhone = Utils.castView(view, R.id.textView_call_phone, "field 'mTextViewCallPhone'", TextView.class);
    callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", ToggleEnableButton.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEditTextPhoneNum = Utils.findRequiredViewAsType(source, R.id.editText_phoneNum, "field 'mEditTextPhoneNum'", TextView.class);
    target.mEditTextServicePwd = Utils.findRequiredViewAsType(source, R.id.editText_service_pwd, "field 'mEditTextServicePwd'", EditText.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.image_top_bg, "field 'imgBg'", ImageView.class);
    // Only a listener is bound for this id; the fragment holds no field for the back image.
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
    PhoneVerifyFragment target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckboxPhoneRealName = null;
    target.mTextViewCallPhone = null;
    target.mBtnNext = null;
    target.mEditTextPhoneNum = null;
    target.mEditTextServicePwd = null;
    target.imgBg = null;

    // The listeners are removed because the anonymous classes capture the fragment, and the views
    // would otherwise keep it reachable.
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    leftImageView.setOnClickListener(null);
    leftImageView = null;
  }
}
