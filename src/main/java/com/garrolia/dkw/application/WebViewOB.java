/*
 * Object exposed to JavaScript in a WebView: page scripts call its annotated methods to read
 * channel, version and login data, open screens, post EventBus events or show toasts. Most calls
 * are forwarded to a WebViewCallback set by the hosting screen; when none is set they are dropped,
 * and getVersion falls back to the installed app version. The context given at construction is
 * used for the channel lookup, the login prompt and starting the loan detail screen.
 */
package com.garrolia.dkw.application;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.app.commonlibrary.views.toast.Toast;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.garrolia.dkw.activity.loancenter.LoanDetailPreviewActivity;
import com.garrolia.dkw.chris.helper.constant.EventPoster;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.entity.Srcdenvelope;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.util.event.IntegralEvent;

import org.greenrobot.eventbus.EventBus;

public class WebViewOB {
    private Context context;
    /**
     * Public and also settable through setListener; read on each bridge call, so it can be swapped
     * while the page is loaded.
     */
    public WebViewCallback listener;

    public WebViewOB(Context ctx) {
        context = ctx;
    }

    /**
     * Only methods carrying this annotation are visible to page JavaScript on API 17 and above;
     * calls arrive on a WebView background thread, not the main thread.
     */
    @JavascriptInterface//并且一定要加上这个注解内容
    public String getchannel() {
        return CommonUtils.getChannel(context);
    }

    //跳转到贷款中心商品详情
    @JavascriptInterface
    public void gotoLoanDetailPreview(String loanId, String loanName, String loanUrl) {
        LoanDetailPreviewActivity.start(context, loanId, loanName, loanUrl);
    }

    @JavascriptInterface//并且一定要加上这个注解内容
    public void GotoLoanLists() {
        // Two separate notifications go out, one on the default EventBus and one through
        // EventPoster.
        EventBus.getDefault().post(new EventMessage("GotoLoanLists", 2));
        EventPoster.INSTANCE.postDefaultEvent(18);
    }

    //检查用户是否登录
    @JavascriptInterface
    public String checkLoaded() {
        // Returns the phone number only when a token and a phone are both stored; a logged-out
        // user gets "" and the login screen, while a logged-in user without a phone gets "" with
        // no prompt.
        if (!TextUtils.isEmpty(UserSession.getInstance().getToken())) {
            String phone = UserSession.getInstance().getPhoneNumber();
            if (!TextUtils.isEmpty(phone)) {
                return phone;
            }
        } else {
            DialogUtils.startLogin(context, null);
        }

        return "";
    }

    @JavascriptInterface
    public String checkLoadedPhone() {
        // Same checks as checkLoaded but returns the stored user id instead of the phone number.
        if (!TextUtils.isEmpty(UserSession.getInstance().getToken())) {
            String userId = UserSession.getInstance().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                return userId;
            }
        } else {
            DialogUtils.startLogin(context, null);
        }

        return "";
    }

    @JavascriptInterface
    public void GetResdenvelope(String hid, String end, String greeting, String code) {
        // The third and fifth Srcdenvelope arguments are always empty strings; the page values
        // fill the other four in the order hid, end, greeting, code.
        EventBus.getDefault().post(new Srcdenvelope(hid, end, "", greeting, "", code));
    }

    @JavascriptInterface//并且一定要加上这个注解内容
    public void ShareRedPackageDialog() {
        if(listener!=null){
            listener.shareRedPackage();
        }
    }


    @JavascriptInterface
    public void jumpSPape(String activitySpapeId, String cardId, String href) {
        if(listener!=null){
            listener.jumpToSpape(activitySpapeId,cardId,href);
        }
    }

    @JavascriptInterface
    public void jumpSPapeAct(String activitySpapeId, String cardId, String href) {
        if(listener!=null){
            listener.jumpToSpapeAct(activitySpapeId,cardId,href);
        }
    }


    @JavascriptInterface//并且一定要加上这个注解内容
    public void ShowIntegralDialog(String point, String img, String url, String mType, String messages) {
        // Switching on a null mType throws NullPointerException; values other than "1" and "2" do
        // nothing.
        switch (mType) {
            case "1":
                // Only case "1" depends on the listener; without one the built bean is discarded.
                GetIntegralBean getIntegralBean = new GetIntegralBean();
                getIntegralBean.setPoint(point);
                getIntegralBean.setImg(img);
                getIntegralBean.setUrl(url);
                getIntegralBean.setmType(1);
                getIntegralBean.setMessages(messages);
                if(listener!=null){
                    listener.onIntegralReceived(getIntegralBean);
                }
                break;
            case "2":
                // Case "2" posts IntegralEvent(true) and shows messages as a toast; point, img and
                // url are ignored.
                EventBus.getDefault().post(new IntegralEvent(true));
                Toast.show(messages);
                break;
        }
    }

    /**
     * 跳转到指定的页面
     */
    @JavascriptInterface//并且一定要加上这个注解内容
    public void ToOtherActivity(String tag) {
        if(listener!=null){
            listener.openActivity(tag);
        }
    }

    /**
     * 设置状态
     */
    @JavascriptInterface//并且一定要加上这个注解内容
    public void SetStatus(String titleStatus, String headColor, String buttonStatus) {
        if(listener!=null){
            listener.setStatus(titleStatus,headColor,buttonStatus);
        }
    }

    @JavascriptInterface//并且一定要加上这个注解内容
    public void reloadMainPage() {
        if(listener!=null){
            listener.reloadMainPage();
        }
    }

    @JavascriptInterface//并且一定要加上这个注解内容
    public void CloseWeb() {
        if(listener!=null){
            listener.closeWeb();
        }
    }

    /**
     * 这是分享功能
     */
    @JavascriptInterface//并且一定要加上这个注解内容
    public void ShareApp(String title, String content, String url, String shareType, String callbackId) {
        if(listener!=null){
            listener.shareApp(title,content,url,shareType,callbackId);
        }
    }

    @JavascriptInterface//并且一定要加上这个注解内容
    public void showShareBtn(String title, String content, String url) {
        // Each argument is logged before forwarding, even when no listener is set.
        LogUtils.e("title == " + title);
        LogUtils.e("content == " + content);
        LogUtils.e("url == " + url);
        if(listener!=null){
            listener.showShare(title,content,url);
        }
    }

    @JavascriptInterface//并且一定要加上这个注解内容
    public void setProductId(String productId) {
        if(listener!=null){
            listener.setProductId(productId);
        }
    }

    @JavascriptInterface
    public String getVersion() {
        // The listener, when present, decides the version string; otherwise the app's own version
        // name is returned.
        return listener!=null ? listener.getVersion() : AppUtils.getAppVersionName();
    }

    public void setListener(WebViewCallback listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the page host; most bridge methods map to one of these by name, e.g. ShareApp
     * to shareApp and ShowIntegralDialog with type "1" to onIntegralReceived.
     */
    public interface WebViewCallback {
        void onIntegralReceived(GetIntegralBean getIntegralBean);
        void openActivity(String tag);
        void setStatus(String titleStatus, String headColor, String buttonStatus);
        void shareApp(String title, String content, String url, String shareType, String callbackId);
        void closeWeb();
        void reloadMainPage();
        String getVersion();
        void setProductId(String productId);
        void showShare(String title,String content,String url);
        void jumpToSpape(String activitySpapeId, String cardId, String href);
        void jumpToSpapeAct(String activitySpapeId, String cardId, String href);
        void shareRedPackage();
    }
}
