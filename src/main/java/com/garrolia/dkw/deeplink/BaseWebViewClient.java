/*
 * WebView client used by the in-app browsers to intercept navigations before the WebView loads
 * them. shouldOverrideUrlLoading first offers each URL to handleCustomUrl, which dispatches
 * app-scheme links by path to customer service, sharing, unlocking, closing or Navigator. It then
 * hands listed third-party schemes and tel/sms links to the system, and reports a product
 * application when the URL matches the stored monitor URL. Share title, text, link and image are
 * kept in fields that handleCustomUrl fills before the bottom share dialog reads them at click
 * time. currentUrl, set on each page start, is reloaded after a successful share report.
 */
package com.garrolia.dkw.deeplink;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.ProductRegisterMonitor;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.ActivityResultDispatcher;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ResourceUtil;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.device.AppVersionUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.json.JSONObject;

public abstract class BaseWebViewClient extends WebViewClient {


    /**
     * Taken from the fragment passed to the constructor; used as the context for intents, dialogs
     * and API calls, and finished on /close.
     */
    protected Activity activity;
    /**
     * Receives the results of Navigator.openUrlForResult; it is the parent fragment when the given
     * one is nested.
     */
    protected Fragment fragment;
    /**
     * Recreated by every showShareDialog call; the button listeners dismiss whatever dialog it
     * holds when they are tapped.
     */
    private Dialog shareDialog;
    /**
     * Updated in onPageStarted and reloaded into the WebView once the server confirms a successful
     * share.
     */
    private String currentUrl;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public BaseWebViewClient(Fragment fragment) {
        // A nested fragment hands off to its parent so that results started with the fragment
        // reach the outer one; only one level is climbed.
        Fragment realFragment = fragment.getParentFragment();
        if (realFragment != null) {
            this.fragment = realFragment;
        } else {
            this.fragment = fragment;
        }
        activity = fragment.getActivity();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error cancels the load instead of proceeding.
        handler.cancel();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Remembered so the share callbacks can reload the page being shown when a share succeeds.
        currentUrl = url;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // App links are checked before anything else, so an app URL is always handled by
        // handleCustomUrl even if it also contains one of the third-party scheme strings below.
        if (handleCustomUrl(view, url)) {
            return true;
        }
        // 第三方应用的协议交给系统打开
        if (url.contains("alipays://") || url.contains("weixin://") ||
                url.contains("alipayqr://") || url.contains("taobao://") || url.contains("tbopen://")) {
            // The schemes are matched with contains, so a scheme string anywhere in the URL,
            // including a query parameter, routes here. True is returned whether or not an app
            // opened, so the WebView never tries to load these URLs itself.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                // A failure to open the tbopen scheme stays silent. Other schemes show a toast:
                // for the weixin scheme it asks for an app update, and otherwise it says the app
                // is not installed.
                if (!url.contains("tbopen://")) {
                    String tips = url.contains("weixin://") ? "请将微信更新至最新版本" : "手机未安装应用,请先安装";
                    ToastUtils.show(tips);
                }
            }
            return true;
        }

