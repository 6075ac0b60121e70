package com.garrolia.dkw.entity.product.detail;

/**
 * One user comment (opinion feedback) on a product: author, text, grade and counts. praiseFlag
 * "2" means the user has praised it, "1" or empty not.
 */
public class CommentFeedbackListItem {
    public String opinionFeedbackId;
    public String accountId;
    public String nickName;
    public String userAvatar;
    public String feedbackReason;
    public String grade;
    public String createTime;
    public String readNum;
    public String praiseNum;
    public String praiseFlag;
}
