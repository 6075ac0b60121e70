/*
 * Holds one product's id, name, image URL and a selection flag, and passes its name to the
 * pinyin-index base type through getTarget. Every field starts null or false until a setter or the
 * name-only constructor fills it.
 */
package com.garrolia.dkw.activity.bbs.bean;

import java.io.Serializable;

public class ProductBean extends BaseIndexPinyinBean implements Serializable {
    private String productId;
    private String productName;
    private String productImg;
    private boolean checked; // 是否选中

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ProductBean() {
    }
    public String getProductId() {
        return productId;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public ProductBean(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Returns this, so calls can be chained, e.g. new ProductBean().setProductName(name).
     */
    public ProductBean setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    @Override
    public String getTarget() {
        return productName;
    }
}
