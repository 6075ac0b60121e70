/*
 * Binds home card banners in one of two ways: a plain image banner sized to the screen, or a
 * product card with a Glide-loaded background, product logo, rate and term text, amount, success
 * count and labels. getLayoutCodeOf decides the path, and bindHolder calls it again, so layout
 * choice and binding follow the same rule. Every banner gets one click listener, which either
 * jumps to a product through ProductJumpHelper or opens the banner URL. The private helpers turn
 * the slide's numbers into display text.
 */
package com.garrolia.dkw.adapter.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garrolia.core.base.LayoutDelegate;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.chris.helper.ProductJumpHelper;
import com.garrolia.dkw.chris.helper.constant.EventPoster;
import com.garrolia.dkw.entity.Slide;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.MoneyCalc;
import com.garrolia.dkw.util.SensorsTracker;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Delegate for home card banners: getLayoutCodeOf picks a span code per slide and getLayoutIdOf turns that
 * code into a layout, so both must agree on the codes 101 to 104.
 */
public class SlideAdapter extends LayoutDelegate<Slide> {

    /**
     * The screen width is read once, when the delegate is created; product cards are sized to full
     * width by half width.
     */
    public int screenWidth = ScreenUtils.getScreenWidth();
    public int halfScreenWidth = screenWidth / 2;

    @Override
    public int getLayoutCodeOf(Slide object) {
        // Null slides and non-product slides (isProduct 0) use the plain image card, code 104.
        if (object == null) {
            return 104;
        }

        if (object.isProduct == 0) {
            return 104;
        }

        // Any other slide turns its style string into the code: style "2" gives 102, and a
        // non-numeric style throws NumberFormatException.
        return Integer.valueOf(object.style) + 100;
    }

    @Override
    public int[] getLayoutCodes() {
        // The span codes this delegate can produce; they must match the cases handled in
        // getLayoutIdOf.
        return new int[] {101, 102, 103, 104};
    }

