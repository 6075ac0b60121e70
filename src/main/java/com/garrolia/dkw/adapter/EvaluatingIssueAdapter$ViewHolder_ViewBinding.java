/*
 * Fills the holder's tag text view from the row view by its id, and clears it again through
 * unbind.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class EvaluatingIssueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EvaluatingIssueAdapter.ViewHolder target;

  @UiThread
  public EvaluatingIssueAdapter$ViewHolder_ViewBinding(EvaluatingIssueAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is absent from the row or the view is not a
    // TextView, naming the field in its message.
    target.mTextViewIssueTag = Utils.findRequiredViewAsType(source, R.id.textView_issue_tag, "field 'mTextViewIssueTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluatingIssueAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewIssueTag = null;
  }
}
