/*
 * Small device helpers: model name, install channel, device ID through DeviceIdUtil, and
 * dp-to-pixel conversion.
 */
package com.example.market.blue.utils;

import android.content.Context;
import android.os.Build;

import com.umeng.analytics.AnalyticsConfig;

public class DeviceUtil {
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getChannel(Context context) {
        if (context == null) {
            return "";
        }
        String defChannel = AnalyticsConfig.getChannel(context);

        // The Walle channel wins, with the analytics config channel as its default; a null result
        // becomes "", so callers never see null.
        String newChannel = com.meituan.android.walle.WalleChannelReader.getChannel(context, defChannel);
        if (newChannel == null) {
            newChannel = "";
        }

        return newChannel;
    }

    public static String getDeviceId(Context context) {
        return DeviceIdUtil.getDeviceId(context);
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28px.
        return (int) (dpValue * scale + 0.5f);
    }

}
