package com.garrolia.dkw.entity.product.detail;

import java.util.List;

/**
 * One page of the user's browsed products (ProductMsgEntity) or collected ones (LoanDetailPreview).
 */
public class CollectionListBean<T> {
    public String currentPage;
    public String totalPage;
    public List<T> list;
}
