/*
 * Plain holder of one record as public strings: ids, loan amount and term, job, social security,
 * fund, credit card and timestamps.
 */
package com.garrolia.dkw.activity.precision.bean;

public class PrecisonOnceBean {

    public String id;
    public String accountId;
    public String loanMoney;
    public String loanTerm;
    public String job;
    public String socialSecurity;
    public String accumulationFund;
    public String creditCard;
    public String createdAt;
    public String updateAt;
}
