package com.garrolia.dkw.entity;

/**
 * Points earned for an action: flag tells the result ("1"/"2"), messages the text, point the
 * amount; img, url and mType come from the H5 page's points dialog (mType 1 has no detail page).
 */
public class GetIntegralBean {
    private String flag;
    private String messages;
    private String point;
    private String img;
    private String url;
    private int mType;

    public String getFlag() {
        return flag;
    }

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}
