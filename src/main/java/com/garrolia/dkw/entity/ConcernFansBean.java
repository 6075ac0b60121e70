package com.garrolia.dkw.entity;

/**
 * A followed user or a fan: account, name, avatar, post and fan counts.
 */
public class ConcernFansBean {
    public String accountId;
    public String nickName;
    public String userAvatar;
    public String postNum;
    public String fsNum;
}
