package com.garrolia.dkw.entity.product.detail;

import com.garrolia.dkw.entity.LoanDetailBean;

import java.util.List;

/**
 * One page of a product's comments, with the product (for its grade) and the number of people who
 * commented.
 */
public class ProductDetailCommentResult {
    public LoanDetailBean.ProductDetailBean productDetail;
    public String countFeedbackPerson;
    public List<CommentFeedbackListItem> opinionFeedbackList;
}
