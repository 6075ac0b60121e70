/*
 * Feeds a ListView with a mixed list of community posts (PostListBean.DataBean) and loan product
 * cards (FirstProduct), picking one of two row layouts by item type. Callers fill the list with
 * setData or appendData, splice product cards in with insertProduct, and patch follow and like
 * state with the update methods, each of which ends in notifyDataSetChanged so the visible rows
 * rebind. getView reuses the holder stored in a row's tag and calls its bind, which rewrites every
 * view of the row. Click handlers on the holders open profile, detail, image and product screens,
 * send like, report and moderation requests through ApiClient, and pass follow and collect
 * choices back through OnAttentionActionListener. Both holder classes read the adapter's shared
 * dataList, its Activity and the pixel sizes computed once in the constructor.
 */
package com.garrolia.dkw.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.FullScreenDisplayActivity;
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
import com.garrolia.dkw.util.DateTimeUtil;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * List adapter whose rows are either a post or a product card; its state is one ordered list of
 * both kinds plus sizes and layout params that all rows share.
 */
public class ClassifyAdapter extends BaseAdapter {

    /**
     * Receives follow and collect choices from the post action dialog; the dialog callbacks call
     * it directly, so setListener must be called before a user can pick those options.
     */
    private OnAttentionActionListener listener;
    /**
     * Asked for more data from ViewHolder.bind when the list nears its end; bind checks it for
     * null, so leaving it unset simply turns the trigger off.
     */
    private OnLoadMoreListener loadMoreListener = null;

    /**
     * Posts and product cards in display order; a row's position indexes straight into this list,
     * so inserting or removing an item shifts every later row.
     */
    private List<Object> dataList = new ArrayList<>();
    /**
     * Paired with lastArticleId: both are overwritten on each like tap just before the request is
     * built, and the request reads its state and articleId from them.
     */
    private String lastState = "1";        //1 为点赞，2为取消点赞
    private String lastArticleId;
    /**
     * Read only by the load-more check in bind; while it is null that check is skipped.
     */
    private ListView listView;

    /**
     * The host Activity, used for resources, dialogs, Glide and the window that is dimmed while
     * the complaint popup is open.
     */
    private Activity mContext;
    /**
     * Ids of the moderation options shown by the long-press dialog; operationClickListener maps
     * each one to an operation code, for example text_delete_post to "1".
     */
    private int[] menuIds = {
            R.id.text_delete_post,
            R.id.text_prohibited_reply_post,
            R.id.text_prohibited_send_post,
            R.id.text_prohibited_reply_send_post,
            R.id.text_one_key_delete_gossip
    };

    /**
     * The Activity window's attributes, read once in the constructor; the report flow sets alpha
     * to 0.6 while the complaint popup is open and back to 1 afterwards, and each change only
     * takes effect through setAttributes.
     */
    private android.view.WindowManager.LayoutParams windowParams = null;
    private int spacing;
    private int horizontalMargin;  //左右各10dp的偏移
    /**
     * Padding of each tag label (5dp across, 1dp down) in pixels; labelSpacing (10dp) becomes the
     * right margin between neighbouring tags.
     */
    private int labelPaddingH;
    private int labelPaddingV;
    private int labelSpacing;
    private LinearLayout.LayoutParams fullWidthParams;
    private LinearLayout.LayoutParams wrapParams;
    /**
     * One LayoutParams object shared by every tag TextView of every row: 18 units high with a
     * right margin of labelSpacing.
     */
    private LinearLayout.LayoutParams labelParams;

    public void setListener(OnAttentionActionListener listener) {
        this.listener = listener;
    }

