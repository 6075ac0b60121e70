/*
 * Binds the home-screen banner section of a multi-type list, choosing one of two carousel styles
 * from AppApplication.getLevel(21). Code 5 uses a BGABanner that auto-plays when it has more than
 * one slide. Any other code uses an UltraViewPager that shows part of the neighbouring pages, with
 * a bitmap indicator. Taps in both styles go to openSlide, which either starts login or opens a
 * product or URL and records tracking. getLayoutCodeOf, getLayoutIdOf and bindHolder all read the
 * same level value, so they agree only while it stays unchanged between inflation and binding.
 */
package com.garrolia.dkw.adapter.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.commonlibrary.views.bgabanner.BGABanner;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.garrolia.core.base.BasePagerAdapter;
import com.garrolia.core.base.LayoutDelegate;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.chris.helper.ProductJumpHelper;
import com.garrolia.dkw.chris.helper.constant.EventPoster;
import com.garrolia.dkw.entity.HomeBanner;
import com.garrolia.dkw.entity.Slide;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.widget.radius.RadiusImageView;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.Arrays;

public class BannerAdapter extends LayoutDelegate<HomeBanner> {

    @Override
    public int getLayoutCodeOf(HomeBanner data) {
        return AppApplication.getInstance().getLevel(21);
    }

    @Override
    public int[] getLayoutCodes() {
        // Both codes this delegate is meant to produce; getLayoutIdOf maps 5 to the BGABanner
        // layout and any other code to style 2.
        return new int[]{5,6};
    }

    @Override
    public void bindHolder(ViewHolder holder, HomeBanner data) {
        if(data!=null) {
            // This must match getLayoutIdOf, so the cast agrees with the inflated layout.
            if(AppApplication.getInstance().getLevel(21) == 5) {
                bindBanner((BGABanner) holder.getView(R.id.home_banner_item), data);
            }else{
                bindUltraViewPager((UltraViewPager) holder.itemView, data);
            }
        }
    }

    private void bindBanner(BGABanner bannerView, HomeBanner data) {
        final Context context = bannerView.getContext();

        // The height keeps a 138:375 ratio to the screen width. For example, 1080 px gives
        // 138*1080/375 = 397.44, truncated to 397.
        int bannerHeight = (int) (138f * UserSession2.screenWidth / 375f) ;
        bannerView.setLayoutParams(new LinearLayout.LayoutParams(UserSession2.screenWidth, bannerHeight));

        bannerView.setDelegate((BGABanner.Delegate<ImageView, Slide>) (bannerView1, itemView, model, position) -> {
            onSlideClick(context, bannerView1, itemView, model, position);
        });

        if (!CollectionUtils.isEmpty(data.mSlides)) {
            bannerView.setAdapter((BGABanner.Adapter<ImageView, Slide>) (bannerView1, itemView, model, position) -> {
                loadSlideImage(bannerView1, itemView, model, position);
            });

            bannerView.setData(data.mSlides ,Arrays.asList("",""));

            // A single slide turns scan scrolling and auto-play off; two or more slides turn scan
            // scrolling on and start auto-play.
            if(data.mSlides.size() == 1) {
                bannerView.setScanScroll(false);
                bannerView.setAutoPlayAble(false);
            }else{
                bannerView.setScanScroll(true);
                bannerView.startAutoPlay();
            }
        }
    }


    private void onSlideClick(Context context, BGABanner bannerView1, ImageView itemView, Slide model, int position) {
        openSlide(context, model, position);
    }

    private static void loadSlideImage(BGABanner bannerView, ImageView itemView, Slide slide, int position) {
        itemView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.loadImageWithPlaceholder(slide.image, itemView, R.drawable.itembg_defalut);
    }

