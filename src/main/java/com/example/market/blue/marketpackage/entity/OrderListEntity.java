/*
 * Carries the fields of one order: buyer, contact and address details, item title and images,
 * quantity, amounts, payment type, status and timestamps. Every field is private with a plain
 * setter and getter. No setter validates or derives anything, so values come back exactly as set.
 * OrderListEntityData groups these into a list.
 */
package com.example.market.blue.marketpackage.entity;

public class OrderListEntity {

  /**
   * Both timestamps are longs that read 0 until set; this class does not fix their unit or time
   * zone.
   */
  private long orderCreateTime;
  private String img;
  private String address;
  private String buyerNick;
  /**
   * transFee, payAmount and itemAmount are doubles kept independently; nothing here computes one
   * from the others or rounds them, so any total must be worked out by the caller.
   */
  private double transFee;
  private int num;
  private String buyerId;
  private String contactMan;
  private String title;
  private String buyerMessage;
  private String imgDes;
  private double payAmount;
  /**
   * payType and status are raw codes that read as 0 when unset; no mapping to a meaning lives in
   * this class.
   */
  private int payType;
  private double itemAmount;
  private long orderUpdateTime;
  private String phone;
  /**
   * id is a String, so it is null, not 0, when never set.
   */
  private String id;
  private int status;

  public void setImg(String img) {
    this.img = img;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setBuyerNick(String buyerNick) {
    this.buyerNick = buyerNick;
  }

  public void setOrderCreateTime(long orderCreateTime) {
    this.orderCreateTime = orderCreateTime;
  }

  public void setTransFee(double transFee) {
    this.transFee = transFee;
  }

  public void setNum(int num) {
    this.num = num;
  }

  public void setBuyerId(String buyerId) {
    this.buyerId = buyerId;
  }

  public void setContactMan(String contactMan) {
    this.contactMan = contactMan;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setBuyerMessage(String buyerMessage) {
    this.buyerMessage = buyerMessage;
  }

  public void setImgDes(String imgDes) {
    this.imgDes = imgDes;
  }

  public void setPayAmount(double payAmount) {
    this.payAmount = payAmount;
  }

  public void setPayType(int payType) {
    this.payType = payType;
  }

  public void setItemAmount(double itemAmount) {
    this.itemAmount = itemAmount;
  }

  public void setOrderUpdateTime(long orderUpdateTime) {
    this.orderUpdateTime = orderUpdateTime;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getImg() {
    return img;
  }

  public String getAddress() {
    return address;
  }

  public String getBuyerNick() {
    return buyerNick;
  }

  public long getOrderCreateTime() {
    return orderCreateTime;
  }

  public double getTransFee() {
    return transFee;
  }

  public int getNum() {
    return num;
  }

  public String getBuyerId() {
    return buyerId;
  }

  public String getContactMan() {
    return contactMan;
  }

  public String getTitle() {
    return title;
  }

  public String getBuyerMessage() {
    return buyerMessage;
  }

  public String getImgDes() {
    return imgDes;
  }

  public double getPayAmount() {
    return payAmount;
  }

  public int getPayType() {
    return payType;
  }

  public double getItemAmount() {
    return itemAmount;
  }

  public long getOrderUpdateTime() {
    return orderUpdateTime;
  }

  public String getPhone() {
    return phone;
  }

  public String getId() {
    return id;
  }

  public int getStatus() {
    return status;
  }
}
