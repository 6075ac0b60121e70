/*
 * Binds the activity's annotated view fields from the given root view, and routes clicks on the
 * delete and cancel views to onViewClicked through debouncing listeners. unbind reverses the
 * binding by nulling the fields and detaching both listeners, and it throws if the bindings were
 * already cleared.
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

public class LoanSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the bindings as cleared.
   */
  private LoanSearchActivity target;

  /**
   * Kept only so that unbind can detach its click listener.
   */
  private View deleteView;

  private View cancelView;

  @UiThread
  public LoanSearchActivity_ViewBinding(final LoanSearchActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if the id is missing from the layout or the view has the
    // wrong type.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_loan, "field 'mRecyclerView'", RecyclerView.class);
    target.lcContainer = Utils.findRequiredViewAsType(source, R.id.lc_container, "field 'lcContainer'", WrapLinearLayoutContainerView.class);
    target.mHistoryTag = Utils.findRequiredViewAsType(source, R.id.history_tag, "field 'mHistoryTag'", WrapLinearLayoutContainerView.class);
    // The delete view serves both as a bound field and as a click source, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTextViewDelete' and method 'onViewClicked'");
    target.mTextViewDelete = Utils.castView(view, R.id.tv_delete, "field 'mTextViewDelete'", TextView.class);
    deleteView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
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
    LoanSearchActivity target = this.target;
    // A second call to unbind fails here instead of touching views that have already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mRecyclerView = null;
    target.lcContainer = null;
    target.mHistoryTag = null;
    target.mTextViewDelete = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
