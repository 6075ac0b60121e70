package com.garrolia.dkw.activity.bbs.bean;

import java.util.List;

/**
 * Products offered when tagging a post: a hot list and the full list, each entry an id, name and
 * image.
 */
public class ArticleProductBean {
    public List<HotProduct> hotList;
    public List<NormalProduct> normalList;

    public static class HotProduct {
        public String productId;
        public String productName;
        public String productImg;
    }

    public static class NormalProduct {
        public String productId;
        public String productName;
        public String productImg;
    }
}
