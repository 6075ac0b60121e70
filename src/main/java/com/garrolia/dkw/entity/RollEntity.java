/*
 * A serializable holder of public fields with no behaviour; its block comment names the JSON keys
 * the fields mirror, including centent, spelled the same way as the field.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class RollEntity implements Serializable {
    /*
    "messageUrl":"活动返回url",
    "productUrl":"产品H5地址"
    "messageId":"消息ID",
    "productId":"产品ID",
    "productName":"产品名称",
    "productImg":"产品图标",
    "centent":"活动文案"
    */

    public String messageUrl;
    public String productUrl;
    /**
     * Like isDetail, this int defaults to 0 whenever no value is assigned.
     */
    public int cooperationType;
    public String messageId;
    public String productId;
    public String productName;
    public String productImg;
    public String centent;
    public int isDetail;



}
