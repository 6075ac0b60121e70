/*
 * Turns an in-app deep-link Intent into a screen launch. handle checks the Intent's data URI and
 * passes it through Navigator.isAppUrl, then parses the query into QueryParams with UrlParser and
 * reports an activity hit if one is named. It then dispatches on the URI path: /jump opens
 * BrowserActivity, /native looks up a class in activityRoutes, /native_new loads a class by name
 * under the activity package, /isInstall runs a JavaScript callback in a shared WebView, and
 * /wx_guanzhu sends a WeChat SDK request. When need_login is "1" and UserSession holds no token,
 * the login dialog opens instead of the target.
 */
package com.garrolia.dkw.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.activity.CounterActivity;
import com.garrolia.dkw.activity.bbs.fragment.BBSDetailNewActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.loancenter.ShouldBeDownActivity;
import com.garrolia.dkw.activity.usercenter.AttentionWeChatActivity;
import com.garrolia.dkw.activity.usercenter.CreditReportActivity;
import com.garrolia.dkw.activity.usercenter.LoginPhoneActivity;
import com.garrolia.dkw.activity.usercenter.PersonalInformationActivity;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.chris.view.mine.AboutUsActivity;
import com.garrolia.dkw.chris.view.mine.BrowsingHistoryActivityChris;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.DebugLog;
import com.garrolia.dkw.util.UserSession;
import com.tencent.mm.sdk.modelbiz.JumpToBizWebview;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DeepLinkRouter {

    /**
     * Maps the name query parameter of a /native link to the screen class it opens; several keys
     * can share one class, e.g. should_be_down and bookkeeping both open ShouldBeDownActivity.
     * Being a public static HashMap, it can be changed at runtime, and each lookup sees its
     * current content.
     */
    public static Map<String, Class<?>> activityRoutes = new HashMap<String, Class<?>>();
    static {
        activityRoutes.put("login", LoginPhoneActivity.class);
        //产品详情
        activityRoutes.put("product_detail", LoanDetailActivity.class);
        activityRoutes.put("home", MainActivityChris.class);
        //个人信息
        activityRoutes.put("persion_info", PersonalInformationActivity.class);
        //口子详情
        activityRoutes.put("bbs_detail", BBSDetailNewActivity.class);
        //计算器
        activityRoutes.put("calculator", CounterActivity.class);
        //获取微信关注码
        activityRoutes.put("wechat_attention", AttentionWeChatActivity.class);
        //信用卡微信关注
        activityRoutes.put("credit_wechat_attention", CreditReportActivity.class);
        //我的收藏
        activityRoutes.put("my_collection", BrowsingHistoryActivityChris.class);
        //待开发
        activityRoutes.put("should_be_down", ShouldBeDownActivity.class);
        //记账本
        activityRoutes.put("bookkeeping", ShouldBeDownActivity.class);
        //关于我们
        activityRoutes.put("aboutUs", AboutUsActivity.class);
    }

    /**
     * Created on the first /isInstall link from the application context and reused for every later
     * one, so it is not tied to any one screen's lifetime.
     */
    private static WebView webView;

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach handle.
     */
    private static DeepLinkRouter instance = new DeepLinkRouter();

    private DeepLinkRouter() {
    }

    public static DeepLinkRouter getInstance() {
        return instance;
    }

    /**
     * Returns false without acting when the Intent has no data URI, the URI string or its path is
     * empty, or the scheme and host differ from Navigator's.
     */
    public boolean handle(Context context, Intent intent) {
        Uri targetUri = intent.getData();
        if (targetUri == null) {
            return false;
        }
        String target = targetUri.toString();
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        String path = targetUri.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        if (!Navigator.isAppUrl(target)) {
            return false;
        }

        // These come from Intent extras, not the URI. In /jump a non-empty extra wins over the
        // same-named query parameter. In /native and /native_new the extras are put first, and a
        // same-named query parameter then overwrites them.
        String areaId = intent.getStringExtra("areaId");
        String pageId = intent.getStringExtra("pageId");

        // parseUrl never returns null: a URL without '?' gives an empty QueryParams, whose get
        // returns an empty string for every key.
        QueryParams params = UrlParser.parseUrl(target);

        boolean needLogin = false;
        String login = params.get("need_login");
        String activityId = params.get("activityId");
        // A non-empty activityId triggers a hit report before any routing. The callback methods do
        // nothing with the outcome, so the report's result has no effect on navigation.
        if (!TextUtils.isEmpty(activityId)) {
            ApiClient.updateActivityHits(context, activityId, new ResponseCallback() {
                @Override
                public void onStart(Context context) {

                }

                @Override
                public void onSuccess(Context context, Object object) {
                    onResult(context, (String) object);
                }

                @Override
                public void onFailure(Context context, String message) {

                }
                public void onResult(Context context, String return_msg) {

                }
            });
        }
        // Login is required only when need_login is exactly "1"; any other value, or its absence,
        // leaves needLogin false.
        if (!TextUtils.isEmpty(login) && TextUtils.equals("1", login)) {
            needLogin = true;
        }
        // Only this branch returns true. A url value with leading or trailing spaces is trimmed
        // before it goes into the bundle, and the full link is passed as jumpuri alongside nav and
        // display.
        if ("/jump".equals(path)) {
            if (params == null) {
                return false;
            }

            String nav = params.get("nav");
            String url = params.get("url");
            if (!TextUtils.isEmpty(url)) {
                url = url.trim();
            }
            String requestUrl = url;
            if(!TextUtils.isEmpty(requestUrl) && !TextUtils.isEmpty(activityId)) {
                requestUrl.contains("?");
            }
            String display = params.get("display");

            Bundle bundle = new Bundle();
            bundle.putString("nav", nav);
            bundle.putString("url", requestUrl);
            bundle.putString("display", display);
            bundle.putString("jumpuri", target);

            // params.get returns an empty string for a missing key, so this fallback can store
            // areaId as an empty string rather than leaving it absent.
            if (!TextUtils.isEmpty(areaId)) {
                bundle.putString("areaId", areaId);
            } else {
                try {
                    bundle.putString("areaId", params.get("areaId"));
                } catch (Exception e) {

                }
            }
            if (!TextUtils.isEmpty(pageId)) {
                bundle.putString("pageId", pageId);
            } else {
                try {
                    bundle.putString("pageId", params.get("pageId"));
                } catch (Exception e) {

                }
            }

            // With login required and no token, this code does not open the target; only the login
            // dialog appears, and the link still returns true.
            if (needLogin) {
                String token = UserSession.getInstance().getToken();
                if (!TextUtils.isEmpty(token)) {
                    Navigator.startBrowserActivity(context, bundle);
                } else {
                    DialogUtils.startLogin(context, null);
                }
            } else {
                Navigator.startBrowserActivity(context, bundle);
            }
            return true;
        } else if ("/native".equals(path)) {
            Class<?> clazz;
            String name = params.get("name");
            Bundle bundle = new Bundle();
            bundle.putString("areaId", areaId);
            bundle.putString("pageId", pageId);
            // A name missing from activityRoutes, including an empty or absent name parameter,
            // ends this branch with false before anything is launched.
            clazz = activityRoutes.get(name);
            if (clazz == null) {
                return false;
            }
            // The resolved class name travels under activityClass together with every query
            // parameter except name, all put as strings.
            bundle.putString("activityClass", clazz.getName());

            if (params != null) {
                Set<String> keys = params.getKeys();
                if (keys != null) {
                    for (String key : keys) {
                        if (!key.equals("name")) {
                            bundle.putString(key, params.get(key));
                        }
                    }
                }
            }

            if (needLogin) {
                String token = UserSession.getInstance().getToken();
                if (!TextUtils.isEmpty(token)) {
                    Navigator.startNativeActivity(context, clazz, bundle);
                } else {
                    DialogUtils.startLogin(context, null);
                }
            } else {
                Navigator.startNativeActivity(context, clazz, bundle);
            }
        } else if ("/native_new".equals(path)) {
            Class<?> clazz;
            // a_name is appended to the activity package, so a_name=usercenter.LoginPhoneActivity
            // loads com.garrolia.dkw.activity.usercenter.LoginPhoneActivity. Unlike /native, every
            // query key, a_name included, is copied into the bundle.
            String name = params.get("a_name");
            String packageName = context.getPackageName();
            String pgName = "com.garrolia.dkw.activity." + name;
            try {
                clazz = Class.forName(pgName);
                Bundle bundle = new Bundle();
                bundle.putString("areaId", areaId);
                bundle.putString("pageId", pageId);
                if (params != null) {
                    Set<String> keys = params.getKeys();
                    if (keys != null) {
                        for (String key : keys) {
                            bundle.putString(key, params.get(key));
                        }
                    }
                }

                if (needLogin) {
                    String token = UserSession.getInstance().getToken();
                    if (!TextUtils.isEmpty(token)) {
                        Navigator.startNativeActivity(context, clazz, bundle);
                    } else {
                        DialogUtils.startLogin(context, null);
                    }
                } else {
                    Navigator.startNativeActivity(context, clazz, bundle);
                }
            } catch (Exception e) {
                // A class that cannot be loaded, or any other exception in this branch, is logged
                // and gives false.
                DebugLog.error(e.getMessage());
                return false;
            }
        } else if ("/isInstall".equals(path)) {
            // For callback=cb the script is javascript:(function() {cb(1)})(); without a callback
            // parameter get returns an empty string, and the body is just (1).
            String request = params.get("callback") + "(1)";
            request = "javascript:(function() {" + request + "})()";
            if (webView == null) {
                webView = new WebView(context.getApplicationContext());
            }
            webView.loadUrl(request);
        } else if("/wx_guanzhu".equals(path)) {
            //跳转到微信活动内联页面
            IWXAPI api = WXAPIFactory.createWXAPI(context, "", true);
            // Each check shows a toast and returns false only when context is non-null.
            if (!api.isWXAppInstalled()) {
                if (context != null) {
                    ToastUtils.show("请先安装微信应用");
                    return false;
                }
            }

            if (!api.isWXAppSupportAPI()) {
                if (context != null) {
                    ToastUtils.show("微信版本过低，请先更新微信应用");
                    return false;
                }
            }
            // The request is sent with fixed field values, and the outcome of sendReq is not read.
            JumpToBizWebview.Req req = new JumpToBizWebview.Req();
            req.toUserName = "";
            req.webType = 0;
            req.extMsg = "";
            api.sendReq(req);
        }
        // Reached by every path except /jump: unknown paths, and also the /native, /native_new,
        // /isInstall and /wx_guanzhu branches after they have acted.
        return false;
    }
}
