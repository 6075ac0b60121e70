/*
 * Assigns and clears PrecisionActivity's bound view fields. The constructor looks up each id in
 * the source view and stores it on the target, typed as RecyclerView or TextView where the field
 * needs it; a missing view makes ButterKnife's required lookup throw. unbind nulls every field and
 * the target reference, so only the first call succeeds.
 */
package com.garrolia.dkw.activity.precision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class PrecisionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null marks the bindings as cleared.
   */
  private PrecisionActivity target;

  @UiThread
  public PrecisionActivity_ViewBinding(PrecisionActivity target, View source) {
    this.target = target;

    target.mMoneyLv = Utils.findRequiredViewAsType(source, R.id.list_money, "field 'mMoneyLv'", RecyclerView.class);
    target.mTimeLv = Utils.findRequiredViewAsType(source, R.id.list_time, "field 'mTimeLv'", RecyclerView.class);
    target.mWorkLv = Utils.findRequiredViewAsType(source, R.id.list_work, "field 'mWorkLv'", RecyclerView.class);
    target.mSocialYes = Utils.findRequiredViewAsType(source, R.id.tv_social_security_yes, "field 'mSocialYes'", TextView.class);
    target.mSocialNo = Utils.findRequiredViewAsType(source, R.id.tv_social_security_no, "field 'mSocialNo'", TextView.class);
    target.mFundYes = Utils.findRequiredViewAsType(source, R.id.tv_fund_yes, "field 'mFundYes'", TextView.class);
    target.mFundNo = Utils.findRequiredViewAsType(source, R.id.tv_fund_no, "field 'mFundNo'", TextView.class);
    target.mCreditcardYes = Utils.findRequiredViewAsType(source, R.id.tv_creditcard_yes, "field 'mCreditcardYes'", TextView.class);
    target.mCreditcardNo = Utils.findRequiredViewAsType(source, R.id.tv_creditcard_no, "field 'mCreditcardNo'", TextView.class);
    target.mGetMore = Utils.findRequiredView(source, R.id.ll_get_more, "field 'mGetMore'");
    target.mMoreView = Utils.findRequiredView(source, R.id.ll_more, "field 'mMoreView'");
    // mGetMore, mMoreView and mTvSure are plain View fields, so they use the untyped lookup.
    target.mTvSure = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PrecisionActivity target = this.target;
    // Guards against a second unbind, since the fields were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoneyLv = null;
    target.mTimeLv = null;
    target.mWorkLv = null;
    target.mSocialYes = null;
    target.mSocialNo = null;
    target.mFundYes = null;
    target.mFundNo = null;
    target.mCreditcardYes = null;
    target.mCreditcardNo = null;
    target.mGetMore = null;
    target.mMoreView = null;
    target.mTvSure = null;
  }
}
