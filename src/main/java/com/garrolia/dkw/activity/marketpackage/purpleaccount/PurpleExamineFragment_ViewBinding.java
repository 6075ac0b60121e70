/*
 * ButterKnife binder for PurpleExamineFragment. The constructor looks up each annotated view under
 * the given root and assigns it to the fragment's field. unbind clears the same eight fields so
 * the fragment keeps no view references after onDestroyView, and it may run only once per binding.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.views.IconText;

public class PurpleExamineFragment_ViewBinding implements Unbinder {
  private PurpleExamineFragment target;

  /**
   * Each lookup fails with an error naming the quoted field when the id is missing from the
   * layout. top_view uses the untyped lookup because its field is a plain View; the rest are cast
   * to their field's type.
   */
  @UiThread
  public PurpleExamineFragment_ViewBinding(PurpleExamineFragment target, View source) {
    this.target = target;

    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", FrameLayout.class);
    target.mMIconText1 = Utils.findRequiredViewAsType(source, R.id.mIconText1, "field 'mMIconText1'", IconText.class);
    target.mMIconText2 = Utils.findRequiredViewAsType(source, R.id.mIconText2, "field 'mMIconText2'", IconText.class);
    target.mMIconText3 = Utils.findRequiredViewAsType(source, R.id.mIconText3, "field 'mMIconText3'", TextView.class);
    target.mMIconText4 = Utils.findRequiredViewAsType(source, R.id.mIconText4, "field 'mMIconText4'", IconText.class);
    target.mMIconText5 = Utils.findRequiredViewAsType(source, R.id.mIconText5, "field 'mMIconText5'", IconText.class);
    target.mMLLBottom = Utils.findRequiredViewAsType(source, R.id.mLLBottom, "field 'mMLLBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurpleExamineFragment target = this.target;
    // target doubles as the bound flag: it is nulled before the fields, so a second unbind throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mRlContent = null;
    target.mMIconText1 = null;
    target.mMIconText2 = null;
    target.mMIconText3 = null;
    target.mMIconText4 = null;
    target.mMIconText5 = null;
    target.mMLLBottom = null;
  }
}
