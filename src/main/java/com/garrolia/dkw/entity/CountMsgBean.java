package com.garrolia.dkw.entity;

/**
 * Unread message counts: total, system, activity and debate.
 */
public class CountMsgBean {
    public int totalCount;
    public int sysCount;
    public int actCount;
    public int debCount;
}
