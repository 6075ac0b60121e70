/*
 * Shows the user-center page: the current user's name and avatar from AppState.UserSession, plus
 * rows that open the address list, web pages, rewards, all orders, a QR-code dialog or the logout
 * flow. onViewReady stores the root view and calls initViews, which registers this fragment as the
 * click listener on each row, so onClick dispatches by view id. The QR dialog is built on the
 * first tap and kept in wechatDialog, and later taps only show it again. copyAndOpenWechat copies
 * a name to the clipboard and launches another app, and each step fails independently of the
 * other.
 */
package com.example.market.blue.marketpackage.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.example.market.R;
import com.example.market.blue.base.PagerFragmentMT;
import com.example.market.blue.marketpackage.activity.ActLocationList;
import com.example.market.blue.marketpackage.activity.ActMarketWeb;
import com.example.market.blue.marketpackage.activity.ActMyReward;
import com.example.market.blue.marketpackage.activity.ActOrderAll;
import com.example.market.blue.utils.AppState;
import com.example.market.blue.utils.ImageLoader;
import com.example.market.blue.utils.TextViewUtil;

/**
 * 个人中心Fragment
 */
public class MallUserCenterFragment extends PagerFragmentMT implements View.OnClickListener{

    private ImageView avatarView;
    private TextView  nameView;
    private View      rootView;

    /**
     * Remote QR image loaded into the dialog, with wechatQrImageId passed as the third argument to
     * ImageLoader.load.
     */
    private String                qrImageUrl          ="https://cdn.market.example/user/app/1528379502275.png";
    /**
     * Name shown in the dialog title and copied on tap. When it is empty, both places use the same
     * default text.
     */
    private String officialAccountName ="示例助手";
    private static final int    wechatQrImageId     = R.mipmap.iv_wechat_attentionmt;//客服微信二维码默认图
    /**
     * 微信二维码对话框
     */
    private Dialog                wechatDialog;

