/*
 * Connects PersonalInformationActivity's annotated fields and click handler to the views in its
 * inflated layout. The constructor looks up each required id in source and assigns the typed views
 * to the target's fields. For the nine clickable ids it also installs a DebouncingOnClickListener
 * that forwards to target.onViewClicked. The clickable views are also kept here, so unbind can
 * later detach their listeners, including the editor buttons that have no field on the target.
 * unbind reverses all of this exactly once.
 */
package com.garrolia.dkw.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.views.RoundProgressBar;

/**
 * ButterKnife.bind(this) creates this in the activity's onCreate after setContentView, so source
 * already contains every id looked up here.
 */
public class PersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already released.
   */
  private PersonalInformationActivity target;

  /**
   * These click-target views are held only so unbind can remove their listeners. The four _no
   * layouts are also fields on the target; the five views below are not.
   */
  private View viewBaseInfoNo;

  private View viewEducationInfoNo;

  private View viewProfessionInfoNo;

  private View viewPropertyInfoNo;

  /**
   * The editor buttons and tv_goSelect have no field on the target, so these references are the
   * only handles to them.
   */
  private View viewBasicEditor;

  private View viewEducationEditor;

  private View viewWorkEditor;

  private View viewIncomeEditor;

  private View viewGoSelect;

  /**
   * Runs on the UI thread. The lookups throw an exception naming the description string when an id
   * is missing or has another type, so a layout that drops an id breaks activity creation instead
   * of leaving a null field.
   */
  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target, View source) {
    this.target = target;

    // Reused for each clickable view and reassigned before each listener is set up.
    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'mTvIdCard'", TextView.class);
    target.mTvProfess = Utils.findRequiredViewAsType(source, R.id.tv_profess, "field 'mTvProfess'", TextView.class);
    target.mTvMarriage = Utils.findRequiredViewAsType(source, R.id.tv_marriage, "field 'mTvMarriage'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mTvEducational = Utils.findRequiredViewAsType(source, R.id.tv_educational, "field 'mTvEducational'", TextView.class);
    target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mTvSchool'", TextView.class);
    target.mTvWorkDate = Utils.findRequiredViewAsType(source, R.id.tv_work_date, "field 'mTvWorkDate'", TextView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'mTvCompanyAddress'", TextView.class);
    target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
    target.mTvIncomeShape = Utils.findRequiredViewAsType(source, R.id.tv_income_shape, "field 'mTvIncomeShape'", TextView.class);
    target.mTvSocialSecurity = Utils.findRequiredViewAsType(source, R.id.tv_social_security, "field 'mTvSocialSecurity'", TextView.class);
    target.mTvReservedFunds = Utils.findRequiredViewAsType(source, R.id.tv_reserved_funds, "field 'mTvReservedFunds'", TextView.class);
    target.mTvCreditCard = Utils.findRequiredViewAsType(source, R.id.tv_credit_card, "field 'mTvCreditCard'", TextView.class);
    target.mTvHouseProperty = Utils.findRequiredViewAsType(source, R.id.tv_house_property, "field 'mTvHouseProperty'", TextView.class);
    target.mTvCarProperty = Utils.findRequiredViewAsType(source, R.id.tv_car_property, "field 'mTvCarProperty'", TextView.class);
    target.mBarRoundProgressBar = Utils.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'mBarRoundProgressBar'", RoundProgressBar.class);
    target.basic_info = Utils.findRequiredViewAsType(source, R.id.basic_info, "field 'basic_info'", LinearLayout.class);
    // Clickable fields are looked up untyped first, so the same View can be cast for the field and
    // also stored for unbinding. The description names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.base_info_no, "field 'base_info_no' and method 'onViewClicked'");
    target.base_info_no = Utils.castView(view, R.id.base_info_no, "field 'base_info_no'", LinearLayout.class);
    viewBaseInfoNo = view;
    // The debouncing wrapper drops clicks that arrive before it re-enables, so a double tap does
    // not start an edit activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.education_info = Utils.findRequiredViewAsType(source, R.id.education_info, "field 'education_info'", LinearLayout.class);
    // Same pattern as base_info_no; onViewClicked sends this click to the education branch.
    view = Utils.findRequiredView(source, R.id.education_info_no, "field 'education_info_no' and method 'onViewClicked'");
    target.education_info_no = Utils.castView(view, R.id.education_info_no, "field 'education_info_no'", LinearLayout.class);
    viewEducationInfoNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.profession_info = Utils.findRequiredViewAsType(source, R.id.profession_info, "field 'profession_info'", LinearLayout.class);
    // Same pattern; onViewClicked sends this click to the profession branch.
    view = Utils.findRequiredView(source, R.id.profession_info_no, "field 'profession_info_no' and method 'onViewClicked'");
    target.profession_info_no = Utils.castView(view, R.id.profession_info_no, "field 'profession_info_no'", LinearLayout.class);
    viewProfessionInfoNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.property_info = Utils.findRequiredViewAsType(source, R.id.property_info, "field 'property_info'", LinearLayout.class);
    // Same pattern; onViewClicked sends this click to the property branch.
    view = Utils.findRequiredView(source, R.id.property_info_no, "field 'property_info_no' and method 'onViewClicked'");
    target.property_info_no = Utils.castView(view, R.id.property_info_no, "field 'property_info_no'", LinearLayout.class);
    viewPropertyInfoNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // line_goto_chose is only a field and gets no listener.
    target.line_goto_chose = Utils.findRequiredViewAsType(source, R.id.line_goto_chose, "field 'line_goto_chose'", LinearLayout.class);
    // These are method-only bindings: there is no target field, only the stored View and its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_basic_editor, "method 'onViewClicked'");
    viewBasicEditor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_education_editor, "method 'onViewClicked'");
    viewEducationEditor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_editor, "method 'onViewClicked'");
    viewWorkEditor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_income_editor, "method 'onViewClicked'");
    viewIncomeEditor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Through onViewClicked, this click reaches removeNoNetworkPage rather than an edit activity.
    view = Utils.findRequiredView(source, R.id.tv_goSelect, "method 'onViewClicked'");
    viewGoSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Call it once only; a second call throws because target is set to null first. Subclasses that
   * override it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field on the activity, so the activity no longer holds its views, and any
    // later access reads null.
    target.mTvName = null;
    target.mTvIdCard = null;
    target.mTvProfess = null;
    target.mTvMarriage = null;
    target.mTvEmail = null;
    target.mTvEducational = null;
    target.mTvSchool = null;
    target.mTvWorkDate = null;
    target.mTvCompanyName = null;
    target.mTvCompanyAddress = null;
    target.mTvIncome = null;
    target.mTvIncomeShape = null;
    target.mTvSocialSecurity = null;
    target.mTvReservedFunds = null;
    target.mTvCreditCard = null;
    target.mTvHouseProperty = null;
    target.mTvCarProperty = null;
    target.mBarRoundProgressBar = null;
    target.basic_info = null;
    target.base_info_no = null;
    target.education_info = null;
    target.education_info_no = null;
    target.profession_info = null;
    target.profession_info_no = null;
    target.property_info = null;
    target.property_info_no = null;
    target.line_goto_chose = null;

    // Each listener is removed before its reference is dropped, so these views stop calling back
    // into the released activity.
    viewBaseInfoNo.setOnClickListener(null);
    viewBaseInfoNo = null;
    viewEducationInfoNo.setOnClickListener(null);
    viewEducationInfoNo = null;
    viewProfessionInfoNo.setOnClickListener(null);
    viewProfessionInfoNo = null;
    viewPropertyInfoNo.setOnClickListener(null);
    viewPropertyInfoNo = null;
    viewBasicEditor.setOnClickListener(null);
    viewBasicEditor = null;
    viewEducationEditor.setOnClickListener(null);
    viewEducationEditor = null;
    viewWorkEditor.setOnClickListener(null);
    viewWorkEditor = null;
    viewIncomeEditor.setOnClickListener(null);
    viewIncomeEditor = null;
    viewGoSelect.setOnClickListener(null);
    viewGoSelect = null;
  }
}
