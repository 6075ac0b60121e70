/*
 * Binds IdentityFragment's checkbox, two text inputs, next button and banner image to its fields,
 * and routes clicks on the next button and the back image to its onViewClicked. unbind undoes all
 * of that and must be called once, on the instance made for the current view.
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

public class IdentityFragment_ViewBinding implements Unbinder {
  private IdentityFragment target;

  /**
   * Kept so unbind can detach the listeners; the back image has no fragment field.
   */
  private View viewBtnNext;

  private View viewLeftImg;

  @UiThread
  public IdentityFragment_ViewBinding(final IdentityFragment target, View source) {
    this.target = target;

    View view;
    target.mCheckboxIdentityVerify = Utils.findRequiredViewAsType(source, R.id.checkbox_identity_verify, "field 'mCheckboxIdentityVerify'", CheckBox.class);
    target.mEditTextRealName = Utils.findRequiredViewAsType(source, R.id.editText_realName, "field 'mEditTextRealName'", EditText.class);
    target.mEditTextIdCardNum = Utils.findRequiredViewAsType(source, R.id.editText_id_card_num, "field 'mEditTextIdCardNum'", EditText.class);
    // Found once as a View, so one lookup serves both the typed field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", ToggleEnableButton.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.image_top_bg, "field 'imgBg'", ImageView.class);
    // The back image id is taken from the core module's R class.
    view = Utils.findRequiredView(source, com.garrolia.core.R.id.left_img, "method 'onViewClicked'");
    viewLeftImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityFragment target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckboxIdentityVerify = null;
    target.mEditTextRealName = null;
    target.mEditTextIdCardNum = null;
    target.mBtnNext = null;
    target.imgBg = null;

    // The listeners hold the fragment, so they are removed before the views are dropped.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewLeftImg.setOnClickListener(null);
    viewLeftImg = null;
  }
}
