package com.garrolia.dkw.entity;

import java.io.Serializable;

/**
 * One repayment of a booked loan (also the form of a bill being added or edited). billType 1 is a
 * one-off loan, 2 a loan by stages; status 1 is paid, 0 unpaid.
 */
public class BookProInfo implements Serializable {
    public String billBaseId;
    public String billId;
    public int billType;
    public String name;
    public String logo;
    public String amount;
    public String date;
    public int totalPeriods;
    public int currentPeriods;
    public int repayDay;
    public int status;
    public int overdueDays;
}
