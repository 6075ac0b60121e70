package com.garrolia.dkw.activity.preview.bean;

import java.util.List;

/**
 * Products already launched, grouped as the server sends them.
 */
public class LastBean {
    public List<ProductInfo> productInfo;

    public static class ProductInfo {
        public List<Product> list;
    }

    public static class Product {
        public String productId;
        public String productName;
        public String productImg;
        public String productUrl;
    }
}
