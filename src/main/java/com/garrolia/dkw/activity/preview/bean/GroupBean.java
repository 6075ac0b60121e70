/*
 * Per-group state for the expandable preview lists: one is built for each product group and handed
 * to the adapter, recording whether the group is expanded and whether its countdown has ended.
 */
package com.garrolia.dkw.activity.preview.bean;

public class GroupBean {
    private boolean isExpand;//分组是否为展开状态
    private boolean isTimeOut; //倒计时是否结束
    public long countDown; //分组倒计时结束时间（毫秒）
    public String countStr;

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    public void setTimeOut(boolean timeOut) {
        isTimeOut = timeOut;
    }
}
