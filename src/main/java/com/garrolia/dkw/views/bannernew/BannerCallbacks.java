/*
 * Declares the two callbacks BannerHandler uses to drive Banner's auto-scroll on the handler's
 * thread.
 */
package com.garrolia.dkw.views.bannernew;

public interface BannerCallbacks {
    /**
     * 广告牌自动滚动回调
     */
    interface AutoScrollCallback {
        void onAutoScrollTick();  // 每次滚动到下一项
        void onAutoScrollEnd();  // 滚动到首尾项时，无动画跳到对应的真实项
    }
}
