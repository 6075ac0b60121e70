/*
 * Collects the one-key login app id and key from this package's manifest meta-data into two maps
 * keyed by package name, held by the single shared instance. The maps start empty and only init
 * fills them, so init has to run before the getters are read.
 */
package com.garrolia.dkw.chris.helper.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * One-key login (shanyan) app id and key per app package, read from the manifest meta-data
 * "SHANYAN_APP_ID" / "SHANYAN_APP_KEY" of this package.
 */
public class AppConfig {
    public static final AppConfig instance = new AppConfig();

    private final Map<String, String> appIdMap = new HashMap<>();
    private final Map<String, String> appKeyMap = new HashMap<>();

    public void init(Context context) {
        String packageName = context.getPackageName();
        Bundle metaData = null;
        try {
            // GET_META_DATA is needed for the metaData bundle to be filled in; without it the
            // bundle comes back null and both values fall to empty strings.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing bundle or key still stores an empty string, so after init the package name is
        // present in both maps rather than absent.
        appIdMap.put(packageName, metaData == null ? "" : metaData.getString("SHANYAN_APP_ID", ""));
        appKeyMap.put(packageName, metaData == null ? "" : metaData.getString("SHANYAN_APP_KEY", ""));
    }

    /**
     * Returns the field itself, not a copy, so callers see later init results and any change they
     * make reaches this map.
     */
    public Map<String, String> getAppIdMap() {
        return appIdMap;
    }

    public Map<String, String> getAppKeyMap() {
        return appKeyMap;
    }
}
