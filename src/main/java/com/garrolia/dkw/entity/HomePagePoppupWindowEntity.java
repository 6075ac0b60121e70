package com.garrolia.dkw.entity;

/**
 * A home page pop-up: campaign title, text, product image and link, or the partner-registration
 * image (popImg) with its activity id.
 */
public class HomePagePoppupWindowEntity {
    public String title;
    public String content;
    public String productImg;
    public String linkUrl;
    public String popImg;
    public String activityId;
}
