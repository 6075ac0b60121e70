// Stand-in for the UMeng share SDK (com.umeng.socialize.ShareAction): the share is handed to the platform's app (WeChat for
// WEIXIN/WEIXIN_CIRCLE, QQ for QQ/QZONE): onResult when that app is installed, else onError, to each listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private final List<UMShareListener> listeners = new ArrayList<>();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * The text, title, URL and image passed to these four methods are dropped, so nothing is
     * shared, while UMeng's ShareAction puts them into the shared content.
     */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        listeners.clear();
        if (listener != null) listeners.add(listener);
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listeners.clear();
        this.listeners.addAll(Arrays.asList(listeners));
        return this;
    }

    /**
     * The call only checks that the app is installed and reports at once, opening no share screen
     * and never calling onCancel.
     */
    public void share() {
        String app = platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "com.tencent.mobileqq" : "com.tencent.mm";
        boolean installed;
        try {
            activity.getPackageManager().getPackageInfo(app, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            installed = false;
        }
        for (UMShareListener listener : listeners) {
            if (listener == null) continue;
            if (installed) listener.onResult(platform);
            else listener.onError(platform, new IllegalStateException(app + " is not installed"));
        }
    }
}
