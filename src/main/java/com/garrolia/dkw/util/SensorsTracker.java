/*
 * Builds analytics events for user actions in the app and sends them through the Sensors Analytics
 * SDK's shared instance. Each public static method fills a fresh JSONObject with the caller's
 * values, adds identity fields, then calls track with a fixed event name. The identity fields come
 * from one of three places: the UserSession token, the static UserSession2.UserAccount fields, or
 * UserConst. The class holds no state of its own, so results depend only on the arguments and on
 * that session state at call time. A JSONException raised while filling properties is caught and
 * printed, and that event is not sent; a few methods also return early when
 * CommonUtils.isDebugEnabled() is true.
 */
package com.garrolia.dkw.util;

import android.text.TextUtils;

import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.chris.helper.constant.UserConst;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策上报工具
 */
public class SensorsTracker {

    /**
     * 首页顶部banner图片点击事件
     *
     * @param position  于index position
     */
    public static void trackHomeBannerClick(int position, String bannerName, String bannerUrl) {
        // Puts all properties before track inside one try, so a failed put skips the send. The
        // login flag depends only on whether a session token exists.
        try {
            JSONObject properties = new JSONObject();
            // The caller's index is zero-based and is shifted by one here, so index 0 is reported
            // as banner_position 1 and index 4 as 5.
            properties.put("banner_position", position + 1);
            // Android's JSONObject.put removes the key when the value is null, so a null
            // bannerName or bannerUrl leaves that key out of the event instead of sending a JSON
            // null.
            properties.put("banner_title", bannerName);
            properties.put("banner_url", bannerUrl);
            // TextUtils.isEmpty is true for both a null and an empty token, so either counts as
            // logged out. The same token test recurs in many methods below.
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                properties.put("isLogin", false);
            } else {
                properties.put("isLogin", true);
            }
            // The SDK instance is obtained from the application object, not an Activity, so the
            // call can be made from any screen.
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("GuanjiaApp_banner_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }

    }

    /**
     * 贷款大全顶部banner图片点击事件
     */
    public static void trackLoanBannerClick(int position, String bannerName, String bannerUrl) {
        // Same shape and same +1 position shift as the home banner method, but reports under a
        // different event name, so the two banner areas can be counted apart.
        try {
            JSONObject properties = new JSONObject();
            properties.put("banner_position", position + 1);
            properties.put("banner_title", bannerName);
            properties.put("banner_url", bannerUrl);
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                properties.put("isLogin", false);
            } else {
                properties.put("isLogin", true);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Daikuandaquan_banner_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }

    }

    /**
     * 产品详情页（点击面额）
     *
     * @param position      卡片位置
     */
    public static void trackCustDetailMoneyClick(String custName, String clickPosition, String position) {
        // The position argument is a String passed through unchanged, unlike the integer banner
        // positions that get +1. The login flag is added between the other keys, but JSON object
        // key order carries no meaning.
        try {
            JSONObject properties = new JSONObject();
            properties.put("custName", custName);
            properties.put("clickPosition", clickPosition);
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                properties.put("isLogin", false);
            } else {
                properties.put("isLogin", true);
            }
            properties.put("position", position);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("CustDetail_money_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }


    /**
     * 启动广告页
     */

    public static void trackLoadingBannerClick(String bannerName, String bannerUrl) {
        // Has no position argument, so the event carries only title, URL and the login flag from
        // the token check.
        try {
            JSONObject properties = new JSONObject();
            properties.put("banner_title", bannerName);
            properties.put("banner_url", bannerUrl);
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                properties.put("isLogin", false);
            } else {
                properties.put("isLogin", true);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("loading_banner_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }

    }

    /**
     * 注册登录界面用户信息TrackSignUp
     *
     * @param phoneNumber  用户手机号
     * @param registSource 用户渠道号
     */
    public static void trackLoginRegClick(String phoneNumber, String registSource) {
        // Sends the phone number and channel exactly as given, with no session lookup. The caller
        // decides what identity to report at login or registration time.
        try {
            JSONObject properties = new JSONObject();
            properties.put("phoneNumber", phoneNumber);
            properties.put("registSource", registSource);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Click_login_reg", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 微信客服点击
     *
     * @param registSource 用户渠道号
     */
    public static void trackGoWechatClick(String registSource) {
        // When logged out, registSource is the four-letter string "null", not a JSON null and not
        // the caller's value. The caller's registSource is used only when a token exists.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                properties.put("isLogin", false);
                properties.put("registSource", "null");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource", registSource);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Gowechat_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 跳转下载
     *
     * @param custName      产品名
     * @param clickPosition 点击位置
     * @param registSource  用户渠道号
     */
    public static void trackOfflineCustH5Click(String custName, String clickPosition, String registSource) {
        // Uses the same token branch as the wechat click, so a logged-out user's registSource is
        // the string "null". The event name differs from the LaodCustH5_click name shared by
        // several methods below.
        try {
            JSONObject properties = new JSONObject();
            properties.put("custName", custName);
            properties.put("clickPosition", clickPosition);
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                properties.put("isLogin", false);
                properties.put("registSource", "null");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource", registSource);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("LaodOfflineCustH5_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 信用微信客服点击
     */
    public static void trackCreditGoWechatClick(String registSource) {
        // The body matches trackGoWechatClick line for line; only the event name differs.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                properties.put("isLogin", false);
                properties.put("registSource", "null");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource", registSource);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("creditGowechat_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 我要收藏
     */
    public static void trackCollectClick(String custName, String registSource) {
        // Adds custName before the login branch. Logged out: registSource is the string "null".
        // Logged in: registSource is the caller's value.
        try {
            JSONObject properties = new JSONObject();
            properties.put("custName", custName);
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                properties.put("isLogin", false);
                properties.put("registSource", "null");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource", registSource);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Collect_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * Cancelcollection
     *
     * @param custName 产品名称
     */
    public static void trackCollectCancelClick(String custName) {
        // Unlike trackCollectClick, this sends no registSource at all, only the product name and
        // the token-based login flag.
        try {
            JSONObject properties = new JSONObject();
            properties.put("custName", custName);
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                properties.put("isLogin", false);
            } else {
                properties.put("isLogin", true);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("CollectCancel_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 用户离开H5页
     *
     * @param custName   产品名称
     * @param browse     是否点击利息
     * @param clickBooks 是否点击代办流程
     */
    public static void trackDetainClick(String custName, boolean browse, boolean clickBooks, String registSource) {
        // browse and clickBooks go in as JSON booleans, independent of each other. Both may be
        // true or both false.
        try {
            JSONObject properties = new JSONObject();
            properties.put("custName", custName);
            properties.put("browse", browse);
            properties.put("clickBooks", clickBooks);
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                properties.put("isLogin", false);
                properties.put("registSource", "null");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource", registSource);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Detain_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * TrackSignUp
     */
    public static void trackSignUpClick(boolean isSuccess, String failureReason, String userId) {
        // Does not read the session; identity comes only from the userId argument. A null or empty
        // userId is sent as "-1", for example null becomes "-1" and "123" stays "123". A null
        // failureReason drops that key.
        try {
            JSONObject properties = new JSONObject();
            properties.put("is_success", isSuccess);
            properties.put("failure_reason", failureReason);
            if (TextUtils.isEmpty(userId)) {
                properties.put("gj_user_id", "-1");
            } else {
                properties.put("gj_user_id", userId);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Click_sign_up", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 用户在首页卡片滑动 统计点击产品名称的点击
     */
    public static void trackScrollClick(String custName) {
        // Sends only the product name, with no login or channel fields.
        try {
            JSONObject properties = new JSONObject();
            properties.put("custName", custName);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("GuanjiaApp_scroll_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 登录注册按钮点击 (关闭界面)
     */
    public static void trackLoginRegCloseClick() {
        // Uses the track overload without properties. It has no try block because no JSONObject is
        // built here.
        SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Click_login_reg_close");
    }

    /**
     * 首页卡片上banner图片点击事件
     */
    public static void trackCardBannerClick(String bannerName, String bannerUrl) {
        // Same fields as the other banner events but without a position.
        try {
            JSONObject properties = new JSONObject();
            properties.put("banner_title", bannerName);
            properties.put("banner_url", bannerUrl);
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                properties.put("isLogin", false);
            } else {
                properties.put("isLogin", true);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("GuanjiaApp_cardBanner_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 首页银行icon点击事件
     *
     * @param position  于index position
     */
    public static void trackIndexIconClick(int position, String iconName, String iconUrl) {
        // The position is sent as given under the key icon_positon, without the +1 the banner
        // methods apply. No login flag is added.
        try {
            JSONObject properties = new JSONObject();
            properties.put("icon_positon", position);
            properties.put("icon_name", iconName);
            properties.put("icon_url", iconUrl);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("GuanjiaApp_indexIcon_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }

    }

    /**
     * 立即前往
     */
    public static void trackDownloadCustAppClick(String title) {
        // Sends only the title. The event carries no identity.
        try {
            JSONObject properties = new JSONObject();
            properties.put("title", title);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("downloadCustApp_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }


    /**
     * 贷款大全跳转产品(新)
     */
    public static void trackLoanBannerCustClick(String custName, int index) {
        // Sends under LaodCustH5_click with a fixed clickPosition. Login is judged by the
        // UserSession token, while the channel is read separately from UserSession2.UserAccount.
        try {
            JSONObject properties = new JSONObject();
            properties.put("custName", custName);
            properties.put("clickPosition", "贷款大全Banner");
            // The parentheses make index + 1 an arithmetic sum before string concatenation. Index
            // 0 gives "贷款大全Banner1"; without them the result would be "贷款大全Banner01".
            properties.put("position", "贷款大全Banner" + (index + 1));
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                properties.put("registSource", "");
                properties.put("isLogin", false);
            } else {
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
                properties.put("isLogin", true);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("LaodCustH5_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 区分被拒渠道用户的H5点击上报
     */
    public static void trackCustH5ClickWithRejectFlag(String custName, String clickPosition) {
        // Returns before any JSONObject is built, so nothing is reported while debugging is
        // enabled.
        if (CommonUtils.isDebugEnabled()) {
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("custName", custName);
            properties.put("clickPosition", clickPosition);
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                properties.put("registSource", "");
                properties.put("isLogin", false);
            } else {
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
                properties.put("isLogin", true);
            }
            // Any channel string that contains "hhh_beiju" anywhere, not only one equal to it,
            // sets isHhhReject to true.
            if (CommonUtils.getChannel(AppApplication.getInstance()).contains("hhh_beiju")) {
                properties.put("isHhhReject", true);
            } else {
                properties.put("isHhhReject", false);
            }
            // In this method hhhRejectSource is always the empty string, whatever the channel.
            properties.put("hhhRejectSource", "");
            // Several methods share this event name. Each sends a different key set, so a given
            // LaodCustH5_click record may lack position or isHhhReject.
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("LaodCustH5_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }


    /**
     * 详情页面统计跳转率
     *
     * @param custName      产品名称
     * @param clickPosition 点击位置
     * @param position      卡片位置
     */
    public static void trackCustDetailClick(String custName, String clickPosition, String position) {
        // The same keys and order as trackCustDetailMoneyClick, but reported as CustDetail_click,
        // so the two detail-page actions can be counted apart.
        try {
            JSONObject properties = new JSONObject();
            properties.put("custName", custName);
            properties.put("clickPosition", clickPosition);
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                properties.put("isLogin", false);
            } else {
                properties.put("isLogin", true);
            }
            properties.put("position", position);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("CustDetail_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 联合落地页
     */
    public static void trackJointLanding(String custName, String clickPosition, String position, String deviceId) {
        // Adds channel and login from the session, the caller's device id, and a fixed os value of
        // "Android". A logged-out user gets an empty registSource.
        try {
            JSONObject properties = new JSONObject();
            properties.put("custName", custName);
            properties.put("clickPosition", clickPosition);
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                properties.put("isLogin", false);
                properties.put("registSource", "");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
            }
            properties.put("position", position);
            properties.put("device_id", deviceId);
            properties.put("os", "Android");
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Joint_Landing", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 立即变现
     */
    public static void trackChangeWillClick() {
        // No properties and no try block; only the event name is sent.
        SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("changeWill_click");
    }

    /**
     * 点击开始匹配
     */
    public static void trackStartMatchIndexClick(String loanRange) {
        // The loan range is passed through as the caller's String.
        try {
            JSONObject properties = new JSONObject();
            properties.put("loanRange", loanRange);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("startMatchIndex_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 数据筛选页
     *
     * @param loanRange     贷款额度
     * @param loanPeriod    贷款期限
     * @param socialsecurity 是否有社保
     * @param isAlipay      是否有支付宝
     * @param isAccept714   是否接受714
     */
    public static void trackStartMatchDetailClick(String loanRange, String loanPeriod, boolean socialsecurity, boolean isAlipay, boolean isAccept714) {
        // The three eligibility answers go in as JSON booleans, while the range and period stay
        // strings.
        try {
            JSONObject properties = new JSONObject();
            properties.put("loanRange", loanRange);
            properties.put("loanPeriod", loanPeriod);
            properties.put("socialsecurity", socialsecurity);
            properties.put("isAlipay", isAlipay);
            properties.put("isAccept714", isAccept714);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("startMatchDetail_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 统计浮层活动点击位置
     */
    public static void trackFloatingClick(String position, String title, String url) {
        // The token decides only isLogin; position, title and URL are sent as given.
        try {
            JSONObject properties = new JSONObject();
            properties.put("Floating_position", position);
            properties.put("Floating_title", title);
            properties.put("Floating_url", url);
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                properties.put("isLogin", false);
            } else {
                properties.put("isLogin", true);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Floating_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 社区主页(统计点击)
     */
    public static void trackCommunityPostZoneClick(String postZoneName, String postZoneSort) {
        // Gated by the debug check. When logged out, all three identity keys are present as empty
        // strings, not omitted and not "-1".
        if (CommonUtils.isDebugEnabled()) {
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("postZoneName", postZoneName);
            properties.put("postZoneSort", postZoneSort);
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                properties.put("registSource", "");
                properties.put("gj_user_id", "");
                properties.put("phoneNumber", "");
            } else {
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Community_post_zone_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 跳转下载
     */
    public static void trackCustH5ClickAtPosition(String custName, String clickPosition, String position) {
        // Builds the same properties as trackCustH5ClickWithRejectFlag plus the caller's position.
        // It has the same debug early return and the same substring test on the channel.
        if (CommonUtils.isDebugEnabled()) {
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("custName", custName);
            properties.put("clickPosition", clickPosition);
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                properties.put("registSource", "");
                properties.put("isLogin", false);
            } else {
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
                properties.put("isLogin", true);
            }
            if (CommonUtils.getChannel(AppApplication.getInstance()).contains("hhh_beiju")) {
                properties.put("isHhhReject", true);
            } else {
                properties.put("isHhhReject", false);
            }
            properties.put("hhhRejectSource", "");
            properties.put("position", position);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("LaodCustH5_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }


    /**
     * 跳转下载
     */
    public static void trackCustH5ClickWithSource(String custName, String clickPosition, String position) {
        // This variant has no debug gate and no isHhhReject keys.
        try {
            JSONObject properties = new JSONObject();
            properties.put("custName", custName);
            properties.put("clickPosition", clickPosition);
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                // put with a null value removes the key, so a logged-out event has no registSource
                // key at all, where sibling methods send "".
                properties.put("registSource", null);
                properties.put("isLogin", false);
            } else {
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
                properties.put("isLogin", true);
            }
            properties.put("position", position);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("LaodCustH5_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 统计社区banner
     */
    public static void trackCommunityPostBannerClick(String position, String title, String url) {
        // Debug-gated. The position is a String and goes out unchanged, with no +1 shift.
        if (CommonUtils.isDebugEnabled()) {
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                properties.put("isLogin", false);
            } else {
                properties.put("isLogin", true);
            }
            properties.put("banner_position", position);
            properties.put("banner_title", title);
            properties.put("banner_url", url);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Community_post_banner_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 统计点击社区活动
     */
    public static void trackActivityClick(String activityUrl, String activityTitle, String eventName) {
        // The event name is chosen by the caller, so this one method can report different events
        // with the same identity and activity fields. It is skipped entirely in debug.
        if (CommonUtils.isDebugEnabled()) {
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                properties.put("registSource", "");
                properties.put("gj_user_id", "");
                properties.put("phoneNumber", "");
            } else {
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            properties.put("activity_url", activityUrl);
            properties.put("activity_title", activityTitle);
            // Whatever name the caller passes is sent as the event; the class does not check it.
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track(eventName, properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 统计点击弹窗
     *
     * @param popUpType (弹窗位置 1.首页 2.贷款大全 3.活动 4.社区 5.工具)
     */
    public static void trackPopUpClick(String popUpName, String popUpUrl, String order, String popUpType) {
        // Login here is judged by whether UserSession2.UserAccount.accountId is empty, not by the
        // token. An empty id sends gj_user_id "-1", isLogin false and an empty channel.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("isLogin", false);
                properties.put("registSource", "");
            } else {
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("isLogin", true);
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
            }
            properties.put("pop_up_name", popUpName);
            properties.put("pop_up_url", popUpUrl);
            properties.put("order", order);
            // position starts empty and keeps that value when popUpType is a number outside 1 to
            // 5; for example "9" reports an empty position.
            String position = "";
            // popUpType is parsed as an integer, so "3" becomes 3 and maps to "活动". A null or
            // non-numeric popUpType throws NumberFormatException, which the JSONException handler
            // does not catch, so it reaches the caller and nothing is tracked.
            switch (Integer.valueOf(popUpType)) {
                case 1:
                    position = "首页";
                    break;
                case 2:
                    position = "贷款大全";
                    break;
                case 3:
                    position = "活动";
                    break;
                case 4:
                    position = "社区";
                    break;
                case 5:
                    position = "工具";
                    break;
            }
            properties.put("position", position);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Pop_up_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 立即预约
     */
    public static void trackOrderNowClick(boolean isOpencalendar, String result) {
        // The account id decides the identity fields: empty sends gj_user_id "-1" and an empty
        // phone, otherwise the stored id and phone.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            properties.put("isOpencalendar", isOpencalendar);
            properties.put("result", result);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Order_now", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 统计底部停留时长
     *
     * @param clickPosition （统计上传底部tab 不在底部的 无需上传）
     * @param stayTime（停留时间）
     */
    public static void trackBottomStayTime(String clickPosition, long stayTime) {
        // stayTime is a long sent as is; its unit is whatever the caller measured. Identity uses
        // the same accountId branch as the other UserSession2-based events.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            properties.put("clickPosition", clickPosition);
            properties.put("stayTime", stayTime);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Bottom_staytime", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }


    /**
     * 产品H5页停留时长
     */
    public static void trackCustH5StayTime(String custName, long stayTime) {
        // Like the bottom stay-time event, but it also adds the channel, which is empty when no
        // account id is stored.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
                properties.put("registSource", "");
            } else {
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
            }
            properties.put("custName", custName);
            properties.put("stayTime", stayTime);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Cust_h5_time", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 底部点击
     */
    public static void trackBottomClick(String iconName) {
        // The tab icon name plus the account-id based identity pair.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            properties.put("icon_name", iconName);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Bottom_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 统计首页分享
     */
    public static void trackShareClick(String shareChannel) {
        // Sends the share channel with the accountId-based identity pair; a logged-out user
        // reports gj_user_id "-1".
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            properties.put("share_channel", shareChannel);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("share_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 点击社区banner位置
     */
    public static void trackCommunityBannerClick(int bannerPosition, String bannerTitle, String bannerUrl) {
        // Login is judged by the account id, not the token. The int position is sent unchanged, so
        // index 0 stays 0, unlike the banner methods that add one.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("isLogin", false);
            } else {
                properties.put("isLogin", true);
            }
            properties.put("banner_position", bannerPosition);
            properties.put("banner_title", bannerTitle);
            properties.put("banner_url", bannerUrl);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("shequ_banner_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 点击新款产品页筛选框(新款产品)
     */
    public static void trackNewProductTabClick(String tabName) {
        // Sends the tab name with gj_user_id and phone from UserSession2.UserAccount, or "-1" and
        // "" when no account id is stored.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            properties.put("tab_name", tabName);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Newproduct_tab", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 统计点击社区头部
     */
    public static void trackCommunityTabClick(String tabName) {
        // Same identity handling as the new-product tab event, reported as Shequ_tab.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            properties.put("tab_name", tabName);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Shequ_tab", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 统计社区分享点击
     *
     * @param shareChannel 分享渠道
     * @param sharePosition 分享位置
     */
    public static void trackCommunityShareClick(String shareChannel, String sharePosition) {
        // Adds both share channel and share position to the accountId-based identity pair.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            properties.put("share_channel", shareChannel);
            properties.put("share_position", sharePosition);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Shequ_share_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 统计社区更多按钮
     */
    public static void trackCommunityMoreClick() {
        // Carries only identity: gj_user_id and phoneNumber, or "-1" and "" when logged out.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Shequ_more_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 统计更多新品点击
     */
    public static void trackMoreProductClick() {
        // Identity-only event with the same branch as the community more click.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Moreproduct_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 统计产品分享按钮的点击
     */
    public static void trackProductShareClick(String custName, String shareChannel) {
        // Identity pair, product name and share channel; null arguments drop their keys.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            properties.put("custName", custName);
            properties.put("share_channel", shareChannel);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Product_share", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 统计产品页面tab点击
     */
    public static void trackProductTabClick(String custName, String tabName) {
        // Login here means a non-empty account id. The event carries isLogin and channel rather
        // than the user id and phone.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("isLogin", false);
                properties.put("registSource", "");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
            }
            properties.put("custName", custName);
            properties.put("tab_name", tabName);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Product_tab_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 统计屏幕导航点击（工具）
     */
    public static void trackToolTabClick(String tabName) {
        // Sends isLogin and channel from the account-id check, plus the tab name.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("isLogin", false);
                properties.put("registSource", "");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
            }
            properties.put("tab_name", tabName);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Tool_tab_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 统计资讯页面类型点击
     */
    public static void trackNewsTypeClick(String newType) {
        // The same login and channel branch as the tool tab event, with the news type under the
        // key new_type.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("isLogin", false);
                properties.put("registSource", "");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
            }
            properties.put("new_type", newType);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("News_type_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 统计点击贷款大全Tab
     */
    public static void trackDkdqTabClick(String tabName) {
        // Logged-out users get three placeholder fields: gj_user_id "-1", an empty phone and an
        // empty channel.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
                properties.put("registSource", "");
            } else {
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
            }
            properties.put("tab_name", tabName);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Dkdq_tab_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 统计点击贷款大全详情Tab
     */
    public static void trackDkdqDetailedTabClick(String detailedTabName) {
        // Same three-field identity as trackDkdqTabClick, with the detailed tab name under
        // detailedtab_name.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
                properties.put("registSource", "");
            } else {
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
            }
            properties.put("detailedtab_name", detailedTabName);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Dkdq_detailedtab_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 点击更多
     */
    public static void trackMoreClick() {
        // Identity-only event using the accountId branch.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("More_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 产品页面点击更多
     */
    public static void trackProductMoreClick(String cusName) {
        // The product name goes under the key cusName, which differs from the custName key used by
        // most other product events.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            properties.put("cusName", cusName);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Product_more_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 更多入口点击
     */
    public static void trackProductMoreIconClick(String cusName, String moreClick) {
        // Sends both the clicked entry and the product name, keyed more_click and cusName.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            properties.put("more_click", moreClick);
            properties.put("cusName", cusName);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Product_more_iconClick", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 社区帖子标签点击
     */
    public static void trackPostLabelClick(String labelName) {
        // When no account id is stored, registSource is "-1" and no gj_user_id is sent. This
        // differs from the placeholder scheme used by most methods.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("registSource", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            properties.put("label_name", labelName);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Tiezi_label_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 统计工具页面按钮的点击
     */
    public static void trackToolButtonClick(String buttonName) {
        // The button name with isLogin and channel from the account-id check.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("isLogin", false);
                properties.put("registSource", "");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
            }
            properties.put("button_name", buttonName);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Tool_button_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 工具推荐更多点击
     */
    public static void trackToolRecommendMoreClick() {
        // No login branch: the account id and phone are whatever UserConst returns at call time,
        // and a null result drops that key.
        try {
            JSONObject properties = new JSONObject();
            properties.put("gj_user_id", UserConst.INSTANCE.getAccountId());
            properties.put("phoneNumber", UserConst.INSTANCE.getPhoneNumber());
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Tool_tuijian_more_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 工具页面icon 点击
     */
    public static void trackToolIconClick(String iconName, String iconUrl) {
        // Icon name and URL with the account-id based login flag and channel.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("isLogin", false);
                properties.put("registSource", "");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
            }
            properties.put("icon_name", iconName);
            properties.put("icon_url", iconUrl);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Tool_icon_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 推荐点击（浏览或不感兴趣）
     */
    public static void trackRecommendClick(String custName, boolean browse) {
        // browse and Uninterested are always opposite: true gives browse true and Uninterested
        // false, and false gives the reverse.
        try {
            JSONObject properties = new JSONObject();
            properties.put("custName", custName);
            if (browse) {
                properties.put("browse", true);
                properties.put("Uninterested", false);
            } else {
                properties.put("browse", false);
                properties.put("Uninterested", true);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Recommend_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 开始匹配(点击搜索)
     */
    public static void trackStartMatchSearchClick(String loanRange, String loanPeriod, String character, String isSocialsecurity, String isFund, String isCreditCard) {
        // All six answers are sent as strings, including the yes/no ones, unlike
        // trackStartMatchDetailClick, which sends booleans.
        try {
            JSONObject properties = new JSONObject();
            properties.put("loanRange", loanRange);
            properties.put("loanPeriod", loanPeriod);
            properties.put("character", character);
            properties.put("isSocialsecurity", isSocialsecurity);
            properties.put("isFund", isFund);
            properties.put("isCreditCard", isCreditCard);

            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("startMatchSearch_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 匹配推荐页数据（是否离开）
     */
    public static void trackStartMatchRecommendClick(boolean uninterested) {
        // Uninterested and clickBooks are always opposite; passing true reports Uninterested true
        // and clickBooks false.
        try {
            JSONObject properties = new JSONObject();
            if (uninterested) {
                properties.put("Uninterested", true);
                properties.put("clickBooks", false);
            } else {
                properties.put("Uninterested", false);
                properties.put("clickBooks", true);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("startMatch_Recommend_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 统计弹窗推荐
     */
    public static void trackPopupRecommendClick(String custName) {
        // Reported under LaodCustH5_click with a fixed clickPosition and an empty position string.
        // Login comes from the account id rather than the token.
        try {
            JSONObject properties = new JSONObject();
            properties.put("custName", custName);
            properties.put("clickPosition", "弹窗推荐");
            properties.put("position", "");
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("isLogin", false);
                properties.put("registSource", "");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("LaodCustH5_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 首页开始匹配按钮点击
     */
    public static void trackIndexStartMatchClick() {
        // Sends the bare event name with no properties.
        SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("index_startMatch_click");
    }

    /**
     * 统计工具推荐图标事件
     */
    public static void trackToolNewIconClick(String iconName, String iconUrl) {
        // Same keys as trackToolIconClick, reported under a separate event name.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("isLogin", false);
                properties.put("registSource", "");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
            }
            properties.put("icon_name", iconName);
            properties.put("icon_url", iconUrl);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Tool_newicon_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 工具页面banner图片点击事件
     *
     * @param position  于tool position
     */
    public static void trackToolBannerClick(int position, String bannerName, String bannerUrl) {
        // Applies the same +1 shift as the home banner, so tool banner index 2 is reported as 3.
        // Login is judged by the token.
        try {
            JSONObject properties = new JSONObject();
            properties.put("banner_position", position + 1);
            properties.put("banner_title", bannerName);
            properties.put("banner_url", bannerUrl);
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                properties.put("isLogin", false);
            } else {
                properties.put("isLogin", true);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Tool_banner_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }

    }

    /**
     * 统计首页换一换点击
     */
    public static void trackHomeChangeClick() {
        // Like the post-label event: a logged-out user sends registSource "-1" and an empty phone,
        // with no user id key.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("registSource", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Shouye_change_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 统计页面活动点击
     */
    public static void trackNewActivityClick(String activityUrl) {
        // Logged out sends "-1" for both gj_user_id and registSource and an empty phone. Logged in
        // sends all three from UserSession2.UserAccount.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("registSource", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            properties.put("activity_url", activityUrl);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Newactivity_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 统计工具更多新品点击
     */
    public static void trackToolNewProductClick() {
        // The same three-field identity as trackNewActivityClick, with no other properties.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("registSource", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Tool_newproduct_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 产品详情放水点击
     */
    public static void trackFangShuiClick(String custName) {
        // The three-field identity followed by the product name.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("registSource", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("registSource", UserSession2.UserAccount.appChannelName);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            properties.put("custName", custName);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Fangshui_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }

    }

    /**
     * push统计点击
     */

    public static void trackPushClick(String cusName, String pushType, String pushUrl, String pushTitle, String pushDetail) {
        try {
            JSONObject properties = new JSONObject();
            // The phone is added with no login check. If UserSession2.UserAccount.phoneNum is
            // null, put drops the key.
            properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            // Only the non-empty push fields are added. Each key is left out rather than sent as
            // "". The null checks repeat what TextUtils.isEmpty already covers.
            if (cusName != null && !TextUtils.isEmpty(cusName)) {
                properties.put("cusName", cusName);
            }
            if (pushType != null && !TextUtils.isEmpty(pushType)) {
                properties.put("push_Type", pushType);
            }
            if (pushUrl != null && !TextUtils.isEmpty(pushUrl)) {
                properties.put("push_url", pushUrl);
            }
            if (pushTitle != null && !TextUtils.isEmpty(pushTitle)) {
                properties.put("PushTitle", pushTitle);
            }
            if (pushDetail != null && !TextUtils.isEmpty(pushDetail)) {
                properties.put("PushDetail", pushDetail);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("push_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 统计搜索
     */
    public static void trackSearchClick() {
        // Sends an empty property object and has no try block because nothing is put.
        // trackSearchWithPhoneClick reports the same Search_click name with a phone number.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Search_click", properties);
    }

    /**
     *搜索详情页数据
     * @description:searchSort 点击分类（赶紧贷款等） searchMoney额度 searchType(条件) searchTime(时长)
     */
    public static void trackSearchDetailClick(String searchSort, String searchMoney,
                                              String searchType, String searchTime){
        // The four search filters are sent as the caller's strings.
        try {
            JSONObject properties = new JSONObject();
            properties.put("searchSort", searchSort);
            properties.put("searchMoney", searchMoney);
            properties.put("searchType", searchType);
            properties.put("searchTime", searchTime);

            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("SearchDetail_click",properties);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 平台红包分享点击
     */
    public static void trackRedPacketShareClick(String shareChannel) {
        // Logged-out users get no identity keys at all, rather than "-1" placeholders. Only
        // share_channel is then present.
        try {
            JSONObject properties = new JSONObject();
            if (!TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            properties.put("share_channel", shareChannel);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("RedPacket_share_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 审核领取次数
     */
    public static void trackAuditingApplyClick() {
        // Only the phone number is sent, and only when an account id is stored. Otherwise the
        // event has no properties.
        try {
            JSONObject properties = new JSONObject();
            if (!TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Auditing_apply", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }

    }

    /**
     * Index 页面更多点击
     */
    public static void trackIndexMoreClick() {
        // Identity comes straight from UserConst with no login check, the same as the tool
        // recommend more click.
        try {
            JSONObject properties = new JSONObject();
            properties.put("gj_user_id", UserConst.INSTANCE.getAccountId());
            properties.put("phoneNumber", UserConst.INSTANCE.getPhoneNumber());
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Index_more_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 工具页推荐产品点击
     */
    public static void trackToolRecommendCustClick(int position, String custName, String registSource) {
        // The channel comes from the caller's registSource, not from the session. Only the login
        // flag reads UserSession2.UserAccount.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("isLogin", false);
            } else {
                properties.put("isLogin", true);
            }
            properties.put("clickPosition", "工具页推荐");
            properties.put("registSource", registSource);
            // int plus String concatenates, so position 3 becomes "3F"; no +1 shift is applied.
            properties.put("position", position+"F");
            properties.put("custName", custName);

            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("LaodCustH5_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 搜索点击（带手机号）
     */
    public static void trackSearchWithPhoneClick() {
        // Same event name as trackSearchClick. It adds the phone only when an account id is
        // stored.
        try {
            JSONObject properties = new JSONObject();
            if (!TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Search_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 首页banner图片点击事件
     */
    public static void trackIndexCipianClick(int position, String bannerName, String bannerUrl) {
        // Unlike the home banner, the position is sent as given, so index 0 is reported as 0.
        try {
            JSONObject properties = new JSONObject();
            properties.put("banner_position", position);
            properties.put("banner_title", bannerName);
            properties.put("banner_url", bannerUrl);
            if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                properties.put("isLogin", false);
            } else {
                properties.put("isLogin", true);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("index_cipian_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 工具页社区更多点击
     */
    public static void trackToolCommunityMoreClick() {
        try {
            JSONObject properties = new JSONObject();
            // Prefixing "" turns a null field into the text "null", so both keys are always
            // present, for example gj_user_id "null" when no account is loaded.
            properties.put("gj_user_id",""+ UserSession2.UserAccount.accountId);
            properties.put("phoneNumber", ""+ UserSession2.UserAccount.phoneNum);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Tool_shequ_more_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 收藏
     */
    public static void trackToolPostCollect(String postId, String postTitle, String clickPosition) {
        // The post id, title and click position as given, with no identity fields.
        try {
            JSONObject properties = new JSONObject();
            properties.put("post_id",postId);
            properties.put("post_title", postTitle);
            properties.put("click_position", clickPosition);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Tool_Post_collect", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 大礼包点击
     */
    public static void trackBigGiftBagClick(){
        // Identity from UserConst with no login branch.
        try {
            JSONObject properties = new JSONObject();
            properties.put("gj_user_id",UserConst.INSTANCE.getAccountId());
            properties.put("phoneNumber", UserConst.INSTANCE.getPhoneNumber());
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("BigGiftBag_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 问卷选择题进入
     */
    public static void trackQuestionnaireEnter(String stayTime) {
        // Here stayTime is a String, whereas the bottom and H5 stay-time events send a long.
        try {
            JSONObject properties = new JSONObject();
            properties.put("stayTime", stayTime);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("NewQuestionnaire_In", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 问卷选择题交卷
     */
    public static void trackQuestionnaireSubmit(String customerName, String questionAnswer) {
        // The answer text and customer name as given, plus the phone from UserConst under the key
        // phone rather than phoneNumber.
        try {
            JSONObject properties = new JSONObject();
            properties.put("CustomerName", customerName);
            properties.put("QuestionAnswer", questionAnswer);
            properties.put("phone", UserConst.INSTANCE.getPhoneNumber());
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("NewQuestionnaire_Sure", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 问卷选择题跳出
     */
    public static void trackQuestionnaireSkip() {
        // Carries only the phone from UserConst.
        try {
            JSONObject properties = new JSONObject();
            properties.put("phone", UserConst.INSTANCE.getPhoneNumber());
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("NewQuestionnaire_Skip", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }

    }

    /**
     * 问卷选择题全屏打开
     */
    public static void trackQuestionnaireOpen() {
        // Phone-only event, identical in shape to the skip event.
        try {
            JSONObject properties = new JSONObject();
            properties.put("phone", UserConst.INSTANCE.getPhoneNumber());
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("NewQuestionnaire_Open", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 猜你喜欢进入时长
     */
    public static void trackRecommendEnter(String stayTime) {
        // stayTime is passed through as a String, as in trackQuestionnaireEnter.
        try {
            JSONObject properties = new JSONObject();
            properties.put("stayTime", stayTime);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Recommend_In", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 猜你喜欢交卷
     */
    public static void trackNewRecommendSubmit(String customerName, String questionAnswer) {
        // Same keys as trackQuestionnaireSubmit under a different event name.
        try {
            JSONObject properties = new JSONObject();
            properties.put("QuestionAnswer", questionAnswer);
            properties.put("CustomerName", customerName);
            properties.put("phone", UserConst.INSTANCE.getPhoneNumber());
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("NewRecommend_Sure", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 用户离开H5页
     *
     * @param uninterested 不感兴趣
     * @param clickBooks   点击官网
     * @param pageSource   用户来源页面
     */
    public static void trackRecommendElementDetain(boolean uninterested, boolean clickBooks, String pageSource) {
        // The three values go in as given; Uninterested and clickBooks are not forced to be
        // opposite here.
        try {
            JSONObject properties = new JSONObject();
            properties.put("Uninterested", uninterested);
            properties.put("clickBooks", clickBooks);
            properties.put("PageSource", pageSource);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("RecommendElement_Detain", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * Loans guide click
     *
     * @param perfect（true传perfect,false传close)
     */
    public static void trackLoansGuideClick(boolean perfect) {
        // Exactly one of the keys perfect or close is present, chosen by the flag, each holding a
        // fixed label. The phone from UserConst is added in both cases.
        try {
            JSONObject properties = new JSONObject();
            if (perfect) {
                properties.put("perfect", "完善");
            } else {
                properties.put("close", "关闭");
            }
            properties.put("phone", UserConst.INSTANCE.getPhoneNumber());
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Loans_guide", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();

        }
    }

    /**
     * 使用返现券点击
     */
    public static void trackCardTicketUseClick() {
        try {
            JSONObject properties = new JSONObject();
            // Identity from UserConst with no login check.
            properties.put("gj_user_id", UserConst.INSTANCE.getAccountId());
            properties.put("phoneNumber", UserConst.INSTANCE.getPhoneNumber());
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("CardTicket_shiyong_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 使用返现券提现点击
     */
    public static void trackCardTicketWithdrawClick() {
        try {
            JSONObject properties = new JSONObject();
            // Same identity fields as the use-ticket event, under the withdraw event name.
            properties.put("gj_user_id", UserConst.INSTANCE.getAccountId());
            properties.put("phoneNumber", UserConst.INSTANCE.getPhoneNumber());
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("CardTicket_tixian_click", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /** 社区列表关注按钮点击 */
    public static void trackAttentionClick() {
        // Delegates to trackWithUser, so the event carries only the accountId-based identity pair.
        trackWithUser("Shequ_attention_click");
    }

    /** 贷款大全筛选重置 */
    public static void trackFilterReset() {
        // Uses the same helper as the attention click; only the event name differs.
        trackWithUser("Daikuandaquan_filter_reset");
    }

    /**
     * Shared by trackAttentionClick and trackFilterReset. It builds the gj_user_id and phoneNumber
     * pair ("-1" and "" when no account id is stored) and sends it under the given event name.
     */
    private static void trackWithUser(String eventName) {
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession2.UserAccount.accountId);
                properties.put("phoneNumber", UserSession2.UserAccount.phoneNum);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track(eventName, properties);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
}
