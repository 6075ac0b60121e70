/*
 * Binds the counter screen's views to fields of CounterActivity and sends taps on three of them to
 * its onViewClicked method. The constructor looks up every view by id under the given source view
 * and stores it in the activity, keeping the three clickable views in its own fields as well.
 * unbind later nulls the activity fields and detaches those listeners. Construction is marked for
 * the UI thread, and unbind may run only once per binding.
 */
package com.garrolia.dkw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;

public class CounterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private CounterActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; choiceView and timeChooseView exist
   * for the same reason.
   */
  private View commitView;

  private View choiceView;

  private View timeChooseView;

  @UiThread
  public CounterActivity_ViewBinding(final CounterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the field if the id is missing from the
    // layout or the view is not of the requested class, so a layout change fails at bind time
    // rather than later.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    target.mRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'mRate'", TextView.class);
    target.mRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'mRating'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mDateRate = Utils.findRequiredViewAsType(source, R.id.tv_date_rate, "field 'mDateRate'", TextView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mRepayment = Utils.findRequiredViewAsType(source, R.id.tv_repayment, "field 'mRepayment'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mMoney'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCount'", TextView.class);
    // The commit button is both a field and a click source, so the view is found once, cast for
    // mBtn, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtn' and method 'onViewClicked'");
    target.mBtn = Utils.castView(view, R.id.btn_commit, "field 'mBtn'", TextView.class);
    commitView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    // All three clickable views share onViewClicked, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", CircleImageView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'mRoot'", LinearLayout.class);
    target.mBottomRoot = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomRoot'", LinearLayout.class);
    // tv_choice and layout_time_choose are not stored on the activity; they serve only as click
    // sources.
    view = Utils.findRequiredView(source, R.id.tv_choice, "method 'onViewClicked'");
    choiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_time_choose, "method 'onViewClicked'");
    timeChooseView = view;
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
    CounterActivity target = this.target;
    // Reading and clearing target first makes a second unbind fail at once instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mRate = null;
    target.mRating = null;
    target.mName = null;
    target.mDateRate = null;
    target.mTip = null;
    target.mDate = null;
    target.mEtMoney = null;
    target.mRepayment = null;
    target.mMoney = null;
    target.mCount = null;
    target.mBtn = null;
    target.mLine = null;
    target.mView = null;
    target.mIcon = null;
    target.mRoot = null;
    target.mBottomRoot = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views no
    // longer reference it after unbind.
    commitView.setOnClickListener(null);
    commitView = null;
    choiceView.setOnClickListener(null);
    choiceView = null;
    timeChooseView.setOnClickListener(null);
    timeChooseView = null;
  }
}
