package com.garrolia.dkw.entity;

/**
 * Latest app version (the Java-side twin of chris.bean.Updatebean): code is the version code as a
 * decimal string, forcedUpdate "1" forces the update.
 */
public class UpdateEntity {
    public String code;
    public String versionNumber;
    public String downloadUrl;
    public String forcedUpdate;
    public String changeDesc;
    public String md5;
}
