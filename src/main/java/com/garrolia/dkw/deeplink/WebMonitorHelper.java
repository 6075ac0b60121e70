/*
 * Checks a page shown in an AdvancedWebView against a registered monitor. getPageId reads the page
 * id from a BrowserActivity, and getMonitor looks that id up in the shared
 * UserSession2.productMonitors map. evaluate runs the monitor's key as JavaScript and calls
 * onMatched when the result text contains valueM. On any failure the lookups give an empty id or a
 * null monitor.
 */
package com.garrolia.dkw.deeplink;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.garrolia.dkw.entity.ProductRegisterMonitor;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.views.AdvancedWebView;

import java.util.Map;

public class WebMonitorHelper {

    public static String getPageId(Activity activity) {
        String pageId = "";
        try {
            if (activity != null && activity instanceof BrowserActivity) {
                BrowserActivity fullActivity = (BrowserActivity) activity;
                pageId = fullActivity.getPageId();
            }
        } catch (Exception e) {

        }
        return pageId;
    }

    public static ProductRegisterMonitor getMonitor(Activity activity) {
        ProductRegisterMonitor monitor = null;
        try {
            String pageId = getPageId(activity);
            if (!TextUtils.isEmpty(pageId)) {
                Map<String, ProductRegisterMonitor> monitorsMap = UserSession2.productMonitors;
                if (monitorsMap != null && monitorsMap.containsKey(pageId)) {
                    monitor = monitorsMap.get(pageId);
                }
            }
        } catch (Exception e) {

        }

        return monitor;
    }

    /**
     * monitor must be non-null, and nothing runs when key or valueM is empty. On KitKat and later
     * the script runs asynchronously and the check happens in the callback; on older versions
     * evaluateJavascriptSync returns the text directly.
     */
    public static void evaluate(final AdvancedWebView webView, final ProductRegisterMonitor monitor, final Callback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!TextUtils.isEmpty(monitor.key) && !TextUtils.isEmpty(monitor.valueM)) {
                webView.evaluateJavascript(monitor.key, new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object o) {
                        // evaluateJavascript delivers the script result in JSON form, so a string
                        // result arrives wrapped in quotes; the containment check searches for
                        // valueM within that text.
                        String data = (String) o;
                        checkValue(data);
                    }

                    public void checkValue(String data) {
                        checkAndNotify(data, monitor.valueM, callback);
                    }
                });
            }
        } else {
            if (!TextUtils.isEmpty(monitor.key) && !TextUtils.isEmpty(monitor.valueM)) {
                String doc = webView.evaluateJavascriptSync(monitor.key);
                checkAndNotify(doc, monitor.valueM, callback);
            }
        }
    }

    private static void checkAndNotify(String doc, String compareTo, Callback callback) {
        // Empty text, an empty compareTo or a null callback end the check silently. Example: the
        // result {"ok":true} with valueM ok triggers onMatched; the text is logged whether or not
        // it matched.
        if (TextUtils.isEmpty(doc)) {
            return;
        }

        if (TextUtils.isEmpty(compareTo)) {
            return;
        }

        if (callback == null) {
            return;
        }

        if (doc.contains(compareTo) && callback != null) {
            callback.onMatched();
        }
        Log.e("----------->>>>>>>>>>", doc);
    }

    public interface Callback {
        void onMatched();
    }

}
