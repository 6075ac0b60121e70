package com.app.commonlibrary.views.circleimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image view (border width/colour) of the common library; the drawing is de.hdodenhof's.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
