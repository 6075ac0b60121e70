package com.garrolia.dkw.activity.bbs.bean;

/**
 * Top header row of the product index; shows one line of text.
 */
public class TopHeaderBean {
    private String txt;

    public TopHeaderBean(String txt) {
        this.txt = txt;
    }

    public String getTxt() {
        return txt;
    }
}
