package com.garrolia.dkw.activity.bbs.bean;

import java.util.List;

/**
 * Header row of the product index (the hot products): its list, the sticky title and the letter
 * shown for it on the index bar.
 */
public class HeaderBean extends BaseIndexPinyinBean {
    private List<ProductBean> cityList;
    private String suspensionTag;

    public HeaderBean(List<ProductBean> cityList, String suspensionTag, String indexBarTag) {
        this.cityList = cityList;
        this.suspensionTag = suspensionTag;
        setBaseIndexTag(indexBarTag);
    }

    public List<ProductBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<ProductBean> cityList) {
        this.cityList = cityList;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }

    @Override
    public String getTarget() {
        return suspensionTag;
    }
}
