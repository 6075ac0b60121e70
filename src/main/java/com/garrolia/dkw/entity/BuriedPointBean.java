/*
 * Builds one tracking event record. buildParams sets fixed message and product codes, copies the
 * current account id and phone from UserSession2, copies caller extras into extend_data after
 * filtering, and fills data with device, network, time, page, channel, version and event fields.
 * Any exception is swallowed, so a failure partway leaves the bean only partly filled.
 */
package com.garrolia.dkw.entity;

import android.content.Context;
import android.text.TextUtils;

import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.UserSession2;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class BuriedPointBean implements Serializable {

    public String message_id;
    public String customer_id;//可无
    public int product_name;
    public String phone_num;//可无
    /**
     * Rebuilt as a new map on every buildParams call.
     */
    public Map<String, String> data;//主要数据
    public Map<String, String> extend_data;//扩展信息


    public void buildParams(Context context, String pageName, String eventName, String eventCode, Map<String, String> extendData) {
        // Steps run in order, so an exception from a CommonUtils call leaves every later key out
        // of data.
        try {
            message_id = "300001";
            product_name = 5;
            customer_id = UserSession2.UserAccount.accountId;
            phone_num = UserSession2.UserAccount.phoneNum;

            // A null extendData leaves extend_data untouched; otherwise pairs with an empty key or
            // empty value are skipped.
            if (extendData != null) {
                extend_data = new HashMap<>();
                for (String key : extendData.keySet()) {
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(extendData.get(key))) {
                        // position is turned from zero-based to one-based: "0" is stored as "1"
                        // and "4" as "5". A non-numeric value such as "top" fails to parse and is
                        // stored unchanged.
                        if (TextUtils.equals(key, "position")) {
                            String position = extendData.get(key);
                            try {
                                position = String.valueOf(Integer.valueOf(position) + 1);
                            } catch (Exception e) {
                            }
                            extend_data.put(key, position);
                        } else {
                            extend_data.put(key, extendData.get(key));
                        }
                    }
                }
            }

            data = new HashMap<>();
            data.put("uuid", CommonUtils.getDeviceId(context));
            data.put("networkType", CommonUtils.getNetworkType(context));
            // title is always put in as an empty string.
            data.put("title", "");
            // A new SimpleDateFormat is made per call, so no formatter is shared between threads;
            // the time uses the default time zone.
            data.put("req_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));

            data.put("page_name", pageName);
            data.put("ip", CommonUtils.getIpAddress(context));
            data.put("marketName", CommonUtils.getChannel(context));
            data.put("appVersion", CommonUtils.getAppVersion());
            // The keys even_code and even_name are written exactly as they appear here, and
            // renaming them changes the record's field names.
            data.put("even_code", eventCode);
            data.put("osSystem", "Android");
            data.put("even_name", eventName);
        } catch (Exception e) {

        }

    }


}
