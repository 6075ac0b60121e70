/*
 * A serializable entry made only of public fields. cooperationType is explicitly set to 0, while
 * isProduct, isDetail and labelFontSize also default to 0 and every string defaults to null.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class UserCenterTool implements Serializable {
    public String zoneId;
    public String zoneName;
    public String linkUrlH;
    public String iconLabel;
    public String productId;
    public String productName;
    public String productImg;
    public String labelLcolor;
    public int labelFontSize;
    /**
     * A String here, unlike the int flag that ProductMsgEntity tests against 1.
     */
    public String isNew;
    public String labelBackgroundImg;
    public String remark;
    public int isProduct;
    public int isDetail;
    public String extendOne;
    public int cooperationType = 0;

}
