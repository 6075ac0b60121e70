package com.garrolia.dkw.entity;

import java.util.List;

/**
 * Repayments of a month or day in the calendar, with the month's total and paid amounts.
 */
public class CalendarInfo {
    public String allMoney;
    public String payMoney;
    public List<BookProInfo> list;
}
