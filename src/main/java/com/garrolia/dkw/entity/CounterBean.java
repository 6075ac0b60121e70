package com.garrolia.dkw.entity;

/**
 * A product offered in the loan calculator, with its amount and term ranges and its rates. All
 * values arrive as strings; timeLimitType tells the term unit.
 */
public class CounterBean {
    public String productId;
    public String productName;
    public String productImg;
    public String productUrl;
    public String smallLabelImg;
    public String articleId;
    public String isRecommend;
    public String loanRangeMin;
    public String loanRangeMax;
    public String timeLimitMint;
    public String timeLimitMax;
    public String timeLimitType;
    public String dayRate;
    public String serviceRate;
    public String rateType;
}
