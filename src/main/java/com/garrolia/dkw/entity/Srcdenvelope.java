/*
 * Holds six strings, all supplied at once through the only constructor, each with its own getter
 * and setter; there is no no-argument constructor, so every instance starts from explicit values.
 */
package com.garrolia.dkw.entity;

public class Srcdenvelope {
    private String copyWriting;
    private String money;
    private String phoneNum;
    private String redUrl;
    private String redMark;
    private String redKey;

    /**
     * The sixth argument, redId, is stored in the field redKey; no field named redId exists.
     */
    public Srcdenvelope(String copyWriting, String money, String phoneNum, String redUrl, String redMark, String redId) {
        this.copyWriting = copyWriting;
        this.money = money;
        this.phoneNum = phoneNum;
        this.redUrl = redUrl;
        this.redMark = redMark;
        this.redKey = redId;
    }

    public String getCopyWriting() {
        return copyWriting;
    }

    public void setCopyWriting(String copyWriting) {
        this.copyWriting = copyWriting;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getRedUrl() {
        return redUrl;
    }

    public void setRedUrl(String redUrl) {
        this.redUrl = redUrl;
    }

    public String getRedMark() {
        return redMark;
    }

    public void setRedMark(String redMark) {
        this.redMark = redMark;
    }

    /**
     * getRedId and setRedId read and write redKey, so the names redId and redKey refer to the same
     * single value.
     */
    public String getRedId() {
        return redKey;
    }

    public void setRedId(String redId) {
        this.redKey = redId;
    }
}
