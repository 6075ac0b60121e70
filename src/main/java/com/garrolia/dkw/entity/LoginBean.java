package com.garrolia.dkw.entity;

/**
 * The user after sign-up or login, and the community profile (same fields as the mall's
 * LoginBeanMT). onlyType tells which verification the login needs; isAttention "1" is followed.
 */
public class LoginBean {
    public String accountId;
    public String phoneNum;
    public String token;
    public String loginToken;
    public String createTime;
    public String appChannelName;
    public String onlyType;
    public String isAttention;
    public String userAvatar;
    public String nickName;
    public String enshNum;
    public String attentionNum;
    public String fsNum;
    public String postNum;
}
