package com.garrolia.dkw.activity.bookkeeping.bean;

/**
 * One bill of the running total: platform, debit amount and the time it was added.
 */
public class TotalBillBean {
    public String billBaseId;
    public String createTime;
    public String debitamount;
    public String platformImg;
    public String platformName;
}
