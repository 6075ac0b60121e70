/*
 * Holds one recommended-merchant record as a flat set of private fields, each read and written
 * through a plain getter and setter pair with no checks, conversion or derived values. The numeric
 * and flag fields are primitives, so a new instance reads 0 or 0.0 for them and null for every
 * String field. It implements Serializable so an instance can be written with Java object
 * serialization. Every field is a primitive or a String, so the whole object serializes without
 * extra handling. No field depends on another, so the setters may be called in any order.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

/**
 * 推荐商户
 */
public class LoanRecommendedMerchantBean implements Serializable {

    /**
     * cooperationType, like the other int type and flag fields, is a plain int. The class does not
     * limit it to any set of values, and an unset value cannot be told apart from an explicit 0.
     */
    private int cooperationType;
    /**
     * Kept as an int rather than a boolean, so callers compare it with a number, and setIsDetail
     * accepts any int.
     */
    private int isDetail;
    private String applyCon;
    private String applyProcess;
    private String auditDesc;
    private String backupProductUrl;
    /**
     * backupSort and sort are two separate int orderings. Nothing here sorts by either one or
     * keeps them consistent with each other.
     */
    private int backupSort;
    private String createMan;
    /**
     * createTime and modifyTime hold whatever long the setter receives, with no clock, unit or
     * time zone applied. modifyTime does not change by itself when other fields are set.
     */
    private long createTime;
    /**
     * dayRate and loanTime are doubles, so a value such as 0.1 is stored as a binary
     * approximation. Exact comparisons or money arithmetic on them must allow for rounding.
     */
    private double dayRate;
    private int isRecommend;
    /**
     * The field name lables is used as it stands in getLables and setLables. Renaming the
     * accessors changes the JavaBeans property name derived from them, and renaming the field
     * changes what Java serialization writes.
     */
    private String lables;
    private String linkUrlH;
    /**
     * loanRangeMax and loanRangeMin are ints here, unlike the String fields of the same names in
     * LoanZoneBean. The setters do not check that the minimum stays at or below the maximum, so
     * min 5000 with max 1000 is stored as given.
     */
    private int loanRangeMax;
    private int loanRangeMin;
    private double loanTime;
    private String modifyMan;
    private long modifyTime;
    private String productCategoryId;
    private String productId;
    private String productImg;
    private String productJoice;
    private String productLabel;
    private String productName;
    private String productUrl;
    private int rateType;
    private String recommendReason;
    private String recommendReasonColor;
    private String remark;
    private String shareContent;
    private String shareTitle;
    private String smallLabelFont;
    private String smallLabelImg;
    private int sort;
    /**
     * state is an int. The class gives no meaning to particular values and does not tie it to
     * isRecommend or any other field.
     */
    private int state;
    private String supplierId;
    /**
     * timeLimitMax and timeLimitMint are Strings while timeLimitType is an int. Any numeric use of
     * the limits therefore needs parsing, and the caller must handle a null or non-numeric string.
     */
    private String timeLimitMax;
    private String timeLimitMint;
    private int timeLimitType;
    private String viceName;
    private String zoneId;
    /**
     * No serial version is declared, so Java serialization computes one from the class's declared
     * members. Adding, removing or retyping a field such as this one makes previously serialized
     * instances unreadable by the changed class.
     */
    private int xzapp;

    public int getCooperationType() {
        return cooperationType;
    }

    public void setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
    }

    public int getIsDetail() {
        return isDetail;
    }

    public void setIsDetail(int isDetail) {
        this.isDetail = isDetail;
    }

    public String getApplyCon() {
        return applyCon;
    }

    public void setApplyCon(String applyCon) {
        this.applyCon = applyCon;
    }

    public String getApplyProcess() {
        return applyProcess;
    }

    public void setApplyProcess(String applyProcess) {
        this.applyProcess = applyProcess;
    }

    public String getAuditDesc() {
        return auditDesc;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }

    public String getBackupProductUrl() {
        return backupProductUrl;
    }

    public void setBackupProductUrl(String backupProductUrl) {
        this.backupProductUrl = backupProductUrl;
    }

    public int getBackupSort() {
        return backupSort;
    }

    public void setBackupSort(int backupSort) {
        this.backupSort = backupSort;
    }

    public String getCreateMan() {
        return createMan;
    }

    public void setCreateMan(String createMan) {
        this.createMan = createMan;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public double getDayRate() {
        return dayRate;
    }

    /**
     * Stores the value unchanged; negative or NaN rates are not rejected.
     */
    public void setDayRate(double dayRate) {
        this.dayRate = dayRate;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getLables() {
        return lables;
    }

    public void setLables(String lables) {
        this.lables = lables;
    }

    public String getLinkUrlH() {
        return linkUrlH;
    }

    public void setLinkUrlH(String linkUrlH) {
        this.linkUrlH = linkUrlH;
    }

    public int getLoanRangeMax() {
        return loanRangeMax;
    }

    public void setLoanRangeMax(int loanRangeMax) {
        this.loanRangeMax = loanRangeMax;
    }

    public int getLoanRangeMin() {
        return loanRangeMin;
    }

    public void setLoanRangeMin(int loanRangeMin) {
        this.loanRangeMin = loanRangeMin;
    }

    public double getLoanTime() {
        return loanTime;
    }

    public void setLoanTime(double loanTime) {
        this.loanTime = loanTime;
    }

    public String getModifyMan() {
        return modifyMan;
    }

    public void setModifyMan(String modifyMan) {
        this.modifyMan = modifyMan;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(String productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public String getProductJoice() {
        return productJoice;
    }

    public void setProductJoice(String productJoice) {
        this.productJoice = productJoice;
    }

    public String getProductLabel() {
        return productLabel;
    }

    public void setProductLabel(String productLabel) {
        this.productLabel = productLabel;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public int getRateType() {
        return rateType;
    }

    public void setRateType(int rateType) {
        this.rateType = rateType;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public String getRecommendReasonColor() {
        return recommendReasonColor;
    }

    public void setRecommendReasonColor(String recommendReasonColor) {
        this.recommendReasonColor = recommendReasonColor;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getSmallLabelFont() {
        return smallLabelFont;
    }

    public void setSmallLabelFont(String smallLabelFont) {
        this.smallLabelFont = smallLabelFont;
    }

    public String getSmallLabelImg() {
        return smallLabelImg;
    }

    public void setSmallLabelImg(String smallLabelImg) {
        this.smallLabelImg = smallLabelImg;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getTimeLimitMax() {
        return timeLimitMax;
    }

    public void setTimeLimitMax(String timeLimitMax) {
        this.timeLimitMax = timeLimitMax;
    }

    public String getTimeLimitMint() {
        return timeLimitMint;
    }

    public void setTimeLimitMint(String timeLimitMint) {
        this.timeLimitMint = timeLimitMint;
    }

    public int getTimeLimitType() {
        return timeLimitType;
    }

    public void setTimeLimitType(int timeLimitType) {
        this.timeLimitType = timeLimitType;
    }

    public String getViceName() {
        return viceName;
    }

    public void setViceName(String viceName) {
        this.viceName = viceName;
    }

    /**
     * Returns the value last passed to setXzapp, or 0 if that setter was never called.
     */
    public int getXzapp() {
        return xzapp;
    }

    public void setXzapp(int xzapp) {
        this.xzapp = xzapp;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }
}
