package com.garrolia.dkw.activity.preview.bean;

/**
 * Whether the user has booked the launch reminder.
 */
public class PreviewStatusBean {
    public int appointFlag;
}
