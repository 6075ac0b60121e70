/*
 * Payment page for an order. It shows the total passed to start, lets the user pick between two
 * payment options by tapping their icons, and shows a full-screen popup when the pay button is
 * tapped. payType holds the current choice, and the redraw method turns it into one selected icon
 * and one unselected icon. The popup is inflated from pop_sale_empty_green and closes through its
 * close control.
 */
package com.example.market.green.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.example.market.R;

import com.garrolia.dkw.widget.CustomPopWindow;

public class ActPayOrderGreen extends BaseActivity implements View.OnClickListener {
    /**
     * 1 is the first option and 2 is the second, set by the icon taps. In the code shown it is
     * read only when the icons are redrawn.
     */
    private int payType = 1;
    private TextView payView, priceView;
    private ImageView alipayImage, wechatImage;
    private String price;
    CustomPopWindow mPopWindowMT;


    /**
     * The price arrives already formatted by the caller and is shown verbatim after "¥".
     */
    public static void start(Context context, String price) {
        Intent intent = new Intent(context, ActPayOrderGreen.class);
        intent.putExtra("price", price);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order_green);
        initViews();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.white)));
        setStatusBarDarkFont();
        setLeftImage(R.mipmap.icon_back);
    }

    private void initViews() {
        setToolbarTitle("提交订单");
        price = getIntent().getStringExtra("price");
        alipayImage = findViewById(R.id.payorder_img_alipay);
        wechatImage = findViewById(R.id.payorder_img_wechart);
        alipayImage.setOnClickListener(this);
        wechatImage.setOnClickListener(this);
        priceView = findViewById(R.id.tv_price);
        payView = findViewById(R.id.tv_pay);
        priceView.setText("¥" + price);
        payView.setText("支付¥" + price);
        payView.setOnClickListener(this);
    }

    /**
     * payType is set before the redraw call, because the redraw reads it to decide which icon is
     * selected.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.payorder_img_alipay) {
            payType = 1;
            updatePayTypeIcons();
        } else if (view.getId() == R.id.payorder_img_wechart) {
            payType = 2;
            updatePayTypeIcons();
        } else if (view.getId() == R.id.tv_pay) {
            showPayPopup();
        }
    }

    /**
     * Keeps exactly one icon in the selected state. Any value other than 1 selects the second
     * option.
     */
    private void updatePayTypeIcons() {
        if (payType == 1) {
            alipayImage.setImageResource(R.mipmap.payorder_select_green);
            wechatImage.setImageResource(R.mipmap.payorder_unselect);
        } else {
            alipayImage.setImageResource(R.mipmap.payorder_unselect);
            wechatImage.setImageResource(R.mipmap.payorder_select_green);
        }
    }

    /**
     * Builds a new popup on every tap and stores it in mPopWindowMT, so the close control always
     * dismisses the most recent popup.
     */
    private void showPayPopup() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_sale_empty_green, null);

        bindCloseListener(contentView);
        mPopWindowMT = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .create();
        mPopWindowMT.show(this);

    }

    /**
     * The listener reads mPopWindowMT when the close control is clicked, not when it is bound. At
     * bind time the field still holds the previous popup or null, because the new one is assigned
     * only after this method returns.
     */
    private void bindCloseListener(View contentView) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindowMT != null) {
                    mPopWindowMT.dismiss();
                }
            }
        };
        contentView.findViewById(R.id.tv_colse).setOnClickListener(clickListener);
    }
}
