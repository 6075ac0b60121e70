/*
 * A plain holder for one goods record with ten string fields: id, image, market and sale amounts,
 * status, count, category id, title, creation date and image description. The fields are private
 * and are read and written only through the matching getters and setters, which do no checks or
 * conversions. Amounts and the count are kept as text, so callers must parse them themselves.
 */
package com.example.market.blue.marketpackage.entity;

/**
 * Every field starts as null and stays null until its setter is called, and each getter returns
 * the stored reference unchanged.
 */
public class GoodsClassificationRightEntity {
    private String id;
    private String img;
    private String marketAmount;
    private String status;
    private String num;
    private String cid;
    private String title;
    private String createDate;
    private String saleAmount;
    private String imgDes;

    public String getCid() {
        return cid;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getImgDes() {
        return imgDes;
    }

    public String getMarketAmount() {
        return marketAmount;
    }

    public String getNum() {
        return num;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgDes(String imgDes) {
        this.imgDes = imgDes;
    }

    public void setMarketAmount(String marketAmount) {
        this.marketAmount = marketAmount;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
