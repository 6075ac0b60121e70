package com.garrolia.dkw.entity;

import java.io.Serializable;

/**
 * A product recommended on a loan detail page (LoanDetailBean.productlist); isNew "1" shows the
 * "new" badge.
 */
public class DetailListBean implements Serializable {
    public String productId;
    public String productName;
    public String productImg;
    public String productUrl;
    public String loanRangeMax;
    public String recommendReason;
    public String recommendReasonColor;
    public String isNew;
}