    @Override
    public void bindHolder(ViewHolder holder, final Slide object) {
        if (object == null) {
            return;
        }

        int layoutCode = getLayoutCodeOf(object);

        final Context context = holder.itemView.getContext();

        // Code 104 shows only a resized image; every other code fills a product card.
        if (layoutCode == 104) {
            ImageView iv = holder.getView(R.id.home_item_card_img);

            int margin = SizeUtils.dp2px(15);
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            // The width leaves a 15dp margin on each side.
            layoutParams.width = ScreenUtils.getScreenWidth() - margin * 2;
            if (object.imgWidth != 0) {
                // The height keeps the image's aspect ratio: width 1000 with a 690x220 image gives
                // 1000*220/690 = 318.84, stored as 318.
                layoutParams.height = (int) MoneyCalc.divide(layoutParams.width * object.imgHeight, object.imgWidth, 2);
            } else {
                // Without an image width, a 22:69 ratio is used; the division happens first, so a
                // 1080 screen gives 1080/69 = 15, times 22 = 330.
                layoutParams.height = ScreenUtils.getScreenWidth() / 69 * 22;
            }
            iv.setLayoutParams(layoutParams);

            ImageLoader.loadImageFit(iv, object.image, R.drawable.transparent);
        } else {
            LinearLayout layoutCard = holder.getView(R.id.layout_card);
            ViewGroup.LayoutParams cardParams = layoutCard.getLayoutParams();
            cardParams.height = halfScreenWidth;
            cardParams.width = screenWidth;
            layoutCard.setLayoutParams(cardParams);

            // The background is requested only when an image URL is present; it is loaded at the
            // card's size and set as the card's background.
            if (!TextUtils.isEmpty(object.image)) {
                Glide.with(holder.itemView.getContext())
                        .load(object.image) //图片地址
                        .apply(new RequestOptions().override(screenWidth, halfScreenWidth))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource,
                                                        @Nullable Transition<? super Drawable> transition) {
                                applyDrawable(resource, transition);
                            }

                            void applyDrawable(@NonNull Drawable resource,
                                               @Nullable Transition<? super Drawable> glideAnimation) {
                                layoutCard.setBackground(resource);
                            }
                        });
            }

            holder.setText(R.id.tv_name, object.productName);
            ImageLoader.loadImage(object.productImg, (ImageView) holder.getView(R.id.iv_logo));
            // Type 1 shows the term in days and any other type in months; dayRate 0.0005 with
            // rateType 1 prints "0.05%日利率".
            if (object.timeLimitType == 1) {
                holder.setText(R.id.tv_desc, String.format(Locale.CHINA,
                        "%.2f%%%s利率   期限%s~%s天", object.dayRate * 100.0,
                        rateUnit(object.rateType), object.timelimitMint, object.timeLimitMax));
            } else {

                holder.setText(R.id.tv_desc, String.format(Locale.CHINA,
                        "%.2f%%%s利率   期限%s~%s个月", object.dayRate * 100.0,
                        rateUnit(object.rateType), object.timelimitMint, object.timeLimitMax));
            }
            // loanRangeMax is truncated to an int before formatting, so 50000.9 shows as "50,000".
            holder.setText(R.id.tv_loan_max, formatAmount(String.valueOf((int)object.loanRangeMax)));
            // The count and the text after it get different colors within one spanned string.
            holder.setText(R.id.tv_success_people, new SpanUtils()
                    .append("" + object.todaySuccessNum)
                    .setForegroundColor(context.getResources().getColor(R.color.white))
                    .append("人成功下款")
                    .setForegroundColor(Color.parseColor("#b3ffffff"))
                    .create());

            LinearLayout productLabel = holder.getView(R.id.ll_loan_label);
            // Old labels are cleared first because the holder may be reused for another slide.
            productLabel.removeAllViews();
            if (!TextUtils.isEmpty(object.lables)) {
                // Labels come from a comma-separated string, and each becomes its own label view
                // with a 6dp left margin.
                List<String> labels = Arrays.asList(object.lables.split(","));
                if (!CollectionUtils.isEmpty(labels)) {
                    for (String label: labels) {
                        TextView tv = createLabelView(holder.itemView.getContext());
                        tv.setText(label);
                        productLabel.addView(tv);
                    }
                }
            }
        }

        // The click listener is set on both paths.
        holder.itemView.setOnClickListener(onBannerClick(object, context));
    }

    private View.OnClickListener onBannerClick(Slide bean, Context context) {
        return v -> {
            // The click is tracked first, with the banner title and URL.
            SensorsTracker.trackCardBannerClick(bean.title, bean.url);
            // isProduct 1 jumps to the product, tagged "首页卡片banner" with position "1" and the
            // banner id; any other value opens bean.url.
            if (bean.isProduct == 1) {
                String image = bean.productImg;
                if (TextUtils.isEmpty(image)) {
                    image = "";
                }
                ProductJumpHelper.openProduct((Activity) context, bean.cooperationType, bean.isDetail, bean.productId, bean.productName,
                        image, bean.url, "首页卡片banner", "1", 0, bean.bannerId);
                // After a product jump, a "banner_go_loan" event is posted with true.
                EventPoster.INSTANCE.postBooleanEvent("banner_go_loan", true);
            } else {
                CommonUtils.openUrl(context, bean.url);
            }
        };
    }

    private String formatAmount(String amount) {
        // Empty input and unparseable numbers both give an empty string.
        if (TextUtils.isEmpty(amount)) {
            return "";
        } else {
            try {
                return formatMoney(Double.parseDouble(amount));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String formatMoney(double money) {
        // Thousands are grouped and at most two decimals kept, with trailing zeros dropped: 1234.5
        // gives "1,234.5" under the default locale's symbols.
        return new DecimalFormat("#,###.##").format(money);
    }

    private TextView createLabelView(Context context){
        TextView tv = (TextView) View.inflate(context, R.layout.home_recycler_item_product_label2,null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = SizeUtils.dp2px(6);
        tv.setLayoutParams(params);
        return tv;
    }

    /**
     * 1-日，2-月，3-年
     * @param rateType 1-日，2-月，3-年
     */
    private String rateUnit(int rateType) {
        if (rateType == 1) {
            return "日";
        } else if (rateType == 2) {
            return "月";
        } else if (rateType == 3) {
            return "年";
        } else {
            // Any other type gives an empty unit, so the percentage runs straight into 利率.
            return "";
        }
    }

    /**
     * This returns a layout id for a span code; any code other than 101 to 103
     * falls back to the plain card layout.
     */
    @Override
    public int getLayoutIdOf(int layoutCode) {
        switch (layoutCode) {
            case 101:
                return R.layout.home_item_card_orange;
            case 102:
                return R.layout.home_item_card_green;
            case 103:
                return R.layout.home_item_card_blue;
        }

        return R.layout.home_item_card;
    }
}