    private void bindUltraViewPager(UltraViewPager uvPager, HomeBanner data) {
        final Context pagerContext = uvPager.getContext();
        // Each page is the screen width minus 50 dp, and setMultiScreen receives it as a fraction
        // of the screen. For example, 1080 px at density 3 gives 930 px, a fraction of about
        // 0.861.
        float pagerWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50);
        ViewGroup.LayoutParams layoutParams = uvPager.getLayoutParams();
        // Integer arithmetic keeps a 143:375 ratio to the screen width, so 1080 px gives
        // 154440/375 = 411.84, truncated to 411.
        layoutParams.height = ScreenUtils.getScreenWidth() * 143 / 375;
        uvPager.setMultiScreen(pagerWidth / ScreenUtils.getScreenWidth());
        uvPager.setRatio(2.622f);
        uvPager.setAutoMeasureHeight(false);


        Bitmap bmFocus = ConvertUtils.drawable2Bitmap(pagerContext.getResources().getDrawable(R.drawable.home_bg_indicator_banner_focus));
        Bitmap bmNormal = ConvertUtils.drawable2Bitmap(pagerContext.getResources().getDrawable(R.drawable.home_bg_indicator_banner_normal));

        uvPager.initIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusIcon(bmFocus)
                .setNormalIcon(bmNormal)
                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)
                .setIndicatorPadding(2)
                .build();

        BasePagerAdapter<Slide> pagerAdapter = new BasePagerAdapter<Slide>(R.layout.home_pager_item_banner, data.mSlides) {
            @Override
            protected void bindPageView(View itemView, int position, Slide slide) {
                itemView.setOnClickListener(v -> onPageClick(pagerContext, slide, position, v));

                RadiusImageView pagerImg = (RadiusImageView) itemView.findViewById(R.id.home_riv_pager_banner);
                // The image height follows the page width at 26:65, so a 930 px page gives an
                // image 372 px high.
                pagerImg.getLayoutParams().height = (int) (pagerWidth * 26f / 65f);
                ImageLoader.loadImage(slide.image, pagerImg);
            }

            private void onPageClick(Context context, Slide slide, int position, View view) {
                openSlide(context, slide, position);
            }
        };

        uvPager.setAdapter(pagerAdapter);
    }

    private void openSlide(Context ctx, Slide banner, int bannerIndex) {
        // Returns before any tracking or navigation when CommonUtils.isVipUser is false, so such
        // taps are neither counted nor opened.
        if(!CommonUtils.isVipUser()) {
            DialogUtils.startLogin(ctx, null);
            return;
        }

        SensorsTracker.trackHomeBannerClick(bannerIndex, banner.title, banner.url);

        // A product slide opens through ProductJumpHelper with a position label such as
        // "banner2-Title" for index 1. Because ctx is cast to Activity, the banner must be hosted
        // in an Activity context.
        if(banner.isProduct == 1){
            String bannerPosition = "banner" + (bannerIndex + 1) + "-"+ banner.title;
            String img = banner.productImg;
            // A missing product image is passed on as an empty string rather than null.
            if(TextUtils.isEmpty(img)){
                img = "";
            }
            ProductJumpHelper.openProduct((Activity) ctx, banner.cooperationType, banner.isDetail, banner.productId,
                    banner.productName, img, banner.url,"首页banner", bannerPosition, 0, banner.bannerId);

            EventPoster.INSTANCE.postBooleanEvent("banner_go_loan", true);
        }else{
            // A non-product slide without a URL opens nothing, but it still reaches the bannerId
            // tracking below.
            if (!TextUtils.isEmpty(banner.url)) {
                Analytics.EventTracker.trackBanner(ctx, bannerIndex);

                Bundle bundle = new Bundle();
                bundle.putString("areaId", "4");
                bundle.putString("pageId", banner.bannerId);
                CommonUtils.openUrlWithExtras(ctx, banner.url, bundle);
            }
        }

        // Saves a tracker entry with area "1" and the banner id whenever an id is present, for
        // both product and URL slides.
        if (!TextUtils.isEmpty(banner.bannerId)) {
            TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(ctx, "xulu://index.guanjia.com");
            trackerEntity.areaId = "1";
            trackerEntity.pageId = banner.bannerId;
            TrackerUtil.saveTrackerInfo(ctx, trackerEntity);
        }
    }

    @Override
    public int getLayoutIdOf(int vt) {
        return vt == 5 ? R.layout.home_item_banner
                : R.layout.home_recycler_item_banner_style_2;
    }
}
