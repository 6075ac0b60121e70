/*
 * Wraps the app's server endpoints in static methods that turn arguments into a JSON body and post
 * it, so screens never build addresses or payloads themselves. Most methods build the body from
 * Pair entries with HttpHelper.pairsToJson or from a map with HttpHelper.mapToJson. They join a
 * ServerConfig base address (userUrl, loanUrl, communityUrl, apiUrl or activityUrl) to an endpoint
 * path and hand both to HttpUtils.requestEncrypted with the caller's callback, whose type argument
 * decides what the reply is parsed into; a few tracking and activity calls use HttpUtils.request
 * instead. Many bodies read the account from static session state (UserSession2.UserAccount,
 * UserConst.INSTANCE or UserSession) at call time, so they send whatever account is stored when
 * they run. loadProductMonitor writes UserSession2.productMonitors, and several calls pass a fresh
 * DefaultHttpCallback and ignore the reply.
 */
package com.garrolia.dkw.https;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.blankj.utilcode.util.AppUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.bean.ArticleProductBean;
import com.garrolia.dkw.activity.bbs.bean.LableBean;
import com.garrolia.dkw.activity.bookkeeping.bean.BillSettingBean;
import com.garrolia.dkw.activity.bookkeeping.bean.CommonBillBean;
import com.garrolia.dkw.activity.bookkeeping.bean.DebitDetailBean;
import com.garrolia.dkw.activity.bookkeeping.bean.DebitFutureBean;
import com.garrolia.dkw.activity.bookkeeping.bean.MonthBillBean;
import com.garrolia.dkw.activity.bookkeeping.bean.TotalBillListBean;
import com.garrolia.dkw.activity.precision.bean.PrecisonOnceBean;
import com.garrolia.dkw.activity.preview.bean.HomeCountDownBean;
import com.garrolia.dkw.activity.preview.bean.LastBean;
import com.garrolia.dkw.activity.preview.bean.NewProductBean;
import com.garrolia.dkw.activity.preview.bean.PreviewStatusBean;
import com.garrolia.dkw.activity.preview.bean.PreviewTopBean;
import com.garrolia.dkw.activity.preview.bean.UpdatePreviewBean;
import com.garrolia.dkw.chris.bean.BlackUserBean;
import com.garrolia.dkw.chris.bean.CommunityBannerBean;
import com.garrolia.dkw.chris.bean.LastNewBean;
import com.garrolia.dkw.chris.bean.LianDengBean;
import com.garrolia.dkw.chris.bean.NewUserBean;
import com.garrolia.dkw.chris.bean.ThirdKeyBean;
import com.garrolia.dkw.chris.helper.common.DeviceHelper;
import com.garrolia.dkw.chris.helper.constant.UserConst;
import com.garrolia.dkw.entity.Analysts;
import com.garrolia.dkw.entity.BBS;
import com.garrolia.dkw.entity.BBSItemDetailResult;
import com.garrolia.dkw.entity.BBSMessageBean;
import com.garrolia.dkw.entity.BookProDetail;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.entity.BookProStatus;
import com.garrolia.dkw.entity.BottomIcon;
import com.garrolia.dkw.entity.CalendarInfo;
import com.garrolia.dkw.entity.CommunityListResult;
import com.garrolia.dkw.entity.ConcernFansBean;
import com.garrolia.dkw.entity.CountMsgBean;
import com.garrolia.dkw.entity.CounterBean;
import com.garrolia.dkw.entity.CreditEvaluatingDetailBean;
import com.garrolia.dkw.entity.CreditEvaluatingStateBean;
import com.garrolia.dkw.entity.FirstProduct;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.entity.HomeLoanEntity;
import com.garrolia.dkw.entity.HomePagePoppupWindowEntity;
import com.garrolia.dkw.entity.HotSearchProductBean;
import com.garrolia.dkw.entity.LikeBean;
import com.garrolia.dkw.entity.LoanDetailBean;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.entity.LoanProductListBeanNew;
import com.garrolia.dkw.entity.LoanRecommder;
import com.garrolia.dkw.entity.LoanRecommendedMerchantBean;
import com.garrolia.dkw.entity.LoanStrategyBean;
import com.garrolia.dkw.entity.LoanZoneBean;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.entity.MsgActivityBean;
import com.garrolia.dkw.entity.MsgListBean;
import com.garrolia.dkw.entity.PickProductBean;
import com.garrolia.dkw.entity.Platform;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.entity.PopWindowEntity;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.entity.ProductList;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.ProductRegisterMonitor;
import com.garrolia.dkw.entity.PublishLabelFilter;
import com.garrolia.dkw.entity.RecommendListBean;
import com.garrolia.dkw.entity.RecommendProductBean;
import com.garrolia.dkw.entity.RollEntity;
import com.garrolia.dkw.entity.Slide;
import com.garrolia.dkw.entity.SraechHintBean;
import com.garrolia.dkw.entity.Srcdenvelope;
import com.garrolia.dkw.entity.Style;
import com.garrolia.dkw.entity.ToolsOuterBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.UnreadMessageListBean;
import com.garrolia.dkw.entity.UpdateEntity;
import com.garrolia.dkw.entity.UserInfoBean;
import com.garrolia.dkw.entity.UserInformationEntity;
import com.garrolia.dkw.entity.product.detail.CollectionBackBean;
import com.garrolia.dkw.entity.product.detail.CollectionListBean;
import com.garrolia.dkw.entity.product.detail.DetailDiscussResult;
import com.garrolia.dkw.entity.product.detail.LoanDetailPreview;
import com.garrolia.dkw.entity.product.detail.ProductDetailCommentResult;
import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.util.device.AppVersionUtil;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.SpUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.UserSession2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * All members are static, so callers reach every endpoint through the class name and no
 * per-instance state exists between calls.
 */
public class ApiClient {

    private static Map<String, String> cache = new HashMap<>();

    /**
     * Builds the sign-up body from the arguments plus device data read at call time: the analytics
     * anonymous id as vid, the app version name, the device id and the push client id from the
     * PushHelper singleton. The channel comes from the adChannel argument, not from CommonUtils as
     * in loginAccount. registerPackage is the app_name string resource, so builds with a different
     * app name send a different package value. The reply is parsed into LoginBean, the same type
     * that login and password reset use.
     */
    public static void registerAccount(Context context, String phone, String pwd, String code, String registerSrc, String phoneType, String permissionGranted, String adChannel, final ResponseCallback<LoginBean> callback) {

        String json = HttpHelper.pairsToJson(
                Pair.create("vid", SensorsDataAPI.sharedInstance().getAnonymousId()),
                Pair.create("phoneNum", phone),
                Pair.create("password", pwd),
                Pair.create("verifyCode", code),
                Pair.create("source", registerSrc),
                Pair.create("phoneType", phoneType),
                Pair.create("os", "Android"),
                Pair.create("platformType", "Android app"),
                Pair.create("appVersion", AppUtils.getAppVersionName()),
                Pair.create("channel", adChannel),
                Pair.create("deviceId", AppVersionUtil.getDeviceId(context)),
                Pair.create("gtClientId", PushHelper.getInstance().getClientId()),
                Pair.create("permissionGranted", permissionGranted),
                Pair.create("registerPackage", context.getResources().getString(R.string.app_name))
        );

        HttpUtils.requestEncrypted(context,
                ServerConfig.userUrl + "userCenter/account/register",
                json, callback);

    }

    /**
     * Sends nearly the same device fields as registerAccount but has no verify code or source. The
     * push client id comes from the caller instead of PushHelper, and the channel comes from
     * CommonUtils.getChannel, so two logins on one device can differ only by the clientId the
     * caller passes.
     */
    public static void loginAccount(Context context, String phone, String pwd, String phoneType, String permissionGranted, String clientId, final ResponseCallback<LoginBean> callback) {

        // This line only writes the stored USER_DEVICE_ID preference, or "0" when the preference
        // is missing, to logcat. The deviceId field below comes from AppVersionUtil, so removing
        // this line leaves the payload unchanged.
        Log.i("testUrl",SpUtil.getString(context,"USER_DEVICE_ID","0"));
        String json = HttpHelper.pairsToJson(
                Pair.create("vid", SensorsDataAPI.sharedInstance().getAnonymousId()),
                Pair.create("phoneNum", phone),
                Pair.create("password", pwd),
                Pair.create("phoneType", phoneType),
                Pair.create("os", "Android"),
                Pair.create("platformType", "Android app"),
                Pair.create("appVersion", AppUtils.getAppVersionName()),
                Pair.create("channel", CommonUtils.getChannel(context)),
                Pair.create("deviceId", AppVersionUtil.getDeviceId(context)),
                Pair.create("gtClientId", clientId),
                Pair.create("permissionGranted", permissionGranted),
                Pair.create("registerPackage", context.getResources().getString(R.string.app_name))
        );
        HttpUtils.requestEncrypted(context,
                ServerConfig.userUrl + "userCenter/account/login",
                json, callback);

    }

