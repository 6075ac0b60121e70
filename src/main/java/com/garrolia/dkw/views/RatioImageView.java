/*
 * Image view that keeps the width from normal measuring and sets the height from the drawable's
 * aspect ratio.
 */
package com.garrolia.dkw.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** An ImageView whose height follows its width by the image's own aspect ratio. */
public class RatioImageView extends AppCompatImageView {

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a drawable, or with one of no intrinsic width, the normal measurement is kept,
        // which also avoids dividing by zero.
        if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
            int width = getMeasuredWidth();
            // Integer arithmetic truncates: width 300 with a 400×200 drawable gives 300 × 200 /
            // 400 = 150.
            int height = width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
            setMeasuredDimension(width, height);
        }
    }
}
