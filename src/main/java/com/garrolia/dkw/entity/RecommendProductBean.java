/*
 * One page of the recommendation answer; pageIndex and totalPage are strings, so paging code must
 * parse them before comparing.
 */
package com.garrolia.dkw.entity;

import java.util.List;

/**
 * One page of products recommended after credit evaluation.
 */
public class RecommendProductBean {
    public String pageIndex;
    public String totalPage;
    public List<RecommendListBean> recommendList;

    /**
     * Inside this file the nested name shadows the package's own RecommendListBean, so
     * recommendList holds these product rows, not community posts.
     */
    public static class RecommendListBean {
        public String productId;
        public String productName;
        public String productImg;
        public String productUrl;
        public String loanRangeMax;
        public String recommendReason;
        public List<ProductLabelEntity> productLabel;
    }
}
