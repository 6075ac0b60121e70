/*
 * Connects a BBSDetailActivity to the views of its inflated layout. The constructor looks up each
 * required view by id inside source and casts it into the activity's field. It gives eight views
 * debounced click listeners that all forward to the one onViewClicked(View) handler. Those eight
 * views are kept in view1 to view8 so that unbind can detach exactly those listeners. unbind must
 * follow the constructor once: it nulls the activity's view fields and the kept references, and a
 * second call throws.
 */
package com.garrolia.dkw.activity.bbs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.widget.ContainsEmojiEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BBSDetailActivity_ViewBinding implements Unbinder {
  private BBSDetailActivity target;

  /**
   * view1 to view8 hold the clickable views in binding order; unbind needs them because the
   * activity's fields are nulled first, and view7 and view8 have no activity field at all.
   */
  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  private View view8;

  /**
   * Butterknife's Utils throws during construction if an id is missing from source or the view has
   * the wrong class. The description string names the field or method in that error, so the
   * activity is left half bound.
   */
  @UiThread
  public BBSDetailActivity_ViewBinding(final BBSDetailActivity target, View source) {
    this.target = target;

    View view;
    // The assignment inside the call keeps the untyped view in view, so one lookup serves both the
    // typed field and the listener below.
    target.mBbsManCenter = Utils.castView(view = Utils.findRequiredView(source, R.id.bbsManCenter, "field 'mBbsManCenter' and method 'onViewClicked'"),
        R.id.bbsManCenter, "field 'mBbsManCenter'", ImageView.class);
    view1 = view;
    // Every listener passes the clicked view on, so onViewClicked has to tell the eight buttons
    // apart by view id. DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mCollection = Utils.castView(view = Utils.findRequiredView(source, R.id.collection, "field 'mCollection' and method 'onViewClicked'"),
        R.id.collection, "field 'mCollection'", ImageView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMore = Utils.castView(view = Utils.findRequiredView(source, R.id.more, "field 'mMore' and method 'onViewClicked'"),
        R.id.more, "field 'mMore'", ImageView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view at detail_listview must be a SmartRefreshLayout or a subclass, despite the field
    // name; any other class makes castView throw.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.detail_listview, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEtReplyInput = Utils.findRequiredViewAsType(source, R.id.et_reply_input, "field 'mEtReplyInput'", ContainsEmojiEditText.class);
    target.mTvReplyCommit = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_reply_commit, "field 'mTvReplyCommit' and method 'onViewClicked'"),
        R.id.tv_reply_commit, "field 'mTvReplyCommit'", TextView.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLyLoadingContainer = Utils.findRequiredViewAsType(source, R.id.ly_loading_container, "field 'mLyLoadingContainer'", LinearLayout.class);
    target.mLyReply = Utils.findRequiredViewAsType(source, R.id.ly_reply, "field 'mLyReply'", LinearLayout.class);
    target.line_bbs_break = Utils.findRequiredViewAsType(source, R.id.line_bbs_break, "field 'line_bbs_break'", LinearLayout.class);
    target.articlePraiseBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_praise, "field 'articlePraiseBtn' and method 'onViewClicked'"),
        R.id.btn_praise, "field 'articlePraiseBtn'", ImageView.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'mPraiseNum'", TextView.class);
    target.iv_share = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClicked'"),
        R.id.iv_share, "field 'iv_share'", ImageView.class);
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.bbs_list_view, "field 'mListView'", ListView.class);
    // text_other_bbs and text_send_bbs_rule are bound only for clicks: the activity has no field
    // for them, so view7 and view8 are the only references kept.
    view = Utils.findRequiredView(source, R.id.text_other_bbs, "method 'onViewClicked'");
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_send_bbs_rule, "method 'onViewClicked'");
    view8 = view;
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
    BBSDetailActivity target = this.target;
    // target doubles as the bound flag: it is null only after an earlier unbind, so a repeat call
    // stops here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field and listener cleanup, so a later call sees the binding as already
    // released.
    this.target = null;

    target.mBbsManCenter = null;
    target.mTitle = null;
    target.mCollection = null;
    target.mMore = null;
    target.mRefreshLayout = null;
    target.mEtReplyInput = null;
    target.mTvReplyCommit = null;
    target.mLyLoadingContainer = null;
    target.mLyReply = null;
    target.line_bbs_break = null;
    target.articlePraiseBtn = null;
    target.mPraiseNum = null;
    target.iv_share = null;
    target.mListView = null;

    // The anonymous listeners capture target, so they are removed from each view explicitly;
    // otherwise a view still holding one would keep the activity reachable. This step needs view1
    // to view8 to be non-null, which holds after a completed constructor.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
  }
}
