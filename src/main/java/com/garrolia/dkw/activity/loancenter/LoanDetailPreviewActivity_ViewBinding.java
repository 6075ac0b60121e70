/*
 * Looks up LoanDetailPreviewActivity's views in source by id and stores them in its fields. It
 * also routes clicks on the collection row and the apply button to the activity's onViewClick. The
 * constructor needs the activity's layout already present in source, because every lookup is
 * required. unbind clears the fields and listeners and may run only once per binding.
 */
package com.garrolia.dkw.activity.loancenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.widget.TagListLinearLayout;
import com.garrolia.dkw.widget.radius.RadiusImageView;

public class LoanDetailPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound. unbind nulls it, and the null then marks the bindings as cleared.
   */
  private LoanDetailPreviewActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View collectionView;

  private View applyView;

  @UiThread
  public LoanDetailPreviewActivity_ViewBinding(final LoanDetailPreviewActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if source has no view with this id or if it is of another type. The
    // quoted name is used in that error message.
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_iv_logo, "field 'mIvLogo'", RadiusImageView.class);
    target.mTvname = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_tv_name, "field 'mTvname'", TextView.class);
    target.mTags = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_ll_tags, "field 'mTags'", TagListLinearLayout.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_tv_message, "field 'mTvMessage'", TextView.class);
    target.mTvLimit = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_tv_limit, "field 'mTvLimit'", TextView.class);
    target.mTvRateTitle = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_tv_rate_title, "field 'mTvRateTitle'", TextView.class);
    target.mTvRate = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_tv_rate, "field 'mTvRate'", TextView.class);
    target.mTvLending = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_tv_lending, "field 'mTvLending'", TextView.class);
    target.mTvLimitTime = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_tv_limit_time, "field 'mTvLimitTime'", TextView.class);
    target.mTvRequest = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_tv_request, "field 'mTvRequest'", TextView.class);
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_tv_data, "field 'mTvData'", TextView.class);
    target.mIvCollection = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_iv_collection, "field 'mIvCollection'", ImageView.class);
    target.mTvDown = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_tv_down, "field 'mTvDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.loan_detail_preview_ll_collection, "method 'onViewClick'");
    collectionView = view;
    // The debouncing listener ignores repeat clicks until the main thread has moved on, so a quick
    // double tap calls onViewClick once. Both views pass themselves as v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The apply button shares the same handler as the collection row.
    view = Utils.findRequiredView(source, R.id.loan_detail_preview_tv_apply, "method 'onViewClick'");
    applyView = view;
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
    LoanDetailPreviewActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity's view fields are null, so any code touching them must run only
    // while bound.
    target.mIvLogo = null;
    target.mTvname = null;
    target.mTags = null;
    target.mTvMessage = null;
    target.mTvLimit = null;
    target.mTvRateTitle = null;
    target.mTvRate = null;
    target.mTvLending = null;
    target.mTvLimitTime = null;
    target.mTvRequest = null;
    target.mTvData = null;
    target.mIvCollection = null;
    target.mTvDown = null;

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // activity.
    collectionView.setOnClickListener(null);
    collectionView = null;
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
