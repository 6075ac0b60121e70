package com.garrolia.dkw.activity.preview.bean;

/**
 * Head of the preview page: today's places (total and left), the number of products coming, and
 * showFlag 2 when the "today" tab should open first.
 */
public class PreviewTopBean {
    public int totalNum;
    public int restNum;
    public int prodCount;
    public int showFlag;
}
