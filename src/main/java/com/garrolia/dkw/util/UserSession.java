/*
 * Lazily created singleton that uses double-checked locking on a volatile field. Its getters read
 * directly from UserSession2.UserAccount: getUserId returns phoneNum and getPhoneNumber returns
 * accountId.
 */
package com.garrolia.dkw.util;

public class UserSession {

    private static volatile UserSession instance;

    public static UserSession getInstance() {
        if (instance == null)
            synchronized(UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        return instance;
    }

    public String getUserId() {
        return UserSession2.UserAccount.phoneNum;
    }

    public String getToken() {
        return UserSession2.UserAccount.token;
    }

    public String getPhoneNumber() {
        return UserSession2.UserAccount.accountId;
    }
}
