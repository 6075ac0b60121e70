package com.garrolia.dkw.entity;

import java.util.List;

/**
 * A booked loan with its repayments; allPayFlag 1 means all are paid.
 */
public class BookProDetail {
    public String name;
    public String logo;
    public String remark;
    public String totalAmount;
    public String yiHuanAmount;
    public String daiHuanAmount;
    public int allPayFlag;
    public List<BookProInfo> list;
}
