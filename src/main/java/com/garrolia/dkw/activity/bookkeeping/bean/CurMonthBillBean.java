package com.garrolia.dkw.activity.bookkeeping.bean;

/**
 * One bill due this month. status 1 is paid; overdueDays above 0 marks it overdue.
 */
public class CurMonthBillBean {
    public String billBaseId;
    public String billId;
    public int billType;
    public int currentPeriods;
    public int totalPeriods;
    public int overdueDays;
    public int status;
    public double perAmount;
    public String platformImg;
    public String platformName;
    public String repaymentDate;
}