    /**
     * The body holds just the phone number, the caller's codeType and registerPackage. The app
     * name resource goes in so the request names the same package as registration and login.
     */
    public static void sendSmsCode(Context context, String phone, String codeType, final ResponseCallback<JSONObject> callback) {

        String json = HttpHelper.pairsToJson(
                Pair.create("phoneNum", phone),
                Pair.create("codeType", codeType),
                Pair.create("registerPackage", context.getResources().getString(R.string.app_name))
        );
        HttpUtils.requestEncrypted(context,
                ServerConfig.userUrl + "userCenter/account/getSmsCode",
                json, callback);
    }

    /**
     * useType goes out under the "source" key, the key registerAccount fills from registerSrc. A
     * caller reusing a value from one flow in the other therefore sends it under the same field.
     */
    public static void resetPassword(Context context, String phone, String pwd, String code, String useType, final ResponseCallback<LoginBean> callback) {

        String json = HttpHelper.pairsToJson(
                Pair.create("phoneNum", phone),
                Pair.create("password", pwd),
                Pair.create("verifyCode", code),
                Pair.create("source", useType)
        );
        HttpUtils.requestEncrypted(context,
                ServerConfig.userUrl + "userCenter/account/modifyPassword",
                json, callback);
    }

    /**
     * The token is taken as an argument instead of from session state, so the caller must pass the
     * token it wants ended. Clearing any local session is left to the callback.
     */
    public static void logout(Context context, String token, final ResponseCallback<JSONObject> callback) {
        String json = HttpHelper.pairsToJson(Pair.create("token", token));
        HttpUtils.requestEncrypted(context,
                ServerConfig.userUrl + "userCenter/account/logout",
                json, callback);
    }

    /**
     * Shorthand for getPopWindowsByType with queryType fixed at 1. Callers that need another query
     * type must call getPopWindowsByType directly.
     */
    public static void getPopWindows(Context context, int location, final DefaultHttpCallback<List<PopWindowEntity>> callback) {
        getPopWindowsByType(context, location, 1, callback);
    }

    public static void getPopWindowsByType(Context context, int location, int queryType, final DefaultHttpCallback<List<PopWindowEntity>> callback) {
        // Both ints become their decimal text through string concatenation, e.g. location 3 and
        // queryType 1 go out as "3" and "1". accountId is read from UserSession2 at call time.
        String json = HttpHelper.pairsToJson(
                Pair.create("location", location + ""),
                Pair.create("queryType", queryType + ""),
                Pair.create("accountId", UserSession2.UserAccount.accountId)
        );
        HttpUtils.requestEncrypted(context,
                ServerConfig.loanUrl + "loanCenter/homePage/queryLayLevel",
                json, callback);
    }

