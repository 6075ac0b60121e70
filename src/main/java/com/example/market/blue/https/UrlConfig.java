/*
 * Holds mutable static base URLs for the API and H5 servers and the H5 page URLs built from them.
 */
package com.example.market.blue.https;

public class UrlConfig {
    private static String ipBaseUrl = "http://203.0.113.10:8020/";
    /**
     * baseUrl, defaultBaseUrl, apiBaseUrl and mainUrl all copy ipBaseUrl's value at class
     * initialization; reassigning ipBaseUrl later updates none of them.
     */
    private static final String baseUrl = ipBaseUrl;
    private final static String defaultBaseUrl = baseUrl;
    public static String apiBaseUrl = baseUrl;
    public static String apiUrl = "http://api.portal.example/";
    public static String userApiUrl = "http://user.api.portal.example/";
    public static String communityApiUrl = "http://community.api.portal.example/";
    public static String apiUrlBackup = "http://api.portal.example/";

    public static String h5Url = "http://h5.portal.example/";
    public static String mainUrl = defaultBaseUrl;

    /**
     * Each page URL is concatenated once when the class initializes, so assigning a new h5Url
     * afterwards leaves these values pointing at the old host.
     */
    public static String postingRulesUrl = h5Url + "html/page/posting_rules.html";
    public static String feedbackUrl = h5Url + "html/page/feedback.html";
    public static String marketUrl = h5Url + "html/market/market10.html";
    public static String loanMatchUrl = h5Url + "html/page/loan_match/match.html";
    public static String loanIdentityUrl = h5Url + "html/page/loan_match/identity.html";
    public static String helpCenterUrl = h5Url + "html/page/help_center.html";
    public static String feedbackUrlAlt = h5Url + "html/page/feedback.html";

    public static String aboutUsUrl = h5Url + "html/page/aboutus.html";

    public static String collectionUrl = h5Url + "html/activity/collection/index.html";

    public static String userAgreementUrl = h5Url + "html/page/xieyi/yonghu_xieyi.html";
    public static String haveToMoneyUrl = h5Url + "html/activity/haveToMoney/index.html";
    public static String preloadUrl = h5Url + "html/page/preload.html";
}
