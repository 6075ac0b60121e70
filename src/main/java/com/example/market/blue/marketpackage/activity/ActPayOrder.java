/*
 * Payment-method screen, opened through start with a price string. onCreate sets the layout and
 * then calls initViews, which reads the price extra, shows it and registers this activity
 * as click listener for the two method images and the pay text. Tapping an image sets payType to 1
 * or 2 and swaps the selected icons through updatePayTypeIcons. Tapping the pay text goes to
 * showPayPopup, which builds a popup from pop_sale_empty.
 */
package com.example.market.blue.marketpackage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.example.market.R;

import com.garrolia.dkw.widget.CustomPopWindow;

/**
 * 选择支付方式
 */

public class ActPayOrder extends BaseActivity implements View.OnClickListener {
    private ImageView alipayImage, wechatImage;
    private TextView priceText,payText;
    /**
     * 1 belongs to the first image and 2 to the second. updatePayTypeIcons treats any value other
     * than 1 as the second.
     */
    private int payType = 1;

    /**
     * The price travels as a string extra under "price" and is displayed without parsing, so
     * whatever format the caller builds appears on screen.
     */
    public static void start(Context context, String price) {
        Intent intent = new Intent(context, ActPayOrder.class);
        intent.putExtra("price",price);
        context.startActivity(intent);
    }

    private String price;//价格

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        // Must come after setContentView, because initViews looks up views in that layout.
        initViews();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.white)));
        setStatusBarDarkFont();
        setLeftImage(R.mipmap.icon_back);
    }

    private void initViews()
    {
        setToolbarTitle("提交订单");

        // If the extra is absent this is null, and string concatenation makes both texts below
        // read "¥null" and "支付¥null".
        price = getIntent().getStringExtra("price");

        alipayImage = (ImageView) findViewById(R.id.payorder_img_alipay);
        wechatImage = (ImageView) findViewById(R.id.payorder_img_wechart);
        alipayImage.setOnClickListener(this);
        wechatImage.setOnClickListener(this);

        priceText = (TextView) findViewById(R.id.tv_price);
        payText = (TextView) findViewById(R.id.tv_pay);
        priceText.setText("¥"+price);
        payText.setText("支付¥"+price);

        payText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.payorder_img_alipay) {
            payType = 1;
            updatePayTypeIcons();
        } else if (v.getId() == R.id.payorder_img_wechart) {
            payType = 2;
            updatePayTypeIcons();
        }else if(v.getId() == R.id.tv_pay){
            showPayPopup();
        }
    }

    private void updatePayTypeIcons() {
        // Both icons are set on every call, so exactly one shows the selected image.
        if (payType == 1) {
            alipayImage.setImageResource(R.mipmap.payorder_select);
            wechatImage.setImageResource(R.mipmap.payorder_unselect);
        } else {
            alipayImage.setImageResource(R.mipmap.payorder_unselect);
            wechatImage.setImageResource(R.mipmap.payorder_select);
        }
    }

    /**
     * Replaced on each showPayPopup call. The close listener reads this field only when tapped,
     * so it always acts on the most recent popup.
     */
    CustomPopWindow popWindow;
    private void showPayPopup(){
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_sale_empty, null);
        // The close listener is attached before popWindow is assigned. It reads the field only at
        // click time, and the null check covers a tap before any assignment.
        bindPopupClose(contentView);
        popWindow= new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .create();
        popWindow.show(this);
    }

    private void bindPopupClose(View contentView) {
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.dismiss();
                }
            }
        };
        contentView.findViewById(R.id.tv_colse).setOnClickListener(closeListener);
    }
}
