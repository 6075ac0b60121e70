/*
 * Backs a ListView whose single list holds three kinds of rows: community posts
 * (PostListBean.DataBean), recommended loan products (FirstProduct) and banners
 * (PostListBean.DKCSBean). getItemViewType picks the row kind from each entry's runtime class.
 * getView then inflates that kind's layout once and keeps a ViewHolder, ProViewHolder or
 * BannerHolder in the view's tag, and later calls only re-bind the cached holder. Public mutators
 * such as addItems, insertProduct, updateThumbUp and updateCommentNumber edit the shared items
 * list in place and then call notifyDataSetChanged. Holder click handlers open detail screens,
 * record tracking events and send like, complaint and moderation requests through ApiClient, using
 * the adapter's activity and window attributes.
 */
package com.garrolia.dkw.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.market.blue.utils.GlideRoundTransform;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.OtherUserActivity;
import com.garrolia.dkw.activity.bbs.fragment.BBSDetailNewActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.config.AppConfig;
import com.garrolia.dkw.entity.BBS;
import com.garrolia.dkw.entity.FirstProduct;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.entity.ProductLabelEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.ActivityResultDispatcher;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.NumberUtil;
import com.garrolia.dkw.util.PopupManager;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.views.WarnAlert;
import com.garrolia.dkw.views.gridimage.NineGridAdapter;
import com.garrolia.dkw.views.gridimage.NineGridImageView;
import com.garrolia.dkw.widget.CenterImageSpan;
import com.garrolia.dkw.widget.radius.RadiusImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ClassifyNewAdapter extends BaseAdapter {

    /**
     * Entries are plain Objects. Only DataBean, FirstProduct and DKCSBean instances have a layout
     * here, because the row layout and holder are chosen from the entry's runtime class.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Receives follow and unfollow requests for a post's author. It is called without a null
     * check, so it must be set before those actions can fire.
     */
    private AttentionListener attentionListener;
    /**
     * When this is "1", a banner click is tracked under category 2. Any other value, including
     * null, is tracked under category 1.
     */
    private String sourceType;
    /**
     * This is the activity window's attribute object, fetched once. The complaint flow sets its
     * alpha to 0.6 to dim the screen, writes it back to the window, and restores it to 1.0 when a
     * reason is picked or the popup is dismissed.
     */
    private WindowManager.LayoutParams windowParams = null;
    private LoadMoreListener loadMoreListener = null;
    /**
     * Holds the like state last sent to the server: "1" means liked and "2" means not liked. It is
     * written by the like click just before the request is built.
     */
    private String likeState = "1";
    /**
     * The post id paired with likeState for the most recent like or unlike request.
     */
    private String lastLikedPostId;
    private Activity activity;
    /**
     * These are the buttons of the moderation dialog shown on long press. All of them share
     * menuClickListener, which maps each id to a server operation code.
     */
    private int[] operationButtonIds = {
            R.id.text_delete_post, R.id.text_prohibited_reply_post,
            R.id.text_prohibited_send_post, R.id.text_prohibited_reply_send_post,
            R.id.text_one_key_delete_gossip
    };
    private ListView listView;

    /**
     * Height cap for a portrait or square single image. Stored in pixels once, so binding does no
     * conversion.
     */
    private int singleImageMaxHeight;
    /**
     * Height cap for a landscape single image, which always spans imageWidth.
     */
    private int singleImageMaxHeightWide;
    /**
     * The 50 subtracted here is in raw pixels, not dp. It is the fixed width given to a landscape
     * single image.
     */
    private int imageWidth;
    private int roundRadius;
    private int horizontalMargin;
    private int minItemHeight;
    private int smallMargin;
    private int dividerHeight;
    private int rightMargin;


    private LinearLayout.LayoutParams fullWidthParams;
    private LinearLayout.LayoutParams wrapParams;
    private LinearLayout.LayoutParams tagParams;

    /**
     * All size fields are computed once from the activity, so the adapter is tied to that activity
     * for its whole life.
     */
    public ClassifyNewAdapter(Activity activity) {
        // The same attributes object is changed later and written back with setAttributes. Keeping
        // one reference lets dimming and restoring act on the same values.
        windowParams = activity.getWindow().getAttributes();
        this.activity = activity;
        singleImageMaxHeight = ClickUtil.dp2px(this.activity, 200);
        singleImageMaxHeightWide = ClickUtil.dp2px(this.activity, 150);
        imageWidth = ClickUtil.getScreenWidth(this.activity) - 50;
        roundRadius = ClickUtil.dp2px(activity, 4);
        horizontalMargin = ClickUtil.dp2px(activity, 10);
        minItemHeight = ClickUtil.dp2px(activity, 40);
        smallMargin = ClickUtil.dp2px(activity, 5);
        dividerHeight = ClickUtil.dp2px(activity, 1);
        rightMargin = ClickUtil.dp2px(activity, 10);

        fullWidthParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fullWidthParams.setMargins(horizontalMargin,0,horizontalMargin,0);
        wrapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A LinearLayout height passed through the utility's converter, with a right margin added
        // below.
        tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, com.blankj.utilcode.util.SizeUtils.dp2px(18));
        tagParams.setMargins(0,0,rightMargin,0);
    }

    public void setAttentionListener(AttentionListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values getItemViewType can return. ListView sizes
        // its recycle pools from it and only hands getView a convertView of the same type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {

        // The checks run in a fixed order: post is 0, product is 1, banner is 2. getView switches
        // on these same numbers to pick the layout, the holder cast and the bind call, so changing
        // one side requires changing the other.
        if(items.get(position) instanceof PostListBean.DataBean) {
            return 0;
        } else if(items.get(position) instanceof FirstProduct){
            return 1;
        }else if (items.get(position) instanceof PostListBean.DKCSBean) {
            return 2;
        }

        // Any other class falls back to BaseAdapter's default type, which is 0. That is the post
        // type, so getView would treat the entry as a DataBean.
        return super.getItemViewType(position);
    }
    /**
     * Appends at the end of the list. A null or empty input returns early without a refresh.
     */
    public void addItems(List<Object> items) {
        if (items == null || items.size() <= 0)
            return;

        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void clearItems() {

        items.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Clears and then appends, refreshing twice. A null or empty list leaves the adapter empty.
     */
    public void resetItems(List<Object> items) {
        clearItems();
        addItems(items);
    }


    /**
     * Copies the follow state to every post by the same accountId, because one author can have
     * several posts in the list. The bean argument is dereferenced, so it must not be null.
     */
    public void updateAttention(PostListBean.DataBean bean) {
        if (items == null || items.size() == 0) {
            return;
        }

        for (Object obj : items) {
            if (!(obj instanceof PostListBean.DataBean)) {
                continue;
            }

            PostListBean.DataBean item = (PostListBean.DataBean) obj;
            if(item != null && TextUtils.equals(bean.accountId, item.accountId)){
                item.isAttention = bean.isAttention;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Nothing is inserted while the list is empty. Otherwise the product goes in only when
     * resultIndex is at most the current size. For example, with 10 items, a resultIndex of 3 puts
     * the product at position 3 and shifts the old items 3 through 9 down one place, and a
     * resultIndex of 10 appends. A larger index leaves the list unchanged but still refreshes.
     */
    public void insertProduct(FirstProduct product){
        if (items == null || items.size() == 0) {
            return;
        }
        if(items.size()>=product.resultIndex){
            items.add(product.resultIndex,product);
        }

        notifyDataSetChanged();
    }

    /**
     * Updates only the first post with a matching articlePostId, then stops. "1" adds one to the
     * count, any other non-empty state subtracts one, and an empty state leaves the count text as
     * it is.
     */
    public void updateThumbUp(String articlePostId, String isUpNumber) {
        if (items == null || items.size() == 0) {
            return;
        }

        for (Object obj : items) {
            if (!(obj instanceof PostListBean.DataBean)) {
                continue;
            }
            PostListBean.DataBean item = (PostListBean.DataBean) obj;
            if(item != null && TextUtils.equals(articlePostId, item.articlePostId)){

                item.isUpNumber = isUpNumber;
                // This is the starting value used when the stored count is empty or does not parse
                // as an integer. The parse error is swallowed.
                Integer thumbUpNumber = 0;
                //更新点赞数
                if(!TextUtils.isEmpty(item.thumbUpNumber))
                    try {
                        thumbUpNumber = Integer.valueOf(item.thumbUpNumber);
                    } catch (Exception e) { }
                if(!TextUtils.isEmpty(isUpNumber))
                    item.thumbUpNumber = String.valueOf(isUpNumber.equals("1")?thumbUpNumber+1:thumbUpNumber-1);
                break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces the raw comment-count text of the first matching post. Abbreviation to "k+" or
     * "1w+" happens later, in bind.
     */
    public void updateCommentNumber(String articlePostId, String numberComment) {
        if (items == null || items.size() == 0) {
            return;
        }

        for (Object obj : items) {
            if (!(obj instanceof PostListBean.DataBean)) {
                continue;
            }
            PostListBean.DataBean item = (PostListBean.DataBean) obj;
            if(item != null && TextUtils.equals(articlePostId, item.articlePostId)){
                item.numberComment = numberComment;
                break;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids move whenever items are inserted or removed.
        return position;
    }

    /**
     * A recycled convertView already carries the holder for this position's view type, so only the
     * tag is read. A new view is inflated and tagged with a fresh holder only when convertView is
     * null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        ProViewHolder proHolder = null;
        BannerHolder bannerHolder = null;
        int type = getItemViewType(position);
        if (view == null) {
            if(type == 0) {
                // Inflating with a null root means the layout's own root layout_ attributes are
                // not applied. ListView supplies its own layout params for the row.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbs_item_new_layout, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }else if (type == 1){
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbs_item_pro_layout, null);
                proHolder = new ProViewHolder(view);
                view.setTag(proHolder);
            }else if (type == 2) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.classify_item_banner, null);
                bannerHolder = new BannerHolder(view);
                view.setTag(bannerHolder);
            }
        } else {
            if(type == 0) {
                holder = (ViewHolder) view.getTag();
            }else if(type == 1){
                proHolder = (ProViewHolder) view.getTag();
            }else if (type == 2) {
                bannerHolder = (BannerHolder) view.getTag();
            }
        }

        // Binding always runs, both for new and for recycled views, so each bind must reset every
        // view it touches.
        Object obj = getItem(position);
        switch (type){
            case 0:
                PostListBean.DataBean item = (PostListBean.DataBean) obj;
                if (null != item)
                    holder.bind(item, position);
                break;
            case 1
                    :
                FirstProduct firstProduct = (FirstProduct) obj;
                if (null != firstProduct)
                    proHolder.bind(firstProduct, position);
                break;
            case 2:
                PostListBean.DKCSBean bannerItem = (PostListBean.DKCSBean) obj;
                if (null != bannerItem)
                    bannerHolder.bind(bannerItem, position);
                break;
        }

        return view;
    }

    /**
     * Binds a full-width banner image. A click opens either a loan product or a web address.
     */
    class BannerHolder {

        @BindView(R.id.banner_ImageView)
        ImageView banner_ImageView;

        View itemView;
        PostListBean.DKCSBean bean;
        BannerHolder(View view) {
            itemView = view;
            // ButterKnife.bind fills the @BindView field and attaches the @OnClick handler through
            // the matching binding class. The returned Unbinder is not kept.
            ButterKnife.bind(this, view);
        }

        public void bind(PostListBean.DKCSBean item, int position) {
            this.bean = item;
            int width = ClickUtil.getScreenWidth(activity);
            // The banner height is 24% of the screen width. For example, a 1080-pixel-wide screen
            // gives (int)(1080 × 0.24) = 259 pixels.
            int height = (int)(width * 0.24);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)banner_ImageView.getLayoutParams();
            if(null==params){
                new LinearLayout.LayoutParams(width,height);
            }else{
                params.height=height;
                params.width=width;
            }
            banner_ImageView.setLayoutParams(params);
            ImageLoader.loadRoundImage(item.image, banner_ImageView, R.drawable.imgbg_defalut);
            // The current item is stored on the row under the itemLayout id, so the click handler
            // reads whichever item was bound last rather than a value captured when the row was
            // created.
            itemView.setTag(R.id.itemLayout, item);
        }

        @OnClick(R.id.itemLayout)
        public void onViewClicked(View view) {
            // Returns early on a rapid repeat tap, before any tracking or navigation.
            if(ClickUtil.isFastClick())    return;
            switch (view.getId()) {
                case R.id.itemLayout:
                    PostListBean.DKCSBean item = (PostListBean.DKCSBean) view.getTag(R.id.itemLayout);
                    if(ClickUtil.isFastClick()) return;
                    // An empty phone number is treated as logged out: the login flow starts and
                    // nothing is tracked.
                    if (TextUtils.isEmpty(UserSession.getInstance().getPhoneNumber())) {
                        DialogUtils.startLogin(activity,null);
                        return;
                    }
                    Analytics.EventTracker.trackEvent(activity,"community_confrontation_collection_banner");
                    // The banner click category follows sourceType: "1" gives 2, otherwise 1.
                    if(!TextUtils.isEmpty(sourceType) && "1".equals(sourceType)) {
                        SensorsTracker.trackCommunityBannerClick(2, item.title, item.url);
                    }else{
                        SensorsTracker.trackCommunityBannerClick(1, item.title, item.url);
                    }
                    //是否是对立界面的商品,0不是 1是 如果是则跳转到借款详情页
                    if (item.isProduct == 1) {
                        // The view name is "社区banner-" followed by the banner title, so each
                        // banner reports under its own name.
                        String viewName = "社区banner-" + item.title;
                        SensorsTracker.trackCustH5ClickWithSource(item.productName, "社区banner", viewName);
                        com.blankj.utilcode.util.LogUtils.e(new Object[]{"item.productId  == " + item.productId});
                        com.blankj.utilcode.util.LogUtils.e(new Object[]{"item.productName  == " + item.productName});
                        com.blankj.utilcode.util.LogUtils.e(new Object[]{"mBean.productImg  == " + bean.productImg});
                        com.blankj.utilcode.util.LogUtils.e(new Object[]{"item.url  == " + item.url});
                        LoanDetailActivity.start(view.getContext(), item.productId, 0, item.productName, item.productImg, item.url, "", "","");
                    } else {
                        if (!TextUtils.isEmpty(item.url)) {
                            CommonUtils.openUrl(view.getContext(), item.url);
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Binds one community post row: author, title with pin and hot icons, content, counters,
     * linked product, like state and images. It also handles taps, long-press moderation and likes
     * for that post.
     */
    class ViewHolder {

        @BindView(R.id.home_newest_user_icon)
        CircleImageView mCircleImageView;
        @BindView(R.id.user_name)
        TextView mNickname;
        @BindView(R.id.newset_title)
        TextView mTitle;
        @BindView(R.id.newset_content)
        TextView mContent;
        @BindView(R.id.ly_multi_img)
        NineGridImageView mMultiImgLy;
        @BindView(R.id.readNum)
        TextView mRead;
        @BindView(R.id.commentNum)
        TextView mComment;
        @BindView(R.id.iv_like)
        ImageView mIvLike;
        @BindView(R.id.tv_like_num)
        TextView mTvLikeNum;
        @BindView(R.id.img_product_icon)
        ImageView mImgProduct;
        @BindView(R.id.tv_product_name)
        TextView mTvProductName;
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.tv_product_money)
        TextView mTvProductMoney;
        @BindView(R.id.layout_product)
        LinearLayout mLayoutProduct;
        @BindView(R.id.sigle_img)
        RadiusImageView mSingleImage;
        @BindView(R.id.label_content)
        LinearLayout mLabelContent;
        PostListBean.DataBean bean;
        int position;
        View itemView;

        ViewHolder(View view) {
            itemView = view;
            ButterKnife.bind(this, view);
        }

        /**
         * bind is called for every getView on this holder. It stores the bean and position that
         * the click handlers read later, so handlers always act on the most recent bind.
         */
        public void bind(PostListBean.DataBean item, int position) {
            com.blankj.utilcode.util.LogUtils.e(new Object[]{"item == " + item.articlePostTitle});
            bean = item;
            this.position = position;
            // The font comes from the app's assets and is applied to the read, comment and like
            // counters.
            Typeface font = Typeface.createFromAsset(activity.getAssets(), "DINPro-Medium.otf");
            ImageLoader.loadRoundImage(item.userAvatar, mCircleImageView, R.drawable.imgbg_defalut);

            TextViewUtil.setTextOrHide(mNickname,item.nickName);

            // An empty title is shown as three spaces. Visibility is not changed in this branch.
            if (TextUtils.isEmpty(item.articlePostTitle)) {
                mTitle.setText("   ");
            } else {
                mTitle.setVisibility(View.VISIBLE);
                // A pinned post (isTopFlag 1) gets trailing spaces, and image spans are laid over
                // some of those spaces. The pin icon appears alone, or next to the hot icon when a
                // label says hot.
                if (1 == item.isTopFlag) {
                    //处理置顶下面是否展示热门标题 默认不展示
                    boolean showHot = false;
                    // The hot icon is enabled when any label contains "热门". One match is enough,
                    // and later labels cannot turn it off.
                    if (null != item.lableName && item.lableName.size() > 0) {
                        for (String label_name : item.lableName) {
                            if (label_name.contains("热门")) {
                                showHot = true;
                            }
                        }
                    }
                    SpannableString mSpannableString;
                    if (showHot) {
                        //首先设置长度
                        mSpannableString = new SpannableString(item.articlePostTitle + "     ");
                        //设置置顶特殊样式
                        CenterImageSpan spans = new CenterImageSpan(activity, R.mipmap.icon_zhiding);
                        CenterImageSpan spans_hot = new CenterImageSpan(activity, R.mipmap.icon_hot);
                        // Worked example for title "ab": "ab" plus five spaces has length 7. The
                        // pin span covers index 3 and the hot span covers indices 5–6, leaving
                        // plain spaces at 2 and 4 as gaps before and between the icons.
                        mSpannableString.setSpan(spans, mSpannableString.length() - 4, mSpannableString.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        mSpannableString.setSpan(spans_hot, mSpannableString.length() - 2, mSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        mSpannableString = new SpannableString(item.articlePostTitle + "  ");
                        //设置置顶特殊样式
                        CenterImageSpan spans = new CenterImageSpan(activity, R.mipmap.icon_zhiding);
                        // With no hot label only two spaces are added. The pin icon replaces the
                        // last one, so one plain space separates it from the title.
                        mSpannableString.setSpan(spans, mSpannableString.length() - 1, mSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    //将设置好的置顶样式设置到TextView样式
                    mTitle.setText(mSpannableString);
                } else {
                    // For a post that is not pinned, the hot icon replaces the second of two
                    // trailing spaces. Otherwise the plain title goes through setTextOrHide.
                    if (null != item.lableName && item.lableName.size() > 0) {
                        SpannableString mSpannableString = new SpannableString(item.articlePostTitle + "  ");
                        boolean show_hot = false;
                        for (String label_name : item.lableName) {
                            if (label_name.contains("热门")) show_hot = true;
                        }
                        if (show_hot) {
                            CenterImageSpan spans_hot = new CenterImageSpan(activity, R.mipmap.icon_hot);
                            mSpannableString.setSpan(spans_hot, mSpannableString.length() - 1, mSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            mTitle.setText(mSpannableString);
                        } else {
                            TextViewUtil.setTextOrHide(mTitle,item.articlePostTitle);
                        }
                    } else {
                        TextViewUtil.setTextOrHide(mTitle,item.articlePostTitle);
                    }
                }
            }

            // The content is parsed as HTML, so markup in articlePostContent is rendered rather
            // than shown literally.
            TextViewUtil.setTextOrHide(mContent,Html.fromHtml(item.articlePostContent));

            String readNum = item.readNum;
            // The abbreviation is based on string length, not numeric value. A 4-character count
            // keeps its first digit, so "3456" shows "3k+", and 5 or more characters always show
            // "1w+", so "98765" shows "1w+".
            if (!TextUtils.isEmpty(item.readNum) && item.readNum.length() == 4) {
                readNum = readNum.substring(0, 1) + "k+";
            }
            if (!TextUtils.isEmpty(item.readNum) && item.readNum.length() >= 5) {
                readNum = "1w+";
            }
            TextViewUtil.setTextOrHide(mRead,readNum);
            mRead.setTypeface(font);

            String commentNum = item.numberComment;
            // Same length-based abbreviation as the read count: "1200" shows "1k+".
            if (!TextUtils.isEmpty(item.numberComment) && item.numberComment.length() == 4) {
                commentNum = commentNum.substring(0, 1) + "k+";
            }
            if (!TextUtils.isEmpty(item.numberComment) && item.numberComment.length() >= 5) {
                commentNum = "1w+";
            }
            TextViewUtil.setTextOrHide(mComment,commentNum);
            mComment.setTypeface(font);

            //展示关联商品信息
            mLayoutProduct.setVisibility(View.GONE);
            if (null == item.relatedProductsOutPacket || TextUtils.isEmpty(item.relatedProductsOutPacket.productId)) {
                mLayoutProduct.setVisibility(View.GONE);
            } else {
                mLayoutProduct.setVisibility(View.VISIBLE);

                PostListBean.DataBean.RelatedProductsOutPacketBean outPacket = item.relatedProductsOutPacket;
                com.blankj.utilcode.util.LogUtils.e(new Object[]{"outPacket.productImg == " + outPacket.productImg});
                Glide.with(activity).load(outPacket.productImg)
                        .apply(new RequestOptions().transform(new GlideRoundTransform(activity, 4))
                                .error(R.drawable.imgbg_defalut))
                        .into(mImgProduct);
                //设置产品名称
                TextViewUtil.setTextOrHide(mTvProductName, outPacket.productName);
                //设置展示资金
                if (!TextUtils.isEmpty(outPacket.loanRangeMax)) {
                    String rangeMax;
                    // At 10000 or more, the amount is divided by 10000 and suffixed with "万".
                    // Smaller values are printed with no decimals, so "8000.6" becomes "8001".
                    if (Float.valueOf(outPacket.loanRangeMax) >= 10000) {
                        rangeMax = NumberUtil.divide(outPacket.loanRangeMax, "10000", 0).toString() + "万";
                    } else {
                        rangeMax = String.format("%.0f", Float.valueOf(outPacket.loanRangeMax));
                    }

                    // The amount is placed into the loan_range_max string resource.
                    rangeMax = String.format(activity.getString(R.string.loan_range_max), rangeMax);
                    SpannableString spannableString = new SpannableString(rangeMax);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ff811d));
                    // The orange color covers the formatted text from index 4 to the end. The
                    // first four characters keep the default color.
                    spannableString.setSpan(foregroundColorSpan, 4, rangeMax.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvProductMoney.setText(spannableString);
                } else {
                    mTvProductMoney.setText("");
                }
                //设置展示标签
                mTvTag.setVisibility(View.GONE);
                if (null != outPacket.productLabelList && outPacket.productLabelList.size() > 0) {
                    ProductLabelEntity label = outPacket.productLabelList.get(0);
                    TextViewUtil.setStyledTag(activity, mTvTag, label.labelLcolor, label.lableName);
                    mTvTag.setTextColor(activity.getResources().getColor(R.color.color_ff811d));
                    mTvTag.setBackgroundResource(R.drawable.shape_ff811d_corner_2dp_two);


                }
            }

            //设置点赞按钮展示
            if (!TextUtils.isEmpty(item.isUpNumber)) {
                mIvLike.setImageResource(item.isUpNumber.equals("1") ? R.drawable.un_likeed_chris
                        : R.drawable.un_like_chris);
                mTvLikeNum.setTextColor(item.isUpNumber.equals("1") ?
                        activity.getResources().getColor(R.color.color_ffa64c)
                        : activity.getResources().getColor(R.color.color_949699));
            }
            //设置点赞数量
            if (!TextUtils.isEmpty(item.thumbUpNumber)) {
                String thumbUpNumber = item.thumbUpNumber;
                if (!TextUtils.isEmpty(item.thumbUpNumber) && item.thumbUpNumber.length() >= 5) {
                    thumbUpNumber = "1w+";
                }
                if (!TextUtils.isEmpty(item.thumbUpNumber) && item.thumbUpNumber.length() == 4) {
                    thumbUpNumber = thumbUpNumber.substring(0, 1) + "k+";
                }
                mTvLikeNum.setText(thumbUpNumber);
            } else {
                mTvLikeNum.setText("0");
            }
            mTvLikeNum.setTypeface(font);

            if (!TextUtils.isEmpty(item.isAttention)) {
                if (item.isAttention.equals("1")) {//已关注
                } else if (item.isAttention.equals("2")) {//未关注
                }
            } else {
                // An empty follow state is written back into the bean as "2". Later taps therefore
                // send a non-empty isCollection extra.
                item.isAttention = "2";
            }

            // articlePostImg is a comma-separated list of image URLs. One entry uses the single
            // sized image view, and several entries use the nine-grid view.
            if (!TextUtils.isEmpty(item.articlePostImg)) {
                String[] images;

                List<String> imgs;
                if (item.articlePostImg.contains(",")) {
                    images = item.articlePostImg.split(",");
                    imgs = Arrays.asList(images);
                } else {
                    images = new String[1];
                    images[0] = item.articlePostImg;
                    imgs = Arrays.asList(images);
                }

                // For a single image the grid is hidden and its data cleared, so a recycled row
                // shows no previous grid images.
                if (imgs.size() == 1) {

                    mSingleImage.setVisibility(View.VISIBLE);
                    mMultiImgLy.setVisibility(View.GONE);
                    mMultiImgLy.setImagesData(null);
                      // The image is loaded as a Bitmap, so its pixel size is known before the
                      // view is sized.
                      Glide.with(activity)
                              .asBitmap()
                              .load(imgs.get(0))
                              .apply(new RequestOptions()
                                      .apply(new RequestOptions())
                                      .diskCacheStrategy(DiskCacheStrategy.ALL)
                                      .skipMemoryCache(false)
                                      .placeholder(R.drawable.imgbg_defalut)
                                      .error(R.drawable.imgbg_defalut))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    applyBitmap(resource, transition);
                                }

                                private void applyBitmap(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> glideAnimation) {
                                    if (ViewHolder.this.bean != item) return;
                                    float width = bitmap.getWidth();
                                    float height = bitmap.getHeight();
                                    // scale is width divided by height: above 1 means landscape, 1
                                    // or less means portrait or square.
                                    float scale = width / height;

                                    // A landscape image always gets imageWidth and a height capped
                                    // at singleImageMaxHeightWide, so its aspect ratio is not
                                    // kept. For example, a 1200×800 bitmap with a 450-pixel cap
                                    // gets imageWidth × 450.
                                    if (scale > 1) {
                                        if (height > singleImageMaxHeightWide)
                                            height = singleImageMaxHeightWide;
                                        width = imageWidth;

                                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width, (int) height);
                                        params.bottomMargin = com.blankj.utilcode.util.SizeUtils.dp2px(13);
                                        mSingleImage.setLayoutParams(params);
                                        mSingleImage.setImageBitmap(bitmap);
                                    } else {
                                        // A portrait or square image keeps its ratio: the height
                                        // is capped at singleImageMaxHeight and the width becomes
                                        // scale × height. For example, a 600×1200 bitmap with a
                                        // 600-pixel cap gets 300×600.
                                        if (height > singleImageMaxHeight) height = singleImageMaxHeight;
                                        width = scale * height;
                                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width, (int) height);
                                        params.bottomMargin = com.blankj.utilcode.util.SizeUtils.dp2px(13);
                                        mSingleImage.setLayoutParams(params);
                                        mSingleImage.setImageBitmap(bitmap);
                                    }
                                }
                            });
                } else {
                    // For several images the single view is hidden and its drawable cleared, so a
                    // recycled row does not briefly show an old picture.
                    mSingleImage.setVisibility(View.GONE);
                    mSingleImage.setImageDrawable(null);
                    mMultiImgLy.setVisibility(View.VISIBLE);
                    // A new grid adapter is created on every bind. Empty URL strings load the
                    // default placeholder drawable instead of a network image.
                    mMultiImgLy.setAdapter(new NineGridAdapter<String>() {
                        @Override
                        protected void onDisplayImage(Context context, final ImageView imageView, String str) {
                            RequestOptions options = new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.drawable.imgbg_defalut)
                                    .error(R.drawable.imgbg_defalut)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate();
                            if (TextUtils.isEmpty(str)) {
                                Glide.with(context).load(R.drawable.imgbg_defalut).apply(options).into(imageView);
                            } else {
                                Glide.with(context).load(str).apply(options).into(imageView);
                            }
                        }

                        @Override
                        protected void onImageClick(View imageView, int index, List<String> list) {
                            super.onImageClick(imageView, index, list);
                            if (imgs != null && imgs.size() > 0) {
                                Intent intent = new Intent(imageView.getContext(), BBSDetailNewActivity.class);
                                intent.putExtra("prefectureId", "");
                                intent.putExtra("articlePostId", "" + ViewHolder.this.bean.articlePostId);
                                intent.putExtra("isCollection", "" + ViewHolder.this.bean.isAttention);
                                intent.putExtra("accountId", ViewHolder.this.bean.accountId);
                                activity.startActivity(intent);
                                TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(imageView.getContext(),"app://community.example");
                                trackerEntity.areaId = "3";
                                trackerEntity.pageId = ViewHolder.this.bean.accountId;
                                TrackerUtil.saveTrackerInfo(imageView.getContext(), trackerEntity);
                            }
                        }
                    });
                    mMultiImgLy.setImagesData(imgs);
                }
            } else {
                // With no images, both image views are hidden and emptied, so recycled rows carry
                // nothing over.
                mSingleImage.setVisibility(View.GONE);
                mMultiImgLy.setVisibility(View.GONE);
                mSingleImage.setImageDrawable(null);
                mMultiImgLy.setImagesData(null);
            }

            if (listView != null) {
                final int lastIndex = listView.getLastVisiblePosition();
                int count = ClassifyNewAdapter.this.getCount();
                if (count - 2 == lastIndex && loadMoreListener != null) {
                    loadMoreListener.onReachEnd(position);
                }
            }
        }

        /**
         * Maps the tapped moderation button to an operation code: delete post is 1, ban replies is
         * 4, ban posts is 3, ban both is 5, delete gossip is 6. It sends the code with the current
         * account as the operator and the post author as commentatorId.
         */
        View.OnClickListener menuClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Map<String, String> params = new HashMap<>();
                switch (v.getId()) {
                    //删除当前帖子
                    case R.id.text_delete_post:
                        params.put("operation", "1");
                        break;
                    //禁止Ta回帖
                    case R.id.text_prohibited_reply_post:
                        params.put("operation", "4");
                        break;
                    //禁止Ta发帖
                    case R.id.text_prohibited_send_post:
                        params.put("operation", "3");
                        break;
                    //禁止发帖+禁止回帖
                    case R.id.text_prohibited_reply_send_post:
                        params.put("operation", "5");
                        break;
                    //删除说说
                    case R.id.text_one_key_delete_gossip:
                        params.put("operation", "6");
                        break;
                }
                params.put("accountId", UserSession2.UserAccount.accountId);
                params.put("commentatorId", bean.accountId);
                params.put("articlePostId", bean.articlePostId);
                final PostListBean.DataBean target = bean;
                // The moderation dialog closes before the request is sent, so a failure is
                // reported only by a toast.
                DialogUtils.dismissClickDialog();
                ApiClient.deleteOrForbidPost(activity, params, new ResponseCallback<String>() {
                    @Override
                    public void onStart(Context context) {
                    }

                    @Override
                    public void onSuccess(Context context, String response) {
                        ToastUtils.show(activity.getResources().getString(R.string.text_operating_success));
                        //需要刷新界面
                        if (params.get("operation").equals("1") || params.get("operation").equals("6")) {
                            ClassifyNewAdapter.this.items.remove(target);
                            ClassifyNewAdapter.this.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Context context, String message) {
                        ToastUtils.show(activity.getResources().getString(R.string.text_find_error));
                    }
                });
            }
        };

        @OnLongClick(R.id.content_ll)
        public boolean onViewLongClicked(View v) {
            // The moderation dialog is offered only when AppConfig.userType is "1". Returning true
            // consumes the long press, while returning false lets the normal click run when the
            // finger lifts.
            if (AppConfig.userType.equals("1")) {
                DialogUtils.showClickDialog(activity, R.layout.dialog_postcomment_operating,
                        menuClickListener, operationButtonIds);
                return true;
            }
            return false;
        }

        @OnClick({R.id.home_newest_user_icon, R.id.attention, R.id.content_ll, R.id.layout_product, R.id.ll_like})
        public void onViewClicked(View view) {
            // The same fast-click guard covers all five bound views: avatar, actions, content area,
            // product block and like.
            if(ClickUtil.isFastClick())    return;
            switch (view.getId()) {
                case R.id.attention:
                    SensorsTracker.trackAttentionClick();
                    if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                        DialogUtils.startLogin(activity,null);
                        return;
                    }
                    DialogUtils.createBbsActionDialog(activity, bean, bean.accountId,
                            UserSession2.UserAccount.accountId, new DialogUtils.BbsActionListener() {
                                //关注ta
                                @Override
                                public void onAttentionClick() {
                                    attentionListener.onAttentionClick(bean);
                                }

                                //收藏
                                @Override
                                public void onCollectClick() {
                                    attentionListener.onCollectClick(bean);
                                }

                                //投诉
                                @Override
                                public void onReportClick() {
                                    windowParams.alpha = 0.6f;
                                    activity.getWindow().setAttributes(windowParams);
                                    PopupManager.getInstance().showComplaintPopup(activity, view, new PopTouSuAdapter.Listener() {
                                        @Override
                                        public void onItemSelected(final String reason) {
                                            windowParams.alpha = 1.0f;
                                            activity.getWindow().setAttributes(windowParams);

                                            WarnAlert alert = new WarnAlert(activity, new WarnAlert.WarnAlertListener() {
                                                @Override
                                                public void onConfirm() {//点击确定
                                                    if (!(TextUtils.isEmpty(UserSession2.UserAccount.token))) {
                                                                reportPost(reason, bean.articlePostId);
                                                    } else {
                                                        DialogUtils.startLogin(activity,null);
                                                    }
                                                }

                                                @Override
                                                public void onCancel() {//取消
                                                }
                                            }, R.layout.alert_tousu);
                                            alert.show();
                                        }

                                        @Override
                                        public void onDismiss() {
                                            windowParams.alpha = 1.0f;
                                            activity.getWindow().setAttributes(windowParams);
                                        }
                                    });
                                }

                                //分享
                                @Override
                                public void onShare(String shareChannel) {
                                    String newsTitle;
                                    if (TextUtils.isEmpty(bean.articlePostTitle)) {
                                        newsTitle = com.blankj.utilcode.util.AppUtils.getAppName();
                                    } else {
                                        newsTitle = bean.articlePostTitle;
                                    }
                                    String shareContent;
                                    if (TextUtils.isEmpty(bean.articlePostContent)) {
                                        ToastUtils.show("分享内容不能为空");
                                        return;
                                    } else {
                                        shareContent = bean.articlePostContent;
                                    }
                                    String targetUrl;//分享链接
                                    if (!TextUtils.isEmpty(bean.linkUrlH)) {
                                        targetUrl = bean.linkUrlH + "?articleId=" + bean.articlePostId + "&accountId="
                                                + UserSession.getInstance().getPhoneNumber()
                                                + "&phoneNum=" + UserSession2.UserAccount.phoneNum;
                                    } else {
                                        ToastUtils.show("分享链接不能为空");
                                        return;
                                    }

                                    ActivityResultDispatcher.share(activity, shareChannel, newsTitle,"", shareContent, targetUrl);
                                }
                            }).show();
                    break;
                //点击头像
                case R.id.home_newest_user_icon:
                    // Without an account id the login screen opens. Otherwise, if the author's
                    // accountId equals the session phone number, OtherUserActivity opens with
                    // user=2 and no accountId. Any other author opens with user=1 and that
                    // accountId.
                    if(TextUtils.isEmpty(UserSession2.UserAccount.accountId)){
                        TextViewUtil.startLoginActivity(view.getContext());
                        return;
                    }
                    if(!TextUtils.isEmpty(bean.accountId)) {
                        if (!(bean.accountId.equals(UserSession.getInstance().getPhoneNumber()))) {
                            Intent intent_ = new Intent(view.getContext(), OtherUserActivity.class);
                            intent_.putExtra("user", 1);
                            intent_.putExtra("accountId", bean.accountId);
                            view.getContext().startActivity(intent_);
                        } else {
                            Intent intent_1 = new Intent(view.getContext(), OtherUserActivity.class);
                            intent_1.putExtra("user", 2);
                            view.getContext().startActivity(intent_1);
                        }
                    }
                    break;
                //点击产品,跳转借款详情
                case R.id.layout_product:
                    // The product tap requires isVipUser. Otherwise the login flow starts before
                    // any tracking runs.
                    if (!CommonUtils.isVipUser()) {
                        DialogUtils.startLogin(view.getContext(),null);
                        return;
                    }
                    SensorsTracker.trackCustH5ClickWithRejectFlag(bean.relatedProductsOutPacket.productName, "社区主页帖子推荐");
                    Analytics.EventTracker.trackProductClick(view.getContext(), bean.relatedProductsOutPacket.productName, String.valueOf(position), bean.relatedProductsOutPacket.productId);
                    TrackerEntity trackerEntity_ = TrackerUtil.buildTrackerEntity(view.getContext(),"app://community.example");
                    // Product taps are tracked under area "2", while like and detail taps use area
                    // "3".
                    trackerEntity_.areaId = "2";
                    trackerEntity_.pageId = bean.accountId;
                    TrackerUtil.saveTrackerInfo(view.getContext(), trackerEntity_);
                    LoanDetailActivity.start(view.getContext(), bean.relatedProductsOutPacket.productId,
                            0, bean.relatedProductsOutPacket.productName, bean.relatedProductsOutPacket.productImg,
                            bean.relatedProductsOutPacket.productUrl, "", "","");
                    break;
                //点赞
                case R.id.ll_like:
                    // The position event and tracker entry (area "3", index "4") are recorded
                    // before the login check, so logged-out taps are tracked as well.
                    Analytics.EventTracker.trackPositionEvent(view.getContext(), String.valueOf(position), "bbs_all_list_praise");
                    TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(view.getContext(),"app://community.example");
                    trackerEntity.areaId = "3";
                    trackerEntity.pageId = bean.accountId;
                    trackerEntity.index = "4";
                    TrackerUtil.saveTrackerInfo(view.getContext(), trackerEntity);
                    if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                        DialogUtils.startLogin(activity,null);
                        return;
                    }
                    // The like toggles: "1" becomes "2", and any other value, including null,
                    // becomes "1". The icon, color and count change at once, before the server
                    // replies.
                    String isUpNumber = "1".equals(bean.isUpNumber) ? "2" : "1";
                    bean.isUpNumber = isUpNumber;
                    //设置点赞，取消点赞效果
                    mIvLike.setImageResource(isUpNumber.equals("1") ? R.drawable.un_likeed_chris
                            : R.drawable.un_like_chris);
                    mTvLikeNum.setTextColor(isUpNumber.equals("1") ?
                            activity.getResources().getColor(R.color.color_ffa64c)
                            : activity.getResources().getColor(R.color.color_949699));
                    //记录点赞状态
                    likeState = isUpNumber;
                    lastLikedPostId = bean.articlePostId;
                    //设置点赞数
                    if (!TextUtils.isEmpty(bean.thumbUpNumber)) {
                        // Worked example: liking a post with "999" likes stores "1000" and shows
                        // "1k+". Unliking at "10000" stores "9999" and shows "9k+".
                        int thumbUpNumber = Integer.parseInt(bean.thumbUpNumber);
                        thumbUpNumber = isUpNumber.equals("1") ? thumbUpNumber + 1 : thumbUpNumber - 1;
                        bean.thumbUpNumber = String.valueOf(thumbUpNumber);
                        String thumbUpNumberTag;
                        if (thumbUpNumber >= 10000) {
                            thumbUpNumberTag = "1w+";
                        } else if (thumbUpNumber >= 1000 && thumbUpNumber < 10000) {
                            thumbUpNumberTag = String.valueOf(thumbUpNumber).substring(0, 1) + "k+";
                        } else {
                            thumbUpNumberTag = String.valueOf(thumbUpNumber);
                        }
                        mTvLikeNum.setText(thumbUpNumberTag);
                    } else {
                        mTvLikeNum.setText("0");
                    }
                    //请求服务器点赞
                    Map<String, String> praiseThumbsParam = new HashMap<>();
                    // The request reads the shared likeState and lastLikedPostId fields that were
                    // just set. A failure only shows the server message and does not revert the
                    // state already shown.
                    praiseThumbsParam.put("state", likeState);
                    praiseThumbsParam.put("articleId", lastLikedPostId);
                    praiseThumbsParam.put("accountId", UserSession2.UserAccount.accountId);
                    praiseThumbsParam.put("clickPosition", "社区主页");
                    ApiClient.getPraiseThumbs(activity, praiseThumbsParam, new ResponseCallback<BBS>() {
                        @Override
                        public void onStart(Context context) {
                        }

                        @Override
                        public void onSuccess(Context context, BBS response) {
                        }

                        @Override
                        public void onFailure(Context context, String message) {
                            ToastUtils.show(message);
                        }
                    });
                    break;
                // Any other bound view that reaches this switch, in practice the content area,
                // opens the post detail screen. It records a tracker entry with area "3" and index
                // "2" and tracks "bbs_all_list".
                default:
                    TrackerEntity trackerE = TrackerUtil.buildTrackerEntity(view.getContext(),"app://community.example");
                    trackerE.areaId = "3";
                    trackerE.pageId = bean.accountId;
                    trackerE.index = "2";
                    TrackerUtil.saveTrackerInfo(view.getContext(), trackerE);
                    Analytics.EventTracker.trackEvent(view.getContext(), "bbs_all_list");
                    Intent intent = new Intent(view.getContext(), BBSDetailNewActivity.class);
                    intent.putExtra("prefectureId", "");
                    intent.putExtra("articlePostId", "" + bean.articlePostId);
                    intent.putExtra("isCollection", "" + bean.isAttention);
                    intent.putExtra("accountId", bean.accountId);
                    activity.startActivity(intent);
                    break;
            }
        }
    }
    /**
     * Sends a complaint from the current account with the chosen reason. Success shows a toast;
     * failure is silent.
     */
    private void reportPost(String reason, String articlePostId) {
        Map<String, String> params = new HashMap<>();
        params.put("complainantId", UserSession2.UserAccount.accountId);
        params.put("articlePostId", articlePostId);
        params.put("complaintReason", reason);
        ApiClient.reportPost(activity, params, new ResponseCallback<JSONObject>() {

            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, JSONObject response) {
                ToastUtils.show(activity.getResources().getString(R.string.complaint));
            }

            @Override
            public void onFailure(Context context, String message) {
            }
        });
    }

    /**
     * Binds a recommended loan product card. A tap opens that product's loan detail screen.
     */
    class ProViewHolder {

        @BindView(R.id.iv_logo)
        CircleImageView mLogo;
        @BindView(R.id.tv_name)
        TextView mName;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.tv_max_limit)
        TextView mMax;
        @BindView(R.id.iv_new)
        ImageView mIvNew;
        private View itemView;

        private FirstProduct product;

        ProViewHolder(View view) {
            itemView = view;
            ButterKnife.bind(this, view);
        }

        public void bind(FirstProduct item, int position) {
            com.blankj.utilcode.util.LogUtils.e(new Object[]{"FirstProduct ================ "+position});
            this.product = item;
            // The "new" badge is shown only when isNew is exactly "1".
            TextViewUtil.setVisible(mIvNew, TextUtils.equals(item.isNew,"1"));
            //加载圆角图片
            ImageLoader.loadRoundImage(item.productImg,mLogo,R.drawable.imgbg_defalut);
            //设置产品名称
            TextViewUtil.setTextOrHide(mName,item.productName);
            //设置描述信息
            if(!TextUtils.isEmpty(item.recommendReasonColor)){
                mTvDesc.setText(Html.fromHtml(item.recommendReasonColor));
            }else if(!TextUtils.isEmpty(item.recommendReason)){
                mTvDesc.setText(item.recommendReason);
            }else{
                mTvDesc.setText("");
            }
            //设置最高额度
            TextViewUtil.setTextOrHide(mMax,"最高"+item.loanRangeMax+"元");
        }

        @OnClick(R.id.rl_all)
        public void onViewClicked(View view) {

            if(ClickUtil.isFastClick()) return;
            switch (view.getId()) {

                case R.id.rl_all:
                    // A non-VIP tap starts the login flow and skips both tracking and navigation.
                    if (!CommonUtils.isVipUser()){
                        DialogUtils.startLogin(view.getContext(), null);
                        return;
                    }
                    SensorsTracker.trackCustH5ClickWithRejectFlag(product.productName, "社区新商户推荐");
                    LoanDetailActivity.start(activity, product.productId,
                            0, product.productName, product.productImg,
                            product.productUrl, "", "","");
                    break;
            }
        }
    }

    public interface LoadMoreListener {
        void onReachEnd(Integer position);
    }

    /**
     * Implemented by the host screen to toggle following a post's author and collecting the post.
     * The adapter only forwards the bean.
     */
    public interface AttentionListener {
        void onAttentionClick(PostListBean.DataBean bean);
        void onCollectClick(PostListBean.DataBean bean);
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
