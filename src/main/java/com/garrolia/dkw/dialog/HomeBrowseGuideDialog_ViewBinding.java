/*
 * Looks up HomeBrowseGuideDialog's three guide views in the inflated layout and stores them in its
 * fields. findRequired* throws if an id is absent; the two ImageViews also throw if the view is of
 * the wrong type. mIvResdenvelope accepts any View.
 */
package com.garrolia.dkw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class HomeBrowseGuideDialog_ViewBinding implements Unbinder {
  private HomeBrowseGuideDialog target;

  @UiThread
  public HomeBrowseGuideDialog_ViewBinding(HomeBrowseGuideDialog target, View source) {
    this.target = target;

    target.mIvBrowse = Utils.findRequiredViewAsType(source, R.id.home_dialog_iv_guide_browse, "field 'mIvBrowse'", ImageView.class);
    target.mIvMine = Utils.findRequiredViewAsType(source, R.id.home_dialog_iv_guide_mine, "field 'mIvMine'", ImageView.class);
  target.mIvResdenvelope = Utils.findRequiredView(source,R.id.home_dialog_iv_resdenvelope_lead,"field 'mIvResdenvelope'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBrowseGuideDialog target = this.target;
    // unbind can succeed only once; target is nulled below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the dialog from holding views after unbinding.
    target.mIvBrowse = null;
    target.mIvMine = null;
    target.mIvResdenvelope = null;
  }
}
