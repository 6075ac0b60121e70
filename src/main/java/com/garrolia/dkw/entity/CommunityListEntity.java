package com.garrolia.dkw.entity;

/**
 * One loan-guide article of the community lists: title, cover, counts, the tag (titleType, or the
 * essence tag's colour and text) and the H5 page (linkUrlH).
 */
public class CommunityListEntity {
    public String articleId;
    public String articleTitle;
    public String articleImg;
    public long createTime;
    public String readNum;
    public String praiseNum;
    public String titleType;
    public String isEssenceColor;
    public String isEssenceStr;
    public String linkUrlH;
}
