package com.garrolia.dkw.activity.bookkeeping.bean;

/**
 * Bookkeeping summary: total debit amount and the number of bills.
 */
public class CommonBillBean {
    public String debitAmount;
    public String debitCount;
}
