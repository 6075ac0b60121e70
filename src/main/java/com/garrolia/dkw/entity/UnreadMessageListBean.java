package com.garrolia.dkw.entity;

import java.util.List;

/**
 * Unread community messages. operationType tells what happened (1-4 and 6 open the post, 5 the
 * operator's profile); the contents are HTML; isRead "2" marks a read one.
 */
public class UnreadMessageListBean {
    public List<UnreadListBean> list;

    public static class UnreadListBean {
        public String operationType;
        public String operationAcId;
        public String operationContent;
        public String nickname;
        public String userAvatar;
        public String beforeTime;
        public String postId;
        public String postAcId;
        public String postContent;
        public String commentId;
        public String commentContent;
        public String currReplyId;
        public String replyContent;
        public String isRead;
    }
}
