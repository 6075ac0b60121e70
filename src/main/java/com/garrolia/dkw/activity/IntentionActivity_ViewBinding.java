/*
 * Binds the nine text views of IntentionActivity and sends every tap on them to its onViewClick.
 * The constructor finds each view once under the source view and casts it into the activity's
 * field. It also keeps the same view in a private field of its own, so unbind can later remove
 * that view's listener. unbind clears the activity's fields first, then detaches and drops each
 * listener view, and may run only once. Construction is marked for the UI thread.
 */
package com.garrolia.dkw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class IntentionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding was already released.
   */
  private IntentionActivity target;

  /**
   * These nine fields mirror the activity's text views. They exist only so unbind can detach the
   * listeners after the activity fields are cleared.
   */
  private View moneyLimitView;

  private View timeLimitView;

  private View socailYesView;

  private View socailNoView;

  private View zimaYesView;

  private View zimaNoView;

  private View acceptYesView;

  private View acceptNoView;

  private View pickView;

  @UiThread
  public IntentionActivity_ViewBinding(final IntentionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException carrying this description if the id is
    // absent, and castView does the same if the view is not a TextView. A renamed or retyped view
    // therefore fails here.
    view = Utils.findRequiredView(source, R.id.intention_tv_money_limit, "field 'mTvMoneyLimt' and method 'onViewClick'");
    target.mTvMoneyLimt = Utils.castView(view, R.id.intention_tv_money_limit, "field 'mTvMoneyLimt'", TextView.class);
    moneyLimitView = view;
    // All nine listeners call the same method, and onViewClick separates them by id. The
    // debouncing listener ignores a second tap that arrives before the first has been handled, so
    // a fast double tap does not reach onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.intention_tv_time_limit, "field 'mTvTimeLimt' and method 'onViewClick'");
    target.mTvTimeLimt = Utils.castView(view, R.id.intention_tv_time_limit, "field 'mTvTimeLimt'", TextView.class);
    timeLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.intention_tv_socail_yes, "field 'mTvSocailYes' and method 'onViewClick'");
    target.mTvSocailYes = Utils.castView(view, R.id.intention_tv_socail_yes, "field 'mTvSocailYes'", TextView.class);
    socailYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.intention_tv_socail_no, "field 'mTvSocailNo' and method 'onViewClick'");
    target.mTvSocailNo = Utils.castView(view, R.id.intention_tv_socail_no, "field 'mTvSocailNo'", TextView.class);
    socailNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.intention_tv_zima_yes, "field 'mTvZimaYes' and method 'onViewClick'");
    target.mTvZimaYes = Utils.castView(view, R.id.intention_tv_zima_yes, "field 'mTvZimaYes'", TextView.class);
    zimaYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.intention_tv_zima_no, "field 'mTvZimaNo' and method 'onViewClick'");
    target.mTvZimaNo = Utils.castView(view, R.id.intention_tv_zima_no, "field 'mTvZimaNo'", TextView.class);
    zimaNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.intention_tv_accept_yes, "field 'mTvAcceptYes' and method 'onViewClick'");
    target.mTvAcceptYes = Utils.castView(view, R.id.intention_tv_accept_yes, "field 'mTvAcceptYes'", TextView.class);
    acceptYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.intention_tv_accept_no, "field 'mTvAcceptNo' and method 'onViewClick'");
    target.mTvAcceptNo = Utils.castView(view, R.id.intention_tv_accept_no, "field 'mTvAcceptNo'", TextView.class);
    acceptNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The pick view is both a field and a click source like the others; its handler acts only once
    // both tags are chosen.
    view = Utils.findRequiredView(source, R.id.intention_tv_pick, "field 'mTvPick' and method 'onViewClick'");
    target.mTvPick = Utils.castView(view, R.id.intention_tv_pick, "field 'mTvPick'", TextView.class);
    pickView = view;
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
    IntentionActivity target = this.target;
    // Taking and clearing target first makes a repeated unbind throw at once instead of reaching
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMoneyLimt = null;
    target.mTvTimeLimt = null;
    target.mTvSocailYes = null;
    target.mTvSocailNo = null;
    target.mTvZimaYes = null;
    target.mTvZimaNo = null;
    target.mTvAcceptYes = null;
    target.mTvAcceptNo = null;
    target.mTvPick = null;

    // Removing each listener breaks the link from the view back to the activity through its
    // anonymous class. Each view field is nulled only after its listener is removed, because that
    // call needs the view.
    moneyLimitView.setOnClickListener(null);
    moneyLimitView = null;
    timeLimitView.setOnClickListener(null);
    timeLimitView = null;
    socailYesView.setOnClickListener(null);
    socailYesView = null;
    socailNoView.setOnClickListener(null);
    socailNoView = null;
    zimaYesView.setOnClickListener(null);
    zimaYesView = null;
    zimaNoView.setOnClickListener(null);
    zimaNoView = null;
    acceptYesView.setOnClickListener(null);
    acceptYesView = null;
    acceptNoView.setOnClickListener(null);
    acceptNoView = null;
    pickView.setOnClickListener(null);
    pickView = null;
  }
}
