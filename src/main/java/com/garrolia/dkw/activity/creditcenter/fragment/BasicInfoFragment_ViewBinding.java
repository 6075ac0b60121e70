/*
 * Connects the views of a BasicInfoFragment layout to the fragment. The constructor looks up one
 * image, a checkbox, five text views and the next button, and stores them in the fragment's
 * fields. It then attaches a click listener to the next button, to five row containers and to the
 * back image, so every click reaches the fragment's single onViewClicked handler. Each clickable
 * view is also kept in a field here, because unbind must later remove those listeners. The
 * constructor must run on the UI thread after the layout exists, and unbind may run only once,
 * after which the fragment's bound fields are null.
 */
package com.garrolia.dkw.activity.creditcenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.ToggleEnableButton;
import com.garrolia.dkw.R;

public class BasicInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private BasicInfoFragment target;

  /**
   * Clickable views are held only so unbind can detach their listeners; the next button is the
   * only one that also gets a fragment field.
   */
  private View viewBtnNext;

  private View viewRootEducational;

  private View viewRootMarriage;

  private View viewRootCreditCard;

  private View viewRootSocialInsurance;

  private View viewRootCredit;

  private View viewLeftImg;

  @UiThread
  public BasicInfoFragment_ViewBinding(final BasicInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.image_top_bg, "field 'imgBg'", ImageView.class);
    target.mCheckboxBasicInfo = Utils.findRequiredViewAsType(source, R.id.checkbox_basic_info, "field 'mCheckboxBasicInfo'", CheckBox.class);
    target.mTextViewEducational = Utils.findRequiredViewAsType(source, R.id.textView_educational, "field 'mTextViewEducational'", TextView.class);
    target.mTextViewMarriage = Utils.findRequiredViewAsType(source, R.id.textView_marriage, "field 'mTextViewMarriage'", TextView.class);
    target.mTextViewCreditCard = Utils.findRequiredViewAsType(source, R.id.textView_credit_card, "field 'mTextViewCreditCard'", TextView.class);
    target.mTextViewSocialInsurance = Utils.findRequiredViewAsType(source, R.id.textView_social_insurance, "field 'mTextViewSocialInsurance'", TextView.class);
    target.mTextViewCredit = Utils.findRequiredViewAsType(source, R.id.textView_credit, "field 'mTextViewCredit'", TextView.class);
    // The next button is both a field and a click source, so it is found once as a plain View and
    // cast for the field, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", ToggleEnableButton.class);
    viewBtnNext = view;
    // Every listener forwards the clicked view itself, so onViewClicked tells the seven sources
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_educational, "method 'onViewClicked'");
    viewRootEducational = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_marriage, "method 'onViewClicked'");
    viewRootMarriage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_credit_card, "method 'onViewClicked'");
    viewRootCreditCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_social_insurance, "method 'onViewClicked'");
    viewRootSocialInsurance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_credit, "method 'onViewClicked'");
    viewRootCredit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back image id comes from the core module's R class, not this app's.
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
    BasicInfoFragment target = this.target;
    // Clearing target before anything else makes any second call fail here instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.mCheckboxBasicInfo = null;
    target.mTextViewEducational = null;
    target.mTextViewMarriage = null;
    target.mTextViewCreditCard = null;
    target.mTextViewSocialInsurance = null;
    target.mTextViewCredit = null;
    target.mBtnNext = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewRootEducational.setOnClickListener(null);
    viewRootEducational = null;
    viewRootMarriage.setOnClickListener(null);
    viewRootMarriage = null;
    viewRootCreditCard.setOnClickListener(null);
    viewRootCreditCard = null;
    viewRootSocialInsurance.setOnClickListener(null);
    viewRootSocialInsurance = null;
    viewRootCredit.setOnClickListener(null);
    viewRootCredit = null;
    viewLeftImg.setOnClickListener(null);
    viewLeftImg = null;
  }
}
