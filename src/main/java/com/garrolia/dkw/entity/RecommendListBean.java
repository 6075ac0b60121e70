package com.garrolia.dkw.entity;

/**
 * A community post related to a loan product (loan detail "experience" list). Not the same as
 * chris.bean.RecommendListBean, which holds recommended search words.
 */
public class RecommendListBean {
    public String articlePostId;
    public String accountId;
    public String articlePostTitle;
    public String articlePostContent;
    public String readNum;
    public String numberComment;
    public String userAvatar;
    public String userName;
    public String nickName;
    public String strModifyTime;
}
