package com.garrolia.dkw.activity.bbs.bean;

import java.util.List;

/**
 * Header row of the product index (the hot products): its list, the sticky title and the letter
 * shown for it on the index bar.
 */
public class HeaderBean extends BaseIndexPinyinBean {
    private List<ProductBean> productList;
    private String suspensionTag;

    public HeaderBean(List<ProductBean> productList, String suspensionTag, String indexBarTag) {
        this.productList = productList;
        this.suspensionTag = suspensionTag;
        setBaseIndexTag(indexBarTag);
    }

    public List<ProductBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductBean> productList) {
        this.productList = productList;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }

    @Override
    public String getTarget() {
        return suspensionTag;
    }
}
