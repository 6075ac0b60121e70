package com.garrolia.dkw.activity.preview.bean;

import java.util.List;

/**
 * Products going online, grouped by launch time; countDown is the seconds left for the group.
 */
public class NewProductBean {
    public List<ProductInfo> productInfo;

    public static class ProductInfo {
        public long countDown;
        public String countStr;
        public List<Product> list;
    }

    public static class Product {
        public String productId;
        public String productName;
        public String productImg;
        public String productUrl;
    }
}
