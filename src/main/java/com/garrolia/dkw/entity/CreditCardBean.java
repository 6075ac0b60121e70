package com.garrolia.dkw.entity;

import java.util.List;

/**
 * A credit card / account product: name, subtitle (viceName), icon, tags and its H5 page.
 */
public class CreditCardBean {
    public String productName;
    public String viceName;
    public String smallLabelImg;
    public String productUrl;
    public List<ProductLabelEntity> productLabel;
}
