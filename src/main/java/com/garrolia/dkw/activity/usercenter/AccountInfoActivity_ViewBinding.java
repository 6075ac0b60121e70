/*
 * Connects AccountInfoActivity's views and click handler for ButterKnife. The constructor looks up
 * each view in source, stores it in the activity's field and routes clicks to
 * onAccountInfoOnClick, and unbind undoes all of it. The four clickable views are kept in this
 * object's fields so their listeners can be cleared later.
 */
package com.garrolia.dkw.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  private AccountInfoActivity target;

  private View viewTextNikeName;

  private View viewRelAvatar;

  private View viewRelNikeName;

  private View viewImageRight;

  @UiThread
  public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent from source, and the same
    // holds for every lookup below.
    view = Utils.findRequiredView(source, R.id.text_nikename, "field 'mTextNikeName' and method 'onAccountInfoOnClick'");
    target.mTextNikeName = Utils.castView(view, R.id.text_nikename, "field 'mTextNikeName'", TextView.class);
    viewTextNikeName = view;
    // DebouncingOnClickListener drops quickly repeated clicks before onAccountInfoOnClick, which
    // also applies its own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountInfoOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_right, "field 'mImaRight' and method 'onAccountInfoOnClick'");
    target.mImaRight = Utils.castView(view, R.id.image_right, "field 'mImaRight'", ImageView.class);
    viewImageRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountInfoOnClick(v);
      }
    });
    // The avatar image is bound to a field but gets no click listener.
    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'mCircleImageView'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.rel_avatar, "field 'rel_avatar' and method 'onAccountInfoOnClick'");
    target.rel_avatar = Utils.castView(view, R.id.rel_avatar, "field 'rel_avatar'", RelativeLayout.class);
    viewRelAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountInfoOnClick(v);
      }
    });
    // rel_nikename gets only a listener and no field in the activity.
    view = Utils.findRequiredView(source, R.id.rel_nikename, "method 'onAccountInfoOnClick'");
    viewRelNikeName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountInfoOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountInfoActivity target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextNikeName = null;
    target.mImaRight = null;
    target.mCircleImageView = null;
    target.rel_avatar = null;

    // Clearing the listeners stops these views from keeping the activity reachable.
    viewTextNikeName.setOnClickListener(null);
    viewTextNikeName = null;
    viewImageRight.setOnClickListener(null);
    viewImageRight = null;
    viewRelAvatar.setOnClickListener(null);
    viewRelAvatar = null;
    viewRelNikeName.setOnClickListener(null);
    viewRelNikeName = null;
  }
}
