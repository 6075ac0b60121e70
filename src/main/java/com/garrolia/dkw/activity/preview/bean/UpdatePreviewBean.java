package com.garrolia.dkw.activity.preview.bean;

/**
 * Result of booking or cancelling the launch reminder.
 */
public class UpdatePreviewBean {
    public int resultFlag;
}
