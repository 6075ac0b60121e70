/*
 * ButterKnife view binding for a HomeExListAdapter child row: the constructor looks up four views
 * in the inflated row by id and assigns them to the holder's fields. unbind nulls those fields and
 * detaches the holder, after which a second unbind throws.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class HomeExListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private HomeExListAdapter.ChildViewHolder target;

  @UiThread
  public HomeExListAdapter$ChildViewHolder_ViewBinding(HomeExListAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with a message naming the field when the id is absent from the row layout
    // or the view is not of the given class.
    target.img_gz = Utils.findRequiredViewAsType(source, R.id.img_gz, "field 'img_gz'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.ly_item = Utils.findRequiredViewAsType(source, R.id.ly_item, "field 'ly_item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeExListAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_gz = null;
    target.tv_type = null;
    target.tv_money = null;
    target.ly_item = null;
  }
}
