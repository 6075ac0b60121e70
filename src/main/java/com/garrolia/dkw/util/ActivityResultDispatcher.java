/*
 * Builds and fires Umeng ShareAction shares for a platform key that toMedia maps to a SHARE_MEDIA
 * value. dispatch forwards activity results to UMShareAPI, so the share SDK receives the
 * platform's result.
 */
package com.garrolia.dkw.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Umeng share helper: starts a share on a platform named by key ("weixin", "weixin_circle",
 * "qq", "qzone") and hands activity results back to the share SDK.
 */
public class ActivityResultDispatcher {

    /**
     * A share with no callback. The image is attached only when img is non-empty.
     */
    public static void share(Activity activity, String platform, String title, String img, String content, String url) {
        ShareAction action = new ShareAction(activity).setPlatform(toMedia(platform))
                .withText(content)
                .withTitle(title)
                .withTargetUrl(url);
        if (!TextUtils.isEmpty(img)) {
            action.withMedia(new UMImage(activity, img));
        }
        action.share();
    }

    /**
     * The text falls back to title when content is empty. shareTitle becomes the share's title,
     * and listener gets the share's outcome.
     */
    public static void share(Activity activity, String platform, String shareTitle, String content, String title,
                             String url, UMShareListener listener) {
        new ShareAction(activity).setPlatform(toMedia(platform))
                .withText(TextUtils.isEmpty(content) ? title : content)
                .withTitle(shareTitle)
                .withTargetUrl(url)
                .setCallback(listener)
                .share();
    }

    /**
     * Call this from the host activity's onActivityResult; the share SDK gets the returned result
     * only through this call.
     */
    public static void dispatch(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Any key other than the three checked here, including null and "weixin", maps to WEIXIN.
     */
    private static SHARE_MEDIA toMedia(String platform) {
        if ("weixin_circle".equals(platform)) {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if ("qq".equals(platform)) {
            return SHARE_MEDIA.QQ;
        } else if ("qzone".equals(platform)) {
            return SHARE_MEDIA.QZONE;
        }
        return SHARE_MEDIA.WEIXIN;
    }
}