        // Only URL prefixes match here, unlike the contains test above, and both the success and
        // failure paths consume the URL.
        if (url.startsWith("tel:") || url.startsWith("sms:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                view.getContext().startActivity(intent);
                return true;
            } catch (Exception e) {
                ToastUtils.show("手机未安装应用,请先安装");
                return true;
            }
        }
        // Runs only for URLs not consumed above. When the monitor's URL equals this navigation URL
        // exactly, the product application is reported with the page id; an empty monitor URL or
        // page id skips the report.
        ProductRegisterMonitor monitorEntity = WebMonitorHelper.getMonitor(activity);
        if (monitorEntity != null && !TextUtils.isEmpty(monitorEntity.url) && TextUtils.equals(monitorEntity.url, url)) {
            String pageId = WebMonitorHelper.getPageId(activity);
            if (!TextUtils.isEmpty(pageId)) {
                ApiClient.applyProduct(view.getContext(), pageId);
            }
        }
        // The default WebViewClient returns false, so the WebView loads the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Returns true for every URL that Navigator.isAppUrl accepts, whatever its path, and false for
     * all others. It branches on the URI path: /kefu, /share, /unlock and /close, with any other
     * path opened through Navigator.
     */
    protected boolean handleCustomUrl(final WebView view, final String url) {
        if (Navigator.isAppUrl(url)) {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            QueryParams queryParams = UrlParser.parseUrl(url);
            String target = queryParams.get("target");
            queryParams.get("display");
            // For /kefu, type "0" opens a chat link built from the qq parameter and shows a toast
            // if no app can handle it. Type "1" opens the dialer prefilled with the phone
            // parameter without placing the call. Any other type does nothing, but the URL is
            // still consumed.
            if ("/kefu".equals(path)) {
                QueryParams query = UrlParser.parseUrl(url);
                String type = query.get("type");
                if (TextUtils.equals(type, "0")) {
                    try {
                        String qq = query.get("qq");
                        String qqChatUrl = "mqqwpa://im/chat?chat_type=crm&uin=" + qq + "&version=1&src_type=web";
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqChatUrl)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show("你的设备尚未安装手机QQ，\n请下载手机QQ或者拨打客服热线电话");
                    }
                } else if (TextUtils.equals(type, "1")) {
                    String phone = query.get("phone");
                    String telPhone = "tel:" + phone;
                    final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(telPhone));
                    activity.startActivity(intent);
                }
            } else if ("/share".equals(path)) {
                QueryParams query = UrlParser.parseUrl(url);
                String content = query.get("content");
                String shareUrl = query.get("share_url");
                String title = query.get("title");
                String img = query.get("img");
                query.get("inviteCode");
                String param = query.get("param");
                String shareType = query.get("shareType");
                // Example: share_url "s", a logged-in accountId "7" and param "p" give
                // "s?accountId=7&param=p". With no accountId, the separator check yields
                // "s?param=p", and nothing is appended to an empty share_url.
                if (!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                    shareUrl += "?accountId=" + UserSession2.UserAccount.accountId;
                }
                if (!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(param)) {
                    shareUrl += (shareUrl.contains("?") ? "&" : "?") + "param=" + param;
                }
                // These fields must be filled before showShareDialog, because its button listeners
                // read them when tapped, not when the dialog is built.
                shareImage = new UMImage(activity, img);
                shareTitle = title;
                shareContent = content;
                shareLink = shareUrl;

                // With no shareType the user picks a platform from the bottom dialog; otherwise
                // ActivityResultDispatcher.share receives the type and the built link directly.
                if (TextUtils.isEmpty(shareType)) {
                    showShareDialog(new UMShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            ToastUtils.show("分享成功啦");
                            // A successful share is reported to the server, and only a successful
                            // report reloads currentUrl; a failed report shows the server's
                            // message.
                            ApiClient.reportSharingSuccess(activity, new ResponseCallback<JSONObject>() {
                                @Override
                                public void onStart(Context context) {

                                }

                                @Override
                                public void onSuccess(Context context, JSONObject data) {
                                    view.loadUrl(currentUrl);
                                }

                                @Override
                                public void onFailure(Context context, String s) {
                                    ToastUtils.show(s);
                                }
                            });
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            ToastUtils.show("分享失败啦");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            ToastUtils.show("分享取消啦");
                        }
                    });
                } else {
                    ActivityResultDispatcher.share(activity, shareType, title, img, content, shareUrl);
                }
            } else if ("/unlock".equals(path)) {
                QueryParams query = UrlParser.parseUrl(url);
                String title = query.get("title");
                String content = query.get("content");
                String img = query.get("img");
                String linkUrl = query.get("share_url");
                String param = query.get("param");
                String needLogin = query.get("need_login");

                // A need_login of "1" without a token opens the login flow and stops, so nothing
                // is shared.
                if (needLogin.equals("1") && TextUtils.isEmpty(UserSession2.UserAccount.token)) {
                    DialogUtils.startLogin(activity, null);
                    return true;
                }
                String shareUrl = linkUrl;
                if (!TextUtils.isEmpty(shareUrl)) {
                    // Unlike /share, all four values are appended even when empty. Example:
                    // share_url "s", accountId "7", phoneNum "n", version "v", channel "c" and
                    // param "p" give "s?accountId=7&phoneNum=n&appVersion=v&marketName=c&param=p".
                    shareUrl += "?accountId=" + UserSession2.UserAccount.accountId +
                            "&phoneNum=" + UserSession2.UserAccount.phoneNum +
                            "&appVersion=" + AppVersionUtil.getVersionName(activity) +
                            "&marketName=" + CommonUtils.getChannel(activity);
                    if (!TextUtils.isEmpty(param)) {
                        shareUrl += "&param=" + param;
                    }
                }

                // Uses the DialogUtils share dialog with explicit values rather than this class's
                // fields, so /unlock does not change what the local dialog would share.
                DialogUtils.showShareDialog(activity, title, content, img, shareUrl, new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.show("分享成功啦");
                        ApiClient.reportSharingSuccess(activity, new ResponseCallback<JSONObject>() {
                            @Override
                            public void onStart(Context context) {

                            }

                            @Override
                            public void onSuccess(Context context, JSONObject data) {
                                view.loadUrl(currentUrl);
                            }

                            @Override
                            public void onFailure(Context context, String s) {
                                ToastUtils.show(s);
                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.show("分享失败啦");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.show("分享取消啦");
                    }
                });
            } else if ("/close".equals(path)) {
                // The target is opened only if it is itself an app link, and the activity is
                // finished either way.
                if (!TextUtils.isEmpty(target) && Navigator.isAppUrl(target)) {
                    // 如果关闭H5页面后,需要打开app页面
                    Navigator.openUrlForResult(activity, fragment, target, null, 241);
                }
                activity.finish();
            } else {
                // Hands any other app path to Navigator with the full URL; results come back to
                // the chosen fragment under the same request code used by /close.
                Navigator.openUrlForResult(activity, fragment, url, null, 241);
            }
            return true;
        }

        return false;
    }

    /**
     * State shared between the /share branch and the dialog buttons; overwritten by every /share
     * link.
     */
    private String shareTitle, shareContent, shareLink;
    private UMImage shareImage;


    /**
     * Builds a new full-width dialog anchored at the bottom with a half-strength dim behind it.
     * Each of the four platform buttons shares the stored title, content and link to its platform
     * with the given listener, then dismisses the dialog; the dismiss text only closes it.
     */
    private void showShareDialog(final UMShareListener listener) {
        shareDialog = new Dialog(activity, R.style.alert_dialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_share_kouzi_layout, null);

        TextView dismissTv = (TextView) contentView.findViewById(R.id.dismiss_tv);
        dismissTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

        View wxPlatformTv = contentView.findViewById(R.id.share_wx_platform_tv);
        wxPlatformTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SHARE_MEDIA.WEIXIN, shareTitle, shareContent, shareLink, listener);
                shareDialog.dismiss();
            }
        });

        View wxCirclePlatformTv = contentView.findViewById(R.id.share_wx_circle_platform_tv);
        wxCirclePlatformTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, shareTitle, shareContent, shareLink, listener);
                shareDialog.dismiss();
            }
        });

        View qqPlatformTv = contentView.findViewById(R.id.share_qq_platform_tv);
        qqPlatformTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SHARE_MEDIA.QQ, shareTitle, shareContent, shareLink, listener);
                shareDialog.dismiss();
            }
        });

        View qqZonePlatformTv = contentView.findViewById(R.id.share_qq_zone_platform_tv);
        qqZonePlatformTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SHARE_MEDIA.QZONE, shareTitle, shareContent, shareLink, listener);
                shareDialog.dismiss();
            }
        });


        shareDialog.setContentView(contentView);

        WindowManager.LayoutParams attributes = shareDialog.getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.dimAmount = 0.5f;
        attributes.gravity = Gravity.BOTTOM;
        shareDialog.getWindow().setAttributes(attributes);
        shareDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The back key cannot close the dialog, but a touch outside it or the dismiss text can.
        shareDialog.setCancelable(false);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }


    /**
     * Public, so it can be called before any /share link has set an image.
     */
    public void shareToPlatform(SHARE_MEDIA shareMedia, String title, String content, String
            shareUrl, UMShareListener listener) {
        // Falls back to the bundled share drawable when no image has been set; in the /share flow
        // the image was just created, so the fallback is skipped.
        if (shareImage == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(ResourceUtil.getResources(), R.drawable.share_img);
            shareImage = new UMImage(activity, bitmap);
        }
        SHARE_MEDIA[] shareMediaArr = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
        // The listener receives the result, error or cancel callback for the share that share()
        // starts.
        ShareAction shareAction = new ShareAction(activity)
                .setPlatform(shareMedia)
                .withText(content)
                .withTitle(title)
                .withTargetUrl(shareUrl)
                .withMedia(shareImage)
                .setListenerList(listener);
        shareAction.share();
    }
}
