/*
 * Logs REGISTER and START_APP actions to the GDTAction SDK only when CommonUtils.getChannel
 * returns one fixed channel string; for any other channel, nothing is sent. The start event
 * carries audience_type 0.
 */
package com.garrolia.dkw.util;

import android.content.Context;

import com.qq.gdt.action.GDTAction;

import org.json.JSONObject;

public class GdtActionHelper {

    public static void logRegister(Context context) {
        if ("M18_yingyongbao_guangdiantong01".equals(CommonUtils.getChannel(context))) {
            GDTAction.logAction("REGISTER");
        }
    }

    public static void logStartApp(Context context) {
        if ("M18_yingyongbao_guangdiantong01".equals(CommonUtils.getChannel(context))) {
            JSONObject ext = new JSONObject();
            try {
                ext.put("audience_type", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            GDTAction.logAction("START_APP", ext);
        }
    }

}
