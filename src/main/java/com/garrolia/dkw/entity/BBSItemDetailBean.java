package com.garrolia.dkw.entity;

import java.io.Serializable;

/**
 * A loan product related to a post.
 */
public class BBSItemDetailBean implements Serializable {
    public String productId;
    public String productName;
    public String productImg;
    public String productUrl;
}
