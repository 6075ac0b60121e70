/*
 * Holds the server base URLs as mutable statics and derives the web page URLs from h5Url. The
 * static block sets the release values. initEnvironment reads the stored environment flag (1, 2 or
 * 3, default 3), resets the base URLs and recomputes every page URL, so it must run before code
 * reads these fields. switchEnvironment stores a new flag, clears the session and exits the
 * process, so the new values apply when initEnvironment next runs.
 */
package com.garrolia.dkw.https;

import android.content.Context;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.application.HandlerHolder;
import com.garrolia.dkw.util.SpUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.device.AppVersionUtil;

public class ServerConfig {
    private static String defaultHost = "https://203.0.113.10:8020/";
    /**
     * Fixed at class load. In environment 3, creditUrl and activityUrl are reset from these.
     */
    private static final String defaultBaseUrl;
    private static final String releaseBaseUrl;
    public static String creditUrl;
    public static String loanUrl;
    public static String userUrl;
    public static String communityUrl;
    public static String apiUrl;
    public static String h5Url;
    public static String activityUrl;
    public static String postingRulesUrl;
    public static String feedbackUrl;
    public static String marketUrl;
    public static String loanMatchUrl;
    public static String identityUrl;
    public static String helpCenterUrl;
    public static String feedbackPageUrl;
    public static String aboutUsUrl;
    public static String collectionUrl;
    public static String userAgreementUrl;
    public static String makeMoneyUrl;
    public static String preloadUrl;

    static {
        defaultBaseUrl =  defaultHost;
        releaseBaseUrl = defaultBaseUrl;
        creditUrl = defaultBaseUrl;
        loanUrl = "https://load.api.service.example/";
        userUrl = "https://user.api.service.example/";
        communityUrl = "https://community.api.service.example/";
        apiUrl = "https://api.service.example/";
        h5Url = "https://h5.service.example/";
        activityUrl = releaseBaseUrl;
        // Page URLs are computed here once, and only initEnvironment recomputes them after h5Url
        // changes.
        postingRulesUrl = h5Url + "html/page/posting_rules.html";
        feedbackUrl = h5Url + "html/page/feedback.html";
        marketUrl = h5Url + "html/market/market10.html";
        loanMatchUrl = h5Url + "html/page/loan_match/match.html";
        identityUrl = h5Url + "html/page/loan_match/identity.html";
        helpCenterUrl = h5Url + "html/page/help_center.html";
        feedbackPageUrl = h5Url + "html/page/feedback.html";
        aboutUsUrl = h5Url + "html/page/aboutus.html";
        collectionUrl = h5Url + "html/activity/collection/index.html";
        userAgreementUrl = h5Url + "html/page/xieyi/yonghu_xieyi.html";
        makeMoneyUrl = h5Url + "html/activity/haveToMoney/index.html";
        preloadUrl = h5Url + "html/page/preload.html";
    }

    public static void switchEnvironment(Context context, int environment) {
        // The default of 3 matches the release case in initEnvironment.
        int current = SpUtil.getInt(context, "sp_enviroment_flag", 3);

        // Choosing the current environment only shows a toast and changes nothing.
        if (current == environment) {
            ToastUtils.show("已经切换到当前环境,无须重复切换");
        } else {
            // Order matters: logout and session clearing run with the current environment's
            // values, and the new flag is written just before the process exits.
            ApiClient.logout(context, UserSession.getInstance().getToken(), new DefaultHttpCallback());
            HandlerHolder.create().reset();
            SpUtil.remove(context, "APP_START_TIME");
            UserSession2.UserAccount.logout();
            HttpHelper.userAgent = AppVersionUtil.getUserAgent(context);
            SpUtil.putInt(context, "sp_enviroment_flag", environment);
            // Exiting the process is how the switch takes effect, since the statics are only
            // rebuilt from the stored flag on a later start.
            Runtime.getRuntime().exit(0);
        }
    }

    public static void initEnvironment(Context context) {
        // A flag other than 1, 2 or 3 leaves the base URLs as they are, but the page URLs below
        // are still rebuilt.
        switch (SpUtil.getInt(context, "sp_enviroment_flag", 3)) {
            case 1:
                creditUrl = "http://devcredit.backend.example/";
                loanUrl = "http://devloan.backend.example/";
                userUrl = "http://devuser.backend.example/";
                communityUrl = "http://devcommunity.backend.example/";
                apiUrl = "http://devapi.backend.example/";
                h5Url = "http://devgjh5.backend.example/";
                activityUrl = "http://devhuodong.backend.example/";
                break;
            case 2:
                creditUrl = "http://testcredit.backend.example/";
                loanUrl = "http://testloan.backend.example/";
                userUrl = "http://testuser.backend.example/";
                communityUrl = "http://testcommunity.backend.example/";
                apiUrl = "http://testapi.backend.example/";
                h5Url = "http://testgjh5.backend.example/";
                activityUrl = "http://testhuodong.backend.example/";
                break;
            case 3:
                creditUrl = defaultBaseUrl;
                loanUrl = "https://load.api.service.example/";
                userUrl = "https://user.api.service.example/";
                communityUrl = "https://community.api.service.example/";
                apiUrl = "https://api.service.example/";
                h5Url = "https://h5.service.example/";
                activityUrl = releaseBaseUrl;
        }

        // Page URLs are rebuilt after the switch so they follow the chosen h5Url. For example,
        // flag 2 makes feedbackUrl the test h5 host followed by html/page/feedback.html.
        postingRulesUrl = h5Url + "html/page/posting_rules.html";
        feedbackUrl = h5Url + "html/page/feedback.html";
        marketUrl = h5Url + "html/market/market10.html";
        loanMatchUrl = h5Url + "html/page/loan_match/match.html";
        identityUrl = h5Url + "html/page/loan_match/identity.html";
        helpCenterUrl = h5Url + "html/page/help_center.html";
        feedbackPageUrl = h5Url + "html/page/feedback.html";
        aboutUsUrl = h5Url + "html/page/aboutus.html";
        collectionUrl = h5Url + "html/activity/collection/index.html";
        userAgreementUrl = h5Url + "html/page/xieyi/yonghu_xieyi.html";
        makeMoneyUrl = h5Url + "html/activity/haveToMoney/index.html";
        preloadUrl = h5Url + "html/page/preload.html";
    }
}
