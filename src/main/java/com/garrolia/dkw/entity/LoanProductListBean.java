/*
 * One page of a loan product list response. It holds the page numbers as strings, the page's
 * ProductEntity items, and two recommendation blocks, one about a commenting user and one about a
 * single product.
 */
package com.garrolia.dkw.entity;

import java.util.List;

public class LoanProductListBean {
    public String currentPage;
    public String totalPage;
    public List<ProductEntity> list;
    public RecommendInfo recommendInfo;
    public RecommendProductInfo recommendProductInfo;

    /**
     * Amounts and time limits are strings, while isDetail and cooperationType are ints.
     */
    public static class ProductEntity {
        public String productId;//产品id
        public String articleId;
        public String productName;//商品名称
        public String productImg;//商品图片
        public String loanRangeMin;//期限内最小金额
        public String loanRangeMax;//期限内最大金额
        public String productUrl;
        public String isNew;
        public String lables;
        public String loanProductTime;
        public String viceName;//副标题
        public String productCategoryId;//分类id
        public List<ProductLabelEntity> productLabel;
        public String smallLabelImg;
        public String smallLabelFont;
        public String isRecommend;
        public String recommendReason;
        public String recommendReasonColor;
        public String dayRate;//日息
        public int isDetail;
        /**
         * Set to 0 explicitly; isDetail gets the same value from the Java default.
         */
        public int cooperationType = 0;
        public String timeLimitMint;// 期限时间最小值
        public String timeLimitMax;// 期限时间最大值
        public String applyNum;
        /**
         * Defaults to false.
         */
        public boolean onClicked;
    }

    /**
     * Fields describe a commenter: account id, nickname, avatar, grade and feedback reason.
     */
    public static class RecommendInfo {
        public String commentAccountId;
        public String nickName;
        public String userAvatar;
        public String grade;
        public String feedbackReason;
    }

    /**
     * Carries a product summary with its labels, apart from the list entries.
     */
    public static class RecommendProductInfo {
        public String productId;
        public String productName;
        public String productImg;
        public String loanRangeMax;
        public String applyNum;
        public String recommendReason;
        public String productUrl;
        public List<ProductLabelEntity> productLabel;
    }
}
