/*
 * Connects PostingActivity's fields and clicks to its layout. The constructor looks up each
 * required view in source and stores it in the activity's fields. It also routes both clickable
 * views to onViewClicked through debouncing listeners. unbind undoes all of this once.
 */
package com.garrolia.dkw.activity.bbs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.core.R;

public class PostingActivity_ViewBinding implements Unbinder {
  private PostingActivity target;

  private View selectView;

  private View photoView;

  @UiThread
  public PostingActivity_ViewBinding(final PostingActivity target, View source) {
    this.target = target;

    View view;
    // left_img is resolved through the imported core R class; every other id is qualified with the
    // app's own R.
    target.mLeftImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'mLeftImg'", ImageView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, com.garrolia.dkw.R.id.right_tv, "field 'mRightTv'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, com.garrolia.dkw.R.id.act_posting_tv_type, "field 'mTvType'", TextView.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, com.garrolia.dkw.R.id.act_posting_et_title, "field 'mEtTitle'", EditText.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, com.garrolia.dkw.R.id.act_posting_rv_content, "field 'mRvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.garrolia.dkw.R.id.act_posting_iv_select, "method 'onViewClicked'");
    // The two clickable views are kept in fields so unbind can remove their listeners later.
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.garrolia.dkw.R.id.act_posting_tv_photo, "method 'onViewClicked'");
    photoView = view;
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
    PostingActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the view fields and both click listeners, so neither the views nor the listeners keep
    // holding the activity.
    target.mLeftImg = null;
    target.mRightTv = null;
    target.mTvType = null;
    target.mEtTitle = null;
    target.mRvContent = null;

    selectView.setOnClickListener(null);
    selectView = null;
    photoView.setOnClickListener(null);
    photoView = null;
  }
}