    /**
     * Two types let the ListView keep a separate recycle pool for post rows and product rows, so
     * the convertView passed to getView always has the layout of that position's type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 0 for a post and 1 for a product card; any other object falls back to BaseAdapter's default
     * type.
     */
    @Override
    public int getItemViewType(int position) {
        if (dataList.get(position) instanceof PostListBean.DataBean) {
            return 0;
        } else if (dataList.get(position) instanceof FirstProduct) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    /**
     * A null or empty list is ignored and causes no refresh.
     */
    public void appendData(List<PostListBean.DataBean> dataBeans) {
        if (dataBeans != null && dataBeans.size() > 0) {
            dataList.addAll(dataBeans);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Because clear always notifies, passing null or an empty list still empties the visible list.
     */
    public void setData(final List<PostListBean.DataBean> data) {
        clear();
        appendData(data);
    }

    /**
     * Copies data.isAttention to every post with the same accountId, so following an author
     * updates all of that author's rows at once; TextUtils.equals also counts two null ids as
     * equal.
     */
    public void updateAttention(PostListBean.DataBean data) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        for (Object bean : dataList) {
            if (bean instanceof PostListBean.DataBean) {
                PostListBean.DataBean post = (PostListBean.DataBean) bean;
                if (post != null) {
                    if (TextUtils.equals(data.accountId, post.accountId)) {
                        post.isAttention = data.isAttention;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * resultIndex is used as the insert position, so the product lands before the item that was
     * there: with 10 items and resultIndex 3 it becomes row 3 and old rows 3 to 9 move down. An
     * empty list, or a resultIndex beyond the size (for example 12), inserts nothing, and only the
     * second case still refreshes.
     */
    public void insertProduct(FirstProduct data) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        if (dataList.size() >= data.resultIndex) {
            dataList.add(data.resultIndex, data);
        }
        notifyDataSetChanged();
    }

    /**
     * Like updateAttention, but takes the account id and new value as plain strings.
     */
    public void updateAttentionByAccount(String accountId, String isAttention) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        for (Object item : dataList) {
            if (item instanceof PostListBean.DataBean) {
                PostListBean.DataBean bean = (PostListBean.DataBean) item;
                if (TextUtils.equals(accountId, bean.accountId)) {
                    bean.isAttention = isAttention;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Changes only the first post whose id matches (break), storing the new like state and moving
     * the count by one. "1" adds and any other non-empty value subtracts, so "7" becomes "8" or
     * "6". An empty or non-numeric count is taken as 0 before the step, and an empty isUpNumber
     * leaves the count unchanged.
     */
    public void updateThumbUp(String articlePostId, String isUpNumber) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        for (Object item : dataList) {
            if (item instanceof PostListBean.DataBean) {
                PostListBean.DataBean bean = (PostListBean.DataBean) item;
                if (TextUtils.equals(articlePostId, bean.articlePostId)) {
                    bean.isUpNumber = isUpNumber;
                    int thumbNum = 0;
                    if (!TextUtils.isEmpty(bean.thumbUpNumber)) {
                        try {
                            thumbNum = Integer.valueOf(bean.thumbUpNumber);
                        } catch (Exception e) {
                        }
                    }
                    if (!TextUtils.isEmpty(isUpNumber)) {
                        thumbNum = isUpNumber.equals("1") ? thumbNum + 1 : thumbNum - 1;
                        bean.thumbUpNumber = String.valueOf(thumbNum);
                    }
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Ids are positions, so they shift whenever insertProduct or a moderation delete changes the
     * list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A fresh row is inflated from the layout for its type and its holder is stored as the view
     * tag; a recycled row gets its holder back from the tag, and the cast relies on
     * getViewTypeCount keeping the two layouts in separate pools.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view = convertView;
        final ProViewHolder proHolder;
        final ViewHolder holder;
        final int type = getItemViewType(position);
        if (convertView == null) {
            if (type == 0) {
                // With a null root, the layout root's own layout_ attributes are not applied; the
                // ListView supplies its own params.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbs_item_layout, null);
                holder = new ViewHolder(view);
                proHolder = null;
                view.setTag(holder);
            } else if (type == 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbs_item_pro_layout, null);
                proHolder = new ProViewHolder(view);
                holder = null;
                view.setTag(proHolder);
            } else {
                holder = null;
                proHolder = null;
            }
        } else {
            if (type == 0) {
                holder = (ViewHolder) view.getTag();
                proHolder = null;
            } else if (type == 1) {
                proHolder = (ProViewHolder) view.getTag();
                holder = null;
            } else {
                holder = null;
                proHolder = null;
            }
        }
        Object data = getItem(position);
        // Only the holder that matches the type is non-null, and each bind call is guarded against
        // a null item.
        if (type == 0) {
            PostListBean.DataBean post = (PostListBean.DataBean) data;
            if (post != null) {
                holder.bind(post, position);
            }
        } else if (type == 1) {
            FirstProduct pro = (FirstProduct) data;
            if (pro != null) {
                proHolder.bind(pro, position);
            }
        }

        return view;
    }

    /**
     * Needs an Activity because the window attributes are read here and dimmed later. Every dp
     * size is converted to pixels once, so binding rows never has to recompute them; single images
     * are capped at 200dp tall when portrait and 150dp when landscape.
     */
    public ClassifyAdapter(Activity context) {
        windowParams = context.getWindow().getAttributes();
        mContext = context;
        portraitMaxHeight = ClickUtil.dp2px(mContext, 200);
        landscapeMaxHeight = ClickUtil.dp2px(mContext, 150);
        spacing = ClickUtil.dp2px(context, 4);
        horizontalMargin = ClickUtil.dp2px(context, 10);
        itemHeight = ClickUtil.dp2px(context, 40);
        labelPaddingH = ClickUtil.dp2px(context, 5);
        labelPaddingV = ClickUtil.dp2px(context, 1);
        labelSpacing = ClickUtil.dp2px(context, 10);
        fullWidthParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        fullWidthParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);

        wrapParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        //标签动态布局参数创建

        labelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                SizeUtils.dp2px(18));
        labelParams.setMargins(0, 0, labelSpacing, 0);
    }

    private int landscapeMaxHeight;
    private int portraitMaxHeight;
    private int itemHeight;

    /**
     * Holder for one post row. data and position are replaced on each bind, so the click handlers
     * always act on the post the row shows at that moment.
     */
    class ViewHolder {
        PostListBean.DataBean data;
        int position;
        @BindView(R.id.home_newest_user_icon)
        CircleImageView mCircleImageView;
        @BindView(R.id.user_name)
        TextView mNickname;
        @BindView(R.id.newset_time)
        TextView mDate;
        @BindView(R.id.attention)
        ImageView mConcern;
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
        @BindView(R.id.iv_product_icon)
        CircleImageView mIvProductIcon;
        @BindView(R.id.tv_product_name)
        TextView mTvProductName;
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.tv_product_money)
        TextView mTvProductMoney;
        @BindView(R.id.layout_product)
        LinearLayout mLayoutProduct;
        @BindView(R.id.sigle_img)
        ImageView mSingleImage;
        @BindView(R.id.label_content)
        LinearLayout mLabelContent;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        View itemView;

        ViewHolder(View view) {
            itemView = view;
            ButterKnife.bind(this, view);
        }

        /**
         * Because rows are recycled, most views are set both ways on every call (shown or hidden,
         * text or empty) so nothing from the previously shown post stays visible.
         */
        public void bind(PostListBean.DataBean dataBean, final int position) {
            data = dataBean;
            this.position = position;

            ImageLoader.loadImageWithPlaceholder(data.userAvatar, mCircleImageView, R.drawable.imgbg_defalut);
            TextViewUtil.setTextOrHide(mNickname, data.nickName);
            if (!TextUtils.isEmpty(data.createTime)) {
                DateTimeUtil.setFormattedTime(data.createTime, mDate);
            }
            if (!TextUtils.isEmpty(data.articlePostTitle)) {
                TextViewUtil.setTextOrHide(mTitle, data.articlePostTitle);
            } else {
                mTitle.setVisibility(View.GONE);
            }
            //设置内容
            TextViewUtil.setTextOrHide(mContent, Html.fromHtml(data.articlePostContent));
            //设置位置
            if (TextUtils.isEmpty(data.articlePostLocation)) {
                mTvLocation.setVisibility(View.GONE);
            } else {
                mTvLocation.setVisibility(View.VISIBLE);
                mTvLocation.setText(data.articlePostLocation);
            }
            // The check is on string length, so counts of five or more digits are shown in
            // ten-thousands with two decimals and 万: "12345" becomes 1.2345 and then "1.23万",
            // "10000" becomes "1.00万", and "9999" is shown unchanged.
            String readNumText = data.readNum;
            if (!TextUtils.isEmpty(data.readNum) && data.readNum.length() >= 5) {
                double readNum = Double.parseDouble(data.readNum);
                readNumText = new DecimalFormat("######0.00").format(readNum / 10000) + '万';
            }
            TextViewUtil.setTextOrHide(mRead, readNumText + "人阅读");

            // Same ten-thousand formatting as the read count, but with no suffix text.
            String commentNo = data.numberComment;
            if (!TextUtils.isEmpty(data.numberComment) && data.numberComment.length() >= 5) {
                double commentCount = Double.parseDouble(data.numberComment);
                commentNo = new DecimalFormat("######0.00").format(commentCount / 10000) + '万';
            }

            TextViewUtil.setTextOrHide(mComment, commentNo);

            // Hidden first and shown again only when the post carries a product with a non-empty
            // productId.
            mLayoutProduct.setVisibility(View.GONE);
            PostListBean.DataBean.RelatedProductsOutPacketBean product = data.relatedProductsOutPacket;
            if (product != null && !TextUtils.isEmpty(product.productId)) {
                mLayoutProduct.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithPlaceholder(product.productImg, mIvProductIcon, R.drawable.imgbg_defalut);
                TextViewUtil.setTextOrHide(mTvProductName, product.productName);
                // Amounts of 10000 or more are divided by 10000 through NumberUtil.divide and
                // given 万; smaller ones are printed with no decimals, so "5000" becomes "5000".
                // The text is put into the loan_range_max template, and everything from index 4 to
                // the end is coloured, which needs the result to be at least four characters long.
                if (!TextUtils.isEmpty(product.loanRangeMax)) {
                    String loanRange = String.valueOf(product.loanRangeMax);
                    float max = Float.valueOf(loanRange);
                    if (max >= 10000) {
                        loanRange = NumberUtil.divide(product.loanRangeMax, "10000", 0).toString() + "万";
                    } else {
                        loanRange = String.format("%.0f", Float.valueOf(product.loanRangeMax));
                    }
                    String productMoneyText = String.format(mContext.getString(R.string.loan_range_max), loanRange);
                    SpannableString sp = new SpannableString(productMoneyText);  //借款范围
                    ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff811d));
                    sp.setSpan(span, 4, productMoneyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvProductMoney.setText(sp);
                } else {
                    mTvProductMoney.setText("");
                }
                // The tag stays hidden unless the product has labels, and only the first label is
                // passed to setStyledTag.
                mTvTag.setVisibility(View.GONE);
                // 设置产品标签
                if (product.productLabelList != null && product.productLabelList.size() > 0) {
                    ProductLabelEntity label = product.productLabelList.get(0);
                    TextViewUtil.setStyledTag(mContext, mTvTag, label.labelLcolor, label.lableName);
                }
            }

            // The follow and more button is hidden on the current user's own posts.
            if (TextUtils.equals(data.accountId, UserSession.getInstance().getPhoneNumber())) {
                mConcern.setVisibility(View.GONE);
            } else {
                mConcern.setVisibility(View.VISIBLE);
            }

            // "1" means liked (like icon, blue count) and any other non-empty value means not
            // liked; an empty value leaves the icon as the row last had it.
            if (!TextUtils.isEmpty(data.isUpNumber)) {   //刷新列表时，需要同步UI状态（点赞）
                mIvLike.setImageResource(data.isUpNumber.equals("1") ? R.drawable.like : R.drawable.un_like);
                mTvLikeNum.setTextColor(data.isUpNumber.equals("1") ? mContext.getResources().getColor(R.color.color_356BFE) :
                        mContext.getResources().getColor(R.color.color_B2B2B2));
            }
            // The like count uses the same five-digit ten-thousand formatting, and a missing count
            // shows "0".
            if (!TextUtils.isEmpty(data.thumbUpNumber)) {
                String thumbNum = data.thumbUpNumber;
                if (!TextUtils.isEmpty(data.thumbUpNumber) && data.thumbUpNumber.length() >= 5) {
                    double thumbCount = Double.parseDouble(data.thumbUpNumber);
                    thumbNum = new DecimalFormat("######0.00").format(thumbCount / 10000) + '万';
                }
                mTvLikeNum.setText(thumbNum);
            } else {
                mTvLikeNum.setText("0");
            }

            // A missing follow state is written back to the bean as "2", so later readers such as
            // the detail screen's isCollection extra get "2" instead of null.
            if (!TextUtils.isEmpty(data.isAttention)) {
                if (data.isAttention.equals("1")) {
                } else if (data.isAttention.equals("2")) {
                }
            } else {
                data.isAttention = "2";
            }

            // articlePostImg is a comma-separated URL list: "a,b" gives two URLs and the
            // nine-grid, while a single URL gets the one-image view sized to its bitmap.
            if (!TextUtils.isEmpty(data.articlePostImg)) {
                List<String> imageList;
                if (data.articlePostImg.contains(",")) {
                    imageList = Arrays.asList(data.articlePostImg.split(","));
                } else {
                    imageList = Arrays.asList(data.articlePostImg);
                }
                if (imageList.size() == 1) {
                    mSingleImage.setVisibility(View.VISIBLE);
                    mMultiImgLy.setVisibility(View.GONE);
                    // The layout is sized after the bitmap arrives so the view keeps the image's
                    // aspect ratio. A ratio above 1 is landscape and is capped at
                    // landscapeMaxHeight; a square or portrait image is capped at
                    // portraitMaxHeight. Smaller images keep their own height. Example: a 1200×800
                    // bitmap has ratio 1.5, and if the cap is 450px the height becomes 450 and the
                    // width 675.
                    final PostListBean.DataBean boundData = data;
                    Glide.with(mContext)
                            .asBitmap()
                            .load(imageList.get(0))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    if (ViewHolder.this.data != boundData) {
                                        return;
                                    }
                                    int imgWidth = resource.getWidth();
                                    int imgHeight = resource.getHeight();
                                    float ratio = imgWidth / (float) imgHeight;

                                    float targetHeight;
                                    if (ratio > 1) {
                                        targetHeight = imgHeight > landscapeMaxHeight ? landscapeMaxHeight : imgHeight;
                                    } else {
                                        targetHeight = imgHeight > portraitMaxHeight ? portraitMaxHeight : imgHeight;
                                    }
                                    int targetWidth = (int) (ratio * targetHeight);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(targetWidth, (int) targetHeight);
                                    layoutParams.topMargin = SizeUtils.dp2px(16);
                                    mSingleImage.setLayoutParams(layoutParams);
                                    mSingleImage.setImageBitmap(resource);
                                }
                            });
                    // Opens the full-screen viewer on the one URL at index 0, passing the tapped
                    // view's position on screen and its size as extras.
                    mSingleImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(view.getContext(), FullScreenDisplayActivity.class);
                            Bundle bundle = new Bundle();

                            ArrayList<String> imageUrls = new ArrayList<>();
                            if (imageList != null && imageList.size() > 0) {
                                imageUrls.addAll(imageList);
                            } else {
                                return;
                            }

                            bundle.putStringArrayList("image_urls", imageUrls);
                            bundle.putInt("position", 0);
                            intent.putExtras(bundle);

                            int[] screenLocation = new int[2];
                            view.getLocationOnScreen(screenLocation);
                            intent.putExtra("locationX", screenLocation[0]);
                            intent.putExtra("locationY", screenLocation[1]);
                            intent.putExtra("width", view.getWidth());
                            intent.putExtra("height", view.getHeight());

                            view.getContext().startActivity(intent);
                        }
                    });
                } else {
                    mSingleImage.setVisibility(View.GONE);
                    // Each cell is loaded centre-cropped with the default image as placeholder and
                    // error image; an empty URL loads that default drawable itself, so the cell is
                    // never left blank.
                    mMultiImgLy.setAdapter(new NineGridAdapter<String>() {
                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, String imageData) {
                            if (TextUtils.isEmpty(imageData)) {
                                RequestOptions options = new RequestOptions()
                                        .centerCrop()
                                        .placeholder(R.drawable.imgbg_defalut)
                                        .error(R.drawable.imgbg_defalut) //占位符设置：
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .dontAnimate();

                                Glide.with(context)
                                        .load(R.drawable.imgbg_defalut)
                                        .apply(options)
                                        .into(imageView);
                            } else {
                                RequestOptions options = new RequestOptions()
                                        .centerCrop()
                                        .placeholder(R.drawable.imgbg_defalut)
                                        .error(R.drawable.imgbg_defalut) //占位符设置：
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .dontAnimate();

                                Glide.with(context)
                                        .load(imageData)
                                        .apply(options)
                                        .into(imageView);
                            }
                        }

                        @Override
                        protected void onImageClick(View view, int position, List<String> urlList) {
                            super.onImageClick(view, position, urlList);
                            Intent intent = new Intent(view.getContext(), FullScreenDisplayActivity.class);
                            Bundle bundle = new Bundle();

                            ArrayList<String> imageUrls = new ArrayList<>();
                            if (imageList != null && imageList.size() > 0) {
                                imageUrls.addAll(imageList);
                            } else {
                                return;
                            }

                            bundle.putStringArrayList("image_urls", imageUrls);
                            bundle.putInt("position", position);
                            intent.putExtras(bundle);

                            int[] screenLocation = new int[2];
                            view.getLocationOnScreen(screenLocation);
                            intent.putExtra("locationX", screenLocation[0]);
                            intent.putExtra("locationY", screenLocation[1]);
                            intent.putExtra("width", view.getWidth());
                            intent.putExtra("height", view.getHeight());

                            view.getContext().startActivity(intent);

                            TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(view.getContext(), "xulu://shequ.guanjia.com");
                            trackerEntity.areaId = "3";
                            trackerEntity.pageId = ViewHolder.this.data.accountId;
                            TrackerUtil.saveTrackerInfo(view.getContext(), trackerEntity);
                        }
                    });
                    // The adapter is set before the data so the grid can draw each cell through
                    // onDisplayImage.
                    mMultiImgLy.setImagesData(imageList);
                }
            } else {
                // With no images both views are hidden and cleared, so a recycled row neither
                // shows nor keeps the previous post's pictures.
                mSingleImage.setVisibility(View.GONE);
                mMultiImgLy.setVisibility(View.GONE);
                mSingleImage.setImageDrawable(null);
                mMultiImgLy.setImagesData(null);
            }

            // Fires when the last visible position equals getCount() - 2 and passes this row's
            // position. It runs on every bind, so the listener may be called several times while
            // that stays true.
            if (listView != null) {
                int lastVisiblePosition = listView.getLastVisiblePosition();
                if ((getCount() - 2) == lastVisiblePosition) {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore(position);
                    }
                }
            }

