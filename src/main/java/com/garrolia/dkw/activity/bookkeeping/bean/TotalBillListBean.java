package com.garrolia.dkw.activity.bookkeeping.bean;

import java.util.List;

/**
 * All bills recorded so far.
 */
public class TotalBillListBean {
    public List<TotalBillBean> list;
}
