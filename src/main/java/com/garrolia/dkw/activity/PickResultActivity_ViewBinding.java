/*
 * Connects PickResultActivity's annotated fields and click handler to views found under a source
 * view. The constructor looks up each required view, stores it in the activity's field, and gives
 * the two buttons debounced listeners that forward to onViewClick. unbind reverses this once: it
 * clears the fields and listeners, and a second call throws.
 */
package com.garrolia.dkw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;

public class PickResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private PickResultActivity target;

  /**
   * Kept only so unbind can remove the listener it installed.
   */
  private View refreshView;

  private View applyView;

  @UiThread
  public PickResultActivity_ViewBinding(final PickResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view is of another type; the
    // quoted string names the field in that failure.
    target.mTvLimt = Utils.findRequiredViewAsType(source, R.id.pick_result_tv_limit, "field 'mTvLimt'", TextView.class);
    target.mTvRateTitle = Utils.findRequiredViewAsType(source, R.id.pick_result_tv_rate_title, "field 'mTvRateTitle'", TextView.class);
    target.mTvRate = Utils.findRequiredViewAsType(source, R.id.pick_result_tv_rate, "field 'mTvRate'", TextView.class);
    target.mTvMaxTime = Utils.findRequiredViewAsType(source, R.id.pick_result_tv_max_time, "field 'mTvMaxTime'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.pick_result_tv_name, "field 'mTvName'", TextView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.pick_result_iv_logo, "field 'mIvLogo'", CircleImageView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.pick_result_tv_message, "field 'mTvMessage'", TextView.class);
    target.mTvCondition = Utils.findRequiredViewAsType(source, R.id.pick_result_tv_condition, "field 'mTvCondition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pick_result_tv_refresh, "method 'onViewClick'");
    refreshView = view;
    // The debouncing listener drops a rapid repeat click, so a double tap does not start two
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_result_tv_applt, "method 'onViewClick'");
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickResultActivity target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLimt = null;
    target.mTvRateTitle = null;
    target.mTvRate = null;
    target.mTvMaxTime = null;
    target.mTvName = null;
    target.mIvLogo = null;
    target.mTvMessage = null;
    target.mTvCondition = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    refreshView.setOnClickListener(null);
    refreshView = null;
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
