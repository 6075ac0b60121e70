/*
 * Copies views from an inflated TabThreeActivity layout into that activity's fields, and later
 * sets those fields back to null. The constructor looks up each id inside `source` using
 * ButterKnife's `Utils`, which throws an exception naming the field if a view is missing or has
 * the wrong type. `unbind` reverses exactly the fields the constructor set. The constructor runs
 * once per binding. `unbind` may then run only once, because its first call clears `target`.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.views.IconText;

public class TabThreeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until `unbind` runs. A null value here means the bindings have
   * already been cleared.
   */
  private TabThreeActivity target;

  /**
   * Must run on the UI thread. `source` is the root view that each id is searched under. Because
   * every lookup is required, the first absent id stops binding with an exception, and later
   * fields stay unset.
   */
  @UiThread
  public TabThreeActivity_ViewBinding(TabThreeActivity target, View source) {
    this.target = target;

    target.mImgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'mImgType'", ImageView.class);
    target.mTvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'mTvTypeName'", TextView.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mMIconText1 = Utils.findRequiredViewAsType(source, R.id.mIconText1, "field 'mMIconText1'", IconText.class);
    target.mMIconText2 = Utils.findRequiredViewAsType(source, R.id.mIconText2, "field 'mMIconText2'", IconText.class);
    target.mMIconText3 = Utils.findRequiredViewAsType(source, R.id.mIconText3, "field 'mMIconText3'", IconText.class);
    target.mMIconText4 = Utils.findRequiredViewAsType(source, R.id.mIconText4, "field 'mMIconText4'", IconText.class);
    target.mMIconText5 = Utils.findRequiredViewAsType(source, R.id.mIconText5, "field 'mMIconText5'", IconText.class);
    target.mMIconText6 = Utils.findRequiredViewAsType(source, R.id.mIconText6, "field 'mMIconText6'", IconText.class);
    target.mMIconText7 = Utils.findRequiredViewAsType(source, R.id.mIconText7, "field 'mMIconText7'", IconText.class);
    target.mMIconText8 = Utils.findRequiredViewAsType(source, R.id.mIconText8, "field 'mMIconText8'", IconText.class);
    target.mMIconText9 = Utils.findRequiredViewAsType(source, R.id.mIconText9, "field 'mMIconText9'", IconText.class);
    target.mMIconText10 = Utils.findRequiredViewAsType(source, R.id.mIconText10, "field 'mMIconText10'", IconText.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    // Unlike the other fields, `mTopView` is looked up without a type check, so any view class at
    // `top_view` is accepted.
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mTvZc = Utils.findRequiredViewAsType(source, R.id.tv_zc, "field 'mTvZc'", TextView.class);
    target.mTvSr = Utils.findRequiredViewAsType(source, R.id.tv_sr, "field 'mTvSr'", TextView.class);
    target.mLy1 = Utils.findRequiredViewAsType(source, R.id.ly_1, "field 'mLy1'", LinearLayout.class);
    target.mLy2 = Utils.findRequiredViewAsType(source, R.id.ly_2, "field 'mLy2'", LinearLayout.class);
    // The lookups are independent of one another. Their order only decides which missing id is
    // reported first.
    target.mMIconText11 = Utils.findRequiredViewAsType(source, R.id.mIconText11, "field 'mMIconText11'", IconText.class);
    target.mMIconText12 = Utils.findRequiredViewAsType(source, R.id.mIconText12, "field 'mMIconText12'", IconText.class);
    target.mMIconText13 = Utils.findRequiredViewAsType(source, R.id.mIconText13, "field 'mMIconText13'", IconText.class);
    target.mMIconText14 = Utils.findRequiredViewAsType(source, R.id.mIconText14, "field 'mMIconText14'", IconText.class);
    target.mMIconText15 = Utils.findRequiredViewAsType(source, R.id.mIconText15, "field 'mMIconText15'", IconText.class);
    target.mLy3 = Utils.findRequiredViewAsType(source, R.id.ly_3, "field 'mLy3'", LinearLayout.class);
    target.mMIconText16 = Utils.findRequiredViewAsType(source, R.id.mIconText16, "field 'mMIconText16'", IconText.class);
    target.mMIconText17 = Utils.findRequiredViewAsType(source, R.id.mIconText17, "field 'mMIconText17'", IconText.class);
    target.mMIconText18 = Utils.findRequiredViewAsType(source, R.id.mIconText18, "field 'mMIconText18'", IconText.class);
    target.mMIconText19 = Utils.findRequiredViewAsType(source, R.id.mIconText19, "field 'mMIconText19'", IconText.class);
    target.mLy4 = Utils.findRequiredViewAsType(source, R.id.ly_4, "field 'mLy4'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabThreeActivity target = this.target;
    // A second call fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // `target` is cleared before the fields, so any later call hits the exception above.
    this.target = null;

    // Nulls the same 33 fields, in the same order, that the constructor assigned. This releases
    // the activity's references to its views.
    target.mImgType = null;
    target.mTvTypeName = null;
    target.mEtMoney = null;
    target.mMIconText1 = null;
    target.mMIconText2 = null;
    target.mMIconText3 = null;
    target.mMIconText4 = null;
    target.mMIconText5 = null;
    target.mMIconText6 = null;
    target.mMIconText7 = null;
    target.mMIconText8 = null;
    target.mMIconText9 = null;
    target.mMIconText10 = null;
    target.mTvDate = null;
    target.mEtRemark = null;
    target.mTvBack = null;
    target.mTvSave = null;
    target.mTopView = null;
    target.mTvZc = null;
    target.mTvSr = null;
    target.mLy1 = null;
    target.mLy2 = null;
    target.mMIconText11 = null;
    target.mMIconText12 = null;
    target.mMIconText13 = null;
    target.mMIconText14 = null;
    target.mMIconText15 = null;
    target.mLy3 = null;
    target.mMIconText16 = null;
    target.mMIconText17 = null;
    target.mMIconText18 = null;
    target.mMIconText19 = null;
    target.mLy4 = null;
  }
}
