/*
 * Builds the account tab from a status-bar spacer, the user's nickname and avatar taken from
 * AppState.UserSession, and a set of rows that open web pages, the wallet or the order list.
 * initView stores the root view and calls initViews, which registers this fragment as the click
 * listener for nine rows. onClick then dispatches on the id of the tapped view, so a new row needs
 * both a registration in initViews and a branch in onClick.
 */
package com.example.market.green.fragment;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.StatusBarUtils;
import com.example.market.R;
import com.example.market.blue.base.PagerFragmentMT;
import com.example.market.blue.utils.AppState;
import com.example.market.blue.utils.ImageLoader;
import com.example.market.blue.utils.TextViewUtil;
import com.example.market.green.activity.ActMarketWebGreen;
import com.example.market.green.activity.ActOrderAllGreen;
import com.example.market.green.activity.MyWalletGreen;

public class MallUserCenterFragmentGreen extends PagerFragmentMT implements View.OnClickListener{

    private View rootView;
    private String defaultName = "示例商城";
    private String avatarUrl = "https://cdn.shop.example/user/app/1528379502275.png";
    private ImageView avatarView;
    private TextView nameView;
    private View statusView;

    private static final int wechatQrResId = R.mipmap.iv_wechat_attentionmt;//微信二维码（素材）

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall_usercenter_green;
    }

    @Override
    protected void initView(View rootView) {
        this.rootView = rootView;
        initViews();
    }

    private void initViews(){
        // The spacer is sized to the status-bar height only from Lollipop on, and the cast
        // requires its parent to be a LinearLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusView = rootView.findViewById(R.id.top_status_ly);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusView.getLayoutParams();
            params.height = StatusBarUtils.getStatusBarHeight(getContext());
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            statusView.setLayoutParams(params);
            statusView.setVisibility(View.VISIBLE);
        }
        rootView.findViewById(R.id.ly_about_us).setOnClickListener(this);//关于我们
        rootView.findViewById(R.id.ll_feedface).setOnClickListener(this);//意见反馈
        rootView.findViewById(R.id.ll_business).setOnClickListener(this);//商务合作
        rootView.findViewById(R.id.ll_my_wollet).setOnClickListener(this);//我的钱包
        rootView.findViewById(R.id.mallusercenter_tv_waitpay).setOnClickListener(this);//待付款
        rootView.findViewById(R.id.mallusercenter_tv_ship).setOnClickListener(this);//待发货
        rootView.findViewById(R.id.mallusercenter_tv_receipt).setOnClickListener(this);//待收货
        rootView.findViewById(R.id.mallusercenter_tv_evaluation).setOnClickListener(this);//待评价
        rootView.findViewById(R.id.mallusercenter_tv_orders).setOnClickListener(this);//全部订单

        avatarView = rootView.findViewById(R.id.market_usercenter_img);
        nameView = (TextView) rootView.findViewById(R.id.mine_tv_name);
        // The nickName is shown when set; if it is empty the name view keeps its layout default.
        if (!TextUtils.isEmpty(AppState.UserSession.nickName)) {
            TextViewUtil.setTextOrHide(nameView, AppState.UserSession.nickName);
        }
        // An empty avatar address falls back to a bundled placeholder image. Otherwise the image
        // is loaded into the view through ImageLoader.displayRounded.
        if (TextUtils.isEmpty(AppState.UserSession.avatarUrl)) {
            avatarView.setImageResource(R.mipmap.me_user_iconmt);
        } else {
            ImageLoader.displayRounded(AppState.UserSession.avatarUrl, avatarView, null);
        }
    }

    //绑定点击事件
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Three of the rows open the in-app web screen with a page title and a fixed page address.
        // The wallet row opens MyWalletGreen with the argument 0.
        if (id == R.id.ly_about_us) {//关于我们
            ActMarketWebGreen.start(getActivity(), "关于我们", "https://h5.shop.example/html/page/aboutus5.html");
        } else if (id == R.id.ll_business) { //商务合作
            ActMarketWebGreen.start(getActivity(), "商务合作", "https://h5.shop.example/html/page/contactus5.html");
        } else if (id == R.id.ll_my_wollet) { //我的钱包
            MyWalletGreen.start(getActivity(),0);
        } else if (id == R.id.ll_feedface) { //意见反馈
            ActMarketWebGreen.start(getActivity(), "意见反馈", "http://h5.shop.example/html/page/feedback5.html");
        } else if (id == R.id.mallusercenter_tv_waitpay) {//待付款
            // The five order rows pass the indices 0 to 4 in the order payment, shipment, receipt,
            // review and all orders. Changing these numbers changes which entry the order screen
            // receives.
            ActOrderAllGreen.start(getActivity(),0);
        } else if (id == R.id.mallusercenter_tv_ship) {//待发货
            ActOrderAllGreen.start(getActivity(),1);
        } else if (id == R.id.mallusercenter_tv_receipt) {//待收货
            ActOrderAllGreen.start(getActivity(),2);
        } else if (id == R.id.mallusercenter_tv_evaluation) {//待评价
            ActOrderAllGreen.start(getActivity(),3);
        } else if (id == R.id.mallusercenter_tv_orders) {//全部订单
            ActOrderAllGreen.start(getActivity(),4);
        }
        // The parent's onClick runs after every click, including clicks on ids that match no
        // branch above.
        super.onClick(v);
    }

}
