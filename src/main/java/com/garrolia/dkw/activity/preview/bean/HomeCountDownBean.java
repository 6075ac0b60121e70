/*
 * Plain data holder that pairs a countDown value, a flag and a nextCount with a list of products.
 * Each product carries an order time, loanRangeMax, image, url, name, cooperation type, id and
 * time message behind getters and setters.
 */
package com.garrolia.dkw.activity.preview.bean;

import java.util.List;

public class HomeCountDownBean {
    /**
     * The public fields have no accessors and only Java defaults, so countDown, flag and nextCount
     * read 0 and productslist reads null until they are assigned.
     */
    public long countDown;
    public List<NewProducts> productslist;
    public int flag;
    public long nextCount;

    /**
     * NewProducts is a non-static inner class, so each instance is tied to an enclosing
     * HomeCountDownBean. It cannot be created with a plain new NewProducts() from outside; code
     * that builds it by hand or reflectively must supply the outer instance.
     */
    public class NewProducts{
        private long orderTime;
        private int loanRangeMax;
        private String productImg;
        private String productUrl;
        private String productName;

        private String cooperationType;
        private String productId;
        private String timeMsg;

        public String getCooperationType() {
            return cooperationType;
        }

        public void setCooperationType(String cooperationType) {
            this.cooperationType = cooperationType;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getTimeMsg() {
            return timeMsg;
        }

        public void setTimeMsg(String timeMsg) {
            this.timeMsg = timeMsg;
        }

        public void setOrderTime(long orderTime) {
            this.orderTime = orderTime;
        }

        public void setLoanRangeMax(int loanRangeMax) {
            this.loanRangeMax = loanRangeMax;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }

        public void setProductUrl(String productUrl) {
            this.productUrl = productUrl;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public long getOrderTime() {
            return orderTime;
        }

        public int getLoanRangeMax() {
            return loanRangeMax;
        }

        public String getProductImg() {
            return productImg;
        }

        public String getProductUrl() {
            return productUrl;
        }

        public String getProductName() {
            return productName;
        }
    }
}
