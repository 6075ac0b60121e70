// Stand-in for the ad-channel conversion report (the ad platforms' own callback APIs, vendor
// side); the first commit lacks this class and names no endpoint, so the report is only logged.
package com.garrolia.dkw.https;

import android.content.Context;
import android.util.Log;

public class ServerApis {

    public static void reportByChannel(Context context, String channel, String configJson) {
        Log.d("ServerApis", "reportByChannel " + channel + " " + configJson);
    }
}
