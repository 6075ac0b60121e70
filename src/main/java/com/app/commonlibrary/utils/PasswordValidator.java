/*
 * A single regex check, with an optional toast when it fails.
 */
package com.app.commonlibrary.utils;

import android.content.Context;

import com.app.commonlibrary.views.toast.ToastUtils;

/**
 * Login password rule: 6 to 16 letters or digits.
 */
public class PasswordValidator {

    public static boolean isValid(Context context, String password, boolean showTip) {
        // matches() needs the whole text to fit, so null, "abc12" (5 characters) and "abc123!" all
        // fail.
        boolean valid = password != null && password.matches("[A-Za-z0-9]{6,16}");
        if (!valid && showTip) {
            ToastUtils.show("请输入6-16位字母或数字的密码");
        }
        return valid;
    }
}
