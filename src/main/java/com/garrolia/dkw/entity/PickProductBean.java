/*
 * Holds one product record as private String fields plus two int fields, each reached through a
 * getter and setter pair, and lets the record travel between Android components as a Parcelable.
 * writeToParcel flattens the fields into a Parcel in a fixed sequence, and the protected Parcel
 * constructor reads them back in that same sequence. CREATOR is the entry point the platform calls
 * to run that constructor. A Parcel stores no field names, so the write list and the read list
 * must stay matched one to one in both order and type.
 */
package com.garrolia.dkw.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Apart from rateType and timeLimitType, which are int and start at 0, every field is a String
 * that stays null until a setter or the Parcel constructor assigns it.
 */
public class PickProductBean implements Parcelable {

    /**
     * Declared first but written and read last in the Parcel sequence, so the place of a field in
     * the parcel order is set by writeToParcel and the Parcel constructor, not by the order of
     * these declarations.
     */
    private String auditDesc;
    private String applyProcess;
    private String createMan;
    private String createTime;
    private String dayRate;
    private String isRecommend;
    private String lables;
    private String loanRangeMax;
    private String loanRangeMin;
    private String loanTime;
    private String modifyMan;
    private String modifyTime;
    private String productCategoryId;
    private String productId;
    private String productImg;
    private String productLabel;
    private String productName;
    private String productUrl;
    /**
     * One of the two int fields; it is parceled with writeInt and readInt, so changing its type
     * means changing both calls at the same position in the sequence.
     */
    private int rateType;
    private String recommendReason;
    private String recommendReasonColor;
    private String showFlag;
    private String sort;
    private String state;
    private String supplierId;
    private String timeLimitMax;
    private String timeLimitMint;
    private int timeLimitType;
    private String xzapp;
    private String zoneId;

    @Override
    public String toString() {
        // Builds a debugging string that wraps every value in single quotes, the int fields
        // included, so a rateType of 2 prints as rateType='2' and an unset String prints as
        // 'null'.
        return "PickProductBean{" +
                "applyProcess='" + applyProcess + '\'' +
                ", createMan='" + createMan + '\'' +
                ", createTime='" + createTime + '\'' +
                ", dayRate='" + dayRate + '\'' +
                ", isRecommend='" + isRecommend + '\'' +
                ", lables='" + lables + '\'' +
                ", loanRangeMax='" + loanRangeMax + '\'' +
                ", loanRangeMin='" + loanRangeMin + '\'' +
                ", loanTime='" + loanTime + '\'' +
                ", modifyMan='" + modifyMan + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", productCategoryId='" + productCategoryId + '\'' +
                ", productId='" + productId + '\'' +
                ", productImg='" + productImg + '\'' +
                ", productLabel='" + productLabel + '\'' +
                ", productName='" + productName + '\'' +
                ", productUrl='" + productUrl + '\'' +
                ", rateType='" + rateType + '\'' +
                ", recommendReason='" + recommendReason + '\'' +
                ", recommendReasonColor='" + recommendReasonColor + '\'' +
                ", showFlag='" + showFlag + '\'' +
                ", sort='" + sort + '\'' +
                ", state='" + state + '\'' +
                ", supplierId='" + supplierId + '\'' +
                ", timeLimitMax='" + timeLimitMax + '\'' +
                ", timeLimitMint='" + timeLimitMint + '\'' +
                ", timeLimitType='" + timeLimitType + '\'' +
                ", xzapp='" + xzapp + '\'' +
                ", zoneId='" + zoneId + '\'' +
                '}';
    }

    public String getAuditDesc() {
        return auditDesc;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }

    public String getApplyProcess() {
        return applyProcess;
    }

    public void setApplyProcess(String applyProcess) {
        this.applyProcess = applyProcess;
    }

    public String getCreateMan() {
        return createMan;
    }

