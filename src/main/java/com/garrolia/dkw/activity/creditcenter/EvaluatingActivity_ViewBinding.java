/*
 * Butter Knife binding that fills EvaluatingActivity's phone, register, contact and info text
 * views, its grid and its pager from the source view, and routes clicks on five views to
 * target.onViewClicked. Each view that gets a listener is also kept in a field of this object, so
 * unbind can detach the listener later. unbind nulls every bound field on the target and may run
 * only once.
 */
package com.garrolia.dkw.activity.creditcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.views.ViewPagerEx;

public class EvaluatingActivity_ViewBinding implements Unbinder {
  private EvaluatingActivity target;

  /**
   * Kept only so unbind can remove the click listener; the five such fields match the five
   * listeners set in the constructor.
   */
  private View imageChangeLeftView;

  private View imageChangeRightView;

  private View loadMoreLoanBtnView;

  private View retractReportView;

  private View imageEvaluatingIssueView;

  @UiThread
  public EvaluatingActivity_ViewBinding(final EvaluatingActivity target, View source) {
    this.target = target;

    View view;
    target.mTextViewPhoneState = Utils.findRequiredViewAsType(source, R.id.textView_phone_state, "field 'mTextViewPhoneState'", TextView.class);
    target.mTextViewPhoneEvaluating = Utils.findRequiredViewAsType(source, R.id.textView_phone_evaluating, "field 'mTextViewPhoneEvaluating'", TextView.class);
    // The description names both the field and the method, so a lookup error says which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.image_change_left, "field 'mImageChangeLeft' and method 'onViewClicked'");
    target.mImageChangeLeft = Utils.castView(view, R.id.image_change_left, "field 'mImageChangeLeft'", ImageView.class);
    imageChangeLeftView = view;
    // Butter Knife's debouncing listener ignores further clicks until the current one's re-enable
    // is posted back, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same method, so the target must tell the sources apart by
        // v's id.
        target.onViewClicked(v);
      }
    });
    target.mTextViewPhoneMonth = Utils.findRequiredViewAsType(source, R.id.textView_phone_month, "field 'mTextViewPhoneMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_change_right, "field 'mImageChangeRight' and method 'onViewClicked'");
    target.mImageChangeRight = Utils.castView(view, R.id.image_change_right, "field 'mImageChangeRight'", ImageView.class);
    imageChangeRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTextViewPhoneUnscramble = Utils.findRequiredViewAsType(source, R.id.textView_phone_unscramble, "field 'mTextViewPhoneUnscramble'", TextView.class);
    target.mTextViewPhoneUnscrambleDetail = Utils.findRequiredViewAsType(source, R.id.textView_phone_unscramble_detail, "field 'mTextViewPhoneUnscrambleDetail'", TextView.class);
    target.mTextViewRegisterState = Utils.findRequiredViewAsType(source, R.id.textView_register_state, "field 'mTextViewRegisterState'", TextView.class);
    target.mTextViewRegisterEvaluating = Utils.findRequiredViewAsType(source, R.id.textView_register_evaluating, "field 'mTextViewRegisterEvaluating'", TextView.class);
    target.mTextViewRegisterInfoNum = Utils.findRequiredViewAsType(source, R.id.textView_register_info_num, "field 'mTextViewRegisterInfoNum'", TextView.class);
    target.mTextViewRegisterNum = Utils.findRequiredViewAsType(source, R.id.textView_register_num, "field 'mTextViewRegisterNum'", TextView.class);
    target.mTextViewRegisterUnscramble = Utils.findRequiredViewAsType(source, R.id.textView_register_unscramble, "field 'mTextViewRegisterUnscramble'", TextView.class);
    target.mTextViewRegisterUnscrambleDetail = Utils.findRequiredViewAsType(source, R.id.textView_register_unscramble_detail, "field 'mTextViewRegisterUnscrambleDetail'", TextView.class);
    target.mTextViewContactState = Utils.findRequiredViewAsType(source, R.id.textView_contact_state, "field 'mTextViewContactState'", TextView.class);
    target.mTextViewContactEvaluating = Utils.findRequiredViewAsType(source, R.id.textView_contact_evaluating, "field 'mTextViewContactEvaluating'", TextView.class);
    target.mTextViewContactDirectNum = Utils.findRequiredViewAsType(source, R.id.textView_contact_direct_num, "field 'mTextViewContactDirectNum'", TextView.class);
    target.mTextViewContactIndirectNum = Utils.findRequiredViewAsType(source, R.id.textView_contact_indirect_num, "field 'mTextViewContactIndirectNum'", TextView.class);
    target.mTextViewContactUnscramble = Utils.findRequiredViewAsType(source, R.id.textView_contact_unscramble, "field 'mTextViewContactUnscramble'", TextView.class);
    target.mTextViewContactUnscrambleDetail = Utils.findRequiredViewAsType(source, R.id.textView_contact_unscramble_detail, "field 'mTextViewContactUnscrambleDetail'", TextView.class);
    target.mTextViewInfoState = Utils.findRequiredViewAsType(source, R.id.textView_info_state, "field 'mTextViewInfoState'", TextView.class);
    target.mTextViewInfoEvaluating = Utils.findRequiredViewAsType(source, R.id.textView_info_evaluating, "field 'mTextViewInfoEvaluating'", TextView.class);
    target.mTextViewInfoPhoneNum = Utils.findRequiredViewAsType(source, R.id.textView_info_phone_num, "field 'mTextViewInfoPhoneNum'", TextView.class);
    target.mTextViewInfoIdCardNum = Utils.findRequiredViewAsType(source, R.id.textView_info_id_card_num, "field 'mTextViewInfoIdCardNum'", TextView.class);
    target.mTextViewInfoUnscramble = Utils.findRequiredViewAsType(source, R.id.textView_info_unscramble, "field 'mTextViewInfoUnscramble'", TextView.class);
    target.mTextViewInfoUnscrambleDetail = Utils.findRequiredViewAsType(source, R.id.textView_info_unscramble_detail, "field 'mTextViewInfoUnscrambleDetail'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    target.mViewPagerPhone = Utils.findRequiredViewAsType(source, R.id.phone_viewpager, "field 'mViewPagerPhone'", ViewPagerEx.class);
    target.mRootDetail = Utils.findRequiredViewAsType(source, R.id.root_detail, "field 'mRootDetail'", LinearLayout.class);
    target.mRootGridView = Utils.findRequiredViewAsType(source, R.id.root_gridView, "field 'mRootGridView'", LinearLayout.class);
    // These three views have no field on the target; the local field here is the only reference
    // unbind has for removing their listeners.
    view = Utils.findRequiredView(source, R.id.loadMoreLoanBtn, "method 'onViewClicked'");
    loadMoreLoanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.retract_report, "method 'onViewClicked'");
    retractReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_evaluating_issue, "method 'onViewClicked'");
    imageEvaluatingIssueView = view;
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
    // Reading and clearing this.target before anything else makes a repeated call fail fast with
    // IllegalStateException.
    EvaluatingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the target no longer holds any of the bound views.
    target.mTextViewPhoneState = null;
    target.mTextViewPhoneEvaluating = null;
    target.mImageChangeLeft = null;
    target.mTextViewPhoneMonth = null;
    target.mImageChangeRight = null;
    target.mTextViewPhoneUnscramble = null;
    target.mTextViewPhoneUnscrambleDetail = null;
    target.mTextViewRegisterState = null;
    target.mTextViewRegisterEvaluating = null;
    target.mTextViewRegisterInfoNum = null;
    target.mTextViewRegisterNum = null;
    target.mTextViewRegisterUnscramble = null;
    target.mTextViewRegisterUnscrambleDetail = null;
    target.mTextViewContactState = null;
    target.mTextViewContactEvaluating = null;
    target.mTextViewContactDirectNum = null;
    target.mTextViewContactIndirectNum = null;
    target.mTextViewContactUnscramble = null;
    target.mTextViewContactUnscrambleDetail = null;
    target.mTextViewInfoState = null;
    target.mTextViewInfoEvaluating = null;
    target.mTextViewInfoPhoneNum = null;
    target.mTextViewInfoIdCardNum = null;
    target.mTextViewInfoUnscramble = null;
    target.mTextViewInfoUnscrambleDetail = null;
    target.mGridView = null;
    target.mViewPagerPhone = null;
    target.mRootDetail = null;
    target.mRootGridView = null;

    // The listeners capture target, so removing them breaks the link from each view back to the
    // activity before the view references are dropped.
    imageChangeLeftView.setOnClickListener(null);
    imageChangeLeftView = null;
    imageChangeRightView.setOnClickListener(null);
    imageChangeRightView = null;
    loadMoreLoanBtnView.setOnClickListener(null);
    loadMoreLoanBtnView = null;
    retractReportView.setOnClickListener(null);
    retractReportView = null;
    imageEvaluatingIssueView.setOnClickListener(null);
    imageEvaluatingIssueView = null;
  }
}
