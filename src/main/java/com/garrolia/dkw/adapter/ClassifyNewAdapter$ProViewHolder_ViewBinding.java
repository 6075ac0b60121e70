/*
 * Connects a ProViewHolder to its product card. The constructor looks up the logo, name,
 * description, limit and new-badge views by id and assigns them to the holder, then routes clicks
 * on the card's root layout to onViewClicked. unbind nulls those fields and detaches the listener.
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

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;

public class ClassifyNewAdapter$ProViewHolder_ViewBinding implements Unbinder {
  private ClassifyNewAdapter.ProViewHolder target;

  private View itemClickView;

  @UiThread
  public ClassifyNewAdapter$ProViewHolder_ViewBinding(final ClassifyNewAdapter.ProViewHolder 
      target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // stated class. The quoted text names the field in that error.
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogo'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mMax = Utils.findRequiredViewAsType(source, R.id.tv_max_limit, "field 'mMax'", TextView.class);
    target.mIvNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'mIvNew'", ImageView.class);
    // Only rl_all is clickable here, so taps on child views reach the holder only if those
    // children do not consume them.
    view = Utils.findRequiredView(source, R.id.rl_all, "method 'onViewClicked'");
    itemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyNewAdapter.ProViewHolder target = this.target;
    // unbind is one-shot: clearing target first makes any repeated call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogo = null;
    target.mName = null;
    target.mTvDesc = null;
    target.mMax = null;
    target.mIvNew = null;

    // Removing the listener drops the reference to the holder, which stops the view keeping the
    // holder alive.
    itemClickView.setOnClickListener(null);
    itemClickView = null;

  }
}
