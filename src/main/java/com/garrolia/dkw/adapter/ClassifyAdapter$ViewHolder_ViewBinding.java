/*
 * Connects a post-row ViewHolder to its inflated layout: it finds each required child by id, casts
 * it into the matching holder field, and attaches click listeners that all call the one
 * onViewClicked method, which then switches on the view id. The avatar, follow button, product
 * block, content area and like area get debouncing click listeners; the content area also gets a
 * long-click listener that returns onViewLongClicked's result, so moderation only consumes the
 * press when that method allows it. The views that carry listeners are kept in fields so unbind
 * can detach them. unbind clears every bound field and listener and sets target to null, so
 * calling it a second time throws.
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

public class ClassifyAdapter$ViewHolder_ViewBinding implements Unbinder {

    private ClassifyAdapter.ViewHolder target;
    /**
     * Views that carry listeners, kept so unbind can detach them; content_ll and ll_like have no
     * holder field, so these references are the only handle on them.
     */
    private View viewUserIcon, viewAttention, viewLayoutProduct, viewContentLl, viewLlLike;

    @UiThread
    public ClassifyAdapter$ViewHolder_ViewBinding(final ClassifyAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        // The avatar is both a field and a click target, so it is looked up once and then cast for
        // the field.
        view = Utils.findRequiredView(source, R.id.home_newest_user_icon, "field 'mCircleImageView' and method 'onViewClicked'");
        target.mCircleImageView = Utils.castView(view, R.id.home_newest_user_icon, "field 'mCircleImageView'", CircleImageView.class);
        viewUserIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mNickname = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mNickname'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.newset_time, "field 'mDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.attention, "field 'mConcern' and method 'onViewClicked'");
        target.mConcern = Utils.castView(view, R.id.attention, "field 'mConcern'", ImageView.class);
        viewAttention = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.newset_title, "field 'mTitle'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.newset_content, "field 'mContent'", TextView.class);
        target.mMultiImgLy = Utils.findRequiredViewAsType(source, R.id.ly_multi_img, "field 'mMultiImgLy'", NineGridImageView.class);
        target.mRead = Utils.findRequiredViewAsType(source, R.id.readNum, "field 'mRead'", TextView.class);
        target.mComment = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'mComment'", TextView.class);
        target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
        target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mTvLikeNum'", TextView.class);
        target.mIvProductIcon = Utils.findRequiredViewAsType(source, R.id.iv_product_icon, "field 'mIvProductIcon'", CircleImageView.class);
        target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
        target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
        target.mTvProductMoney = Utils.findRequiredViewAsType(source, R.id.tv_product_money, "field 'mTvProductMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_product, "field 'mLayoutProduct' and method 'onViewClicked'");
        target.mLayoutProduct = Utils.castView(view, R.id.layout_product, "field 'mLayoutProduct'", LinearLayout.class);
        viewLayoutProduct = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSingleImage = Utils.findRequiredViewAsType(source, R.id.sigle_img, "field 'mSingleImage'", ImageView.class);
        target.mLabelContent = Utils.findRequiredViewAsType(source, R.id.label_content, "field 'mLabelContent'", LinearLayout.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        // The content area needs two handlers: a tap opens the post and a long press may open the
        // moderation dialog.
        view = Utils.findRequiredView(source, R.id.content_ll, "method 'onViewClicked' and method 'onViewLongClicked'");
        viewContentLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A plain long-click listener without debouncing; its return value decides whether the
        // press is consumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onViewLongClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_like, "method 'onViewClicked'");
        viewLlLike = view;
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
        ClassifyAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran; failing here stops a double release from going
        // unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCircleImageView = null;
        target.mNickname = null;
        target.mDate = null;
        target.mConcern = null;
        target.mTitle = null;
        target.mContent = null;
        target.mMultiImgLy = null;
        target.mRead = null;
        target.mComment = null;
        target.mIvLike = null;
        target.mTvLikeNum = null;
        target.mIvProductIcon = null;
        target.mTvProductName = null;
        target.mTvTag = null;
        target.mTvProductMoney = null;
        target.mLayoutProduct = null;
        target.mSingleImage = null;
        target.mLabelContent = null;
        target.mTvLocation = null;

        // Listeners are detached so the recycled row views no longer call into this holder.
        viewUserIcon.setOnClickListener(null);
        viewUserIcon = null;
        viewAttention.setOnClickListener(null);
        viewAttention = null;
        viewLayoutProduct.setOnClickListener(null);
        viewLayoutProduct = null;
        // content_ll has two listeners, so both the click and the long-click listener are removed.
        viewContentLl.setOnClickListener(null);
        viewContentLl.setOnLongClickListener(null);
        viewContentLl = null;
        viewLlLike.setOnClickListener(null);
        viewLlLike = null;
    }
}
