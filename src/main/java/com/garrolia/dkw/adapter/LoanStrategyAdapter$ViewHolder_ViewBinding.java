/*
 * Finds the six article-row views of a LoanStrategyAdapter.ViewHolder and sends taps on the like
 * text and the like icon to the holder's onClick. The two clickable views are also kept in fields
 * of this binding. unbind can therefore remove their listeners after the holder's own fields are
 * nulled. Each listener is a DebouncingOnClickListener, which ignores rapid repeated clicks.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.views.RoundAngleImageView;

public class LoanStrategyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LoanStrategyAdapter.ViewHolder target;

  /**
   * Kept only so unbind can detach the listener from the like text.
   */
  private View niceTextView;

  private View niceIconView;

  @UiThread
  public LoanStrategyAdapter$ViewHolder_ViewBinding(final LoanStrategyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_loan_strategy_tv_title, "field 'tvTitle'", TextView.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.item_loan_strategy_tv_read, "field 'tvRead'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.item_loan_strategy_tv_msg, "field 'tvMsg'", TextView.class);
    // findRequiredView followed by castView keeps the plain View, which is needed both for the
    // field and for attaching the listener. Both like views call the same onClick, which tells
    // rows apart by the view's tag, not its id.
    view = Utils.findRequiredView(source, R.id.item_loan_strategy_tv_nice, "field 'tvNice' and method 'onClick'");
    target.tvNice = Utils.castView(view, R.id.item_loan_strategy_tv_nice, "field 'tvNice'", TextView.class);
    niceTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_loan_strategy_iv, "field 'iv'", RoundAngleImageView.class);
    view = Utils.findRequiredView(source, R.id.item_loan_strategy_iv_nice, "field 'ivNice' and method 'onClick'");
    target.ivNice = Utils.castView(view, R.id.item_loan_strategy_iv_nice, "field 'ivNice'", ImageView.class);
    niceIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanStrategyAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRead = null;
    target.tvMsg = null;
    target.tvNice = null;
    target.iv = null;
    target.ivNice = null;

    // Listeners are removed through the views held by this binding, so this still works after the
    // holder's fields were set to null above.
    niceTextView.setOnClickListener(null);
    niceTextView = null;
    niceIconView.setOnClickListener(null);
    niceIconView = null;
  }
}
