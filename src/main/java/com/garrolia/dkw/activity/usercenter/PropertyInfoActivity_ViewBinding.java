/*
 * Connects PropertyInfoActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each required view by id, casts it to the field's declared type and
 * assigns it. For clickable views it also attaches a debouncing listener that forwards to
 * onViewClicked, and keeps the view so unbind can remove that listener. unbind then reverses all
 * of this exactly once.
 */
package com.garrolia.dkw.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

/**
 * Description:  个人中心=》资料财产信息
 */
public class PropertyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private PropertyInfoActivity target;

  /**
   * Kept only so unbind can detach the click listeners; these references are not used anywhere
   * else.
   */
  private View incomeShapeView;
  private View socialInsuranceTrueView;
  private View socialInsuranceFalseView;
  private View localCpfTrueView;
  private View localCpfFalseView;
  private View creditCardTrueView;
  private View creditCardFalseView;
  private View houseTrueView;
  private View houseFalseView;
  private View carTrueView;
  private View carFalseView;
  private View rightTvView;

  @UiThread
  public PropertyInfoActivity_ViewBinding(PropertyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mEtIncome = Utils.findRequiredViewAsType(source, R.id.et_income, "field 'mEtIncome'", EditText.class);
    // This view is both a field and a click target, so it is first found as a plain View, then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_income_shape, "field 'mTvIncomeShape' and method 'onViewClicked'");
    target.mTvIncomeShape = Utils.castView(view, R.id.tv_income_shape, "field 'mTvIncomeShape'", TextView.class);
    incomeShapeView = view;
    // Repeated taps are filtered by the debouncing listener before reaching onViewClicked, which
    // also guards against opening the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_insurance_true, "field 'mSocialInsuranceTrue' and method 'onViewClicked'");
    target.mSocialInsuranceTrue = Utils.castView(view, R.id.social_insurance_true, "field 'mSocialInsuranceTrue'", RadioButton.class);
    socialInsuranceTrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_insurance_false, "field 'mSocialInsuranceFalse' and method 'onViewClicked'");
    target.mSocialInsuranceFalse = Utils.castView(view, R.id.social_insurance_false, "field 'mSocialInsuranceFalse'", RadioButton.class);
    socialInsuranceFalseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_cpf_true, "field 'mLocalCpfTrue' and method 'onViewClicked'");
    target.mLocalCpfTrue = Utils.castView(view, R.id.local_cpf_true, "field 'mLocalCpfTrue'", RadioButton.class);
    localCpfTrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_cpf_false, "field 'mLocalCpfFalse' and method 'onViewClicked'");
    target.mLocalCpfFalse = Utils.castView(view, R.id.local_cpf_false, "field 'mLocalCpfFalse'", RadioButton.class);
    localCpfFalseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.credit_card_true, "field 'mCreditCardTrue' and method 'onViewClicked'");
    target.mCreditCardTrue = Utils.castView(view, R.id.credit_card_true, "field 'mCreditCardTrue'", RadioButton.class);
    creditCardTrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.credit_card_false, "field 'mCreditCardFalse' and method 'onViewClicked'");
    target.mCreditCardFalse = Utils.castView(view, R.id.credit_card_false, "field 'mCreditCardFalse'", RadioButton.class);
    creditCardFalseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_true, "field 'mHouseTrue' and method 'onViewClicked'");
    target.mHouseTrue = Utils.castView(view, R.id.house_true, "field 'mHouseTrue'", RadioButton.class);
    houseTrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_false, "field 'mHouseFalse' and method 'onViewClicked'");
    target.mHouseFalse = Utils.castView(view, R.id.house_false, "field 'mHouseFalse'", RadioButton.class);
    houseFalseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_true, "field 'mCarTrue' and method 'onViewClicked'");
    target.mCarTrue = Utils.castView(view, R.id.car_true, "field 'mCarTrue'", RadioButton.class);
    carTrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_false, "field 'mCarFalse' and method 'onViewClicked'");
    target.mCarFalse = Utils.castView(view, R.id.car_false, "field 'mCarFalse'", RadioButton.class);
    carFalseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // right_tv gets a click handler only and is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'onViewClicked'");
    rightTvView = view;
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
    PropertyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views of the layout.
    target.mEtIncome = null;
    target.mTvIncomeShape = null;
    target.mSocialInsuranceTrue = null;
    target.mSocialInsuranceFalse = null;
    target.mLocalCpfTrue = null;
    target.mLocalCpfFalse = null;
    target.mCreditCardTrue = null;
    target.mCreditCardFalse = null;
    target.mHouseTrue = null;
    target.mHouseFalse = null;
    target.mCarTrue = null;
    target.mCarFalse = null;

    // Removing listeners breaks the link from each view back to the activity through the anonymous
    // listener.
    incomeShapeView.setOnClickListener(null);
    incomeShapeView = null;
    socialInsuranceTrueView.setOnClickListener(null);
    socialInsuranceTrueView = null;
    socialInsuranceFalseView.setOnClickListener(null);
    socialInsuranceFalseView = null;
    localCpfTrueView.setOnClickListener(null);
    localCpfTrueView = null;
    localCpfFalseView.setOnClickListener(null);
    localCpfFalseView = null;
    creditCardTrueView.setOnClickListener(null);
    creditCardTrueView = null;
    creditCardFalseView.setOnClickListener(null);
    creditCardFalseView = null;
    houseTrueView.setOnClickListener(null);
    houseTrueView = null;
    houseFalseView.setOnClickListener(null);
    houseFalseView = null;
    carTrueView.setOnClickListener(null);
    carTrueView = null;
    carFalseView.setOnClickListener(null);
    carFalseView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
  }
}
