/*
 * Models one page of post listings: paging values, a banner, the posts themselves and a list of
 * topics. Unlike the neighbouring beans it is not Parcelable and exposes its data as public
 * fields. DataBean, TopicInfo and DKCSBean are inner, non-static classes, so creating one of them
 * in code needs an enclosing PostListBean instance.
 */
package com.garrolia.dkw.entity;

import java.util.List;

public class PostListBean {

    /**
     * The paging values are kept as strings, so callers must parse them before comparing or
     * counting pages.
     */
    public String totalPage;
    public String lastCreateTime;
    public String currentPage;
    public DKCSBean banner;
    public List<DataBean> list;
    public List<TopicInfo> topicList;

    public class DataBean {

        public boolean checked;
        public String articlePostLocation;
        public String accountId;
        public String articlePostContent;
        public String readNum;
        public String articlePostTitle;
        public String articlePostImg;
        public String userAvatar;
        public String isUpNumber;
        public String articlePostId;
        public String attentionAllId;
        public String nickName;
        public String thumbUpNumber;
        public int isEnshrine;
        public String createTime;
        public String type;
        public String isAttention;
        public String labelBackgroundImg;
        public String numberComment;
        public String strCreateTime;
        public int isTopFlag;
        public String linkUrlH;
        public String isEssenceStr;
        public String isEssenceColor;
        public String breviaryContent;
        public List<String> lableName;
        public String packetType;
        public DKCSBean banner;
        public RelatedProductsOutPacketBean relatedProductsOutPacket;

        /**
         * thumbUpNumber is the only DataBean field with accessors; the field is public as well, so
         * reads and writes can bypass them.
         */
        public String getThumbUpNumber() {
            return thumbUpNumber;
        }

        public void setThumbUpNumber(String thumbUpNumber) {
            this.thumbUpNumber = thumbUpNumber;
        }

        public class RelatedProductsOutPacketBean {

            public String productName;
            public String productImg;
            public String productId;
            public String state;
            public String smallLabelImg;
            public String smallLabelFont;
            public String loanRangeMax;
            public String productLabel;
            public String productUrl;
            public List<ProductLabelEntity> productLabelList;

        }
    }

    public  class TopicInfo {
        public String zoneId;
        public String isDefault;
        public String zoneName;
        public String banner;

        /**
         * Returns zoneName alone, so wherever a TopicInfo is turned into text only the zone name
         * shows; the result is null if zoneName was never set.
         */
        @Override
        public String toString() {
            return zoneName;
        }

    }

    /**
     * Banner fields; isProduct is the only int here, and the rest stay null until assigned.
     */
    public class DKCSBean {

            public String bannerId;
            public String bannerType;
            public String productId;
            public String sort;
            public String productName;
            public String title;
            public String state;
            public String productImg;
            public String url;
            public String image;
            public int isProduct;

    }

}