    /**
     * Static, so it needs only a Context. Copying and launching sit in separate try blocks, so a
     * clipboard failure is swallowed and the launch is still attempted.
     */
    public static void copyAndOpenWechat(Context context, String officialAccountName) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(officialAccountName);
        } catch (Exception ignored) {

        }
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Explicit component with a fixed package and launcher activity. If that app is
            // absent, startActivity throws ActivityNotFoundException, which is caught below to
            // show an install prompt.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets the launch work even when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            ToastUtils.show("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * Registers this fragment for row clicks, then fills in the name and avatar from the session.
     */
    private void initViews() {
        rootView.findViewById(R.id.ly_address).setOnClickListener(this);
        rootView.findViewById(R.id.ly_cooperation).setOnClickListener(this);
        rootView.findViewById(R.id.ly_wechart).setOnClickListener(this);
        rootView.findViewById(R.id.ly_opinion).setOnClickListener(this);
        rootView.findViewById(R.id.mallusercenter_tv_waitpay).setOnClickListener(this);
        rootView.findViewById(R.id.mall_mrhb).setOnClickListener(this);
        rootView.findViewById(R.id.ly_opinion).setOnClickListener(this);
        rootView.findViewById(R.id.btn_out).setOnClickListener(this);
        avatarView=(ImageView) rootView.findViewById(R.id.market_usercenter_img);
        nameView= (TextView) rootView.findViewById(R.id.mine_tv_name);
        // The name view is set only when the session token is non-empty. With no token, it keeps
        // whatever text the layout gives it.
        if(!TextUtils.isEmpty(AppState.UserSession.token)){
            TextViewUtil.setTextOrHide(nameView, AppState.UserSession.nickName);
        }
        // A null or empty avatar URL falls back to the bundled default drawable; otherwise the
        // image is loaded from the URL.
        if (TextUtils.isEmpty(AppState.UserSession.avatarUrl)) {
            avatarView.setImageResource(R.drawable.wd_mrtx);
        } else {
            ImageLoader.loadAvatar(AppState.UserSession.avatarUrl, avatarView, null);
        }
    }

    /**
     * 显示微信二维码
     */
    private void showWechatDialog() {
        // Runs only on the first tap, since onClick reuses wechatDialog afterwards, so the sizes
        // below are computed once.
        wechatDialog = new Dialog(getActivity(), R.style.redpackage);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_wechat_attentionmt, null);
        TextView titleView = (TextView) dialogView.findViewById(R.id.tv_title);
        // The title is HTML so the name can be coloured; Html.fromHtml turns the font tag into a
        // coloured span.
        String titleHtmlText = "公众号 <font color='#356BFE'>" + (TextUtils.isEmpty(officialAccountName) ? "示例助手" : officialAccountName) + "</font> 已复制";
        titleView.setText(Html.fromHtml(titleHtmlText));
        View btWechart = dialogView.findViewById(R.id.iv_go_wechat);
        btWechart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the name and opens the other app, then closes this dialog if it is still
                // showing.
                copyAndOpenWechat(v.getContext(), TextUtils.isEmpty(officialAccountName) ? "示例助手" : officialAccountName);
                if (wechatDialog != null && wechatDialog.isShowing()) {
                    wechatDialog.dismiss();
                }
            }
        });

        ImageView attentionIv = (ImageView) dialogView.findViewById(R.id.attention_iv);

        wechatDialog.setCancelable(true);
        wechatDialog.setCanceledOnTouchOutside(true);
        wechatDialog.setContentView(dialogView);
        Window dialogWindow = wechatDialog.getWindow();

        // The image is 80% of the screen width minus 22dp on each side, with height at a 633:833
        // ratio. For a 1080px screen where 44dp is 132px, the width is 864 - 132 = 732px and the
        // height is 732*633/833, about 556px.
        final int screenW = (int) (ClickUtil.getScreenWidth(getActivity()) * 0.8);
        final int marginWidth = ClickUtil.dp2px(getActivity(), 22 * 2);//2边减去的空
        final int realWidth = screenW - marginWidth;
        final int relHeight = (int) (realWidth * 633.0f / 833f);
        // LinearLayout params, so attention_iv's parent must be a LinearLayout.
        LinearLayout.LayoutParams laLayoutParams = new LinearLayout.LayoutParams(realWidth, relHeight);
        laLayoutParams.leftMargin = ClickUtil.dp2px(getActivity(), 22);
        laLayoutParams.rightMargin = ClickUtil.dp2px(getActivity(), 22);
        laLayoutParams.topMargin = ClickUtil.dp2px(getActivity(), 24);
        attentionIv.setLayoutParams(laLayoutParams);

        ImageLoader.load(qrImageUrl, attentionIv, wechatQrImageId);

        wechatDialog.show();

        wechatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (wechatDialog != null && wechatDialog.isShowing()) {
                    wechatDialog.dismiss();
                }
            }
        });
    }

    /**
     * Called with the inflated root. rootView must be stored before initViews, which looks up
     * every row through it.
     */
    @Override
    protected void onViewReady(View rootView) {
        this.rootView = rootView;
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall_usercenter;
    }

    /**
     * Dispatches by view id. The base handler runs after the matching branch, including after
     * logout has finished the activity.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ly_address){
            ActLocationList.start(getActivity(),"from_me");
        }else if(v.getId() == R.id.ly_cooperation){
            ActMarketWeb.start(getActivity(),"商务合作","http://h5.market.example/html/page/aboutus4.html");
        }else if (v.getId() == R.id.ly_wechart) {
            // The first tap builds and shows the dialog; later taps show the same instance again.
            if (wechatDialog == null) {
                showWechatDialog();
            } else {
                wechatDialog.show();
            }
        }else if(v.getId() == R.id.ly_opinion){  //意见反馈
            ActMarketWeb.start(getActivity(),"意见反馈","http://h5.market.example/html/page/feedback2.html?accountId=123");
        }else if(v.getId() ==  R.id.mall_mrhb){  //查看红包详情
            ActMyReward.start(getActivity());
        }else if(v.getId() ==  R.id.mallusercenter_tv_waitpay){  //查看订单
            ActOrderAll.start(getActivity(),0);
        }else if(v.getId()==R.id.btn_out){  //退出账号
            // Logging out opens NewVerifyActivityTwo by class name in the package returned by
            // AppUtils.getAppPackageName(), then closes this activity; if that class does not exist in the package,
            // startActivity throws.
            String appPackageName = AppUtils.getAppPackageName();
            LogUtils.e("appPackageName == " + appPackageName);
            Intent intent = new Intent();
            intent.setClassName(appPackageName, "com.garrolia.dkw.activity.NewVerifyActivityTwo");
            getActivity().startActivity(intent);
            getActivity().finish();
        }
        super.onClick(v);
    }
}