            // Reads the same post as data. The old tag views are always removed first so a
            // recycled row does not pile up tags, and each tag becomes a 12sp grey TextView with
            // the shared labelParams and a rounded background.
            if (((PostListBean.DataBean) dataList.get(position)).lableName != null) {
                if (((PostListBean.DataBean) dataList.get(position)).lableName.size() > 0) {
                    mLabelContent.setVisibility(View.VISIBLE);
                    mLabelContent.removeAllViews();
                    for (String tag : ((PostListBean.DataBean) dataList.get(position)).lableName) {
                        TextView textView = new TextView(mContext);
                        textView.setLayoutParams(labelParams);
                        textView.setTextColor(mContext.getResources().getColor(R.color.color_727272));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        textView.setText(tag);
                        textView.setPadding(labelPaddingH, labelPaddingV, labelPaddingH, labelPaddingV);
                        textView.setGravity(Gravity.CENTER);
                        textView.setBackgroundResource(R.drawable.shape_bbs_label_bg);
                        mLabelContent.addView(textView);
                    }
                } else {
                    mLabelContent.setVisibility(View.GONE);
                    mLabelContent.removeAllViews();
                }
            } else {
                mLabelContent.removeAllViews();
                mLabelContent.setVisibility(View.GONE);
            }
        }

        /**
         * Taps that arrive too fast after the previous one are dropped, then the action is chosen
         * by the clicked view's id.
         */
        @OnClick({R.id.home_newest_user_icon, R.id.attention,R.id.layout_product,
                R.id.content_ll, R.id.ll_like})
        public void onViewClicked(final View view) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            final TrackerEntity trackerEntity;
            switch (view.getId()) {
                // With no signed-in account the login screen opens. Another author's avatar opens
                // OtherUserActivity with user=1 and that accountId; the user's own avatar opens it
                // with user=2 and no id. A post with an empty accountId does nothing.
                case R.id.home_newest_user_icon:
                    if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                        TextViewUtil.startLoginActivity(view.getContext());
                    } else {
                        if (!TextUtils.isEmpty(data.accountId)) {
                            if (!data.accountId.equals(UserSession.getInstance().getPhoneNumber())) {
                                //点击其他人的头像跳转
                                Intent intent = new Intent(view.getContext(), OtherUserActivity.class);
                                intent.putExtra("user", 1);
                                intent.putExtra("accountId", data.accountId);
                                view.getContext().startActivity(intent);
                            } else {
                                Intent intent = new Intent(view.getContext(), OtherUserActivity.class);
                                intent.putExtra("user", 2);
                                view.getContext().startActivity(intent);
                            }
                        }
                    }
                    break;
                // Needs a login token, otherwise the login dialog is shown. The action dialog's
                // follow and collect choices go straight to listener, which does not change the
                // row itself.
                case R.id.attention:
                    SensorsTracker.trackCommunityMoreClick();
                    if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                        DialogUtils.startLogin(mContext, null);
                        return;
                    }
                    DialogUtils.createBbsActionDialog(mContext, data, data.accountId, UserSession2.UserAccount.accountId, new DialogUtils.BbsActionListener() {
                        @Override
                        public void onAttentionClick() {
                            listener.onFollow(data);
                        }

                        @Override
                        public void onCollectClick() {
                            listener.onCollect(data);
                        }

                        // A post without a title uses the fallback call's result instead. Sharing
                        // stops with a toast if the content or linkUrlH is empty. The share link
                        // is linkUrlH plus a query string that starts with "?" and carries
                        // articleId, accountId and phoneNum, so linkUrlH should not already have a
                        // query.
                        @Override
                        public void onShare(String type) {
                            String title;
                            //分享按钮
                            if (TextUtils.isEmpty(data.articlePostTitle)) {
                                title = com.blankj.utilcode.util.AppUtils.getAppName();
                            } else {
                                title = data.articlePostTitle;
                            }
                            if (TextUtils.isEmpty(data.articlePostContent)) {
                                ToastUtils.show("分享内容不能为空");
                                return;
                            }
                            if (TextUtils.isEmpty(data.linkUrlH)) {
                                ToastUtils.show("分享链接不能为空");
                                return;
                            }
                            ActivityResultDispatcher.share(mContext, type, title, "", data.articlePostContent, data.linkUrlH + "?articleId=" + data.articlePostId + "&accountId=" + UserSession.getInstance().getPhoneNumber() + "&phoneNum=" + UserSession2.UserAccount.phoneNum);
                        }

                        // The window is dimmed to 0.6 while the complaint popup, anchored at the
                        // tapped view, is open; both choosing a reason and dismissing set alpha
                        // back to 1. A chosen reason then asks for confirmation, and only a
                        // signed-in user's confirmation sends reportComplaint.
                        @Override
                        public void onReportClick() {
                            windowParams.alpha = 0.6f;
                            mContext.getWindow().setAttributes(windowParams);
                            PopupManager.getInstance().showComplaintPopup(mContext, view, new PopTouSuAdapter.Listener() {
                                @Override
                                public void onItemSelected(final String reason) {
                                    windowParams.alpha = 1f;
                                    mContext.getWindow().setAttributes(windowParams);
                                    WarnAlert alert = new WarnAlert(mContext, new WarnAlert.WarnAlertListener() {
                                        @Override
                                        public void onConfirm() {
                                            // 事件回调--举报
                                            if (!TextUtils.isEmpty(UserSession2.UserAccount.token)) {
                                                reportComplaint(reason, data.articlePostId);
                                            } else {
                                                DialogUtils.startLogin(mContext, null);
                                            }

                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    }, R.layout.alert_tousu);
                                    alert.show();
                                }

                                @Override
                                public void onDismiss() {
                                    windowParams.alpha = 1f;
                                    mContext.getWindow().setAttributes(windowParams);
                                }
                            });
                        }
                    }).show();
                    break;
                // Records tracking for area "3" and index "2", then opens the post detail with an
                // empty prefectureId. The + "" concatenation turns a null articlePostId or
                // isAttention into the text "null".
                case R.id.content_ll:
                    //帖子点击，跳转到帖子详情
                    trackerEntity = TrackerUtil.buildTrackerEntity(view.getContext(), "xulu://shequ.guanjia.com");
                    trackerEntity.areaId = "3";
                    trackerEntity.pageId = data.accountId;
                    trackerEntity.index = "2";
                    TrackerUtil.saveTrackerInfo(view.getContext(), trackerEntity);
                    com.garrolia.dkw.util.Analytics.EventTracker.onEvent(view.getContext(), "bbs_all_list");
                    Intent it = new Intent(view.getContext(), BBSDetailNewActivity.class);
                    it.putExtra("prefectureId", "");
                    it.putExtra("articlePostId", data.articlePostId + "");
                    it.putExtra("isCollection", data.isAttention + "");
                    it.putExtra("accountId", data.accountId);
                    view.getContext().startActivity(it);
                    break;
                // This view is only shown when the post has a product with an id, so
                // relatedProductsOutPacket is set whenever this is tapped. Non-VIP users get the
                // login dialog instead of the product detail.
                case R.id.layout_product:
                    if(!CommonUtils.isVipUser()){
                        DialogUtils.startLogin(view.getContext(), null);
                        break;
                    }

                    SensorsTracker.trackCustH5ClickWithRejectFlag(data.relatedProductsOutPacket.productName, "社区主页帖子推荐");
                    com.garrolia.dkw.util.Analytics.EventTracker.onProductEvent(view.getContext(), data.relatedProductsOutPacket.productName, String.valueOf(position), data.relatedProductsOutPacket.productId);
                    trackerEntity = TrackerUtil.buildTrackerEntity(view.getContext(), "xulu://shequ.guanjia.com");
                    trackerEntity.areaId = "2";
                    trackerEntity.pageId = data.accountId;
                    TrackerUtil.saveTrackerInfo(view.getContext(), trackerEntity);
                    LoanDetailActivity.start(view.getContext(), data.relatedProductsOutPacket.productId, 0, data.relatedProductsOutPacket.productName, data.relatedProductsOutPacket.productImg, data.relatedProductsOutPacket.productUrl, "", "", "");
                    break;
                // Tracking runs before the login check, so it is recorded even for signed-out
                // taps.
                case R.id.ll_like:
                    com.garrolia.dkw.util.Analytics.EventTracker.onPositionEvent(view.getContext(), String.valueOf(position), "bbs_all_list_praise");
                    trackerEntity = TrackerUtil.buildTrackerEntity(view.getContext(), "xulu://shequ.guanjia.com");
                    trackerEntity.areaId = "3";
                    trackerEntity.pageId = data.accountId;
                    trackerEntity.index = "4";
                    TrackerUtil.saveTrackerInfo(view.getContext(), trackerEntity);

                    if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                        DialogUtils.startLogin(mContext, null);
                    } else {
                        // The change is applied to the bean and the icon before the request: "1"
                        // becomes "2" and anything else, including empty, becomes "1".
                        String state = "1".equals(data.isUpNumber) ? "2" : "1";
                        data.isUpNumber = state;
                        mIvLike.setImageResource(data.isUpNumber.equals("1") ? R.drawable.like : R.drawable.un_like);
                        mTvLikeNum.setTextColor(data.isUpNumber.equals("1") ? mContext.getResources().getColor(R.color.color_356BFE) :
                                mContext.getResources().getColor(R.color.color_B2B2B2));
                        lastState = state;

                        lastArticleId = data.articlePostId;

                        // The stored count must be a plain integer for parseInt; a liked "41"
                        // becomes 42 and an unliked one 40. At 10000 or more the label uses the
                        // two-decimal 万 form built from str; below that the new count is shown as
                        // is.
                        if (!TextUtils.isEmpty(data.thumbUpNumber)) {
                            String str = data.thumbUpNumber;
                            int current = Integer.parseInt(str);
                            if (data.isUpNumber.equals("1")) {
                                current++;
                            } else {
                                current--;
                            }
                            data.thumbUpNumber = String.valueOf(current);
                            if (current / 10000 >= 1) {
                                str = String.format("%.2f", Float.valueOf(NumberUtil.divide(str, "10000").toString())) + "万";
                            } else {
                                str = String.valueOf(current);
                            }
                            mTvLikeNum.setText(str);
                        } else {
                            mTvLikeNum.setText("0");
                        }

                        // Sends the state and post id just saved in lastState and lastArticleId;
                        // success changes nothing further, and a failure only shows a toast
                        // without undoing the local change.
                        Map<String, String> params = new HashMap<>();
                        params.put("state", lastState);
                        params.put("articleId", lastArticleId);
                        params.put("accountId", UserSession2.UserAccount.accountId);
                        params.put("clickPosition", "社区主页");
                        ApiClient.getPraiseThumbs(mContext, params, new ResponseCallback<BBS>() {
                            @Override
                            public void onStart(Context context) {

                            }

                            @Override
                            public void onSuccess(Context context, BBS response) {
                            }

                            @Override
                            public void onFailure(Context context, String msg) {
                                ToastUtils.show(msg);
                            }
                        });
                    }
                    break;
            }
        }

        /**
         * Returning true consumes the long press so no click follows it; false leaves the press to
         * normal handling.
         */
        @OnLongClick(R.id.content_ll)
        public boolean onViewLongClicked(View v) {
            if (AppConfig.userType.equals("1")) { // 如果不是小编，无法在此界面删除帖子与回复内容
                DialogUtils.showClickDialog(mContext, R.layout.dialog_postcomment_operating, operationClickListener, menuIds);
                return true;
            } else {
                return false;
            }
        }

        /**
         * Maps the chosen option to an operation code (delete 1, forbid send 3, forbid reply 4,
         * forbid both 5, one-key delete 6) and sends it with the acting account, the post's author
         * as commentatorId, and the post id. The option dialog is closed before the request goes
         * out.
         */
        private View.OnClickListener operationClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View clickView) {
                Map<String, String> params = new HashMap<>();
                switch (clickView.getId()) {
                    case R.id.text_delete_post:
                        params.put("operation", "1");
                        break;

                    case R.id.text_prohibited_reply_post:
                        params.put("operation", "4");
                        break;

                    case R.id.text_prohibited_send_post:
                        params.put("operation", "3");
                        break;

                    case R.id.text_prohibited_reply_send_post:
                        params.put("operation", "5");
                        break;

                    case R.id.text_one_key_delete_gossip:
                        params.put("operation", "6");
                        break;
                }
                params.put("accountId", UserSession2.UserAccount.accountId);
                params.put("commentatorId", data.accountId);
                params.put("articlePostId", data.articlePostId);
                final PostListBean.DataBean targetData = data;
                DialogUtils.dismissClickDialog();  //关闭操作对话框
                ApiClient.deleteOrForbidPost(mContext, params, new ResponseCallback<String>() {
                    @Override
                    public void onStart(Context context) {
                    }

                    @Override
                    public void onSuccess(Context context, String response) {
                        ToastUtils.show(mContext.getResources().getString(R.string.text_operating_success));
                        // Only the two delete codes remove the row. The post chosen when the
                        // option was tapped is removed by identity, wherever it now sits.
                        if (params.get("operation").equals("1") || params.get("operation").equals("6")) {
                            dataList.remove(targetData);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Context context, String msg) {
                        ToastUtils.show(mContext.getResources().getString(R.string.text_find_error));
                    }
                });
            }
        };
    }

    /**
     * Holder for a product card row; product is replaced on each bind so the click opens the card
     * currently shown.
     */
    class ProViewHolder {

        private View itemView;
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

        private FirstProduct product;

        ProViewHolder(View view) {
            itemView = view;
            ButterKnife.bind(this, view);
        }

        /**
         * The new badge shows only when isNew is "1". The description prefers the HTML
         * recommendReasonColor, then the plain recommendReason, and is set to "" otherwise to
         * clear recycled text. The amount reads as "最高" + loanRangeMax + "元", so "5000" gives
         * "最高5000元".
         */
        public void bind(FirstProduct pro, int position) {
            product = pro;
            TextViewUtil.setVisible(mIvNew, TextUtils.equals(product.isNew, "1") ? true : false);
            ImageLoader.loadImageWithPlaceholder(product.productImg, mLogo, R.drawable.imgbg_defalut);
            TextViewUtil.setTextOrHide(mName, product.productName);//产品名称
            if (!TextUtils.isEmpty(product.recommendReasonColor)) {
                mTvDesc.setText(Html.fromHtml(product.recommendReasonColor));
            } else if (!TextUtils.isEmpty(product.recommendReason)) {
                mTvDesc.setText(product.recommendReason);//产品描述
            } else {
                mTvDesc.setText("");
            }
            TextViewUtil.setTextOrHide(mMax, "最高" + product.loanRangeMax + "元");//金额
        }

        /**
         * Fast taps are dropped and non-VIP users get the login dialog; otherwise the product
         * click is tracked and the loan detail opens with the product's id, name, image and URL.
         */
        @OnClick(R.id.rl_all)
        public void onViewClicked(View view) {
            if (ClickUtil.isFastClick()) return;

            switch (view.getId()) {
                case R.id.rl_all:
                    if (!CommonUtils.isVipUser()) {
                        DialogUtils.startLogin(view.getContext(), null);
                        break;
                    }
                    //上报产品名及位置
                    SensorsTracker.trackCustH5ClickWithRejectFlag(product.productName, "社区新商户推荐");

                    LoanDetailActivity.start(mContext, product.productId, 0, product.productName, product.productImg, product.productUrl, "", "", "");
                    break;
            }
        }
    }

    /**
     * Reports the post as the signed-in account with the chosen reason; success shows the
     * complaint toast, and a failure is silent.
     */
    private void reportComplaint(final String reason, String articlePostId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("complainantId", UserSession2.UserAccount.accountId);
        params.put("articlePostId", articlePostId);
        params.put("complaintReason", reason);//投诉原因
        ApiClient.reportPost(mContext, params, new ResponseCallback<JSONObject>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, JSONObject response) {
                ToastUtils.show(mContext.getResources().getString(R.string.complaint));
            }

            @Override
            public void onFailure(Context context, String msg) {
            }
        });
    }

    //上拉加载更多
    public interface OnLoadMoreListener {
        /**
         * Receives the adapter position of the row whose bind set off the near-end check.
         */
        void onLoadMore(Integer position);
    }

    //关注取关监听回调
    public interface OnAttentionActionListener {
        /**
         * Called with the post whose author was chosen; the adapter does not change isAttention
         * itself, so updateAttention or updateAttentionByAccount must be called to refresh the
         * rows.
         */
        void onFollow(PostListBean.DataBean data);

        void onCollect(PostListBean.DataBean data);
    }
}
