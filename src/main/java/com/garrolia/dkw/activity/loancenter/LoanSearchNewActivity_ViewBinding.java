/*
 * Connects LoanSearchNewActivity to its layout: the constructor looks up each required view by id,
 * casts it and stores it in the activity's fields, and sends back and delete clicks through
 * DebouncingOnClickListener to onViewClicked. unbind reverses this by clearing those fields and
 * detaching both listeners, and can run only once.
 */
package com.garrolia.dkw.activity.loancenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.views.WrapLinearLayoutContainerView;
import com.garrolia.dkw.widget.recyclerview.RecyclerView;

public class LoanSearchNewActivity_ViewBinding implements Unbinder {
  private LoanSearchNewActivity target;

  private View viewBack;

  private View viewDelete;

  @UiThread
  public LoanSearchNewActivity_ViewBinding(final LoanSearchNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the text
    // names the field in that error.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.lcContainer = Utils.findRequiredViewAsType(source, R.id.lc_container, "field 'lcContainer'", WrapLinearLayoutContainerView.class);
    target.mHistoryTag = Utils.findRequiredViewAsType(source, R.id.layout_history_tag, "field 'mHistoryTag'", WrapLinearLayoutContainerView.class);
    target.tv_hotsearch = Utils.findRequiredView(source, R.id.tv_hotsearch, "field 'tv_hotsearch'");
    // The delete view is used both as a field and as a click source, so it is found once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTextViewDelete' and method 'onViewClicked'");
    target.mTextViewDelete = Utils.castView(view, R.id.tv_delete, "field 'mTextViewDelete'", TextView.class);
    // Kept so unbind can remove its listener after the activity's fields are cleared.
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.load = Utils.findRequiredView(source, R.id.load, "field 'load'");
    // Back is only a click target; there is no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanSearchNewActivity target = this.target;
    // A second unbind call fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mRecyclerView = null;
    target.lcContainer = null;
    target.mHistoryTag = null;
    target.tv_hotsearch = null;
    target.mTextViewDelete = null;
    target.load = null;

    // Listeners are detached so these views no longer call into the activity after unbind.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
