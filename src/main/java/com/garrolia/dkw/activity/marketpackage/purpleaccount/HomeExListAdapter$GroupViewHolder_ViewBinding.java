/*
 * ButterKnife view binding for a HomeExListAdapter group row: the constructor fills the holder's
 * three TextView fields from the inflated row by id, and unbind clears them once.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class HomeExListAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private HomeExListAdapter.GroupViewHolder target;

  @UiThread
  public HomeExListAdapter$GroupViewHolder_ViewBinding(HomeExListAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.tv_sr = Utils.findRequiredViewAsType(source, R.id.tv_sr, "field 'tv_sr'", TextView.class);
    target.tv_zc = Utils.findRequiredViewAsType(source, R.id.tv_zc, "field 'tv_zc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeExListAdapter.GroupViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so any later unbind hits this check and
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_data = null;
    target.tv_sr = null;
    target.tv_zc = null;
  }
}