    /**
     * The parameter code is fixed, so this method can only fetch that one system parameter. It
     * posts to apiUrl even though the path begins with loanCenter.
     */
    public static void getSearchHintWords(Context context, final DefaultHttpCallback<SraechHintBean> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("sysParamCode", "LoanlistWords")
        );
        HttpUtils.requestEncrypted(context,
                ServerConfig.apiUrl + "loanCenter/loanProduct/getSysParamName",
                json,
                callback);
    }

    /**
     * The caller's map is sent as it stands, so the caller picks every key. The class adds nothing
     * to it.
     */
    public static void getAppParamDownloads(final Context context, Map<String, String> map, final ResponseCallback<JSONObject> callback) {

        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.userUrl + "userCenter/app/param/downloads", json, callback);
    }

    /**
     * All three ids pass through unchanged. The reply is parsed into LoanDetailBean through the
     * ResponseCallback type argument.
     */
    public static void getProductType(final Context context, final String productId, final String accountId, final String versionId, final ResponseCallback<LoanDetailBean> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("productId", productId),
                Pair.create("accountId", accountId),
                Pair.create("versionId", versionId)
        );
        HttpUtils.requestEncrypted(context,
                ServerConfig.loanUrl + "loanCenter/productloan/productType",
                json, callback);

    }

    /**
     * Like the other map-based calls, this one adds no session fields. The caller's map must
     * already hold whatever the endpoint needs.
     */
    public static void getRelatedPosts(final Context context, Map<String, String> map, final ResponseCallback<List<RecommendListBean>> callback) {

        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/articleloan/relatedPost", json, callback);
    }

    /**
     * The currentPage and pageSize arguments go out under the "page" and "pageSize" keys.
     * The accountId value is read from the user session's phone number.
     */
    public static void getArticleDoubleList(final Context context, String label, String currentPage, String pageSize, final ResponseCallback<CommunityListResult> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("articleClassTitle", label),
                Pair.create("page", currentPage),
                Pair.create("pageSize", pageSize),
                Pair.create("accountId", UserSession.getInstance().getPhoneNumber())
        );
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/articleloan/queryArticleDouble", json, callback);
    }

    /**
     * messageType is the only field, so the caller's value alone decides which scrolling messages
     * the server returns.
     */
    public static void getRollMessages(final Context context, final String messageType, final ResponseCallback<List<RollEntity>> callback) {

        String json = HttpHelper.pairsToJson(Pair.create("messageType", messageType));
        HttpUtils.requestEncrypted(context,
                ServerConfig.loanUrl + "loanCenter/homePage/roll",
                json, callback);
    }

    /**
     * The timestamp string is sent unchanged. The method does not make or check its format.
     */
    public static void getHomeLoanInfo(final Context context, final String timestamp, final ResponseCallback<HomeLoanEntity> callback) {
        String json = HttpHelper.pairsToJson(Pair.create("timestamp", timestamp));
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/homePage/homeQueryTopWoolen", json, callback);
    }


    /**
     * Sends only the caller's timestamp. The reply is a list parsed into CounterBean items.
     */
    public static void getLoanProductList(final Context context, final String timestamp, final ResponseCallback<List<CounterBean>> callback) {

        String json = HttpHelper.pairsToJson(
                Pair.create("timestamp", timestamp)
        );

        HttpUtils.requestEncrypted(context,
                ServerConfig.loanUrl + "loanCenter/loanProduct/list", json, callback);
    }

    /**
     * The same timestamp-only body as getLoanProductList, posted to the tag endpoint and parsed
     * into PopLabelBean.
     */
    public static void getPopLabels(final Context context, final String timestamp,
                                    final ResponseCallback<PopLabelBean> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("timestamp", timestamp)
        );
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/queryTag/queryAllTagAfter4P0", json, callback);
    }

    /**
     * userId comes from UserConst.INSTANCE.getAccountId(), not UserSession2.UserAccount.accountId
     * as elsewhere in this class. A maintainer changing where the account is stored must keep both
     * sources in step for these calls.
     */
    public static void getHomeBanners(final Context context, final String timestamp,
                                      final String bannerType, final ResponseCallback<List<Slide>> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("timestamp", timestamp),
                Pair.create("bannerType", bannerType),
                Pair.create("userId", UserConst.INSTANCE.getAccountId())
        );
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/homePage/banner", json, callback);
    }

    /**
     * appType is the fixed text "4" and appName is the running package name from AppUtils. A build
     * with another package id therefore asks about its own package.
     */
    public static void checkAppVersion(final Context context, final String versionType,
                                       final ResponseCallback<UpdateEntity> callback) {

        String json = HttpHelper.pairsToJson(
                Pair.create("versionType", versionType),
                Pair.create("appType", "4"),
                Pair.create("appName", AppUtils.getAppPackageName())
        );
        HttpUtils.requestEncrypted(context,
                ServerConfig.userUrl + "userCenter/appVersion/query",
                json, callback);
    }

    /**
     * Takes accountId as an argument instead of from session state, so the caller can ask on
     * behalf of any account id it holds.
     */
    public static void getLoanProductDetail(final Context context, final String productId,
                                            final String accountId, final ResponseCallback<LoanDetailPreview> callback) {

        String json = HttpHelper.pairsToJson(
                Pair.create("productId", productId),
                Pair.create("accountId", accountId)
        );
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/productloan/productDetail", json, callback);
    }

    /**
     * The userId and productId arguments pass through unchanged. The reply is parsed into
     * CollectionBackBean.
     */
    public static void collectProduct(Context context, String productId, String userId, final ResponseCallback<CollectionBackBean> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("userId", userId),
                Pair.create("productId", productId)
        );
        HttpUtils.requestEncrypted(context,
                ServerConfig.communityUrl + "communityCenter/collection/shoucang",
                json, callback);

    }

    /**
     * The reply type is generic over LoanDetailPreview, so each collected item is parsed as a
     * product detail preview.
     */
    public static void getCollectionList(Context context, Map<String, String> map, final ResponseCallback<CollectionListBean<LoanDetailPreview>> callback) {

        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/collection/list",
                json, callback);

    }

    /**
     * Only the collection id is sent, with no user field. The server must resolve the owner from
     * that id alone.
     */
    public static void deleteCollection(Context context, String collectionId, final ResponseCallback<String> callback) {

        String json = HttpHelper.pairsToJson(
                Pair.create("collectionId", collectionId));
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/collection/delete", json, callback);
    }

    /**
     * The product id is used as the JSON key and the product name as its value, so each call sends
     * a differently named field. clickType is added only when it is neither null nor empty.
     */
    public static void updateProductHits(Context context, String clickType, String productId, String productName, final ResponseCallback<String> callback) {
        // For example, productId "12", productName "Cash" and clickType "2" give a body with the
        // two fields 12 → "Cash" and clickType → "2". A null or empty clickType leaves only the
        // first field.
        String json;
        if (!TextUtils.isEmpty(clickType))
            json = HttpHelper.pairsToJson(Pair.create(productId, productName), Pair.create("clickType", clickType));
        else json = HttpHelper.pairsToJson(Pair.create(productId, productName));
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/pushController/updateHits", json, callback);
    }

    /**
     * Posts to the same updateHits endpoint as updateProductHits, but under the fixed key
     * activityId instead of a product-id key. The server can tell the two apart only by which key
     * arrives.
     */
    public static void updateActivityHits(Context context, String activityId, ResponseCallback<String> callback) {
        String json = HttpHelper.pairsToJson(Pair.create("activityId", activityId));
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/pushController/updateHits", json, callback);
    }


    /**
     * The phone number and the app name resource are sent here, the same pair that sendSmsCode
     * builds with its code type.
     */
    public static void checkPhoneRegistered(Context context, String phone, ResponseCallback<LoginBean> callback) {
        String json = HttpHelper.pairsToJson(Pair.create("phoneNum", phone), Pair.create("registerPackage", context.getResources().getString(R.string.app_name)));
        HttpUtils.requestEncrypted(context, ServerConfig.userUrl + "userCenter/account/checkPhoneNum", json, callback);
    }

    /**
     * The whole settings map is forwarded. The endpoint path is spelled as the server expects it,
     * so it must not be corrected on this side alone.
     */
    public static void resetPasswordSettings(final Context context, final Map<String, String> info, final ResponseCallback<LoginBean> callback) {

        String json = HttpHelper.mapToJson(info);

        HttpUtils.requestEncrypted(context,
                ServerConfig.userUrl + "userCenter/account/modifyResgetSet",
                json, callback);
    }

    /**
     * The caller's map is sent unchanged to the user-center message service. The reply is parsed
     * into a list of BBSMessageBean.
     */
    public static void getEnshrineList(final Context context, final Map<String, String> info, final ResponseCallback<List<BBSMessageBean>> callback) {

        String json = HttpHelper.mapToJson(info);

        HttpUtils.requestEncrypted(context,
                ServerConfig.userUrl + "userCenter/message/findEnshrineList",
                json, callback);
    }

    /**
     * This path is shared with getMessageStateList and getUserAnalysts. The three differ only in
     * how the body is built and in the reply type the callback parses.
     */
    public static void getUpdateOrCancelList(final Context context, final Map<String, String> info,
                                             final ResponseCallback<JSONObject> callback) {

        String json = HttpHelper.mapToJson(info);

        HttpUtils.requestEncrypted(context,
                ServerConfig.userUrl + "userCenter/message/findUpdateOrCancleList",
                json, callback);
    }

    /**
     * Forwards the caller's map. The reply is parsed into PostListBean.
     */
    public static void getPostThumbs(final Context context, final Map<String, String> info,
                                     final ResponseCallback<PostListBean> callback) {

        String json = HttpHelper.mapToJson(info);

        HttpUtils.requestEncrypted(context,
                ServerConfig.communityUrl + "communityCenter/articlePostloan/articlePostQueryTypeThumbs",
                json, callback);
    }

    /**
     * Same shape as getPostThumbs but on the zone-scoped path. Both parse into PostListBean.
     */
    public static void getZonePostThumbs(final Context context, final Map<String, String> info,
                                         final ResponseCallback<PostListBean> callback) {

        String json = HttpHelper.mapToJson(info);

        HttpUtils.requestEncrypted(context,
                ServerConfig.communityUrl + "communityCenter/articlePostloan/zoneArticlePostQueryTypeThumbs",
                json, callback);
    }

    /**
     * Posts to the same path as getPostThumbs but parses the reply as a list of
     * CommunityBannerBean. Which shape comes back must depend on the keys in the caller's map.
     */
    public static void getCommunityBanners(final Context context, Map<String, String> info,
                                           final ResponseCallback<List<CommunityBannerBean>> callback) {

        String json = HttpHelper.mapToJson(info);

        HttpUtils.requestEncrypted(context,
                ServerConfig.communityUrl + "communityCenter/articlePostloan/articlePostQueryTypeThumbs",
                json, callback);
    }


    /**
     * Forwards the caller's map to the praise endpoint. The reply is parsed into BBS.
     */
    public static void getPraiseThumbs(final Context context, final Map<String, String> info,
                                       final ResponseCallback<BBS> callback) {

        String json = HttpHelper.mapToJson(info);

        HttpUtils.requestEncrypted(context,
                ServerConfig.communityUrl + "communityCenter/articlePraiseloan/articlePraiseTypeThumbs",
                json, callback);
    }

    /**
     * accountId names the profile being viewed and loginAccountId the viewer. Both are sent as
     * given.
     */
    public static void getPersonalCommunityHome(final Context context, final String
            accountId, final String loginAccountId, final ResponseCallback<LoginBean> callback) {

        String json = HttpHelper.pairsToJson(Pair.create("accountId", accountId),
                Pair.create("loginAccountId", loginAccountId));

        HttpUtils.requestEncrypted(context,
                ServerConfig.communityUrl + "communityCenter/userCommunity/personalCommunityHome",
                json, callback);
    }

    /**
     * Forwards the map unchanged. The callback receives the reply as a plain String.
     */
    public static void saveNickname(Context context, Map<String, String> map, final ResponseCallback<String> callback) {
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/userCommunity/saveNickname", json, callback);
    }

    /**
     * A single path serves both lists, so the keys in the caller's map must choose between them.
     */
    public static void getMyAttentionFans(Context context, Map<String, String> map, final ResponseCallback<List<ConcernFansBean>> callback) {
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/userCommunity/myAttentionOrFs",
                json, callback);
    }

    /**
     * The argument names differ from the wire keys: type goes out as zoneId, labelId as
     * prefectureId, productId as productIds, label as articlePostLableId and loanStrategyFlag as
     * articlePostLocation. Changing a parameter therefore means matching it to the key on its line
     * below.
     */
    public static void publishArticle(final Context context, final String accountId,
                                      final String type, final String title, final String content, final String img,
                                      final String labelId, final String productId, final String label,
                                      final String loanStrategyFlag, final ResponseCallback<JSONObject> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("accountId", accountId),
                Pair.create("zoneId", type),
                Pair.create("articlePostTitle", title),
                Pair.create("articlePostContent", content),
                Pair.create("articlePostImg", img),
                Pair.create("prefectureId", labelId),
                Pair.create("productIds", productId),
                Pair.create("articlePostLableId", label),
                Pair.create("articlePostLocation", loanStrategyFlag));
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/articlePostloan/articlePostTypeThumbs", json, callback);
    }

    /**
     * Only the caller's timestamp is sent. The reply is a list of PublishLabelFilter zones.
     */
    public static void getCommunityZones(final Context context, final String timestamp,
                                         final ResponseCallback<List<PublishLabelFilter>> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("timestamp", timestamp)
        );
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/userCommunity/queryCommunityZoneList", json, callback);
    }


    /**
     * pageIndex goes out under the "currentPage" key. replyId and prefectureId pass through, so a
     * caller can narrow the detail view to one reply or zone.
     */
    public static void getPostDetailThumbs(final Context context, final String articlePostId, final String pageIndex,
                                           final String pageSize, final String accountId,
                                           final String prefectureId, final String replyId,
                                           final ResponseCallback<BBSItemDetailResult> callback) {

        String json = HttpHelper.pairsToJson(
                Pair.create("articlePostId", articlePostId),
                Pair.create("currentPage", pageIndex),
                Pair.create("pageSize", pageSize),
                Pair.create("accountId", accountId),
                Pair.create("prefectureId", prefectureId),
                Pair.create("replyId", replyId)
        );

        HttpUtils.requestEncrypted(context,
                ServerConfig.communityUrl + "communityCenter/articlePostloan/articlePostQueryDetailTypeThumbs",
                json, callback);
    }

    /**
     * loginAccountId is sent under "loginaccountId", in lower case, not the "loginAccountId" key
     * that getPersonalCommunityHome uses. The two keys must not be merged without matching the
     * server.
     */
    public static void getMessageStateList(final Context context, final String accountId,
                                           final String loginAccountId, final String stateType,
                                           final String clickPosition,
                                           final ResponseCallback<JSONObject> callback) {

        String json = HttpHelper.pairsToJson(
                Pair.create("accountId", accountId),
                Pair.create("loginaccountId", loginAccountId),
                Pair.create("stateType", stateType),
                Pair.create("clickPosition", clickPosition)
        );
        HttpUtils.requestEncrypted(context, ServerConfig.userUrl + "userCenter/message/findUpdateOrCancleList",
                json, callback);
    }

    /**
     * typeReply and replyId go out unchanged, so the caller decides whether the content answers
     * the post itself or a reply within it.
     */
    public static void postArticleReply(final Context context, final String content, final String accountId,
                                        final String postId, final String typeReply,
                                        final String replyId, final ResponseCallback<JSONObject> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("content", content),
                Pair.create("accountId", accountId),
                Pair.create("postId", postId),
                Pair.create("typeReply", typeReply),
                Pair.create("replyId", replyId));
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/articlePostloan/aArticlePostReplyTypeThumbs", json, callback);
    }

    /**
     * articlePostId goes out as "articleId" and status as "state". clickPosition passes through
     * unchanged.
     */
    public static void toggleArticleEnshrine(final Context context, final String articlePostId,
                                             final String accountId, final String status,
                                             final String clickPosition, final ResponseCallback<JSONObject> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("articleId", articlePostId),
                Pair.create("accountId", accountId),
                Pair.create("state", status),
                Pair.create("clickPosition", clickPosition)
        );
        HttpUtils.requestEncrypted(context,
                ServerConfig.communityUrl + "communityCenter/articlePostloan/articleEnshrineTypeThumbs",
                json, callback);
    }

    /**
     * Shares the findUpdateOrCancleList path with getUpdateOrCancelList but parses the reply into
     * Analysts.
     */
    public static void getUserAnalysts(final Context context, Map<String, String> map, final ResponseCallback<Analysts> callback) {

        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.userUrl + "userCenter/message/findUpdateOrCancleList",
                json, callback);

    }

    /**
     * The report map is forwarded as it stands. The reply is read as a JSONObject.
     */
    public static void reportPost(final Context context, final Map<String, String> info, final ResponseCallback<JSONObject> callback) {
        String json = HttpHelper.mapToJson(info);
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/articlePostloan/reportpost", json, callback);
    }

    /**
     * Builds the same body and posts to the same endpoint as updateActivityHits, so the two calls
     * send identical requests.
     */
    public static void updateActivityClicks(final Context context, final String activityId, final ResponseCallback<String> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("activityId", activityId)
        );
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/pushController/updateHits", json, callback);
    }

    /**
     * The lint suppression hides permission warnings for device-id reads in this method. The
     * channel and the Android id come from DeviceHelper, and the Android id goes out under the
     * "driverId" key.
     */
    @SuppressLint("MissingPermission")
    public static void checkBlacklist(Context context, String phone, String imei, ResponseCallback<BlackUserBean> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("channel", DeviceHelper.INSTANCE.getChannel(context)),
                Pair.create("phoneNum", phone),
                Pair.create("imei", imei),
                Pair.create("driverId", DeviceHelper.INSTANCE.getAndroidId(context))
        );
        HttpUtils.requestEncrypted(context, ServerConfig.apiUrl + "userCenter/blick/check", json, callback);
    }

    public static void getBottomBarConfig(Context context, String channel, String cityName, String cityIp, final ResponseCallback<JSONObject> callback) {
        // Resets the stored flag under the app-prefixed key to false before the request is even
        // sent. Any code that reads this flag sees false from this call on, whether the request
        // later succeeds or fails, until something sets it again.
        SpUtil.setBoolean(context, AppVersionUtil.getSpPrefix(context) + "sp_bottom_bar_config", false);
        // The "version" key carries the value from AppUtils.getAppVersionName().
        String json = HttpHelper.pairsToJson(
                Pair.create("channel", channel),
                Pair.create("cityIp", cityIp),
                Pair.create("cityName", cityName),
                Pair.create("version", AppUtils.getAppVersionName())
        );
        HttpUtils.requestEncrypted(context, ServerConfig.userUrl + "userCenter/app/param/android",
                json, callback);
    }

    /**
     * The phone value is sent exactly as passed. Any encoding of it must happen before this call.
     */
    public static void registerOneKey(Context context, String phoneEncrypt, String channelId, final ResponseCallback<String> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("phoneNum", phoneEncrypt),
                Pair.create("channelId", channelId)
        );
        HttpUtils.requestEncrypted(context, ServerConfig.userUrl + "userCenter/account/oneKeyRegister", json, callback);
    }

    /**
     * Copies sixteen TrackerEntity fields one to one under the same names. A null entity throws a
     * NullPointerException on the first field read.
     */
    public static void saveTrackerInfo(Context context, TrackerEntity entity, final ResponseCallback<String> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("guid", entity.guid),
                Pair.create("lat", entity.lat),
                Pair.create("lng", entity.lng),
                Pair.create("index", entity.index),
                Pair.create("pageId", entity.pageId),
                Pair.create("areaId", entity.areaId),
                Pair.create("devicetype", entity.devicetype),
                Pair.create("url", entity.url),
                Pair.create("plt", entity.plt),
                Pair.create("rfu", entity.rfu),
                Pair.create("pageTypeCode", entity.pageTypeCode),
                Pair.create("uid", entity.uid),
                Pair.create("channelId", entity.channelId),
                Pair.create("deviceSysVersion", entity.deviceSysVersion),
                Pair.create("appVersion", entity.appVersion),
                Pair.create("appMarket", entity.appMarket)
        );
        // Goes through HttpUtils.request rather than requestEncrypted, one of the few calls here
        // that does.
        HttpUtils.request(context, ServerConfig.apiUrl + "gjapiCenter/account/tracker/saveStatTrackerInfo", json, callback);
    }

    /**
     * Takes the account id from the caller instead of the session. The reply is parsed into
     * UserInformationEntity.
     */
    public static void getUserInfo(Context context, String accountId, final ResponseCallback<UserInformationEntity> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("accountId", accountId)
        );
        HttpUtils.requestEncrypted(context, ServerConfig.userUrl + "userCenter/account/info", json, callback);
    }

    /**
     * Sends the caller's map unchanged, so only the keys the caller puts in reach the edit
     * endpoint.
     */
    public static void editUserInfo(Context context, Map<String, String> infoMap, final ResponseCallback<JSONObject> callback) {
        String json = HttpHelper.mapToJson(infoMap);
        HttpUtils.requestEncrypted(
                context,
                ServerConfig.userUrl + "userCenter/account/info/edit",
                json,
                callback);
    }

    /**
     * Sends only the caller's timestamp. The reply is a list of UserInfoBean labels.
     */
    public static void getUserLabels(final Context context, final String timestamp,
                                     final ResponseCallback<List<UserInfoBean>> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("timestamp", timestamp)
        );
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/homePage/queryUserLabel", json, callback);
    }


    /**
     * The verify code and phone number travel in the caller's map, with no fields added here.
     */
    public static void checkVerifyCode(Context context, Map<String, String> info, final ResponseCallback<JSONObject> callback) {
        String json = HttpHelper.mapToJson(info);
        HttpUtils.requestEncrypted(context, ServerConfig.userUrl + "userCenter/account/checkVerifyCode", json, callback);
    }

    /**
     * Forwards the caller's map to the pop endpoint and parses the reply into
     * HomePagePoppupWindowEntity.
     */
    public static void getPopupWindow(Context context, Map<String, String> info, final ResponseCallback<HomePagePoppupWindowEntity> callback) {
        String json = HttpHelper.mapToJson(info);
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/loanProduct/pop", json, callback);
    }

    /**
     * Shares the listByDB path with getLoanProductsByDbNew. The two differ only in the bean the
     * reply is parsed into.
     */
    public static void getLoanProductsByDb(final Context context, final Map<String, String> info,
                                           final ResponseCallback<LoanProductListBean> callback) {
        String json = HttpHelper.mapToJson(info);
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/productloan/listByDB", json, callback);
    }

    /**
     * Same request as getLoanProductsByDb, parsed into LoanProductListBeanNew instead.
     */
    public static void getLoanProductsByDbNew(final Context context, final Map<String, String> info,
                                              final ResponseCallback<LoanProductListBeanNew> callback) {
        String json = HttpHelper.mapToJson(info);
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/productloan/listByDB", json, callback);
    }

    /**
     * Forwards the map to the Joint path. The reply is parsed into LianDengBean.
     */
    public static void getJointLoans(Context context, final Map<String, String> info,
                                     final ResponseCallback<LianDengBean> callback) {
        String json = HttpHelper.mapToJson(info);
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/productloan/Joint", json, callback);
    }

    /**
     * accountId comes from UserSession2 at call time. With no stored account the body carries
     * whatever that field then holds.
     */
    public static void getRecommendedMerchants(final Context context,
                                               final ResponseCallback<List<LoanRecommendedMerchantBean>> callback) {

        String json = HttpHelper.pairsToJson(
                Pair.create("accountId", UserSession2.UserAccount.accountId)
        );
        HttpUtils.requestEncrypted(context,
                ServerConfig.loanUrl + "loanCenter/loanProduct/recommendedMerchant",
                json,
                callback);
    }

    /**
     * zoneId and requestType pass through unchanged. The reply is a list of LoanZoneBean.
     */
    public static void getActivityIconProducts(final Context context, final String zoneId,
                                               final String requestType, final ResponseCallback<List<LoanZoneBean>> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("zoneId", zoneId),
                Pair.create("requestType", requestType)
        );
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/homePage/queryActivityIconProductByZoneIdApp", json, callback);
    }

    /**
     * loanMoney goes out as "loadRange" and loanTerm as "loadCycle". The strings are sent as
     * given, with no range checks here.
     */
    public static void getProductMatch(final Context context, final String loanMoney,
                                       final String loanTerm, final ResponseCallback<PickProductBean> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("loadRange", loanMoney),
                Pair.create("loadCycle", loanTerm)
        );
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/productloan/productMatch", json, callback);
    }

    /**
     * Wire keys differ from parameter names: workIdentity goes out as job, security as
     * socialSecurity, accumulation as accumulationFund, currentPage as pageIndex and sign as
     * methodType.
     */
    public static void getAccurateRecommend(final Context context, final String accountId,
                                            final String loanMoney, final String loanTerm,
                                            final String workIdentity, final String creditCard, final String security,
                                            final String accumulation, final String currentPage,
                                            final String pageSize, final String sign,
                                            final ResponseCallback<List<ProductMsgEntity>> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("accountId", accountId),
                Pair.create("loanMoney", loanMoney),
                Pair.create("loanTerm", loanTerm),
                Pair.create("job", workIdentity),
                Pair.create("creditCard", creditCard),
                Pair.create("socialSecurity", security),
                Pair.create("accumulationFund", accumulation),
                Pair.create("pageIndex", currentPage),
                Pair.create("pageSize", pageSize),
                Pair.create("methodType", sign)
        );
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/loanProduct/accurateRecommand", json, callback);
    }

    /**
     * The account comes from UserConst.INSTANCE, the same source getHomeBanners uses, not
     * UserSession2.
     */
    public static void hasUserLabel(final Context context,
                                    final ResponseCallback<NewUserBean> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("accountId", UserConst.INSTANCE.getAccountId())
        );
        HttpUtils.requestEncrypted(context, ServerConfig.userUrl + "userCenter/user/label/hasLabel", json, callback);
    }

    /**
     * Builds the same body and posts to the same accurateRecommand endpoint as
     * getAccurateRecommend. Only the reply type, PrecisonOnceBean, differs.
     */
    public static void getAccuratePrecision(final Context context, final String accountId,
                                            final String loanMoney, final String loanTerm,
                                            final String workIdentity, final String creditCard,
                                            final String security, final String accumulation,
                                            final String currentPage,
                                            final String pageSize, final String sign,
                                            final ResponseCallback<PrecisonOnceBean> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("accountId", accountId),
                Pair.create("loanMoney", loanMoney),
                Pair.create("loanTerm", loanTerm),
                Pair.create("job", workIdentity),
                Pair.create("creditCard", creditCard),
                Pair.create("socialSecurity", security),
                Pair.create("accumulationFund", accumulation),
                Pair.create("pageIndex", currentPage),
                Pair.create("pageSize", pageSize),
                Pair.create("methodType", sign)
        );
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/loanProduct/accurateRecommand", json, callback);
    }

    /**
     * Same endpoint as getArticleDoubleList, but the caller's map supplies every key, including
     * paging and account.
     */
    public static void getArticleDoubleMap(Context context, Map<String, String> info,
                                           final ResponseCallback<CommunityListResult> callback) {
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/articleloan/queryArticleDouble", HttpHelper.mapToJson(info), callback);
    }

    /**
     * The sorted variant of getArticleDoubleMap, on its own path and with the same reply type.
     */
    public static void getArticleDoubleSort(Context context, Map<String, String> info,
                                            final ResponseCallback<CommunityListResult> callback) {
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/articleloan/queryArticleDoubleSort", HttpHelper.mapToJson(info), callback);
    }

    /**
     * Posts a caller-built map to the same productOpinionFeedback path that
     * submitProductOpinionFeedback uses with fixed keys.
     */
    public static void getProductOpinion(Context context, Map<String, String> map,
                                         final ResponseCallback<String> callback) {
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/homePage/productOpinionFeedback", HttpHelper.mapToJson(map), callback);
    }

    public static void getProductOpinionComments(Context context, String productId,
                                                 String versionId, String userId,
                                                 String sign, String hotSign,
                                                 int currentPage, int pageSize,
                                                 final ResponseCallback<ProductDetailCommentResult> callback) {
        // The int paging values become decimal text, e.g. currentPage 2 and pageSize 10 go out as
        // "2" and "10". userId is sent as accountId and hotSign as feedbackLabel.
        String json = HttpHelper.pairsToJson(
                Pair.create("feedbackProductId", productId),
                Pair.create("versionId", versionId),
                Pair.create("accountId", userId),
                Pair.create("feedbackType", ""),
                Pair.create("feedbackLabel", hotSign),
                Pair.create("currentPage", currentPage + ""),
                Pair.create("pageSize", pageSize + "")
        );
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/productloan/queryProductOpinionFeedback", json, callback);
    }

    /**
     * Sends the feedback type and version id unchanged. The reply is parsed into
     * DetailDiscussResult.
     */
    public static void getOpinionFeedbackLabels(Context context, String feedbackType, String versionId,
                                                final ResponseCallback<DetailDiscussResult> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("feedbackType", feedbackType),
                Pair.create("versionId", versionId)
        );
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/productloan/queryProductOpinionFeedbackLabel", json, callback);
    }

    /**
     * The feedbackLabel text is sent as it is, with no parsing here.
     */
    public static void submitProductOpinionFeedback(Context context, String userId, String productId,
                                                    String versionId, String feedbackType, String feedbackLabel, String feedbackReason,
                                                    String score, String feedBackId, String reportType,
                                                    final ResponseCallback<JSONObject> callback) {
        // Key mapping: userId goes out as accountId, productId as feedbackProductId, score as
        // grade, feedBackId as opinionFeedbackId and reportType as optionType.
        String json = HttpHelper.pairsToJson(
                Pair.create("accountId", userId),
                Pair.create("feedbackProductId", productId),
                Pair.create("versionId", versionId),
                Pair.create("feedbackType", feedbackType),
                Pair.create("feedbackLabel", feedbackLabel),
                Pair.create("feedbackReason", feedbackReason),
                Pair.create("grade", score),
                Pair.create("opinionFeedbackId", feedBackId),
                Pair.create("optionType", reportType)
        );
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/homePage/productOpinionFeedback", json, callback);
    }

    /**
     * The map is converted inline and forwarded to the hot-search path. The reply is parsed into
     * HotSearchProductBean.
     */
    public static void getHotSearchProducts(Context context, Map<String, String> map,
                                            final ResponseCallback<HotSearchProductBean> callback) {
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/homePage/hotseartch", HttpHelper.mapToJson(map), callback);
    }

    /**
     * The only call here that uses ServerConfig.activityUrl as its base.
     */
    public static void saveLoanResult(Context context, Map<String, String> map,
                                      final ResponseCallback<JSONObject> callback) {
        HttpUtils.requestEncrypted(context, ServerConfig.activityUrl + "activityCenter/loan/saveLoanResult", HttpHelper.mapToJson(map), callback);
    }

    /**
     * Shares the queryMyLoanProduct path with getMyLoanProductsAlt and parses the reply into
     * LoanProductListBean.
     */
    public static void getMyLoanProducts(Context context, Map<String, String> map,
                                         final ResponseCallback<LoanProductListBean> callback) {
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/homePage/queryMyLoanProduct", HttpHelper.mapToJson(map), callback);
    }

    /**
     * The same request as getMyLoanProducts, parsed into LikeBean instead.
     */
    public static void getMyLoanProductsAlt(Context context, Map<String, String> map,
                                            final ResponseCallback<LikeBean> callback) {
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/homePage/queryMyLoanProduct", HttpHelper.mapToJson(map), callback);
    }

    /**
     * Forwards the map to the delete path with nothing added. The reply is read as a JSONObject.
     */
    public static void deleteMyLoanProduct(Context context, Map<String, String> map,
                                           final ResponseCallback<JSONObject> callback) {
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/homePage/delMyLoanProduct", HttpHelper.mapToJson(map), callback);
    }

    /**
     * Forwards the map to the user-center install path with nothing added.
     */
    public static void saveUserInstall(Context context, Map<String, String> map,
                                       final ResponseCallback<JSONObject> callback) {
        HttpUtils.requestEncrypted(context, ServerConfig.userUrl + "userCenter/account/saveUserInstall", HttpHelper.mapToJson(map), callback);
    }


    /**
     * Forwards the map to the comment praise path. The reply is parsed into BBS, like
     * getPraiseThumbs.
     */
    public static void commentPraise(Context context, Map<String, String> map,
                                     final ResponseCallback<BBS> callback) {

        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/articlePraiseloan/commentPraise",
                json, callback);
    }

    /**
     * accountId is passed in rather than read from the session. The unread total comes back inside
     * a BBS object.
     */
    public static void getUnreadSum(Context context, String accountId,
                                    final ResponseCallback<BBS> callback) {

        String json = HttpHelper.pairsToJson(Pair.create("accountId", accountId));
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/unreadMessage/unreadSum",
                json, callback);
    }

    /**
     * Only the running package name is sent, so the keys returned depend on the package the app
     * runs as.
     */
    public static void getThirdKey(Context context,
                                   final ResponseCallback<ThirdKeyBean> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("appName", AppUtils.getAppPackageName())
        );
        HttpUtils.requestEncrypted(context, ServerConfig.userUrl + "userCenter/app/param/thirdKey", json, callback);
    }

    /**
     * Forwards the map. The reply is parsed into UnreadMessageListBean.
     */
    public static void getUnreadList(Context context, Map<String, String> map, final ResponseCallback<UnreadMessageListBean> callback) {
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/unreadMessage/unreadList",
                json, callback);
    }


    /**
     * Forwards the caller's map to the personalData path. The reply is parsed into UserInfoBean.
     */
    public static void getPersonalData(Context context, Map<String, String> map, final ResponseCallback<UserInfoBean> callback) {
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.userUrl + "userCenter/account/info/personalData",
                json, callback);
    }

    /**
     * The map is converted inline. The reply is parsed into RecommendProductBean.
     */
    public static void getRecommendProducts(Context context, Map<String, String> map, final ResponseCallback<RecommendProductBean> callback) {
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/productloan/recommendProduct",
                HttpHelper.mapToJson(map), callback);
    }

    /**
     * Submits the caller's map. The reply is parsed into UserInfoBean, like getPersonalData.
     */
    public static void submitDataGather(Context context, Map<String, String> map, final ResponseCallback<UserInfoBean> callback) {
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.userUrl + "userCenter/account/info/submitDataGather",
                json, callback);
    }

    /**
     * Forwards the map. The report comes back as CreditEvaluatingDetailBean.
     */
    public static void getPersonageReport(Context context, Map<String, String> map, final ResponseCallback<CreditEvaluatingDetailBean> callback) {
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.userUrl + "userCenter/account/info/getPersonageReport",
                json, callback);
    }

    /**
     * Forwards the map to the personalDataStep path. The reply is parsed into UserInfoBean.
     */
    public static void getPersonalDataStep(Context context, Map<String, String> map, final ResponseCallback<UserInfoBean> callback) {
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.userUrl + "userCenter/account/info/personalDataStep",
                json, callback);
    }

    /**
     * Forwards the map. The state comes back as CreditEvaluatingStateBean.
     */
    public static void getPersonalDataState(Context context, Map<String, String> map, final ResponseCallback<CreditEvaluatingStateBean> callback) {
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.userUrl + "userCenter/account//info/getPersonalData",
                json, callback);
    }


    /**
     * Forwards the caller's map. The answer arrives as a plain String.
     */
    public static void checkAdmin(Context context, Map<String, String> map, final ResponseCallback<String> callback) {
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/articlePostloan/isAdmin", json, callback);
    }

    /**
     * Posts the caller's map to the community service. deleteOrForbidLoanPost uses the same path
     * suffix on loanUrl.
     */
    public static void deleteOrForbidPost(Context context, Map<String, String> map, final ResponseCallback<String> callback) {
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/articlePostloan/deleteOrBorbidPostOrReply", json, callback);
    }

    /**
     * Same path suffix as deleteOrForbidPost but on the loan service base address.
     */
    public static void deleteOrForbidLoanPost(Context context, Map<String, String> map, final ResponseCallback<String> callback) {
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/homePage/deleteOrBorbidPostOrReply", json, callback);
    }

    /**
     * The callback is typed Object, so whatever the reply parses into is handed over without a
     * specific bean.
     */
    public static void submitCreditFeedback(Context context, Map<String, String> map, final ResponseCallback<Object> callback) {
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/userCommunity/creditFeedback", json, callback);
    }

    /**
     * Sends only the caller's timestamp. The labels are parsed into LikeBean.
     */
    public static void getCreditFeedbackLabels(Context context, String timeStamp, final ResponseCallback<LikeBean> callback) {
        String json = HttpHelper.pairsToJson(Pair.create("timestamp", timeStamp));
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/userCommunity/creditFeedbackLable", json, callback);
    }

    /**
     * Hits the same queryProductByLable path as queryProductByLabel but parses the reply as a list
     * of ProductMsgEntity.
     */
    @Deprecated
    public static void queryProductByLabelOld(Context context, Map<String, String> map,
                                              final ResponseCallback<List<ProductMsgEntity>> callback) {
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/loanAllProduct/queryProductByLable", json, callback);
    }

    /**
     * The current form of the label query. The reply is parsed into a ProductList wrapper.
     */
    public static void queryProductByLabel(Context context, Map<String, String> map,
                                           final ResponseCallback<ProductList> callback) {
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/loanAllProduct/queryProductByLable", json, callback);
    }

    /**
     * homeType is sent as given, and toolType is always "1".
     */
    public static void getToolProducts(Context context, String homeType, final DefaultHttpCallback<ToolsOuterBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("homeType", homeType);
        map.put("toolType", "1");
        // accountId is read from UserSession2 when the call is made and added to the map.
        map.put("accountId", UserSession2.UserAccount.accountId);
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/toolController/getToolProducts", json, callback);
    }

    /**
     * Fire-and-forget loader with no caller callback. The result is only visible afterwards
     * through UserSession2.productMonitors, so readers must not expect it to be filled right after
     * this returns.
     */
    public static void loadProductMonitor(Context context) {
        String json = HttpHelper.pairsToJson(Pair.create("flag", "1"));
        HttpUtils.requestEncrypted(context,
                ServerConfig.loanUrl + "loanCenter/loanAllProduct/queryProductMonitor", json,
                new DefaultHttpCallback<Map<String, ProductRegisterMonitor>>() {
                    @Override
                    public void onSuccess(Context context, Map<String, ProductRegisterMonitor> data) {
                        // A null reply leaves the existing monitors untouched. Otherwise the old
                        // map is emptied before the reference is replaced, so code still holding
                        // the old map object sees it become empty.
                        if (data != null) {
                            UserSession2.productMonitors.clear();
                            UserSession2.productMonitors = data;
                        }
                    }
                });
    }

    /**
     * Sends a fixed channleType and state of "1" with the session account and phone. The fresh
     * DefaultHttpCallback means the caller never learns whether the request succeeded.
     */
    public static void applyProduct(Context context, String productId) {

        Map<String, String> map = new HashMap<>();
        map.put("channleType", "1");
        map.put("accountId", UserSession2.UserAccount.accountId);
        map.put("phoneNum", UserSession2.UserAccount.phoneNum);
        map.put("productId", productId);
        map.put("state", "1");
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.userUrl + "userCenter/productApply/saveProductApply",
                json, new DefaultHttpCallback());
    }

    /**
     * The productName argument is the name this endpoint uses as a platform
     * filter.
     */
    public static void getPlatforms(Context context, String productName, final ResponseCallback<List<Platform>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("productName", productName);
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/userbill/getPlatform", json, callback);
    }

    /**
     * Builds a bill body from a BookProInfo and picks insert or update by whether the bill already
     * has a base id. billType, userId and productId are always sent. Text fields are added only
     * when non-empty, and count fields only when positive.
     */
    public static void saveBillDetail(Context context, String id, BookProInfo info,
                                      final ResponseCallback<String> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("billType", String.valueOf(info.billType));
        map.put("userId", UserSession2.UserAccount.accountId);
        map.put("productId", id);
        // Each text field is skipped when null or empty, so an empty name never overwrites a
        // stored value with an empty string.
        if (null != info.name && !TextUtils.isEmpty(info.name)) {
            map.put("platformName", info.name);
        }
        if (null != info.logo && !TextUtils.isEmpty(info.logo)) {
            map.put("img", info.logo);
        }
        if (null != info.amount && !TextUtils.isEmpty(info.amount)) {
            map.put("perAmount", info.amount);
        }
        if (null != info.date && !TextUtils.isEmpty(info.date)) {
            map.put("repayDateStr", info.date);
        }
        // Zero or negative counts are left out, e.g. totalPeriods 12 goes out as "12", while 0
        // adds no totalPeriods key at all.
        if (info.totalPeriods > 0) {
            map.put("totalPeriods", String.valueOf(info.totalPeriods));
        }
        if (info.currentPeriods > 0) {
            map.put("currentPeriods", String.valueOf(info.currentPeriods));
        }
        if (info.repayDay > 0) {
            map.put("repayDay", String.valueOf(info.repayDay));
        }
        // A non-empty billBaseId marks an existing bill: it sets isAdd to false and is sent so the
        // server knows which bill to change.
        boolean isAdd = true;
        if (null != info.billBaseId && !TextUtils.isEmpty(info.billBaseId)) {
            isAdd = false;
            map.put("billBaseId", info.billBaseId);
        }
        String json = HttpHelper.mapToJson(map);
        String url = ServerConfig.communityUrl + "communityCenter/userbill/insertDetailInfo";
        // Switches to the update path only when a billBaseId was found above. Otherwise the insert
        // path is kept.
        if (!isAdd) {
            url = ServerConfig.communityUrl + "communityCenter/userbill/updateDetailInfo";
        }
        HttpUtils.requestEncrypted(context, url, json, callback);
    }

    /**
     * Sends the bill id with the session account as userId, so a bill can only be deleted on
     * behalf of the stored account.
     */
    public static void deleteBillDetail(Context context, String billBaseId,
                                        final ResponseCallback<String> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("billBaseId", billBaseId);
        map.put("userId", UserSession2.UserAccount.accountId);
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(
                context,
                ServerConfig.communityUrl + "communityCenter/userbill/deleteDetail",
                json, callback);
    }

    /**
     * queryType is sent as its decimal text and date as given.
     */
    public static void getCalendarBills(Context context, int queryType, String date,
                                        final ResponseCallback<CalendarInfo> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserSession2.UserAccount.accountId);
        // For example, queryType 2 goes out as "2". The userId is added from UserSession2.
        map.put("queryType", String.valueOf(queryType));
        map.put("date", date);
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(
                context, ServerConfig.communityUrl + "communityCenter/userbill/getCalendarBill",
                json, callback);
    }


    /**
     * The body holds only the session account as userId. The reply is parsed into CommonBillBean.
     */
    public static void getCommonBills(Context context,
                                      final ResponseCallback<CommonBillBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserSession2.UserAccount.accountId);
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context,
                ServerConfig.communityUrl + "communityCenter/userbill/commonBill",
                json, callback);
    }

    /**
     * Same userId-only body as getCommonBills, posted to the monthBill path.
     */
    public static void getMonthBills(Context context, final ResponseCallback<MonthBillBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserSession2.UserAccount.accountId);
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/userbill/monthBill",
                json, callback);
    }

    /**
     * Same userId-only body, posted to the totalBill path and parsed into TotalBillListBean.
     */
    public static void getTotalBills(Context context,
                                     final ResponseCallback<TotalBillListBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserSession2.UserAccount.accountId);
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(
                context,
                ServerConfig.communityUrl + "communityCenter/userbill/totalBill",
                json, callback);
    }

    /**
     * Sends the session account and the bill id. The detail is parsed into BookProDetail.
     */
    public static void getBillDetail(Context context, String billBaseId,
                                     final ResponseCallback<BookProDetail> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserSession2.UserAccount.accountId);
        map.put("billBaseId", billBaseId);
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(
                context,
                ServerConfig.communityUrl + "communityCenter/userbill/billDetail",
                json, callback);
    }

    public static void updateBillStatus(Context context, Map<String, String> info,
                                        final ResponseCallback<BookProStatus> callback) {
        // Writes into the caller's map rather than a copy, so the caller's map keeps the userId
        // after the call and any userId it held is replaced. An unmodifiable map throws
        // UnsupportedOperationException here.
        info.put("userId", UserSession2.UserAccount.accountId);
        String json = HttpHelper.mapToJson(info);
        HttpUtils.requestEncrypted(context,
                ServerConfig.communityUrl + "communityCenter/userbill/updateDetail",
                json, callback);
    }

    /**
     * Fire-and-forget: the DefaultHttpCallback means the caller gets no result for the switch
     * change.
     */
    public static void updateBillConfig(Context context, String switchFlag) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserSession2.UserAccount.accountId);
        map.put("switchFlag", switchFlag);
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(
                context,
                ServerConfig.communityUrl + "communityCenter/userbill/updateConfig",
                json, new DefaultHttpCallback());
    }

    /**
     * userId-only body, posted to the getDebitDetail path and parsed into DebitDetailBean.
     */
    public static void getDebitDetail(Context context, final ResponseCallback<DebitDetailBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserSession2.UserAccount.accountId);
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(
                context,
                ServerConfig.communityUrl + "communityCenter/userbill/getDebitDetail",
                json, callback);
    }

    /**
     * Same body as getDebitDetail. The reply is a list of DebitFutureBean.
     */
    public static void getDebitFuture(Context context, final ResponseCallback<List<DebitFutureBean>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserSession2.UserAccount.accountId);
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(
                context,
                ServerConfig.communityUrl + "communityCenter/userbill/getDebitFuture",
                json, callback);
    }

    /**
     * userId-only body. The settings come back as BillSettingBean.
     */
    public static void getBillSettings(Context context, final ResponseCallback<BillSettingBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserSession2.UserAccount.accountId);
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(
                context, ServerConfig.communityUrl + "communityCenter/userbill/checkConfig",
                json, callback);
    }

    public static void getBottomIcons(Context context, final ResponseCallback<List<BottomIcon>> callback) {
        Map<String, String> map = new HashMap<>();
        // The version name from AppUtils selects the icon set. No account is sent.
        map.put("version", AppUtils.getAppVersionName());
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(
                context, ServerConfig.loanUrl + "loanCenter/homePage/queryBottomIcons",
                json, callback);
    }

    public static void getHomeCountDown(Context context, final ResponseCallback<HomeCountDownBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("accountId", UserSession2.UserAccount.accountId);
        // appVersion is the fixed text "1", not the app's version name, and getLastNew sends the
        // identical body to the same path.
        map.put("appVersion", "1");
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(
                context, ServerConfig.loanUrl + "loanCenter/loanProduct/npfirst",
                json, callback);
    }

    /**
     * Same request as getHomeCountDown, parsed into LastNewBean instead.
     */
    public static void getLastNew(Context context, final ResponseCallback<LastNewBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("accountId", UserSession2.UserAccount.accountId);
        map.put("appVersion", "1");
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(
                context, ServerConfig.loanUrl + "loanCenter/loanProduct/npfirst",
                json, callback);
    }

    public static void getNewProducts(Context context, int type, final ResponseCallback<NewProductBean> callback) {
        Map<String, String> map = new HashMap<>();
        // The int becomes its decimal text, e.g. type 1 goes out as "1".
        map.put("queryType", String.valueOf(type));
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(
                context, ServerConfig.loanUrl + "loanCenter/loanProduct/nplist",
                json, callback);
    }

    public static void getPreviewTop(Context context, final ResponseCallback<PreviewTopBean> callback) {
        // The map is left empty, so the request carries no fields.
        HashMap<String, String> map = new HashMap<>();
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(
                context, ServerConfig.loanUrl + "loanCenter/loanProduct/npAdvance",
                json, callback);
    }

    /**
     * Shares its path and body with updatePreviewStatus. Only the reply type differs.
     */
    public static void getPreviewStatus(Context context, int type, final ResponseCallback<PreviewStatusBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserSession2.UserAccount.accountId);
        map.put("appointType", String.valueOf(type));
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(
                context, ServerConfig.loanUrl + "loanCenter/loanProduct/npCheckAppoint",
                json, callback);
    }

    /**
     * Builds the same body and posts to the same npCheckAppoint path as getPreviewStatus, parsed
     * into UpdatePreviewBean.
     */
    public static void updatePreviewStatus(Context context, int type, final ResponseCallback<UpdatePreviewBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserSession2.UserAccount.accountId);
        map.put("appointType", String.valueOf(type));
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(
                context, ServerConfig.loanUrl + "loanCenter/loanProduct/npCheckAppoint",
                json, callback);
    }

    public static void getLastPreview(Context context, final ResponseCallback<LastBean> callback) {
        Map<String, String> map = new HashMap<>();
        // queryType is fixed at "1", so this call cannot ask for other list types.
        map.put("queryType", "1");
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(
                context, ServerConfig.loanUrl + "loanCenter/loanProduct/npleastlist",
                json, callback);
    }

    public static void getArticleLabels(Context context, final ResponseCallback<List<LableBean>> callback) {
        Map<String, String> map = new HashMap<>();
        // The fixed flag "1" is the only field sent.
        map.put("flag", "1");
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/articlePostloan/queryAllArticleLable",
                json, callback);
    }

    public static void getArticleProducts(Context context, final ResponseCallback<ArticleProductBean> callback) {
        Map<String, String> map = new HashMap<>();
        // Same fixed flag body as getArticleLabels, posted to the loan service.
        map.put("flag", "1");
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/loanAllProduct/queryArticleProduct",
                json, callback);
    }

    /**
     * userId-only body. The counts are parsed into CountMsgBean.
     */
    public static void getUnreadMsgCount(Context context, final ResponseCallback<CountMsgBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserSession2.UserAccount.accountId);
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/message/countmsg",
                json, callback);
    }

    /**
     * Sends the session account and the caller's type as queryType to the community message list
     * path.
     */
    public static void getMsgList(Context context, String type, final ResponseCallback<List<MsgListBean>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserSession2.UserAccount.accountId);
        map.put("queryType", type);
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/message/msglist",
                json, callback);
    }

    /**
     * Same body as getMsgList but posted to the user-center messageList path on apiUrl, with a
     * different reply type.
     */
    public static void getMessageList(Context context, String type, final ResponseCallback<MsgActivityBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserSession2.UserAccount.accountId);
        map.put("queryType", type);
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.apiUrl + "userCenter/message/messageList",
                json, callback);
    }

    /**
     * Same body as getMessageList. The reply is parsed straight into an Integer.
     */
    public static void countUnreadMessages(Context context, String type, final ResponseCallback<Integer> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserSession2.UserAccount.accountId);
        map.put("queryType", type);
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.apiUrl + "userCenter/message/countUnReadMsg",
                json, callback);
    }

    public static void getFirstOnlineProducts(Context context, String type,
                                              final ResponseCallback<List<FirstProduct>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("queryType", type);
        // Reads the last stored newest-product time from preferences and falls back to the fixed
        // default in the code when none is stored. This method only reads the preference and never
        // updates it.
        map.put("lastOnlineTime",
                SpUtil.getString(context, "PRODUCT_NEWEST_TIME", "1990-01-01 00:00:00"));
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/homePage/queryFirstOnlineNewProduct",
                json, callback);
    }

    /**
     * Fire-and-forget. The caller's sign goes out as operateType.
     */
    public static void updateMessage(Context context, String sign) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserSession2.UserAccount.accountId);
        map.put("operateType", sign);
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/message/updatemsg",
                json, new DefaultHttpCallback());
    }

    /**
     * Fire-and-forget with only the session account sent.
     */
    public static void markMessagesRead(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserSession2.UserAccount.accountId);
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.apiUrl + "userCenter/message/messageUpdate",
                json, new DefaultHttpCallback());
    }

    /**
     * Fire-and-forget click record for the session account and the given product.
     */
    public static void recordProductClick(Context context, String productId) {
        Map<String, String> map = new HashMap<>();
        map.put("accountId", UserSession2.UserAccount.accountId);
        map.put("productId", productId);
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/productloan/clickProduct",
                json, new DefaultHttpCallback());
    }

    /**
     * Only the session account is sent. The reply is read as a JSONObject.
     */
    public static void reportSharingSuccess(Context context, final ResponseCallback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("accountId", UserSession2.UserAccount.accountId);
        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/toolController/sharingSuccess",
                json, callback);
    }

    /**
     * Posts to apiUrl although the path begins with communityCenter. The session account goes out
     * under "userId".
     */
    public static void recordBrowse(Context context, String productId, String entryId,
                                    final ResponseCallback<Object> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("userId", UserSession2.UserAccount.accountId),
                Pair.create("productId", productId),
                Pair.create("entryId", entryId)
        );
        HttpUtils.requestEncrypted(context,
                ServerConfig.apiUrl + "communityCenter/browse/browse",
                json, callback);
    }

    /**
     * The reply type is generic over ProductMsgEntity, unlike getCollectionList, which uses
     * LoanDetailPreview.
     */
    public static void getBrowseList(Context context, Map<String, String> map,
                                     final ResponseCallback<CollectionListBean<ProductMsgEntity>> callback) {

        String json = HttpHelper.mapToJson(map);
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/browse/list",
                json, callback);

    }

    /**
     * Sends the session account, the session phone number and the caller's type as redType.
     */
    public static void getRedPacket(Context context, String type, final ResponseCallback<Srcdenvelope> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("accountId", UserSession2.UserAccount.accountId),
                Pair.create("phoneNum", UserSession2.UserAccount.phoneNum),
                Pair.create("redType", type)
        );
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/redPacket/getRedPacket",
                json, callback);
    }

    /**
     * The point owner always comes from the current session account.
     */
    public static void addPoint(Context context, String type, String productId,
                                final ResponseCallback<GetIntegralBean> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("pointAccountId", UserSession2.UserAccount.accountId),
                Pair.create("pointType", type),
                Pair.create("productId", productId)
        );
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/point/addPoint",
                json, callback);
    }

    /**
     * Uses the plain HttpUtils.request. productId goes out as "bussId" and eventName as
     * "activityStoneConfigId".
     */
    public static void applyStoneActivity(Context context, String productId, String eventName, final ResponseCallback<String> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("accountId", UserConst.INSTANCE.getAccountId()),
                Pair.create("bussId", productId),
                Pair.create("activityStoneConfigId", eventName)
        );
        HttpUtils.request(context, ServerConfig.apiUrl + "activityCenter/activity/stone/apply",
                json, callback);
    }

    /**
     * The account comes from UserConst.INSTANCE. Only the account and product are sent.
     */
    public static void applyFanbei(Context context, String productId, final ResponseCallback<String> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("accountId", UserConst.INSTANCE.getAccountId()),
                Pair.create("productId", productId)
        );
        HttpUtils.requestEncrypted(context, ServerConfig.apiUrl + "activityCenter/activity/newcomer/fanbei",
                json, callback);
    }

    /**
     * Same body as applyFanbei, posted to the rg path instead of the newcomer path.
     */
    public static void applyRgFanbei(Context context, String productId, final ResponseCallback<String> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("accountId", UserConst.INSTANCE.getAccountId()),
                Pair.create("productId", productId)
        );
        HttpUtils.requestEncrypted(context, ServerConfig.apiUrl + "activityCenter/activity/rg/fanbei",
                json, callback);
    }

    /**
     * Only the product id is sent, with no account. The reply is a single ProductMsgEntity.
     */
    public static void getReBrowseProduct(Context context, String productId, final ResponseCallback<ProductMsgEntity> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("productId", productId)
        );
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/loanProduct/reBrowseOne",
                json, callback);
    }

    /**
     * Sends just the session account. The reply is parsed into LoanRecommder.
     */
    public static void recommendOneLoan(Context context, final ResponseCallback<LoanRecommder> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("accountId", UserSession2.UserAccount.accountId)
        );
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/browse/recommendOne",
                json, callback);
    }

    /**
     * Records one browse for the session account, with both id and name sent as given.
     */
    public static void recordBrowseOne(Context context, String productId,
                                       String productName, ResponseCallback<String> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("accountId", UserSession2.UserAccount.accountId),
                Pair.create("productId", productId),
                Pair.create("productName", productName)
        );
        HttpUtils.requestEncrypted(context, ServerConfig.loanUrl + "loanCenter/browse/browseOne",
                json, callback);
    }

    /**
     * The packageCode is replaced by a fixed code when the package name contains "garrolia.dkw". Any
     * other package sends its own name.
     */
    public static void getStyles(Context context, final ResponseCallback<List<Style>> callback) {
        AppUtils.getAppPackageName().split("\\.");
        String json = HttpHelper.pairsToJson(
                Pair.create("packageCode",
                        AppUtils.getAppPackageName().contains("garrolia.dkw")? "91dkgj" : AppUtils.getAppPackageName()),
                Pair.create("module", "1"),
                Pair.create("version",AppUtils.getAppVersionName())
        );
        HttpUtils.requestEncrypted(context, ServerConfig.userUrl + "userCenter/style/style_index",
                json, callback);
    }

    /**
     * Always asks for page "0" with a page size of "3", so callers cannot page through this list.
     */
    public static void getLoanStrategy(Context context, final ResponseCallback<LoanStrategyBean> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("currentPage", "0"),
                Pair.create("pageSize", "3"),
                Pair.create("accountId", UserSession2.UserAccount.accountId)
        );
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/articlePostZone/loanStrategy",
                json, callback);
    }

    /**
     * pageSize is fixed at "20". The reply is a list of PostListBean.TopicInfo.
     */
    public static void getPostZones(Context context,
                                    final ResponseCallback<List<PostListBean.TopicInfo>> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("accountId", UserSession2.UserAccount.accountId),
                Pair.create("pageIndex", UserSession2.UserAccount.accountId),
                Pair.create("pageSize", "20")
        );
        HttpUtils.requestEncrypted(context, ServerConfig.communityUrl + "communityCenter/articlePostZone/listAriticlePostZones",
                json, callback);
    }

    /**
     * The channel goes out as a query parameter in the address itself rather than in the body, and
     * the call uses the plain HttpUtils.request.
     */
    public static void zanActivity(Context context, String productId, final ResponseCallback<String> callback) {
        String json = HttpHelper.pairsToJson(
                Pair.create("accountId", UserSession2.UserAccount.accountId),
                Pair.create("productId", productId));
        HttpUtils.request(context, ServerConfig.apiUrl + "activityCenter/activity/rg/zan?channel=h5",
                json, callback);
    }

    public static void doNothing(Context context, final int type) {}
}
