package com.garrolia.dkw.activity.bbs.bean;

/**
 * One article label from the server ("lableName" keeps the server's spelling).
 */
public class LableBean {
    public String id;
    public String lableName;
}
