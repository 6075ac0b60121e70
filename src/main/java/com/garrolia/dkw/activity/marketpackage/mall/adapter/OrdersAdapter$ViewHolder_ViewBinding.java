/*
 * Fills and clears the view fields of OrdersAdapter.ViewHolder. The constructor looks up each id
 * in the given row view and stores the matching view in the holder. unbind() drops those
 * references and forgets the holder. The target is kept only between the two calls, so unbind must
 * come after construction and may run only once.
 */
package com.garrolia.dkw.activity.marketpackage.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class OrdersAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  private OrdersAdapter.ViewHolder target;

  @UiThread
  public OrdersAdapter$ViewHolder_ViewBinding(OrdersAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is missing from the
    // layout or the view is not of the given class, so a layout mismatch fails when the row is
    // created rather than later as a null field.
    target.order_img = Utils.findRequiredViewAsType(source, R.id.order_img, "field 'order_img'", ImageView.class);
    target.order_tv_ordernum = Utils.findRequiredViewAsType(source, R.id.order_tv_ordernum, "field 'order_tv_ordernum'", TextView.class);
    target.order_tv_name = Utils.findRequiredViewAsType(source, R.id.order_tv_name, "field 'order_tv_name'", TextView.class);
    target.order_tv_size = Utils.findRequiredViewAsType(source, R.id.order_tv_size, "field 'order_tv_size'", TextView.class);
    target.order_tv_color = Utils.findRequiredViewAsType(source, R.id.order_tv_color, "field 'order_tv_color'", TextView.class);
    target.order_tv_price = Utils.findRequiredViewAsType(source, R.id.order_tv_price, "field 'order_tv_price'", TextView.class);
    target.order_tv_pay = Utils.findRequiredViewAsType(source, R.id.order_tv_pay, "field 'order_tv_pay'", TextView.class);
    target.order_tv_cancle = Utils.findRequiredViewAsType(source, R.id.order_tv_cancle, "field 'order_tv_cancle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so a double release is reported
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the row views be released even while the holder object itself is
    // still referenced.
    target.order_img = null;
    target.order_tv_ordernum = null;
    target.order_tv_name = null;
    target.order_tv_size = null;
    target.order_tv_color = null;
    target.order_tv_price = null;
    target.order_tv_pay = null;
    target.order_tv_cancle = null;
  }
}
