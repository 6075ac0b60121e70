/*
 * Carries one product-detail record of strings, ints and longs through Android parcels, and has a
 * no-arg constructor and setters for filling it in code. writeToParcel writes every field in a
 * fixed order, and the protected Parcel constructor, reached through CREATOR.createFromParcel,
 * reads them back in that same order with the same types. That write order, not the order the
 * fields are declared in, is the parcel layout: the time-limit fields, shoucang and collectionId
 * sit in different places in the class than in the parcel. Any field that is added or moved must
 * change both methods together.
 */
package com.garrolia.dkw.entity.product.detail;

import android.os.Parcel;
import android.os.Parcelable;

public class LoanDetailPreview implements Parcelable {

    private String applyCon;
    private String applyProcess;
    private String auditDesc;
    private String createMan;
    /**
     * Stored as a long and parceled with writeLong/readLong; reading it as an int would shift
     * every later field.
     */
    private long createTime;
    private String dayRate;
    /**
     * Like the other int fields, this stays 0 unless it is set or read from a parcel, since the
     * no-arg constructor assigns nothing.
     */
    private int isRecommend;
    private String linkUrlH;
    private String loanRangeMax;
    private String loanRangeMin;
    private String loanTime;
    private String modifyMan;
    /**
     * Second long in the parcel, between modifyMan and productCategoryId.
     */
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
    private String remark;
    private String shareContent;
    private String shareTitle;
    private String smallLabelFont;
    private String smallLabelImg;
    private int sort;
    private int state;
    private String supplierId;
    private String viceName;
    private int xzapp;

    /**
     * Declared after xzapp but parceled between supplierId and viceName, in the order max, mint,
     * then type.
     */
    private String timeLimitMax;
    private String timeLimitMint;
    private int timeLimitType;

    /**
     * Returns 0 for an object built with the no-arg constructor and never set; the value survives
     * parcelling as the second-to-last field.
     */
    public int getShoucang() {
        return shoucang;
    }

    public void setShoucang(int shoucang) {
        this.shoucang = shoucang;
    }

    /**
     * Declared among the accessors, but written after lables and before collectionId at the end of
     * the parcel.
     */
    private int shoucang;
    /**
     * Last value in the parcel; a null id is written and read back as null by writeString and
     * readString.
     */
    private String collectionId;

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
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

    public String getDayRate() {
        return dayRate;
    }

    public void setDayRate(String dayRate) {
        this.dayRate = dayRate;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getLinkUrlH() {
        return linkUrlH;
    }

    public void setLinkUrlH(String linkUrlH) {
        this.linkUrlH = linkUrlH;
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

    public int getXzapp() {
        return xzapp;
    }

    public void setXzapp(int xzapp) {
        this.xzapp = xzapp;
    }

    /**
     * The class has no setter for lables, so within this class it gets a value only in the Parcel
     * constructor.
     */
    public String getLables() {
        return lables;
    }

    /**
     * Parceled as the third-from-last value, right after xzapp.
     */
    private String lables;

    /**
     * The order of writes is the contract with the Parcel constructor: each write here has a
     * matching read there at the same position with the same type, 38 values in all.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString also accepts null, so unset text fields need no check before they are
        // written.
        dest.writeString(this.applyCon);
        dest.writeString(this.applyProcess);
        dest.writeString(this.auditDesc);
        dest.writeString(this.createMan);
        // createTime is the fifth value and the first long; changing it to writeInt here without
        // the matching change on the read side would misalign all 33 later values.
        dest.writeLong(this.createTime);
        dest.writeString(this.dayRate);
        dest.writeInt(this.isRecommend);
        dest.writeString(this.linkUrlH);
        dest.writeString(this.loanRangeMax);
        dest.writeString(this.loanRangeMin);
        dest.writeString(this.loanTime);
        dest.writeString(this.modifyMan);
        dest.writeLong(this.modifyTime);
        dest.writeString(this.productCategoryId);
        dest.writeString(this.productId);
        dest.writeString(this.productImg);
        dest.writeString(this.productJoice);
        dest.writeString(this.productLabel);
        dest.writeString(this.productName);
        dest.writeString(this.productUrl);
        dest.writeInt(this.rateType);
        dest.writeString(this.recommendReason);
        dest.writeString(this.remark);
        dest.writeString(this.shareContent);
        dest.writeString(this.shareTitle);
        dest.writeString(this.smallLabelFont);
        dest.writeString(this.smallLabelImg);
        dest.writeInt(this.sort);
        dest.writeInt(this.state);
        dest.writeString(this.supplierId);
        // The time-limit trio follows supplierId here, not xzapp as in the field list, and the
        // read side mirrors that.
        dest.writeString(this.timeLimitMax);
        dest.writeString(this.timeLimitMint);
        dest.writeInt(this.timeLimitType);
        dest.writeString(this.viceName);
        dest.writeInt(this.xzapp);
        // lables, shoucang and collectionId close the parcel; appending after them leaves every
        // earlier position where it was, but the constructor still needs the matching reads.
        dest.writeString(this.lables);
        dest.writeInt(this.shoucang);
        dest.writeString(this.collectionId);
    }

    /**
     * Leaves every String null and every int and long 0 until the setters fill them.
     */
    public LoanDetailPreview() {
    }

    /**
     * Must read in exactly the order and types that writeToParcel wrote; for example, modifyTime
     * is read with readLong as the 13th value, matching the writeLong at the same step.
     */
    protected LoanDetailPreview(Parcel in) {
        this.applyCon = in.readString();
        this.applyProcess = in.readString();
        this.auditDesc = in.readString();
        this.createMan = in.readString();
        // readLong pairs with the writeLong for createTime, the fifth value in the stream.
        this.createTime = in.readLong();
        this.dayRate = in.readString();
        this.isRecommend = in.readInt();
        this.linkUrlH = in.readString();
        this.loanRangeMax = in.readString();
        this.loanRangeMin = in.readString();
        this.loanTime = in.readString();
        this.modifyMan = in.readString();
        this.modifyTime = in.readLong();
        this.productCategoryId = in.readString();
        this.productId = in.readString();
        this.productImg = in.readString();
        this.productJoice = in.readString();
        this.productLabel = in.readString();
        this.productName = in.readString();
        this.productUrl = in.readString();
        this.rateType = in.readInt();
        this.recommendReason = in.readString();
        this.remark = in.readString();
        this.shareContent = in.readString();
        this.shareTitle = in.readString();
        this.smallLabelFont = in.readString();
        this.smallLabelImg = in.readString();
        this.sort = in.readInt();
        this.state = in.readInt();
        this.supplierId = in.readString();
        this.timeLimitMax = in.readString();
        this.timeLimitMint = in.readString();
        this.timeLimitType = in.readInt();
        this.viceName = in.readString();
        this.xzapp = in.readInt();
        // The three trailing reads mirror the last three writes: a string, an int, then a string.
        this.lables = in.readString();
        this.shoucang = in.readInt();
        this.collectionId = in.readString();
    }

    /**
     * Returns 0 because none of the parcelled fields is a file descriptor; only strings, ints and
     * longs are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds the object from a
     * parcel, so it must stay public, static and named exactly so.
     */
    public static final Creator<LoanDetailPreview> CREATOR = new Creator<LoanDetailPreview>() {
        @Override
        public LoanDetailPreview createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which does all the field reads.
            return new LoanDetailPreview(source);
        }

        @Override
        public LoanDetailPreview[] newArray(int size) {
            // Returns an array with size null slots, used when an array of these objects is read
            // from a parcel.
            return new LoanDetailPreview[size];
        }
    };
}
