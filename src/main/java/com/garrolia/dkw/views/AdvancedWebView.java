package com.garrolia.dkw.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app's WebView. Hosts forward activity and permission results to it; the pages it shows open
 * no file chooser of their own, so there is nothing pending to hand those results to.
 * evaluateJavascriptSync is the pre-KitKat way to read a script's value.
 */
public class AdvancedWebView extends WebView {

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** Runs the script through a JS bridge and waits (up to 3 s) for its value as a string. */
    public String evaluateJavascriptSync(String script) {
        final String[] result = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onResult(String value) {
                result[0] = value;
                latch.countDown();
            }
        }, "advancedWebViewSync");
        loadUrl("javascript:advancedWebViewSync.onResult(String(" + script + "))");
        try {
            latch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
        return result[0];
    }
}
