/*
 * Loads images into ImageViews with Glide, using a placeholder that doubles as the error image,
 * full disk caching and no animation. displayWithPlaceholder shrinks remote URLs by appending a
 * resize query built from the view's layout size. display uses it with a default placeholder,
 * while the fit-center, resource and rounded variants skip resizing.
 */
package com.example.market.blue.utils;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.market.R;

import java.util.Locale;

public class ImageLoader {

    public static void display(String url, ImageView img) {

        displayWithPlaceholder(url, img, R.drawable.itembg_defalut);
    }

    public static void displayWithPlaceholder(String url, ImageView img, Integer placeholderId) {
        // An empty URL is replaced by a fixed string, and resizing is skipped.
        if (TextUtils.isEmpty(url)) {
            url = "http://loanmanager.jpg";
        } else {
            ViewGroup.LayoutParams params = img.getLayoutParams();
            if (params != null) {
                int width = params.width;
                // MATCH_PARENT and WRAP_CONTENT are negative, so they clamp to 0, and a view with
                // either dimension unset gets no resize parameter.
                if (width < 0) width = 0;
                int height = params.height;
                if (height < 0) height = 0;
                int newSize = Math.max(width, height);
                // Large views request two thirds of their size: 300x200 has a max of 300 > 150, so
                // width becomes 300/3*2 = 200 and height 200/3*2 = 132 with integer division.
                if (newSize > 150) {
                    width = width / 3 * 2;
                    height = height / 3 * 2;
                }

                if (width > 0 && height > 0) {
                    url = buildResizedUrl(url, width, height);
                }
            }
        }
        if (placeholderId == null) {
            placeholderId = R.mipmap.iv_no_image;
        }
        RequestOptions options = new RequestOptions().placeholder(placeholderId)
                .error(placeholderId).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
        Glide.with(img.getContext()).load(url).apply(options).into(img);
    }

    public static void displayFitCenter(String url, ImageView img, Integer placeholderId) {

        RequestOptions options = new RequestOptions().placeholder(placeholderId)
                .error(placeholderId).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
        Glide.with(img.getContext()).load(url).apply(options).into(img);
    }

    public static void displayResource(int resId, ImageView img) {

        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(img.getContext()).load(resId).apply(options).into(img);
    }

    public static void displayRounded(String url, ImageView img, Integer placeholderId) {
        if (TextUtils.isEmpty(url)) {
            url = "http://loanmanager.jpg";
        }
        if (placeholderId == null) {
            placeholderId = R.mipmap.iv_no_image;
        }

        RequestOptions options = new RequestOptions().placeholder(placeholderId)
                .error(placeholderId).transform(new GlideRoundTransform(img.getContext(), 10)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
        Glide.with(img.getContext()).load(url).apply(options).into(img);
    }

    private static String appendParam(String url, String paramFormat) {
        // Returns the URL unchanged when it already ends with this parameter, so repeated calls do
        // not stack it.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(paramFormat) || url.endsWith(paramFormat)) {
            return url;
        }

        // Already-resized URLs, videos and local file or content URIs are left alone, as is any
        // URL not starting with "http", a test that still admits https.
        if (url.contains("?resize/") || url.contains(".mp4") || url.startsWith("file") ||
                url.startsWith("content")) {
            return url;
        }

        if (!url.startsWith("http")) {
            return url;
        }

        return url + paramFormat;
    }

    public static String buildResizedUrl(String imgUrl, int newWidth, int newHeight) {
        // A fixed locale keeps the digits in the query independent of the device locale; height is
        // written before width.
        String paramFormat = String.format(Locale.CHINA, "?x-oss-process=image/resize,m_fixed,h_%d,w_%d", newHeight, newWidth);
        return appendParam(imgUrl, paramFormat);
    }

}
