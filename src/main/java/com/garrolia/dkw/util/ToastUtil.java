package com.garrolia.dkw.util;

import android.content.Context;
import android.widget.Toast;

/** The wallpaper pages' tip for a guest: they call it where a page needs a logged-in user. */
public class ToastUtil {

    public static void show(Context context) {
        showLoginTip(context);
    }

    public static void showLoginTip(Context context) {
        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
    }
}
