/*
 * Connects a BBSDetailNewActivity to its layout. The constructor resolves each required id inside
 * source into a typed activity field and hooks eight views to the one onViewClicked(View) handler
 * through debounced listeners. It remembers those eight views in view1 to view8 for later cleanup.
 * The layout it expects also needs iv_collect for the collect button, a LottieAnimationView at
 * btn_praise_anim, and plain views at rl_all and view_hide_keyboard. unbind reverses everything
 * once and throws if called again.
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

import com.airbnb.lottie.LottieAnimationView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.widget.ContainsEmojiEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BBSDetailNewActivity_ViewBinding implements Unbinder {
  private BBSDetailNewActivity target;

  /**
   * view1 to view8 are the eight clickable views in binding order, kept so unbind can remove their
   * listeners even where the activity has no field for the view.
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
   * Each findRequiredView or findRequiredViewAsType call throws if its id is absent from source or
   * the class does not match. The description string is what the error reports, and fields bound
   * before the failing one stay assigned.
   */
  @UiThread
  public BBSDetailNewActivity_ViewBinding(final BBSDetailNewActivity target, View source) {
    this.target = target;

    View view;
    // Assigning to view inside the argument lets one lookup feed both the cast into mBbsManCenter
    // and the click listener set right after.
    target.mBbsManCenter = Utils.castView(view = Utils.findRequiredView(source, R.id.bbsManCenter, "field 'mBbsManCenter' and method 'onViewClicked'"),
        R.id.bbsManCenter, "field 'mBbsManCenter'", ImageView.class);
    view1 = view;
    // All eight listeners forward the clicked view unchanged, so onViewClicked must branch on the
    // view's id. The debouncing base class swallows quick repeat clicks before doClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // Here the collect button comes from iv_collect, not collection, but it still lands in
    // mCollection and reports clicks to the same handler.
    target.mCollection = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_collect, "field 'mCollection' and method 'onViewClicked'"),
        R.id.iv_collect, "field 'mCollection'", ImageView.class);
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
    // Bound without a listener: the Lottie view at btn_praise_anim is only a field, while clicks
    // go through btn_praise above.
    target.articlePraiseAnimBtn = Utils.findRequiredViewAsType(source, R.id.btn_praise_anim, "field 'articlePraiseAnimBtn'", LottieAnimationView.class);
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
    // These two are kept as plain View, so any view class at rl_all and view_hide_keyboard
    // satisfies the lookup.
    target.mRlAll = Utils.findRequiredView(source, R.id.rl_all, "field 'mRlAll'");
    target.mViewHideKeyboard = Utils.findRequiredView(source, R.id.view_hide_keyboard, "field 'mViewHideKeyboard'");
    // Click-only bindings: the activity stores no field for text_other_bbs or text_send_bbs_rule,
    // so view7 and view8 hold the only references.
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
    BBSDetailNewActivity target = this.target;
    // A null target means unbind already ran; the check makes a second call fail fast rather than
    // null out fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released before anything else, so the binding counts as cleared even while the cleanup below
    // is still running.
    this.target = null;

    // Every view field set in the constructor is nulled, including the click-only targets'
    // listeners below, so the activity holds no views after this returns.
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
    target.articlePraiseAnimBtn = null;
    target.mPraiseNum = null;
    target.iv_share = null;
    target.mListView = null;
    target.mRlAll = null;
    target.mViewHideKeyboard = null;

    // Each listener is detached because its anonymous class references target; a surviving view
    // would otherwise keep the activity reachable. Relies on view1 to view8 being set, which the
    // constructor guarantees when it completes.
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
