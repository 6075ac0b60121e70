/*
 * Connects a post ViewHolder to its row. It assigns sixteen view fields by id and sends clicks
 * from the avatar, actions button, product block, content area and like button to the one
 * onViewClicked, which switches on the view id. The content area also forwards long presses to
 * onViewLongClicked.
 * unbind nulls every field and detaches every listener, and a second call throws.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.views.gridimage.NineGridImageView;
import com.garrolia.dkw.widget.radius.RadiusImageView;

public class ClassifyNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassifyNewAdapter.ViewHolder target;

  /**
   * Each clickable view is kept in its own field so unbind can detach exactly the listeners set
   * here.
   */
  private View circleIconClickView;

  private View attentionClickView;

  private View productClickView;

  private View contentClickView;

  private View likeClickView;

  @UiThread
  public ClassifyNewAdapter$ViewHolder_ViewBinding(final ClassifyNewAdapter.ViewHolder 
      target, View source) {
    this.target = target;

    View view;
    // The avatar is both a bound field and a click source. It is looked up once and then cast, so
    // a wrong view class in the layout fails with the field name in the message.
    view = Utils.findRequiredView(source, R.id.home_newest_user_icon, "field 'mCircleImageView' and method 'onViewClicked'");
    target.mCircleImageView = Utils.castView(view, R.id.home_newest_user_icon, "field 'mCircleImageView'", CircleImageView.class);
    circleIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mNickname'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.newset_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.newset_content, "field 'mContent'", TextView.class);
    target.mMultiImgLy = Utils.findRequiredViewAsType(source, R.id.ly_multi_img, "field 'mMultiImgLy'", NineGridImageView.class);
    target.mRead = Utils.findRequiredViewAsType(source, R.id.readNum, "field 'mRead'", TextView.class);
    target.mComment = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'mComment'", TextView.class);
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mTvLikeNum'", TextView.class);
    target.mImgProduct = Utils.findRequiredViewAsType(source, R.id.img_product_icon, "field 'mImgProduct'", ImageView.class);
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mTvProductMoney = Utils.findRequiredViewAsType(source, R.id.tv_product_money, "field 'mTvProductMoney'", TextView.class);
    // The product block is likewise bound as a LinearLayout field and registered for clicks.
    // Because of this registration the holder's product case can run.
    view = Utils.findRequiredView(source, R.id.layout_product, "field 'mLayoutProduct' and method 'onViewClicked'");
    target.mLayoutProduct = Utils.castView(view, R.id.layout_product, "field 'mLayoutProduct'", LinearLayout.class);
    productClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSingleImage = Utils.findRequiredViewAsType(source, R.id.sigle_img, "field 'mSingleImage'", RadiusImageView.class);
    target.mLabelContent = Utils.findRequiredViewAsType(source, R.id.label_content, "field 'mLabelContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.attention, "method 'onViewClicked'");
    attentionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // content_ll has no field. It only carries listeners, and that is why the click switch reaches
    // its default branch for this view.
    view = Utils.findRequiredView(source, R.id.content_ll, "method 'onViewClicked' and method 'onViewLongClicked'");
    contentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The long-press listener is not debounced and passes the holder's boolean straight back. A
    // true result stops the click from also firing.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onViewLongClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'onViewClicked'");
    likeClickView = view;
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
    // Clearing target first turns any later unbind call into an IllegalStateException rather than
    // a second round of nulling.
    ClassifyNewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleImageView = null;
    target.mNickname = null;
    target.mTitle = null;
    target.mContent = null;
    target.mMultiImgLy = null;
    target.mRead = null;
    target.mComment = null;
    target.mIvLike = null;
    target.mTvLikeNum = null;
    target.mImgProduct = null;
    target.mTvProductName = null;
    target.mTvTag = null;
    target.mTvProductMoney = null;
    target.mLayoutProduct = null;
    target.mSingleImage = null;
    target.mLabelContent = null;

    circleIconClickView.setOnClickListener(null);
    circleIconClickView = null;
    attentionClickView.setOnClickListener(null);
    attentionClickView = null;
    productClickView.setOnClickListener(null);
    productClickView = null;
    // content_ll has two listeners, so both are removed before the reference is dropped.
    contentClickView.setOnClickListener(null);
    contentClickView.setOnLongClickListener(null);
    contentClickView = null;
    likeClickView.setOnClickListener(null);
    likeClickView = null;

  }
}
