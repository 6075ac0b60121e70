/*
 * Read-only holders for activity messages and feedback replies: private fields with getters only,
 * defaulting to null and 0 when not filled. The two nested classes are static and independent; the
 * outer field holds only activities, and OpinionFeedbackListBean is not referenced by it.
 */
package com.garrolia.dkw.entity;

import java.util.List;

/**
 * Activity messages, and the shape of an opinion-feedback message.
 */
public class MsgActivityBean {
    /**
     * Null, not empty, when the answer has no activityList, so callers that iterate it must guard
     * against null.
     */
    private List<ActivityListBean> activityList;

    public List<ActivityListBean> getActivityList() {
        return activityList;
    }

    /** An activity; isProduct 1 opens the product, otherwise linkAddress. */
    public static class ActivityListBean {
        private String title;
        private String picOne;
        private String beginTime;
        private String linkAddress;
        /**
         * Defaults to 0 when the answer leaves it out, which counts as not a product.
         */
        private int isProduct;
        private String productId;
        private String productName;

        public String getTitle() {
            return title;
        }

        public String getPicOne() {
            return picOne;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public int getIsProduct() {
            return isProduct;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }
    }

    /** A reply to the user's feedback. */
    public static class OpinionFeedbackListBean {
        private String createTime;
        private String reply;
        private String feedbackReason;

        public String getCreateTime() {
            return createTime;
        }

        public String getReply() {
            return reply;
        }

        public String getFeedbackReason() {
            return feedbackReason;
        }
    }
}
