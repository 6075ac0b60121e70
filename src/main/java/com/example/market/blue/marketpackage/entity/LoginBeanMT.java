/*
 * Holds the account and profile data of a registered or logged-in user as public mutable fields
 * with no logic. AppState.UserSession.saveLogin copies token, phoneNum, accountId, nickName,
 * userAvatar, appChannelName and createTime from it into memory and preferences.
 */
package com.example.market.blue.marketpackage.entity;

/**
 * 注册，登录后的用户信息
 */

public class LoginBeanMT {

    public String createMan;
    public String createTime;
    public String modifyMan;
    public String modifyTime;
    public String state;
    public String accountId;
    public String phoneNum;
    public String token;
    public String loginToken;
    public String password;
    public String lastLoginTime;
    public String loginCounts;
    public String loginErrorCounts;
    public String loginState;
    public String linkUrl;
    public String jumpLink;
    public String appChannelName;
    /**
     * newUser is the only non-String field, so an unset value reads as 0 rather than null.
     */
    public int newUser;
    public String onlyType;
    public String source;
    public String deviceId;
    public String phoneType;
    public String isAttention;
    public String userAvatar;
    public String nickName;
    public String enshNum;
    public String attentionNum;
    public String fsNum;
    public String postNum;
    public String labelName;
    public String labelCode;
    public String verifyCode;
    public String viewCode;
}
