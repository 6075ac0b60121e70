package com.garrolia.dkw.entity;

/**
 * A newly launched loan product. resultIndex is set by the community lists: the row where the
 * product is inserted among the posts.
 */
public class FirstProduct {
    public String productId;
    public String productName;
    public String productImg;
    public String productUrl;
    public String loanRangeMax;
    public String recommendReason;
    public String recommendReasonColor;
    public String isNew;
    public String onlineTime;
    public int resultIndex;
}
