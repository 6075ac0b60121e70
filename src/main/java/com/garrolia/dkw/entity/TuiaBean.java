/*
 * Three public strings that calling code fills in; the class has no logic of its own.
 */
package com.garrolia.dkw.entity;

public class TuiaBean {
    public String a_oId;//返回广告主id
    public String record;//用户参加活动记录的返回值
    public String redesc;//活动返回描述
}
