package com.garrolia.dkw.entity.product.detail;

import com.garrolia.dkw.entity.ProductLabelEntity;

import java.util.List;

/**
 * The labels a user can pick when giving feedback on a product.
 */
public class DetailDiscussResult {
    public List<ProductLabelEntity> productLabelList;
}