    public void setCreateMan(String createMan) {
        this.createMan = createMan;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDayRate() {
        return dayRate;
    }

    public void setDayRate(String dayRate) {
        this.dayRate = dayRate;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getLables() {
        return lables;
    }

    public void setLables(String lables) {
        this.lables = lables;
    }

    public String getLoanRangeMax() {
        return loanRangeMax;
    }

    public void setLoanRangeMax(String loanRangeMax) {
        this.loanRangeMax = loanRangeMax;
    }

    public String getLoanRangeMin() {
        return loanRangeMin;
    }

    public void setLoanRangeMin(String loanRangeMin) {
        this.loanRangeMin = loanRangeMin;
    }

    public String getLoanTime() {
        return loanTime;
    }

    public void setLoanTime(String loanTime) {
        this.loanTime = loanTime;
    }

    public String getModifyMan() {
        return modifyMan;
    }

    public void setModifyMan(String modifyMan) {
        this.modifyMan = modifyMan;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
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

    public String getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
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

    public String getXzapp() {
        return xzapp;
    }

    public void setXzapp(String xzapp) {
        this.xzapp = xzapp;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * Leaves every String null and both ints at 0; callers fill the bean through the setters,
     * while rebuilding from a Parcel goes through the protected constructor instead.
     */
    public PickProductBean() {
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the only special content
        // this value can flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These 30 writes are the wire format: the Parcel constructor must read the same types in
        // the same positions, and one inserted or reordered write shifts every later value into
        // the wrong field. The flags argument is not used.
        dest.writeString(this.applyProcess);
        dest.writeString(this.createMan);
        dest.writeString(this.createTime);
        dest.writeString(this.dayRate);
        dest.writeString(this.isRecommend);
        dest.writeString(this.lables);
        dest.writeString(this.loanRangeMax);
        dest.writeString(this.loanRangeMin);
        dest.writeString(this.loanTime);
        dest.writeString(this.modifyMan);
        dest.writeString(this.modifyTime);
        dest.writeString(this.productCategoryId);
        dest.writeString(this.productId);
        dest.writeString(this.productImg);
        dest.writeString(this.productLabel);
        dest.writeString(this.productName);
        dest.writeString(this.productUrl);
        // rateType goes out as an int between productUrl and recommendReason; the readInt at the
        // matching position in the constructor depends on this.
        dest.writeInt(this.rateType);
        dest.writeString(this.recommendReason);
        dest.writeString(this.recommendReasonColor);
        dest.writeString(this.showFlag);
        dest.writeString(this.sort);
        dest.writeString(this.state);
        dest.writeString(this.supplierId);
        dest.writeString(this.timeLimitMax);
        dest.writeString(this.timeLimitMint);
        // Second int in the sequence, written after timeLimitMint and before xzapp.
        dest.writeInt(this.timeLimitType);
        dest.writeString(this.xzapp);
        dest.writeString(this.zoneId);
        // auditDesc closes the sequence, matching the constructor's final readString.
        dest.writeString(this.auditDesc);
    }

    /**
     * Rebuilds a bean by reading the Parcel in the order writeToParcel used; readString returns
     * null where a null String was written, so unset fields stay null after the round trip.
     * CREATOR.createFromParcel is its caller here.
     */
    protected PickProductBean(Parcel in) {
        this.applyProcess = in.readString();
        this.createMan = in.readString();
        this.createTime = in.readString();
        this.dayRate = in.readString();
        this.isRecommend = in.readString();
        this.lables = in.readString();
        this.loanRangeMax = in.readString();
        this.loanRangeMin = in.readString();
        this.loanTime = in.readString();
        this.modifyMan = in.readString();
        this.modifyTime = in.readString();
        this.productCategoryId = in.readString();
        this.productId = in.readString();
        this.productImg = in.readString();
        this.productLabel = in.readString();
        this.productName = in.readString();
        this.productUrl = in.readString();
        // Reads the int written after productUrl; if this became readString the stream would fall
        // out of alignment and every following field would get the wrong value.
        this.rateType = in.readInt();
        this.recommendReason = in.readString();
        this.recommendReasonColor = in.readString();
        this.showFlag = in.readString();
        this.sort = in.readString();
        this.state = in.readString();
        this.supplierId = in.readString();
        this.timeLimitMax = in.readString();
        this.timeLimitMint = in.readString();
        this.timeLimitType = in.readInt();
        this.xzapp = in.readString();
        this.zoneId = in.readString();
        // Last read, matching the final write of auditDesc.
        this.auditDesc = in.readString();
    }

    /**
     * The platform finds this public static field by the exact name CREATOR when it unmarshals the
     * bean, for example from an Intent extra or a Bundle, so renaming it breaks that lookup at run
     * time.
     */
    public static final Creator<PickProductBean> CREATOR = new Creator<PickProductBean>() {
        @Override
        public PickProductBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which consumes exactly the values
            // writeToParcel produced.
            return new PickProductBean(source);
        }

        @Override
        public PickProductBean[] newArray(int size) {
            // Called when an array of beans is unmarshalled; it only allocates a null-filled array
            // of the given size for the platform to fill.
            return new PickProductBean[size];
        }
    };
}
