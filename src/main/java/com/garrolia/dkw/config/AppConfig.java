/*
 * Process-wide mutable statics that hold a user type, an enabled flag, a session token and two
 * page addresses.
 */
package com.garrolia.dkw.config;

public class AppConfig {
    public static String userType = "0";
    public static boolean enabled = true;
    public static String sessionToken = "";
    public static String personalUrl = "http://portal.app.example/personal";
    public static String loanRecordUrl = "https://market.app.example/flow/borrowingRecord.html";
}
