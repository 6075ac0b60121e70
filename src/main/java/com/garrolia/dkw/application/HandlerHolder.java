/*
 * Holds a text field and a Handler bound to the looper of the thread that constructs it; create
 * returns a new instance on each call and reset has an empty body.
 */
package com.garrolia.dkw.application;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

public class HandlerHolder {
    private String text;
    
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            TextUtils.isEmpty(text);
        }
    };

    public static HandlerHolder create() {
        return new HandlerHolder();
    }
    
    public void reset() {
        
    }
}
