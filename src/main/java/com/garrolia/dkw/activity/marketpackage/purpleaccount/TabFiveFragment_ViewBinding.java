/*
 * ButterKnife binder for TabFiveFragment. The constructor finds each of the thirteen annotated
 * views under the inflated root and casts it to its field type, and unbind sets the same thirteen
 * fields back to null. TabFiveFragment keeps the instance returned by ButterKnife.bind and calls
 * unbind from onDestroyView.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.widget.radius.RadiusImageView;

public class TabFiveFragment_ViewBinding implements Unbinder {
  private TabFiveFragment target;

  /**
   * A view missing from the layout, or of another type, makes the lookup fail with an error naming
   * the quoted field. So layout ids and field types must stay in step with the annotations.
   */
  @UiThread
  public TabFiveFragment_ViewBinding(TabFiveFragment target, View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RadiusImageView.class);
    target.mLyUserInfo = Utils.findRequiredViewAsType(source, R.id.ly_user_info, "field 'mLyUserInfo'", LinearLayout.class);
    target.mTvZdmx = Utils.findRequiredViewAsType(source, R.id.tv_zdmx, "field 'mTvZdmx'", TextView.class);
    target.mTvWdhb = Utils.findRequiredViewAsType(source, R.id.tv_wdhb, "field 'mTvWdhb'", TextView.class);
    target.mTvWdfl = Utils.findRequiredViewAsType(source, R.id.tv_wdfl, "field 'mTvWdfl'", TextView.class);
    target.mLyXtxx = Utils.findRequiredViewAsType(source, R.id.ly_xtxx, "field 'mLyXtxx'", RelativeLayout.class);
    target.mLyBdjz = Utils.findRequiredViewAsType(source, R.id.ly_bdjz, "field 'mLyBdjz'", RelativeLayout.class);
    target.mLyFxhy = Utils.findRequiredViewAsType(source, R.id.ly_fxhy, "field 'mLyFxhy'", RelativeLayout.class);
    target.mGywm = Utils.findRequiredViewAsType(source, R.id.gywm, "field 'mGywm'", RelativeLayout.class);
    target.mXsyd = Utils.findRequiredViewAsType(source, R.id.xsyd, "field 'mXsyd'", RelativeLayout.class);
    target.mJyfk = Utils.findRequiredViewAsType(source, R.id.jyfk, "field 'mJyfk'", RelativeLayout.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserSign = Utils.findRequiredViewAsType(source, R.id.tv_user_sign, "field 'mTvUserSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFiveFragment target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mLyUserInfo = null;
    target.mTvZdmx = null;
    target.mTvWdhb = null;
    target.mTvWdfl = null;
    target.mLyXtxx = null;
    target.mLyBdjz = null;
    target.mLyFxhy = null;
    target.mGywm = null;
    target.mXsyd = null;
    target.mJyfk = null;
    target.mTvUserName = null;
    target.mTvUserSign = null;
  }
}
