package com.garrolia.dkw.entity;

/**
 * One row of a user's favourites / messages: the post (articlePostId or postId, titles, content),
 * its author and counts. stateType "1" means followed, "2" not.
 */
public class BBSMessageBean {
    public String accountId;
    public String articlePostId;
    public String postId;
    public String articlePostTitle;
    public String articleTitle;
    public String articleContent;
    public String content;
    public String createTime;
    public String nickName;
    public String userAvatar;
    public String readNum;
    public String enshNum;
    public String stateType;
}
