/*
 * Wraps Glide to load images into ImageViews with placeholders, disk caching and optional fit,
 * rounded or circular transforms. The main path, loadImageWithPlaceholder, skips a missing context
 * or destroyed activity and swaps empty URLs for a fixed default. It then asks the image host for
 * a resized copy sized from the view's layout params, through resizeUrl and appendSuffix. The
 * other loaders send the URL to Glide without resizing.
 */
package com.garrolia.dkw.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garrolia.dkw.R;
import com.example.market.blue.utils.GlideRoundTransform;

import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

public class ImageLoader {

    public static void loadImage(String url, final ImageView imageView) {
        // The app's default item background serves as both placeholder and error image.
        loadImageWithPlaceholder(url, imageView, R.drawable.itembg_defalut);
    }

    public static void loadImageWithPlaceholder(String url, final ImageView imageView, Integer placeholder) {
        Context context = imageView.getContext();
        if (context == null)
            return;
        // Glide rejects a destroyed Activity, so the load is skipped instead.
        if (context instanceof Activity && ((Activity) context).isDestroyed())
            return;

        if (TextUtils.isEmpty(url)) {
            //设置空url默认图片
            url = "http://loanmanager.jpg";
        } else {
            // Only explicit pixel sizes count: MATCH_PARENT (-1) and WRAP_CONTENT (-2) are clamped
            // to 0.
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null) {
                int width = Math.max(0, params.width);
                int height = Math.max(0, params.height);
                // When the larger side exceeds 150, both raw sides are scaled to two thirds,
                // dividing first. For example, 300x200 becomes 200x132, and a MATCH_PARENT side
                // becomes 0.
                if (Math.max(width, height) > 150) {
                    width = params.width / 3 * 2;
                    height = params.height / 3 * 2;
                }
                // A resize is requested only when both sides are positive; otherwise the URL is
                // left as it was.
                if (width > 0 && height > 0) {
                    url = resizeUrl(url, height, width);
                }
            }
        }
        // A null placeholder falls back to iv_no_image, which also serves as the error image.
        if (placeholder == null) {
            placeholder = R.drawable.iv_no_image;
        }
        // DiskCacheStrategy.ALL caches both the source and the transformed result; dontAnimate
        // drops Glide's crossfade.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .dontAnimate();

        Glide.with(imageView.getContext()).load(url).apply(requestOptions).into(imageView);

    }

    public static void loadOriginalImage(String url, ImageView imageView, Integer placeholder) {
        // SIZE_ORIGINAL loads the image at its own pixel size instead of fitting the view.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .override(SIZE_ORIGINAL, SIZE_ORIGINAL);
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    /**
     * Takes the view before the URL, unlike the other loaders, and leaves the disk cache strategy
     * at Glide's default.
     */
    public static void loadImageFit(ImageView imageView, String url, Integer placeholder) {
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(false)
                .dontAnimate()
                .placeholder(placeholder)
                .error(placeholder)
                .fitCenter();
        Glide.with(imageView.getContext()).load(url).apply(requestOptions).into(imageView);
    }

    public static void loadImageFitCenter(String url, ImageView imageView, Integer placeholder) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .fitCenter()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    /**
     * Uses the same options as the main path but without context checks, default URL or resizing.
     */
    public static void loadImageCached(String url, ImageView imageView, Integer placeholder) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .dontAnimate();
        Glide.with(imageView.getContext()).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * 只加载为圆角矩形
     */

    public static void loadRoundImage(String url, ImageView imageView, Integer placeholder) {
        if (TextUtils.isEmpty(url)) {
            url = "http://loanmanager.jpg";
        }
        if (placeholder == null) {
            placeholder = R.drawable.iv_no_image;
        }
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .transform(new GlideRoundTransform(imageView.getContext(), 10))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .dontAnimate();
        Glide.with(imageView.getContext()).load(url).apply(requestOptions).into(imageView);

    }

    public static void loadCircleImage(String url, ImageView imageView, Integer placeholder) {
        if (TextUtils.isEmpty(url)) {
            //设置空url默认图片
            url = "http://loanmanager.jpg";
        }
        if (placeholder == null) {
            placeholder = R.drawable.iv_no_image;
        }

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .transform(new CropCircleTransformation())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .dontAnimate();
        Glide.with(imageView.getContext()).load(url).apply(requestOptions).into(imageView);

    }

    //oss缩放
    private static String appendSuffix(String url, String query) {
        if (TextUtils.isEmpty(url))
            return url;
        if (TextUtils.isEmpty(query))
            return url;

        // 如果已经有后缀，则不再添加
        if (url.endsWith(query))
            return url;

        if (url.contains("?resize/"))
            return url;

        if (url.contains(".mp4"))
            return url;

        // 如果是本地图片，则不加缩放后缀
        if (url.startsWith("file"))
            return url;
        if (url.startsWith("content"))
            return url;

        // 如果不是网络图片，则不加缩放后缀
        if (!url.startsWith("http"))
            return url;

        // 拼接后缀
        return url + query;
    }

    public static String resizeUrl(String url, int fixedH, int fixedW) {
        // Locale.CHINA pins the digit format regardless of the device locale.
        String query = String.format(Locale.CHINA, "?x-oss-process=image/resize,m_fixed,h_%d,w_%d", fixedH, fixedW);
        return appendSuffix(url, query);
    }
}
