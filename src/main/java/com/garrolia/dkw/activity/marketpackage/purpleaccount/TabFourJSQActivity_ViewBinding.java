/*
 * Binds the annotated view fields of TabFourJSQActivity. The constructor looks up each view by id
 * in the source view and writes it into the target, and unbind nulls the same fields. unbind may
 * run only once; after that the binding holds no target.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.widget.DividerTextView;
import com.garrolia.dkw.widget.radius.RadiusTextView;

public class TabFourJSQActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private TabFourJSQActivity target;

  @UiThread
  public TabFourJSQActivity_ViewBinding(TabFourJSQActivity target, View source) {
    this.target = target;

    // mTopView is fetched as a plain View with no type check, while the other fields are cast to
    // their declared types. A missing id or a wrong type makes the lookup throw, and the message
    // quotes the field name.
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    // The title id comes from com.garrolia.core.R, not from this module's R, so the inflated layout
    // must contain a view with that id.
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.garrolia.core.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mYellowExamineAbilityTvMoneyTitle = Utils.findRequiredViewAsType(source, R.id.yellow_examine_ability_tv_money_title, "field 'mYellowExamineAbilityTvMoneyTitle'", DividerTextView.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.yellow_examine_ability_tv_money, "field 'mEtMoney'", EditText.class);
    target.mYellowExamineAbilityTvLimitTitle = Utils.findRequiredViewAsType(source, R.id.yellow_examine_ability_tv_limit_title, "field 'mYellowExamineAbilityTvLimitTitle'", DividerTextView.class);
    target.mEtLimit = Utils.findRequiredViewAsType(source, R.id.yellow_examine_ability_tv_limit, "field 'mEtLimit'", EditText.class);
    target.mYellowExamineAbilityTvRateTitle = Utils.findRequiredViewAsType(source, R.id.yellow_examine_ability_tv_rate_title, "field 'mYellowExamineAbilityTvRateTitle'", DividerTextView.class);
    target.mEtRate = Utils.findRequiredViewAsType(source, R.id.yellow_examine_ability_tv_rate, "field 'mEtRate'", EditText.class);
    target.mYellowExamineAbilityTvWayTitle = Utils.findRequiredViewAsType(source, R.id.yellow_examine_ability_tv_way_title, "field 'mYellowExamineAbilityTvWayTitle'", DividerTextView.class);
    target.mTvXi = Utils.findRequiredViewAsType(source, R.id.yellow_examine_ability_tv_xi, "field 'mTvXi'", TextView.class);
    target.mTvJin = Utils.findRequiredViewAsType(source, R.id.yellow_examine_ability_tv_jin, "field 'mTvJin'", TextView.class);
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.yellow_examine_ability_tv_action, "field 'mTvAction'", RadiusTextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mLyTop = Utils.findRequiredViewAsType(source, R.id.ly_top, "field 'mLyTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field cleared before the views are nulled. A second call
    // therefore finds null and throws instead of running again.
    TabFourJSQActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mTvTitle = null;
    target.mYellowExamineAbilityTvMoneyTitle = null;
    target.mEtMoney = null;
    target.mYellowExamineAbilityTvLimitTitle = null;
    target.mEtLimit = null;
    target.mYellowExamineAbilityTvRateTitle = null;
    target.mEtRate = null;
    target.mYellowExamineAbilityTvWayTitle = null;
    target.mTvXi = null;
    target.mTvJin = null;
    target.mTvAction = null;
    target.mImgBack = null;
    target.mLyTop = null;
  }
}
