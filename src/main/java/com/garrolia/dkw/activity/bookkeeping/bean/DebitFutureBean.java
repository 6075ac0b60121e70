package com.garrolia.dkw.activity.bookkeeping.bean;

/**
 * Amount to repay on one future date.
 */
public class DebitFutureBean {
    public double repaymentMoney;
    public String repaymentDate;
}
