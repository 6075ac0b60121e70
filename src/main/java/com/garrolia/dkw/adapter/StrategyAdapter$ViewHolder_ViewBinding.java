/*
 * Binds the six views of a StrategyAdapter row holder to their ids in the inflated row, and
 * releases them all on unbind. The tv_content view is a MixtureTextView, and the others are
 * TextViews and one ImageView.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.widget.MixtureTextView;

public class StrategyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StrategyAdapter.ViewHolder holder;

  @UiThread
  public StrategyAdapter$ViewHolder_ViewBinding(StrategyAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws if its id is missing from the row or the view has another type, so the
    // row layout must hold all six.
    holder.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    holder.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", MixtureTextView.class);
    holder.mReadNum = Utils.findRequiredViewAsType(source, R.id.readNum, "field 'mReadNum'", TextView.class);
    holder.mCommentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'mCommentNum'", TextView.class);
    holder.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    holder.mNoTag = Utils.findRequiredViewAsType(source, R.id.tv_content_no, "field 'mNoTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrategyAdapter.ViewHolder holder = this.holder;
    // A holder is unbound at most once; a second call throws.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Nulling these fields drops the holder's references to the row's views.
    holder.mTvTag = null;
    holder.mTvContent = null;
    holder.mReadNum = null;
    holder.mCommentNum = null;
    holder.mIvIcon = null;
    holder.mNoTag = null;
  }
}
