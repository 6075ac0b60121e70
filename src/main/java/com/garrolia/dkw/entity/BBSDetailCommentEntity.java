package com.garrolia.dkw.entity;

import java.io.Serializable;

/**
 * One comment of a post: the reply and its author, the comment it answers (parent), and its
 * praise count; isPraise "2" means the user has praised it.
 */
public class BBSDetailCommentEntity implements Serializable {
    public String replyId;
    public String replyUserId;
    public String replyNickName;
    public String replyUserAvatar;
    public String replyContent;
    public String replyCreateTime;
    public String parentNickName;
    public String parentContent;
    public String praiseNumber;
    public String isPraise;
}
