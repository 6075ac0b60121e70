package com.garrolia.dkw.entity;

/**
 * One tracking record sent to the server: device and app (guid, location, model, system, version,
 * market, channel), the user (uid), and where it happened (pageTypeCode, areaId, pageId, index,
 * url, and the referring url rfu).
 */
public class TrackerEntity {
    public String guid;
    public String lat;
    public String lng;
    public String devicetype;
    public String plt;
    public String deviceSysVersion;
    public String appVersion;
    public String appMarket;
    public String channelId;
    public String pageTypeCode;
    public String uid;
    public String areaId;
    public String pageId;
    public String index;
    public String url;
    public String rfu;
}
