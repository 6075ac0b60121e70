/*
 * Plain record of one ledger entry, with a getter and setter for each field and no checks. Because
 * it is Serializable, a whole record can be put into an Intent extra or a Bundle.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount.bean;

import java.io.Serializable;

/**
 * One ledger record: typeAll 1 is an expense, 2 an income; type is the category.
 */
public class PurpleHomeChild implements Serializable {
    private int type;
    /**
     * The setter stores any int; values other than those in the class comment are not rejected
     * here.
     */
    private int typeAll;
    /**
     * Money is a double, so adding many records can carry binary rounding; for example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double money;
    private String typeName;
    /**
     * date and time are kept as free strings; nothing here checks their format.
     */
    private String date;
    private String time;
    private String remark;
    /**
     * userName is stored like the other fields, and nothing here filters records by it.
     */
    private String userName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTypeAll() {
        return typeAll;
    }

    public void setTypeAll(int typeAll) {
        this.typeAll = typeAll;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
