/*
 * Binds the views of a TabFiveGXQMActivity's layout to that activity's fields, and later clears
 * them again. The constructor looks up and assigns each view; unbind, which works only once, sets
 * the same fields back to null.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class TabFiveGXQMActivity_ViewBinding implements Unbinder {
  private TabFiveGXQMActivity target;

  @UiThread
  public TabFiveGXQMActivity_ViewBinding(TabFiveGXQMActivity target, View source) {
    // Kept so unbind knows which activity's fields to clear; a null here later marks the binding
    // as already released.
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is of another type, so a
    // layout without these views fails here rather than on first use.
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    // The title id comes from the core module's R class, not this app's.
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.garrolia.core.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mFeedbackEtContent = Utils.findRequiredViewAsType(source, R.id.feedback_et_content, "field 'mFeedbackEtContent'", EditText.class);
    target.mFeedbackTvOk = Utils.findRequiredViewAsType(source, R.id.feedback_tv_ok, "field 'mFeedbackTvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFiveGXQMActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call throw instead of running again.
    this.target = null;

    // Every field set in the constructor is cleared here, so the activity no longer holds these
    // views after unbinding.
    target.mTopView = null;
    target.mTvTitle = null;
    target.mImgBack = null;
    target.mFeedbackEtContent = null;
    target.mFeedbackTvOk = null;
  }
}
