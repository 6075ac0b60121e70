/*
 * Renders each forum post of PostListBean.DataBean into item_card_tips. It shows abbreviated read,
 * comment and like counts, the author line, like state, a title with an optional label image, and
 * an optional related-product block. Because rows are recycled, optional parts are reset to hidden
 * before they are shown again. Like clicks are registered as child clicks, while product clicks
 * are handled inside the row: they log an event through SensorsTracker and open
 * LoanDetailActivity.
 */
package com.garrolia.dkw.activity.bbs.adapter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.entity.ProductLabelEntity;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.NumberUtil;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TextViewUtil;

import java.util.List;

/**
 * Card消息列表控件的适配器
 */
public class CardTipsAdapter extends BaseQuickAdapter<PostListBean.DataBean, BaseViewHolder> {



    @Override
    protected void convert(BaseViewHolder helper, PostListBean.DataBean item) {
        bindCard(helper, item);
    }

    /**
     * Every row uses the single item_card_tips layout, and data may be null.
     */
    public CardTipsAdapter(@Nullable List<PostListBean.DataBean> data) {
        super(R.layout.item_card_tips, data);
    }

    //动态Card类型

    protected void bindCard(BaseViewHolder helper, PostListBean.DataBean item) {
        // Counts are shortened by string length, not by value. For example, "2345" (four
        // characters) becomes "2k+". A null or empty count is passed through unchanged.
        String readCount = item.readNum;   /** 文章阅读 **/
        if (!TextUtils.isEmpty(item.readNum) && item.readNum.length() == 4) {
            readCount = readCount.substring(0, 1) + "k+";
        } else if (!TextUtils.isEmpty(item.readNum) && item.readNum.length() >= 5) {
            // Every count of five or more characters collapses to "1w+", e.g. both "12000" and
            // "99999" show "1w+".
            readCount = "1w+";
        } else if (!TextUtils.isEmpty(item.readNum)) {
            readCount = item.readNum;
        }

        String commentCount = item.numberComment;/** 文章评论数**/
        if (!TextUtils.isEmpty(item.numberComment) && item.numberComment.length() == 4) {
            commentCount = commentCount.substring(0, 1) + "k+";
        } else if (!TextUtils.isEmpty(item.numberComment) && item.numberComment.length() >= 5) {
            commentCount = "1w+";
        } else if (!TextUtils.isEmpty(item.numberComment)) {
            commentCount = item.numberComment;
        }

        String likeCount = item.thumbUpNumber;/** 文章点赞数**/
        if (!TextUtils.isEmpty(item.thumbUpNumber) && item.thumbUpNumber.length() == 4) {
            likeCount = likeCount.substring(0, 1) + "k+";
        } else if (!TextUtils.isEmpty(item.thumbUpNumber) && item.thumbUpNumber.length() >= 5) {
            likeCount = "1w+";
        } else if (!TextUtils.isEmpty(item.thumbUpNumber)) {
            likeCount = item.thumbUpNumber;
        }

        TextView textView = helper.getView(R.id.item_card_tips_tv_nick);
        textView.setText(item.nickName+" "+item.createTime);
        helper.setText(R.id.item_card_tips_tv_read, readCount);
        helper.setText(R.id.item_card_tips_tv_back, commentCount);
        helper.setText(R.id.item_card_like_tv_back, likeCount);
        // Registers ll_like as a child click target, so the like tap reaches the adapter's
        // item-child click listener rather than being handled here.
        helper.addOnClickListener(R.id.ll_like);


        if (!TextUtils.isEmpty(item.isUpNumber)) {
            ImageView iv_like = helper.getView(R.id.item_card_like_img_back);
            // "1" means the current user has liked the post. It selects the liked icon and the
            // ffa64c text color, and any other non-empty value selects the unliked style.
            iv_like.setImageResource(item.isUpNumber.equals("1") ? R.drawable.un_likeed_chris : R.drawable.un_like_chris);
            TextView tv_like_num = helper.getView(R.id.item_card_like_tv_back);
            tv_like_num.setTextColor(item.isUpNumber.equals("1") ? mContext.getResources().getColor(R.color.color_ffa64c) : mContext.getResources().getColor(R.color.color_949699));
        } else {
            ((ImageView) helper.getView(R.id.item_card_like_img_back)).setImageResource(R.drawable.un_like_chris);
            ((TextView) helper.getView(R.id.item_card_like_tv_back)).setTextColor(mContext.getResources().getColor(R.color.color_949699));
        }


        ImageView labelImage = helper.getView(R.id.item_card_tips_iv_1);
        CircleImageView avatarImage = helper.getView(R.id.item_card_tips_iv_3);
        // The image is requested even when the URL is empty, and the view is then hidden just
        // below.
        ImageLoader.loadImageCached(item.labelBackgroundImg, labelImage, R.drawable.imgbg_defalut);

        if (TextUtils.isEmpty(item.labelBackgroundImg)){
            labelImage.setVisibility(View.GONE);
            helper.setText(R.id.item_card_tips_tv_title, item.articlePostTitle);
        }else {
            labelImage.setVisibility(View.VISIBLE);
            // When the label image is visible, the title is prefixed with three tab characters.
            helper.setText(R.id.item_card_tips_tv_title, "\t\t\t"+item.articlePostTitle);
        }

        ImageLoader.loadImageCached(item.userAvatar, avatarImage, R.drawable.imgbg_defalut);
        // Hidden first so that a recycled row never keeps a product block from an earlier item.
        helper.getView(R.id.layout_product).setVisibility(View.GONE);
        // The product block is shown only when relatedProductsOutPacket exists and has a non-empty
        // productId.
        if (!(item.relatedProductsOutPacket == null || TextUtils.isEmpty(item.relatedProductsOutPacket.productId))){
            final PostListBean.DataBean.RelatedProductsOutPacketBean outPacket = item.relatedProductsOutPacket;
            helper.getView(R.id.layout_product).setVisibility(View.VISIBLE);
            helper.getView(R.id.layout_product).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsTracker.trackCustH5ClickAtPosition(outPacket.productName,"社区专区页面-相关商户点击","");
                    LoanDetailActivity.start(helper.getView(R.id.layout_product).getContext(), outPacket.productId,0,outPacket.productName,outPacket.productImg,outPacket.productUrl,"","","");
                }
            });
            LogUtils.e("outPacket.productImg == "+outPacket.productImg);
            ImageLoader.loadImageCached(outPacket.productImg, (ImageView) helper.getView(R.id.img_product_icon), R.drawable.imgbg_defalut);
            TextViewUtil.setTextOrHide((TextView)helper.getView(R.id.tv_product_name),outPacket.productName);
            if (!TextUtils.isEmpty(outPacket.loanRangeMax)){
                String loanRange;
                // loanRangeMax must parse as a float, or Float.valueOf throws. Values of 10000 or
                // more are divided by 10000 with NumberUtil and suffixed with "万".
                if (Float.valueOf(outPacket.loanRangeMax) >= 10000){
                    loanRange = NumberUtil.divide(outPacket.loanRangeMax,"10000",0).toString()+"万";
                }else{
                    // Smaller values are rounded to whole numbers, e.g. "800.6" becomes "801" and
                    // "5000" stays "5000".
                    loanRange = String.format("%.0f", Float.valueOf(outPacket.loanRangeMax));
                }
                String desc = String.format(mContext.getString(R.string.loan_range_max), loanRange);
                SpannableString spanString = new SpannableString(desc);
                ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff811d));
                // The first four characters of the formatted text keep the default color, and the
                // rest, up to the end, is colored ff811d.
                spanString.setSpan(span, 4, desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView)helper.getView(R.id.tv_product_money)).setText(spanString);
            } else {
                ((TextView)helper.getView(R.id.tv_product_money)).setText("");
            }

            // The tag is reset to hidden on every bind and shown only when a label list exists.
            // Only the first label is displayed.
            helper.getView(R.id.tv_tag).setVisibility(View.GONE);
            if (outPacket.productLabelList != null && outPacket.productLabelList.size() > 0){
                ProductLabelEntity labelEntity = outPacket.productLabelList.get(0);
                TextViewUtil.setStyledTag(mContext, (TextView) helper.getView(R.id.tv_tag), labelEntity.labelLcolor, labelEntity.lableName);
                ((TextView) helper.getView(R.id.tv_tag)).setTextColor(mContext.getResources().getColor(R.color.color_ff811d));
                helper.getView(R.id.tv_tag).setBackgroundResource(R.drawable.shape_ff811d_corner_2dp_two);
            }
        }else {
            helper.getView(R.id.layout_product).setVisibility(View.GONE);
        }
    }

}
