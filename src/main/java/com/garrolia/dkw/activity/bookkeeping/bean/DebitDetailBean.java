package com.garrolia.dkw.activity.bookkeeping.bean;

import java.util.List;

/**
 * This month's debt: the total and its share per platform.
 */
public class DebitDetailBean {
    public String platformAll;
    public List<DebitDetail> list;

    public static class DebitDetail {
        public float perAmount;
        public String platformName;
    }
}
