/*
 * Binds the four view fields of TabFourXinLiActivity by id in the constructor and nulls them again
 * in unbind. A second call to unbind throws IllegalStateException.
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

public class TabFourXinLiActivity_ViewBinding implements Unbinder {
  private TabFourXinLiActivity target;

  @UiThread
  public TabFourXinLiActivity_ViewBinding(TabFourXinLiActivity target, View source) {
    this.target = target;

    // Missing ids fail here, at bind time. mTopView is taken as a plain View, and the rest are
    // cast to their field types.
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.garrolia.core.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mLyTop = Utils.findRequiredViewAsType(source, R.id.ly_top, "field 'mLyTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFourXinLiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes a repeated unbind throw.
    this.target = null;

    target.mTopView = null;
    target.mTvTitle = null;
    target.mImgBack = null;
    target.mLyTop = null;
  }
}
