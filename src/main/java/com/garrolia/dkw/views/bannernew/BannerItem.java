/*
 * Plain data for one banner page: image URL, text and an attached object.
 */
package com.garrolia.dkw.views.bannernew;

/**
 * 描述：实体类
 */
public class BannerItem {
    public String imageUrl;
    public String text;
    public Object data;
}
