package com.garrolia.dkw.entity;

/**
 * User data answers of the credit/profile flow: an identity label (labelName, labelCode), or the
 * state of a data-gathering request (requestStatus "0" pending, "1" done; status "0" success;
 * content is the message to show). Not the same as chris.bean.UserInfoBean (community counts).
 */
public class UserInfoBean {
    public String labelName;
    public String labelCode;
    public String requestStatus;
    public String status;
    public String content;
}
