package com.garrolia.dkw.entity;

/**
 * A community zone a post can go to; onClicked marks the one chosen (the first by default).
 */
public class PublishLabelFilter {
    public String zoneId;
    public boolean onClicked;
}
