/*
 * Serializable holder for a loan product detail response, keeping productDetail and productlist as
 * two separate lists of different element types.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;
import java.util.List;

public class LoanDetailBean implements Serializable {

    public List<ProductDetailBean> productDetail;

    public List<DetailListBean> productlist;

    /**
     * Being Serializable lets it travel inside the outer bean, but Java serialization also needs
     * every non-transient field type, including ProductLabelEntity, to be serializable.
     */
    public static class ProductDetailBean implements Serializable {
        public String articleId;
        public String productId;
        public String productName;
        public String productImg;
        public String applyNum;
        /**
         * Amounts, limits and rates are kept as strings, so callers parse them before comparing
         * loanRangeMin with loanRangeMax or timeLimitMint with timeLimitMax.
         */
        public String loanRangeMax;// 期限内最大金额
        public String loanRangeMin;// 期限内最小金额
        public String timeLimitMint;// 期限时间最小值
        public String timeLimitMax;// 期限时间最大值
        public String timeLimitType;
        public String loanTime;
        public String applyCon;
        public String applyProcess;
        public String state;
        public String createMan;
        public String createTime;
        public String modifyMan;
        public String modifyTime;
        public String productUrl;
        public String shareTitle;
        public String shareContent;
        public String remark;
        public String theRateOf;
        public String dayRate;//日息
        public String isRecommend;
        public String isfeed;
        public List<ProductLabelEntity> productLabel;
        public String smallLabelImg;
        public String smallLabelFont;
        public String recommendArticleId;
        public String recommendArticleLinkH;
        public String recommendReason;//推荐理由
        public String supplierId;
        public String sort;
        public String productCategoryId;
        public String grade;
        public String backgroundUrl;
        public List<String> labels;
        public String successRate;//成功率
        /**
         * todayApplyNum is an int, while applyNum is a String.
         */
        public int todayApplyNum;
        public String viceName;
        public String isOpinionFeedback;
        public String feedbackLabel;
        public String feedbackType;
        public String auditDesc;
        public String linkUrlH;
        /**
         * serviceRate, theRateOf and dayRate are separate rate strings; rateType is an int kept
         * alongside them.
         */
        public String serviceRate;//服务费率
        public String dayRepayment;
        public int rateType;
        /**
         * xzapp starts at 1, unlike rateType, which gets the default 0.
         */
        public int xzapp=1;
    }

}
