/*
 * Binds two home-screen rows into caller-supplied LinearLayouts. One is a four-slot product strip
 * with weighted spacers; the other is a four-slot tab row whose icons are static images or SVGA
 * animations. Both rows address slots by child index, so the item-and-spacer order built must
 * match the indices bound. Each tab icon depends on a per-zone modifyTime kept in SpUtil. Until
 * the tab is clicked while that modifyTime is current it shows dynamicPicture, and after that
 * labelBackgroundImg. Clicks record analytics, then open a detail page, a product or a URL.
 */
package com.garrolia.dkw.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.example.chrislib.helper.log.Chrisl;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.chris.helper.ProductJumpHelper;
import com.garrolia.dkw.entity.HomeLoanHeadLableEntity;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.util.Analytics.EventTracker;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class HomeLayoutHelper {

    /**
     * 首页横排产品列表布局
     *
     * @param platform_list_ll: 横排产品列表位置
     * @param item_list:        横排产品列表
     */
    public static void bindPlatformList(Context context, LinearLayout platform_list_ll, List<ProductMsgEntity> item_list) {
        // Children are built only when the layout is empty; later calls reuse them. The result is
        // nine children, alternating spacer and item, with items at indices 1, 3, 5 and 7.
        if (platform_list_ll.getChildCount() <= 0) {
            // Width 0 with weight 1 makes the spacers split leftover width equally. All five
            // spacers share this one params object.
            LinearLayout.LayoutParams layout_weight = new LinearLayout.LayoutParams(0, 1);
            layout_weight.weight = 1;

            TextView tv_first = new TextView(context);
            tv_first.setLayoutParams(layout_weight);
            platform_list_ll.addView(tv_first);

            for (int i = 0; i < 4; i++) {
                platform_list_ll.addView(View.inflate(context, R.layout.item_platform, null));

                TextView tv = new TextView(context);
                tv.setLayoutParams(layout_weight);
                platform_list_ll.addView(tv);
            }
        }

        for (int i = 0; i < 4; i++) {
            // i*2+1 maps slots 0..3 to children 1, 3, 5 and 7, skipping the spacers.
            View itemView = platform_list_ll.getChildAt(i * 2 + 1);
            // Slots past the list end, such as slots 2 and 3 for a two-item list, become INVISIBLE
            // rather than GONE, so the remaining items keep their positions.
            if (item_list.size() - 1 < i) {
                itemView.setVisibility(View.INVISIBLE);
            } else {
                ProductMsgEntity item = item_list.get(i);
                ImageView iv_logo = itemView.findViewById(R.id.iv_logo);
                TextView tv_name = itemView.findViewById(R.id.tv_name);
                if (item != null) {
                    itemView.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithPlaceholder(item.productImg, iv_logo, 0);
                    TextViewUtil.setTextOrHide(tv_name, item.productName);
                    // An effectively final copy lets the lambda capture this slot's index.
                    int index = i;
                    itemView.setOnClickListener(view -> HomeLayoutHelper.onPlatformClick(index, item, context, view));
                } else {
                    itemView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private static void onPlatformClick(int position, ProductMsgEntity productMsgEntity, Context context, View view) {
        // Non-VIP users are sent to login, and nothing below runs, including the tracking.
        if (!CommonUtils.isVipUser()) {
            DialogUtils.startLogin(view.getContext(), null);
            return;
        }
        // The position id is 1-based: slot 0 becomes "1A" and slot 3 becomes "4A".
        String position_pid = (position + 1) + "A";
        SensorsTracker.trackCustH5ClickAtPosition(productMsgEntity.productName, "管家首页横排列表", position_pid);
        EventTracker.onHomeProductClick(context, productMsgEntity.productId, productMsgEntity.productName);
        LoanDetailActivity.start(view.getContext(), productMsgEntity.productId, 0, productMsgEntity.productName, productMsgEntity.productImg, productMsgEntity.productUrl, "", "", "");
        //埋点
        TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(view.getContext(), "xulu://index.recommend.guanjia.com");
        // The tracker entity is filled and saved only after the detail page has been started.
        trackerEntity.areaId = "2";
        trackerEntity.pageId = productMsgEntity.productId;
        TrackerUtil.saveTrackerInfo(view.getContext(), trackerEntity);
    }


    /**
     * 首页金刚位布局
     *
     * @param platform_list_ll: 金刚位布局
     * @param item_list:        金刚位列表
     */
    public void bindDefaultTabs(Context context, LinearLayout platform_list_ll, List<HomeLoanHeadLableEntity> item_list) {
        // A count of 7 skips the enlarged icon styling applied for 8. Both counts still build four
        // tab slots.
        bindTabs(context, 7, platform_list_ll, item_list);
    }

    public void bindTabs(Context context, int tabCount, LinearLayout platform_list_ll, List<HomeLoanHeadLableEntity> item_list) {
        // Removing all views first makes the child-count check below always pass, so the tab row
        // is rebuilt on every call.
        platform_list_ll.removeAllViews();
        // Other counts leave the layout's existing padding as it is.
        if (tabCount == 8) {
            int horizontalPadding = com.blankj.utilcode.util.SizeUtils.dp2px(22f);
            platform_list_ll.setPadding(horizontalPadding, com.blankj.utilcode.util.SizeUtils.dp2px(20f), horizontalPadding, com.blankj.utilcode.util.SizeUtils.dp2px(18f));
        }
        if (platform_list_ll.getChildCount() <= 0) {
            // Builds four tabs with three weighted spaces between them and none at the ends. Tabs
            // therefore sit at even indices 0, 2, 4 and 6.
            for (int i = 0; i < 4; i++) {
                View top_tab = View.inflate(context, R.layout.item_top_tab, null);
                if (tabCount == 8) {
                    ImageView iv_icon = top_tab.findViewById(R.id.iv_icon);
                    ViewGroup.LayoutParams iconLp = iv_icon.getLayoutParams();
                    iconLp.width = com.blankj.utilcode.util.SizeUtils.dp2px(45f);
                    iconLp.height = com.blankj.utilcode.util.SizeUtils.dp2px(45f);
                    TextView tvLabel = top_tab.findViewById(R.id.tv_label);
                    tvLabel.setTextSize(14f);
                    ViewGroup.MarginLayoutParams lableLp = (ViewGroup.MarginLayoutParams) tvLabel.getLayoutParams();
                    lableLp.topMargin = com.blankj.utilcode.util.SizeUtils.dp2px(1f);
                }

                platform_list_ll.addView(top_tab);

                if (i != 3) {
                    Space space = new Space(context);
                    LinearLayout.LayoutParams layout_weight = new LinearLayout.LayoutParams(0, 1);
                    layout_weight.weight = 1;
                    space.setLayoutParams(layout_weight);

                    platform_list_ll.addView(space);
                }
            }
        }

        // At most four items are bound and any extra items are ignored. With fewer items, the
        // remaining tabs keep their freshly inflated default content.
        for (int i = 0; i < (item_list.size() > 4 ? 4 : item_list.size()); i++) {
            View itemView = platform_list_ll.getChildAt(i * 2);
            HomeLoanHeadLableEntity item = item_list.get(i);
            ImageView ivIcon = itemView.findViewById(R.id.iv_icon);
            SVGAImageView ivIconSvga = itemView.findViewById(R.id.iv_icon_svga);
            // The stored value is the modifyTime this tab had when last clicked, recorded in
            // onTabClick. A match means this version was already seen, so labelBackgroundImg is
            // shown. Otherwise dynamicPicture is shown; on first run, "" never equals a non-empty
            // modifyTime.
            String oldModifyTime = SpUtil.getString(context, "HOME_ZONE_ICON" + item.zoneId, "");
            if (oldModifyTime.equals(item.modifyTime)) {
                com.blankj.utilcode.util.LogUtils.eTag("abc", new Object[]{item.labelBackgroundImg});
                // Only URLs ending in ".svga" go to the SVGA view, which replaces the plain
                // ImageView. Empty or other URLs go to the image loader.
                if (TextUtils.isEmpty(item.labelBackgroundImg) || !item.labelBackgroundImg.endsWith(".svga")) {
                    com.example.chrislib.helper.ImageLoader.INSTANCE.loadImage(ivIcon.getContext(), item.labelBackgroundImg, ivIcon, 0);
                } else {
                    ivIconSvga.setVisibility(View.VISIBLE);
                    ivIcon.setVisibility(View.GONE);
                    loadSvga(ivIcon.getContext(), ivIconSvga, item.labelBackgroundImg);
                }
            } else {
                // The same ".svga" routing is applied to the not-yet-seen picture.
                if (TextUtils.isEmpty(item.dynamicPicture) || !item.dynamicPicture.endsWith(".svga")) {
                    com.example.chrislib.helper.ImageLoader.INSTANCE.loadImage(ivIcon.getContext(), item.dynamicPicture, ivIcon, 0);
                } else {
                    ivIconSvga.setVisibility(View.VISIBLE);
                    ivIcon.setVisibility(View.GONE);
                    loadSvga(ivIcon.getContext(), ivIconSvga, item.dynamicPicture);
                }
            }

            TextView tv_name = itemView.findViewById(R.id.tv_label);
            if (item != null) {
                int index = i;
                itemView.setOnClickListener(view -> onTabClick(context, item, ivIconSvga, ivIcon, index, view));
                // An empty zone name sets empty text rather than leaving the inflated label text.
                if (!TextUtils.isEmpty(item.zoneName)) {
                    tv_name.setText(item.zoneName);
                } else {
                    tv_name.setText("");
                }
                // A missing or malformed labelLcolor makes parseColor throw, so the label keeps
                // its layout color.
                try {
                    int textColor = Color.parseColor(item.labelLcolor);
                    tv_name.setTextColor(textColor);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Created on demand by loadSvga and held by this helper instance.
     */
    private SVGAParser svgaParser;

    /**
     * Records modifyTime first, so the next bind shows labelBackgroundImg, and also swaps the icon
     * at once. Fast repeat clicks are ignored. Any exception in this path, including a context
     * that is not an Activity, is caught and logged.
     */
    private void onTabClick(Context context, HomeLoanHeadLableEntity item, SVGAImageView ivIconSvga, ImageView ivIcon, int index, View view) {
        try {
            if (ClickUtil.isFastClick()) {
                return;
            }
            SpUtil.putString(context, "HOME_ZONE_ICON" + item.zoneId, item.modifyTime);
            if (TextUtils.isEmpty(item.labelBackgroundImg) || !item.labelBackgroundImg.endsWith(".svga")) {
                ivIconSvga.setVisibility(View.GONE);
                ivIcon.setVisibility(View.VISIBLE);
                com.example.chrislib.helper.ImageLoader.INSTANCE.loadImage(ivIcon.getContext(), item.labelBackgroundImg, ivIcon, 0);
            } else {
                ivIconSvga.setVisibility(View.VISIBLE);
                ivIcon.setVisibility(View.GONE);
                loadSvga(ivIcon.getContext(), ivIconSvga, item.labelBackgroundImg);
            }
            // Products open through ProductJumpHelper with a 1-based position name; for example,
            // index 0 in zone "X" gives "Top1-X".
            if (item.isProduct == 1) {
                String positionName = "Top" + (index + 1) + "-" + item.zoneName;
                String productImg = item.productImg;
                if (TextUtils.isEmpty(productImg)) {
                    productImg = "";
                }
                ProductJumpHelper.openProduct((Activity) context, item.cooperationType, item.isDetail, item.productId, item.productName,
                        productImg, item.linkUrlH, "首页金刚位", positionName, 0, "");
            } else {
                // The URL is trimmed only when non-empty; an empty or null link is passed to
                // openUrl unchanged.
                if (!TextUtils.isEmpty(item.linkUrlH)) {
                    CommonUtils.openUrl(view.getContext(), item.linkUrlH.trim());
                } else {
                    CommonUtils.openUrl(view.getContext(), item.linkUrlH);
                }
            }
            // SensorsTracker gets a 1-based index while EventTracker gets the 0-based one.
            SensorsTracker.trackIndexIconClick(index + 1, item.zoneName, item.linkUrlH);
            EventTracker.onHomeZoneClick(view.getContext(), index, item.zoneName);
        } catch (Exception e) {
            Chrisl.log("onTabClick Exception == " + e.getMessage());
        }
    }

    /**
     * Parses the URL asynchronously. On success it wraps the result in an SVGADrawable, sets it on
     * the view and starts the animation. A malformed URL or a parse error is only logged, leaving
     * the view as it was.
     */
    private void loadSvga(Context context, SVGAImageView ivIcon, String url) {
        if (svgaParser == null) {
            svgaParser = new SVGAParser(context);

        }
        svgaParser = new SVGAParser(context);
        try {
            svgaParser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    ivIcon.setImageDrawable(drawable);
                    ivIcon.startAnimation();
                }

                @Override
                public void onError() {
                    Chrisl.log("parser.decodeFromURL onError");
                }
            });
        } catch (MalformedURLException e) {
            Chrisl.log("parser.decodeFromURL MalformedURLException == " + e.getMessage());
        }
    }

}
