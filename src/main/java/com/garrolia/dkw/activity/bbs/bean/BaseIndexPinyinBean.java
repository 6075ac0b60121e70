package com.garrolia.dkw.activity.bbs.bean;

/**
 * A row of the letter-indexed product list (IndexBar, SuspensionDecoration): getTarget is the text
 * whose pinyin gives the row's letter; the index bar's data helper fills baseIndexPinyin and
 * baseIndexTag. Rows that are not pinyin-sorted (headers) return false from isNeedToPinyin and set
 * their own tag.
 */
public abstract class BaseIndexPinyinBean {
    private String baseIndexTag;
    private String baseIndexPinyin;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    public boolean isNeedToPinyin() {
        return true;
    }

    /** Title of the sticky group this row belongs to. */
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    public abstract String getTarget();
}
