package com.garrolia.dkw.views.gridimage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/** Tells a NineGridImageView how to show each image and what a tap on one does. */
public abstract class NineGridAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    protected void onImageClick(View view, int index, List<T> list) {
    }
}
