/*
 * Binds a home row of three slide images: bindHolder takes the first three slides from the entity,
 * loads each image, registers itself as the click listener and sizes the views from the screen
 * width. The views and slides sit in instance fields, so onClick reads the slides stored by the
 * latest bindHolder call. onClick records a tracking event with the tile's position, 1 to 3. Then
 * openSlide opens either a product page or a URL, depending on the slide's isProduct flag.
 */
package com.garrolia.dkw.adapter.banner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.garrolia.core.base.ItemDelegate;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.dkw.R;
import com.garrolia.dkw.chris.helper.ProductJumpHelper;
import com.garrolia.dkw.entity.BottomBanner;
import com.garrolia.dkw.entity.Slide;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;

/**
 * 首页底部三个widget布局
 */
public class BottomBannerAdapter extends ItemDelegate<BottomBanner> implements View.OnClickListener {
    private ImageView bannerImage1;
    private ImageView bannerImage2;
    private ImageView bannerImage3;
    private Slide slide1 , slide2 , slide3;

    @Override
    public void bindHolder(ViewHolder holder, BottomBanner entity) {
        bannerImage1 = (ImageView) holder.getView(R.id.home_item_bottom_img1);
        bannerImage2 = (ImageView) holder.getView(R.id.home_item_bottom_img2);
        bannerImage3 = (ImageView) holder.getView(R.id.home_item_bottom_img3);

        // Needs at least three slides, because List.get on a shorter list throws
        // IndexOutOfBoundsException; any slides past the third are ignored.
        slide1 = entity.mSlides.get(0);
        slide2 = entity.mSlides.get(1);
        slide3 = entity.mSlides.get(2);

        ImageLoader.loadImageFitCenter(slide1.image , bannerImage1 , R.drawable.imgbg_defalut);
        ImageLoader.loadImageFitCenter(slide2.image , bannerImage2 , R.drawable.imgbg_defalut);
        ImageLoader.loadImageFitCenter(slide3.image , bannerImage3 , R.drawable.imgbg_defalut);

        bannerImage1.setOnClickListener(this);
        bannerImage2.setOnClickListener(this);
        bannerImage3.setOnClickListener(this);

        // Each image is half of the screen width minus 40 units, e.g. a 1080 width with
        // SizeUtils.dp2px(40)=120 gives imageWidth=480.
        int imageWidth = (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40)) / 2;
        // Multiplying before dividing keeps integer precision: with imageWidth 480 the tall image
        // is 480*178/167 = 511 and each short one is 480*84/167 = 241.
        int tallImageHeight = imageWidth * 178 / 167;
        int shortImageHeight = imageWidth * 84 / 167;
        // The casts require the first image's parent to be a LinearLayout and the other two
        // parents to be RelativeLayouts; any other parent type throws ClassCastException.
        LinearLayout.LayoutParams linparams =(LinearLayout.LayoutParams) bannerImage1.getLayoutParams(); //取控件当前的布局参数
        linparams.height = tallImageHeight;
        linparams.width = imageWidth;
        bannerImage1.setLayoutParams(linparams);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) bannerImage2.getLayoutParams();
        params2.height = shortImageHeight;
        params2.width = imageWidth;
        bannerImage2.setLayoutParams(params2);

        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) bannerImage3.getLayoutParams();
        params3.height = shortImageHeight;
        params3.width = imageWidth;
        bannerImage3.setLayoutParams(params3);
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // Only the three image ids reach a branch, and the number passed to tracking is the tile's
        // position.
        switch (v.getId()) {
            case R.id.home_item_bottom_img1:
                SensorsTracker.trackIndexCipianClick(1, slide1.title, slide1.url);
               openSlide(context , slide1);
                break;
            case R.id.home_item_bottom_img2:
                SensorsTracker.trackIndexCipianClick(2, slide2.title, slide2.url);
                openSlide(context , slide2);
                break;
            case R.id.home_item_bottom_img3:
                SensorsTracker.trackIndexCipianClick(3, slide3.title, slide3.url);
                openSlide(context , slide3);
                break;
        }
    }

    private void openSlide(Context context ,Slide slide){
        // Only isProduct == 1 takes the product route, which casts the context to Activity, so
        // that path needs an Activity-hosted view; every other value opens slide.url.
        if (slide.isProduct == 1){
            String image = slide.productImg;
            // A null or empty product image is passed on as an empty string.
            if (TextUtils.isEmpty(image)) image = "";
            ProductJumpHelper.openProduct(
                    (Activity) context,
                    slide.cooperationType,
                    slide.isDetail,
                    slide.productId,
                    slide.productName,
                    image,
                    slide.url,
                    "首页瓷片点击",
                    "",
                    0,
                    slide.bannerId
            );
        } else {
            CommonUtils.openUrl(context , slide.url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_item_bottom;
    }
}
