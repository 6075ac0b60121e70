/*
 * Relays Banner's timer and page-change messages to its auto-scroll callbacks on this handler's
 * thread.
 */
package com.garrolia.dkw.views.bannernew;

import android.os.Handler;
import android.os.Message;

public class BannerHandler extends Handler {
    private BannerCallbacks.AutoScrollCallback callback;

    public BannerHandler(BannerCallbacks.AutoScrollCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // No break: a tick falls through, so it runs onAutoScrollTick and then onAutoScrollEnd.
        switch (msg.what) {
            case Banner.MSG_WHAT_AUTO_SCROLL:
                callback.onAutoScrollTick();
                // 自动播放的最后一个状态判断
            case Banner.MSG_WHAT_SCROLL_END:
                callback.onAutoScrollEnd();
            default:
        }
    }
}
