/*
 * Paged loan product list like LoanProductListBean, but it adds totalCount and holds
 * ProductMsgEntity items. Its nested RecommendInfo and RecommendProductInfo repeat the fields of
 * LoanProductListBean's but are separate types, so values cannot be assigned across them.
 */
package com.garrolia.dkw.entity;

import java.util.List;

public class LoanProductListBeanNew {
    public String currentPage;
    public String totalPage;
    /**
     * totalCount is a string like the page fields and must be parsed before use in arithmetic.
     */
    public String totalCount;
    public List<ProductMsgEntity> list;
    public RecommendInfo recommendInfo;
    public RecommendProductInfo recommendProductInfo;



    public static class RecommendInfo {
        public String commentAccountId;
        public String nickName;
        public String userAvatar;
        public String grade;
        public String feedbackReason;
    }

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
