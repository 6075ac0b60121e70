/*
 * Gives one shared access point for the signed-in user's phone number, token and account ID; the
 * instance holds no state and only forwards reads. The deprecated variants read preferences
 * through PrefsUtil, while the no-argument ones read the in-memory AppState.UserSession copies.
 */
package com.example.market.blue.marketpackage.entity;

import android.content.Context;

import com.example.market.blue.utils.AppState;
import com.example.market.blue.utils.PrefsUtil;

public class UserMT {

    /**
     * 单例模式
     */
    private static volatile UserMT mUser = null;

    /**
     * Double-checked locking on the volatile field creates exactly one instance even when several
     * threads make the first call at once.
     */
    public static UserMT currentUser() {
        if (mUser == null) {
            synchronized (UserMT.class) {
                if (mUser == null) {
                    mUser = new UserMT();
                }
            }
        }
        return mUser;
    }

    /**
     * 获得电话号
     */
    @Deprecated
    public String getPhoneNum(Context context) {
        return PrefsUtil.getString(context, "phoneNum", "");
    }

    /**
     * 获得用户token
     */
    @Deprecated
    public String getToken(Context context) {
        return PrefsUtil.getString(context, "token", "");
    }

    /**
     * 获得用户accountId
     */
    @Deprecated
    public String getAccountId(Context context) {
        return PrefsUtil.getString(context, "accountId", "");
    }

    /**
     * 获得电话号
     */
    public String getPhoneNum() {
        // Returns null until AppState.init or saveLogin has filled the session field.
        return AppState.UserSession.phoneNum;
    }

    /**
     * 获得用户token
     */
    public String getToken() {
        return AppState.UserSession.token;
    }

    /**
     * 获得用户accountId
     */
    public String getAccountId() {
        return AppState.UserSession.accountId;
    }
}
