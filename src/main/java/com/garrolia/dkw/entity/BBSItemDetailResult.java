/*
 * Serializable holder for one forum post's detail. It carries the post's text, author, counters
 * and flags, the paging state and entries of its comment list, tag names, related products, banner
 * and image fields, and zone details. Nearly every scalar is a public String, including counts and
 * page numbers.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;
import java.util.List;

public class BBSItemDetailResult implements Serializable {

    //帖子详情
    public String totalPage;
    /**
     * currentPage and totalPage are strings, so they must be parsed before any paging comparison
     * such as currentPage against totalPage.
     */
    public String currentPage;
    public String linkUrl;
    public String isEnshrine;

    public String userAvatar;
    public String createTime;
    public String numberComment;

    /**
     * readNum, numberComment, thumbUpNumber and replySize are counts held as text.
     */
    public String readNum;

    public String nickname;
    public String articlePostTitle;
    public String articlePostContent;
    /**
     * isPraise, isAttention and isEnshrine are flags kept as strings rather than booleans.
     */
    public String isPraise;
    public String isAttention;
    public String state;

    public String thumbUpNumber;

    public List<BBSDetailCommentEntity> list;//评论列表
    public List<String> lableName;

    /**
     * Items here are BBSItemDetailBean, unlike the comment entries in list.
     */
    public List<BBSItemDetailBean> relatedProducts;

    public String banner;
    public String articlePostImg;

    public String zoneId;

    public String replySize;

    public String numOfAticleInZone;
    public String zoneName;


    @Override
    public String toString() {
        // Prints only part of the object; isPraise, thumbUpNumber, lableName, relatedProducts, the
        // banner and image fields, and the zone fields are left out, and state is printed without
        // quotes.
        return "BBSItemDetailResult{" +
                "totalPage='" + totalPage + '\'' +
                ", currentPage='" + currentPage + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", isEnshrine='" + isEnshrine + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", createTime='" + createTime + '\'' +
                ", numberComment='" + numberComment + '\'' +
                ", readNum='" + readNum + '\'' +
                ", nickname='" + nickname + '\'' +
                ", articlePostTitle='" + articlePostTitle + '\'' +
                ", articlePostContent='" + articlePostContent + '\'' +
                ", isAttention='" + isAttention + '\'' +
                ", state=" + state +
                ", list=" + list +
                '}';
    }



}
