/*
 * Read-only holder for a viewed-and-recommended answer: fields are private with getters only and
 * no setters or constructor, so this class never writes them and they keep Java defaults unless
 * filled from outside.
 */
package com.garrolia.dkw.entity;

/**
 * "Users who viewed X also applied for Y": whether the user has browsed a product, its name, and
 * the product recommended in turn.
 */
public class LoanRecommder {
    /**
     * False by default, so an answer without the flag reads as not browsed.
     */
    private boolean hasBrowseFlag;
    private String browsedProductName;
    /**
     * Null when the answer carries no recommendation; callers must check it before reading its
     * getters.
     */
    private RecommendProductEntity recommendProduct;

    public boolean isHasBrowseFlag() {
        return hasBrowseFlag;
    }

    public String getBrowsedProductName() {
        return browsedProductName;
    }

    public RecommendProductEntity getRecommendProduct() {
        return recommendProduct;
    }

    public static class RecommendProductEntity {
        private String productId;
        private String productName;
        private String productImg;
        private String productUrl;
        /**
         * Both ints default to 0 when absent, so a missing value cannot be told from an explicit
         * 0.
         */
        private int cooperationType;
        private int isDetail;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductImg() {
            return productImg;
        }

        public String getProductUrl() {
            return productUrl;
        }

        public int getCooperationType() {
            return cooperationType;
        }

        public int getIsDetail() {
            return isDetail;
        }
    }
}
