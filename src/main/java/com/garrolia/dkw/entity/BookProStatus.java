package com.garrolia.dkw.entity;

/**
 * Answer to a bill update; updateFlag 1 means the change was applied.
 */
public class BookProStatus {
    public int updateFlag;
}
