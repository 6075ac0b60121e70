package com.garrolia.dkw.entity.product.detail;

import com.garrolia.dkw.entity.ProductMsgEntity;

import java.util.List;

/**
 * One page of the user's browsed or collected products.
 */
public class CollectionListBean {
    public String currentPage;
    public String totalPage;
    public List<ProductMsgEntity> list;
}
