/*
 * Holds one ledger day as strings plus its list of records. Every accessor is a plain field read
 * or write; no totals are computed here.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount.bean;

import java.util.List;

/**
 * One day of the ledger: its date (day, month, year), income (sr), expense (zc), "0" until set, and records.
 */
public class PurpleHomeGroup {
    private String dataDay;
    private String dataMonth;
    private String dataYear;
    /**
     * zc and sr are strings, so any sum must parse them first; the "0" default lets a day whose
     * value was never set parse as zero.
     */
    private String zc = "0";
    private String sr = "0";
    /**
     * sublist starts as null, not as an empty list, so readers must check it before iterating.
     */
    private List<PurpleHomeChild> sublist;

    public String getDataDay() {
        return dataDay;
    }

    public void setDataDay(String dataDay) {
        this.dataDay = dataDay;
    }

    public String getDataMonth() {
        return dataMonth;
    }

    public void setDataMonth(String dataMonth) {
        this.dataMonth = dataMonth;
    }

    public String getDataYear() {
        return dataYear;
    }

    public void setDataYear(String dataYear) {
        this.dataYear = dataYear;
    }

    public String getZc() {
        return zc;
    }

    public void setZc(String zc) {
        this.zc = zc;
    }

    public String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public List<PurpleHomeChild> getSublist() {
        return sublist;
    }

    public void setSublist(List<PurpleHomeChild> sublist) {
        this.sublist = sublist;
    }
}
