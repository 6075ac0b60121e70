/*
 * Holds this month's bills as CurMonthBillBean rows.
 */
package com.garrolia.dkw.activity.bookkeeping.bean;

import java.util.List;

/**
 * This month's bills.
 */
public class MonthBillBean {
    public List<CurMonthBillBean> list;
}
