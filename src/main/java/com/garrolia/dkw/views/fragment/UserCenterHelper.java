/*
 * Static helpers that fill views with server data. setupBanner sizes a BGABanner from the screen
 * width and installs its click handling, and loadHomeBanners fetches slides and installs the
 * adapter and data. loadZoneProducts fetches home loan info and hands its zone product list to
 * HomeLayoutHelper to build into a LinearLayout. The helpers keep no state; each network callback
 * writes straight into the view it was given.
 */
package com.garrolia.dkw.views.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.commonlibrary.views.bgabanner.BGABanner;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.HomeLoanEntity;
import com.garrolia.dkw.entity.Slide;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.DefaultHttpCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.HomeLayoutHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession2;

import java.util.Arrays;
import java.util.List;

public class UserCenterHelper {

    /**
     * The click delegate set here is separate from the adapter and data that loadHomeBanners
     * installs, so the two can be called in either order.
     */
    public static void setupBanner(BGABanner banner) {

        final Context context = banner.getContext();

        // Width comes from UserSession2.screenWidth and height keeps a 751:180 ratio, for
        // example 751 gives 180 and 1080 gives 258 after truncation.
        int mBannerWidth = UserSession2.screenWidth;
        int mBannerHeight = (int) (UserSession2.screenWidth * 180f / 751f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mBannerWidth, mBannerHeight);
        banner.setLayoutParams(layoutParams);
        banner.setDelegate(new BGABanner.Delegate<ImageView, Slide>() {
            @Override
            public void onBannerItemClick(BGABanner bgaBanner, ImageView itemView, Slide slide, int position) {


                // Users who are not VIP get the login dialog first; no tracking and no navigation
                // happen for them.
                if (!CommonUtils.isVipUser()) {
                    DialogUtils.startLogin(itemView.getContext(), null);
                    return;
                }
                SensorsTracker.trackHomeBannerClick(position, slide.title, slide.url);
                // Product slides open LoanDetailActivity; the position label is 1-based, so
                // position 0 with title "A" gives "banner1-A".
                if (slide.isProduct == 1) {
                    String bannerStr = "banner" + (position + 1) + "-" + slide.title;
                    SensorsTracker.trackCustH5ClickAtPosition(slide.productName, "首页banner", bannerStr);
                    LoanDetailActivity.start(context,
                            slide.productId, 0, slide.productName, slide.productImg, slide.url
                            , "", "", "");
                } else {
                    // Non-product slides also need a logged-in account; otherwise the login
                    // activity opens and the return also skips the bannerId tracking below.
                    if (!UserSession2.UserAccount.isLoggedIn) {
                        TextViewUtil.startLoginActivity(context);
                        return;
                    }
                    // An empty URL opens nothing, but control still reaches the bannerId tracking
                    // step.
                    if (!TextUtils.isEmpty(slide.url)) {
                        Analytics.EventTracker.trackBannerClick(context, position);
                        Bundle extras = new Bundle();
                        // The page being opened receives areaId "4" and the slide's bannerId as
                        // pageId.
                        extras.putString("areaId", "4");
                        extras.putString("pageId", slide.bannerId);
                        CommonUtils.openUrlWithExtras(context, slide.url, extras);
                    }
                }
                // This runs after either branch unless a return was hit, and it saves a tracker
                // entry with areaId "1" keyed by bannerId.
                if (!TextUtils.isEmpty(slide.bannerId)) {
                    TrackerEntity homeModel = TrackerUtil.buildTrackerEntity(context,
                            "xulu://index.guanjia.com");
                    homeModel.areaId = "1";
                    homeModel.pageId = slide.bannerId;
                    TrackerUtil.saveTrackerInfo(context, homeModel);
                }
            }
        });
    }

    public static void loadHomeBanners(final BGABanner bannerView) {
        Context context = bannerView.getContext();
        // The current time in milliseconds is sent as a string, along with the fixed argument "1".
        ApiClient.getHomeBanners(context, System.currentTimeMillis() + "", "1", new DefaultHttpCallback<List<Slide>>() {
            @Override
            public void onSuccess(Context context, List<Slide> banners) {

                if (banners != null && banners.size() > 0) {
                    if (bannerView != null) {

                        // A new adapter is installed on every successful load; FIT_XY stretches
                        // each image to fill the banner without keeping its aspect ratio.
                        bannerView.setAdapter(new BGABanner.Adapter<ImageView, Slide>() {
                            @Override
                            public void fillBannerItem(BGABanner bgaBanner, ImageView itemView, Slide slide, int i) {
                                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                                ImageLoader.loadImageWithPlaceholder(slide.image, itemView, R.drawable.itembg_defalut);

                            }
                        });
                        bannerView.setData(banners, Arrays.asList("", ""));
                        // A single slide turns off swipe scrolling and calls stopAutoPlay(); two or more
                        // enable scrolling and call startAutoPlay().
                        if (banners.size() == 1) {
                            bannerView.setScanScroll(false);
                            bannerView.stopAutoPlay();
                        } else {
                            bannerView.setScanScroll(true);
                            bannerView.startAutoPlay();
                        }
                    }
                }
            }
        });
    }


    /**
     * bind app list
     */
    public static void loadZoneProducts(final LinearLayout layout) {
        Context context = layout.getContext();
        // execute request
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        ApiClient.getHomeLoanInfo(context, ts, new DefaultHttpCallback<HomeLoanEntity>() {

            @Override
            public void onSuccess(Context context, HomeLoanEntity entity) {

                // A null entity or an empty zone list leaves the layout untouched; each non-empty
                // response builds with a fresh HomeLayoutHelper.
                if (entity != null && entity.zoneProductList != null && entity.zoneProductList.size() > 0) {
                    final HomeLayoutHelper layoutHelper = new HomeLayoutHelper();
                    layoutHelper.bindDefaultTabs(context, layout, entity.zoneProductList);
                }
            }

        });
    }

}
