/*
 * Loads images into an ImageView through Glide, from either a URL string or a resource id, with
 * the same request options in every loadImage case: all data cached on disk, memory cache enabled,
 * and no animation. Overloads without a placeholder parameter set only an error drawable.
 */
package com.example.chrislib.helper

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.example.chrislib.R

object ImageLoader {

    /**
     * 图片加载
     *
     * @param context 当前上下文
     * @param url  加载的连接
     * @param placeholder  加载等待期的图片
     * @param error 加载失败图片
     * @param view ImageView view
     */
    fun loadImage(context: Context,
                  url: String,
                  view: ImageView,
                  placeholder: Int = R.mipmap.chris_img_default,
                  error: Int = R.mipmap.chris_img_default) {
        // The placeholder shows while the request is pending; the error image replaces it if
        // loading fails.
        val options = RequestOptions()
            .placeholder(placeholder)
            .error(error)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .dontAnimate()
        // An empty url is swapped for a fixed non-empty string before loading; the other url
        // overload does the same.
        val loadUrl = if (TextUtils.isEmpty(url)) "234" else url
        // Glide.with(context) ties the request to that context's lifecycle, so an Activity context
        // stops the request when the activity is destroyed.
        Glide.with(context).load(loadUrl).apply(options).into(view)
    }

    fun loadImage(context: Context,
                  url: String,
                  view: ImageView,
                  error: Int = R.mipmap.chris_img_default) {
        val options = RequestOptions()
            .error(error)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .dontAnimate()
        val loadUrl = if (TextUtils.isEmpty(url)) "234" else url
        Glide.with(context).load(loadUrl).apply(options).into(view)
    }

    fun loadImage(context: Context,
                  resId: Int,
                  view: ImageView,
                  placeholder: Int = R.mipmap.chris_img_default,
                  error: Int = R.mipmap.chris_img_default) {
        val options = RequestOptions()
            .placeholder(placeholder)
            .error(error)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .dontAnimate()
        Glide.with(context).load(resId).apply(options).into(view)
    }

    fun loadImage(context: Context, resId: Int, view: ImageView, error: Int = R.mipmap.chris_img_default) {
        val options = RequestOptions()
            .error(error)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .dontAnimate()
        Glide.with(context).load(resId).apply(options).into(view)
    }

    /**
     * Plays an animated GIF resource in the view.
     */
    fun loadGif(context: Context, resId: Int, view: ImageView) {
        // asGif decodes the resource as an animated GIF and applies none of the options used by
        // loadImage.
        Glide.with(context).asGif().load(resId).into(view)
    }
}
