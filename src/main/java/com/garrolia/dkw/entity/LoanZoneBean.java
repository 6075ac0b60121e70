/*
 * Carries one loan-zone product as thirteen String fields, all null on a new instance, and is
 * Parcelable so Android can pass it between components in a Parcel. writeToParcel writes the
 * fields one after another, and the protected Parcel constructor reads them back in the same
 * sequence. The static CREATOR is what the platform uses to rebuild instances, and it delegates to
 * that constructor. A Parcel carries no field names, so the write and read sequences must stay
 * identical whenever a field is added, removed or moved.
 */
package com.garrolia.dkw.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 贷款专区产品
 */
public class LoanZoneBean implements Parcelable {

    private String is3Online;
    private String isCardZone;
    /**
     * The loan range and time limit values are Strings here, not ints as in
     * LoanRecommendedMerchantBean. They travel through the Parcel as text and must be parsed
     * before any numeric use.
     */
    private String loanRangeMax;
    private String loanRangeMin;
    private String productId;
    private String productImg;
    private String productName;
    private String recommend_reason;
    private String recommend_reason_color;
    private String timeLimitMax;
    private String timeLimitMint;
    private String timeLimitType;
    private String url;

    public String getIs3Online() {
        return is3Online;
    }

    public void setIs3Online(String is3Online) {
        this.is3Online = is3Online;
    }

    public String getIsCardZone() {
        return isCardZone;
    }

    public void setIsCardZone(String isCardZone) {
        this.isCardZone = isCardZone;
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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRecommend_reason() {
        return recommend_reason;
    }

    public void setRecommend_reason(String recommend_reason) {
        this.recommend_reason = recommend_reason;
    }

    public String getRecommend_reason_color() {
        return recommend_reason_color;
    }

    public void setRecommend_reason_color(String recommend_reason_color) {
        this.recommend_reason_color = recommend_reason_color;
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

    public String getTimeLimitType() {
        return timeLimitType;
    }

    public void setTimeLimitType(String timeLimitType) {
        this.timeLimitType = timeLimitType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Leaves every field null; the Parcel constructor is the other way instances are built.
     */
    public LoanZoneBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
            // Writes the fields in declaration order and does not consult flags, since every field
            // is a String. writeString accepts null, so an unset field is written as null and read
            // back as null rather than as an empty string.
            dest.writeString(this.is3Online);
            dest.writeString(this.isCardZone);
            dest.writeString(this.loanRangeMax);
            dest.writeString(this.loanRangeMin);
            dest.writeString(this.productId);
            dest.writeString(this.productImg);
            dest.writeString(this.productName);
            dest.writeString(this.recommend_reason);
            dest.writeString(this.recommend_reason_color);
            dest.writeString(this.timeLimitMax);
            dest.writeString(this.timeLimitMint);
            dest.writeString(this.timeLimitType);
            // url is written last and must stay last in the constructor's reads. For example,
            // writing it before productId without changing the reader would put the URL into
            // productId and shift every later field by one.
            dest.writeString(this.url);
    }

    /**
     * Reads exactly thirteen strings in the order writeToParcel wrote them. Being protected, it is
     * called directly only from the package, subclasses and CREATOR.
     */
    protected LoanZoneBean(Parcel in) {
            this.is3Online = in.readString();
            this.isCardZone = in.readString();
            this.loanRangeMax = in.readString();
            this.loanRangeMin = in.readString();
            this.productId = in.readString();
            this.productImg = in.readString();
            this.productName = in.readString();
            this.recommend_reason = in.readString();
            this.recommend_reason_color = in.readString();
            this.timeLimitMax = in.readString();
            this.timeLimitMint = in.readString();
            this.timeLimitType = in.readString();
            this.url = in.readString();
    }

    @Override
    public int describeContents() {
        // Returning 0 tells the platform the parceled data holds no file descriptors, which holds
        // because only Strings are written.
        return 0;
    }

    /**
     * Must be public static final and named CREATOR for the platform to find it when unparceling
     * this type.
     */
    public static final Creator<LoanZoneBean> CREATOR = new Creator<LoanZoneBean>() {
        @Override
        public LoanZoneBean createFromParcel(Parcel source) {
            return new LoanZoneBean(source);
        }

        @Override
        public LoanZoneBean[] newArray(int size) {
            // Returns an array of the requested size whose slots all start as null.
            return new LoanZoneBean[size];
        }
    };
}
