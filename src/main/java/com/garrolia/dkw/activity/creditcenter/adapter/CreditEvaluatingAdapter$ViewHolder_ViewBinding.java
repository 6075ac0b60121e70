/*
 * Assigns CreditEvaluatingAdapter.ViewHolder's icon, title and evaluation-text fields from views
 * found by id, requiring each to exist with the stated type. The title id comes from
 * com.garrolia.core resources rather than this app's R. unbind nulls the three fields and can run
 * only once; a repeat call throws IllegalStateException.
 */
package com.garrolia.dkw.activity.creditcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class CreditEvaluatingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreditEvaluatingAdapter.ViewHolder target;

  @UiThread
  public CreditEvaluatingAdapter$ViewHolder_ViewBinding(CreditEvaluatingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.garrolia.core.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.textViewEvaluating = Utils.findRequiredViewAsType(source, R.id.textView_evaluating, "field 'textViewEvaluating'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditEvaluatingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIcon = null;
    target.mTvTitle = null;
    target.textViewEvaluating = null;
  }
}
