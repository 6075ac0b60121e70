/*
 * Serializable entry for one home page header channel. It combines label styling (text color,
 * background image, dynamic picture, font size, red flag) with the zone or product the entry leads
 * to.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

/**
 * 首页头部频道
 */
public class HomeLoanHeadLableEntity implements Serializable{

    public String zoneId;
    public String zoneName;
    public String labelName;
    public String labelLcolor;
    public String labelBackgroundImg;
    public String dynamicPicture;
    public String isRed;
    public String linkUrlH;
    public String modifyTime;
    public int index;
    /**
     * cooperationType is set to 0 explicitly; index, isProduct and isDetail get 0 from Java
     * defaults.
     */
    public int cooperationType = 0;
    public int isProduct;
    public String productId;
    public String productUrl;
    public String productName;
    public String productImg;
    public String zoneType;
    public int isDetail;
    public String labelFontSize;



}
