/*
 * Shows a product detail screen built entirely from intent extras and fetches no data. start packs
 * the id, name, price, banner list and main image, and initViews reads them back and fills the
 * views. initBanner splits the comma-separated banner string into image URLs for a BGABanner. A
 * type/quantity panel (typeLayout) is opened and closed by several clicks, and its plus and minus
 * buttons keep the count text between 0 and 99. The buy button passes the same five values on to
 * ActOrderDetailGreen.start, while the cart button only shows a message.
 */
package com.example.market.green.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.bgabanner.BGABanner;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.market.R;
import com.example.market.blue.utils.DeviceUtil;
import com.example.market.blue.utils.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;

public class ActGoodsDetailGreen extends BaseActivity implements View.OnClickListener {
    private BGABanner bannerView;
    private TextView buyView;
    private TextView nameView, priceView, cartView;

    private ImageView picView;
    private TextView countView;

    private View typeLayout;

    private String goodsName;
    private String goodsMoney;
    private String goodsId;

    private String imageUrl;
    private String bannerImages;

    Context context;


    /**
     * These extra keys must match the ones read in initViews; img_banner holds a comma-separated
     * list of image URLs.
     */
    public static void start(Context context, String gcId, String gcName, String gcMoney, String img_banner, String img) {
        Intent intent = new Intent(context, ActGoodsDetailGreen.class);
        intent.putExtra("gcId", gcId);
        intent.putExtra("gcName", gcName);
        intent.putExtra("gcMoney", gcMoney);
        intent.putExtra("img_banner", img_banner);
        intent.putExtra("img", img);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_products_detail_green);

        initViews();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.white)));
        setStatusBarDarkFont();
        setLeftImage(R.mipmap.icon_back);
    }


    private void initViews() {
        // Set first because initBanner uses it for the dp conversion and onClick passes it to
        // ActOrderDetailGreen.start.
        context = this;

        buyView = (TextView) findViewById(R.id.tv_buy);
        buyView.setOnClickListener(this);
        nameView = (TextView) findViewById(R.id.productsdetail_name);
        priceView = (TextView) findViewById(R.id.productsdetail_tv_price);
        picView = (ImageView) findViewById(R.id.productsdetail_pic);
        cartView = (TextView) findViewById(R.id.tv_gouwuche);
        countView = (TextView) findViewById(R.id.type_count);
        typeLayout = findViewById(R.id.type_ll);
        goodsId = getIntent().getStringExtra("gcId");
        goodsName = getIntent().getStringExtra("gcName");
        goodsMoney = getIntent().getStringExtra("gcMoney");
        imageUrl = getIntent().getStringExtra("img");
        bannerImages = getIntent().getStringExtra("img_banner");


        nameView.setText(goodsName);
        priceView.setText("¥" + goodsMoney);
        ImageLoader.display(imageUrl, picView);
        setToolbarTitle("商品详情");
        initBanner();

        cartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showShort("加入购物车成功！");
            }
        });

        // Only ll_select_type opens the panel; type_null, type_finish and type_sure each just hide
        // it again.
        findViewById(R.id.ll_select_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeLayout.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.type_null).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeLayout.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.type_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeLayout.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.type_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeLayout.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.type_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count text must parse as an integer. The value is capped at 99: 98 becomes
                // 99, and 99 becomes 100, which is clamped back to 99.
                int num = Integer.parseInt(countView.getText().toString()) + 1;
                if (num >= 99) {
                    num = 99;
                }
                countView.setText(num + "");
            }
        });
        findViewById(R.id.type_jian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value never goes below 0: 1 becomes 0, and 0 becomes -1, which is clamped
                // back to 0.
                int num = Integer.parseInt(countView.getText().toString()) - 1;
                if (num <= 0) {
                    num = 0;
                }
                countView.setText(num + "");
            }
        });
    }


    private void initBanner() {
        // Without the img_banner extra the whole banner setup is skipped, including the resizing
        // of picView below.
        if (bannerImages == null) return;

        bannerView = (BGABanner) findViewById(R.id.banner);
        // The banner and the main picture share one LayoutParams: width from ScreenUtils.getScreenWidth(), and height of
        // 300 dp converted to pixels by DeviceUtil.dpToPx.
        int width = ScreenUtils.getScreenWidth();
        int height = DeviceUtil.dpToPx(context, 300);

        LinearLayout.LayoutParams bannerParam = new LinearLayout.LayoutParams(width, height);
        bannerView.setLayoutParams(bannerParam);
        picView.setLayoutParams(bannerParam);


        // 初始化轮播banner
        final ArrayList<String> dataUrl = new ArrayList<>();

        // For example "a.jpg,b.jpg" gives two URLs. split drops trailing empty parts, but an empty
        // string still gives one empty element.
        String[] images = bannerImages.split(",");
        for (int i = 0; i < images.length; i++) {
            dataUrl.add(images[i]);
        }

        // Each banner item is stretched with FIT_XY and loaded with the itembg_defalut placeholder
        // drawable.
        bannerView.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner bgaBanner, View view, Object o, int i) {
                fillBannerImage(bgaBanner, (ImageView) view, (String) o, i);
            }

            public void fillBannerImage(BGABanner banner, ImageView item, String model, int position) {
                item.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.displayWithPlaceholder(model, item, R.drawable.itembg_defalut);

                // This runs each time an item is filled. The number of URLs decides the setting:
                // exactly one gives setScanScroll(false), more than one gives setScanScroll(true),
                // and anything else falls back to false.
                if (dataUrl != null && dataUrl.size() == 1) {
                    banner.setScanScroll(false);
                    banner.stopAutoPlay();
                } else if (dataUrl != null && dataUrl.size() > 1) {
                    banner.setScanScroll(true);
                    banner.startAutoPlay();
                } else {
                    banner.setScanScroll(false);
                    banner.stopAutoPlay();
                }
            }
        });
        bannerView.setData(dataUrl, Arrays.asList("", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buy:
                // Passes on the values exactly as received; bannerImages may be null when no
                // img_banner extra was given.
                ActOrderDetailGreen.start(context, goodsId, goodsName, goodsMoney, imageUrl, bannerImages);
                break;
            default:
                break;
        }
    }
}
