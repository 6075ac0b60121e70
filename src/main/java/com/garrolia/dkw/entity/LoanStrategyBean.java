/*
 * Groups a list of article entries under one zoneId, with the nested static ListBean describing a
 * single entry. Both classes are plain holders in which each accessor reads or writes one field
 * directly. getList returns the stored list itself, so changes made through it are seen by the
 * bean. Both classes implement Serializable. Serializing the outer bean also writes every ListBean
 * in the list, which is why the nested class must be Serializable too, and the List passed to
 * setList must itself be serializable.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 贷款攻略
 */
public class LoanStrategyBean implements Serializable {

    private String zoneId;
    /**
     * Null until setList is called, so callers iterating it must handle null as well as an empty
     * list.
     */
    private List<ListBean> list;

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the given reference without copying, so the caller and the bean share one list.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Declared static so entries can be created and serialized without an enclosing
     * LoanStrategyBean instance.
     */
    public static class ListBean implements Serializable {

        /**
         * The image dimensions are Strings, not numbers, so layout code must parse them and cope
         * with null or non-numeric text.
         */
        private String articleImgHeight;
        private String articleImgWidth;
        private String articlePostContent;
        private String articlePostId;
        private String accountId;
        private String articlePostImg;
        private String articlePostTitle;
        /**
         * createTime is a String here, unlike the long createTime in LoanRecommendedMerchantBean,
         * so the two cannot be compared without conversion.
         */
        private String createTime;
        /**
         * isTopFlag, packetType and type are the only int fields, and an entry built without their
         * setters reads 0 for each.
         */
        private int isTopFlag;
        /**
         * The counters isUpNumber, numberComment, readNum and thumbUpNumber are Strings, so
         * incrementing or summing them needs parsing first.
         */
        private String isUpNumber;
        private String numberComment;
        private int packetType;
        private String readNum;
        private String thumbUpNumber;
        private int type;

        public String getArticleImgHeight() {
            return articleImgHeight;
        }

        public void setArticleImgHeight(String articleImgHeight) {
            this.articleImgHeight = articleImgHeight;
        }

        public String getArticleImgWidth() {
            return articleImgWidth;
        }

        public void setArticleImgWidth(String articleImgWidth) {
            this.articleImgWidth = articleImgWidth;
        }

        public String getArticlePostContent() {
            return articlePostContent;
        }

        public void setArticlePostContent(String articlePostContent) {
            this.articlePostContent = articlePostContent;
        }

        public String getArticlePostId() {
            return articlePostId;
        }

        public void setArticlePostId(String articlePostId) {
            this.articlePostId = articlePostId;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getArticlePostImg() {
            return articlePostImg;
        }

        public void setArticlePostImg(String articlePostImg) {
            this.articlePostImg = articlePostImg;
        }

        public String getArticlePostTitle() {
            return articlePostTitle;
        }

        public void setArticlePostTitle(String articlePostTitle) {
            this.articlePostTitle = articlePostTitle;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getIsTopFlag() {
            return isTopFlag;
        }

        public void setIsTopFlag(int isTopFlag) {
            this.isTopFlag = isTopFlag;
        }

        public String getIsUpNumber() {
            return isUpNumber;
        }

        public void setIsUpNumber(String isUpNumber) {
            this.isUpNumber = isUpNumber;
        }

        public String getNumberComment() {
            return numberComment;
        }

        public void setNumberComment(String numberComment) {
            this.numberComment = numberComment;
        }

        public int getPacketType() {
            return packetType;
        }

        public void setPacketType(int packetType) {
            this.packetType = packetType;
        }

        public String getReadNum() {
            return readNum;
        }

        public void setReadNum(String readNum) {
            this.readNum = readNum;
        }

        public String getThumbUpNumber() {
            return thumbUpNumber;
        }

        public void setThumbUpNumber(String thumbUpNumber) {
            this.thumbUpNumber = thumbUpNumber;
        }

        public int getType() {
            return type;
        }

        /**
         * Accepts any int; nothing here restricts type to particular values.
         */
        public void setType(int type) {
            this.type = type;
        }
    }
}
