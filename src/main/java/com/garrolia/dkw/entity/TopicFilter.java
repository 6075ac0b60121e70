package com.garrolia.dkw.entity;

/**
 * A loan-guide topic tab: its id and title.
 */
public class TopicFilter {
    public String id;
    public String title;
}
