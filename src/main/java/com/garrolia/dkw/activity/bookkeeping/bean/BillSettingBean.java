package com.garrolia.dkw.activity.bookkeeping.bean;

/**
 * Bill reminder setting: flag 0 is off, any other value on.
 */
public class BillSettingBean {
    public int flag;
}
