package com.garrolia.dkw.entity;

/**
 * One item of the credit evaluation grid: its name, icon resource and state code.
 */
public class CreditEvaluatingBean {
    public String evaluatingName;
    public int img;
    public String state;
}
