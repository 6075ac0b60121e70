/*
 * Gathers the version name and device id from the helper classes and builds the User-Agent from
 * them, the escaped system agent and, when logged in, the account id. Nothing is cached; each call
 * reads the current session, so a call after login or logout reflects it.
 */
package com.garrolia.dkw.util.device;

import android.content.Context;
import android.text.TextUtils;

import com.garrolia.dkw.chris.helper.common.DeviceHelper;
import com.garrolia.dkw.chris.helper.common.DeviceIdHelper;
import com.garrolia.dkw.https.NetWorkExtKt;
import com.garrolia.dkw.util.UserSession2;

/**
 * App version, device id and the User-Agent the HTTP helpers send (rebuilt after login/logout).
 */
public class AppVersionUtil {

    public static String getVersionName(Context context) {
        return DeviceHelper.INSTANCE.getVersionName();
    }

    public static String getDeviceId(Context context) {
        return DeviceIdHelper.getDeviceId(context);
    }

    /** Prefix that keeps preference keys apart per app package. */
    public static String getSpPrefix(Context context) {
        // The package name plus an underscore.
        return context.getPackageName() + "_";
    }

    public static String getUserAgent(Context context) {
        // When http.agent is unset the system part is empty, so the agent starts with a space, as
        // in " dkw/<version> deviceId/<id>". When it is set, the escaped form from NetWorkExtKt is
        // used, not the raw property.
        String systemAgent = System.getProperty("http.agent") == null ? "" : NetWorkExtKt.getEscapedUserAgent();
        String userAgent = systemAgent + " dkw/" + getVersionName(context)
                + " deviceId/" + getDeviceId(context);
        // The account part is added only for a non-empty accountId, so once accountId is empty, a
        // rebuilt agent has no account part.
        if (!TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
            userAgent += " accountId/" + UserSession2.UserAccount.accountId;
        }
        return userAgent;
    }
}
