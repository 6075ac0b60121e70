/*
 * Holds two values with plain accessors and is marked @Deprecated, so the compiler warns wherever
 * it is still referenced. hasLabel reads 0 until it is set.
 */
package com.garrolia.dkw.entity;

/**
 * 新用户数据
 */
@Deprecated
public class NewUser {

    private int hasLabel;

    private String recommendUrl;

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public void setRecommendUrl(String recommendUrl) {
        this.recommendUrl = recommendUrl;
    }

    public int getHasLabel() {
        return hasLabel;
    }

    public void setHasLabel(int hasLabel) {
        this.hasLabel = hasLabel;
    }
}
