package com.garrolia.dkw.entity;

/**
 * One message of the message centre; repayment reminders carry the bill's billBaseId.
 */
public class MsgListBean {
    public String title;
    public String content;
    public String createTime;
    public String messageUrl;
    public String linkUrlH;
    public String billBaseId;
}
