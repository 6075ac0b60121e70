/*
 * ButterKnife binder for TabFiveGRXXActivity. The constructor resolves five views under the given
 * root and assigns them to the activity's fields, and unbind nulls those fields and its own
 * target. The activity ignores the Unbinder returned by ButterKnife.bind, so the fields keep their
 * views for the activity's lifetime.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

/**
 * Binds the page's views. The title id comes from com.garrolia.core's R, not this module's.
 */
public class TabFiveGRXXActivity_ViewBinding implements Unbinder {
  private TabFiveGRXXActivity target;

  @UiThread
  public TabFiveGRXXActivity_ViewBinding(TabFiveGRXXActivity target, View source) {
    this.target = target;

    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.garrolia.core.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mLyNc = Utils.findRequiredViewAsType(source, R.id.ly_nc, "field 'mLyNc'", RelativeLayout.class);
    target.mLyQm = Utils.findRequiredViewAsType(source, R.id.ly_qm, "field 'mLyQm'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFiveGRXXActivity target = this.target;
    // Nulling target first makes a second unbind throw rather than repeat the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mTvTitle = null;
    target.mImgBack = null;
    target.mLyNc = null;
    target.mLyQm = null;
  }
}
