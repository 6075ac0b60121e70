package com.garrolia.dkw.widget.radius;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** A TextView whose rounded background comes from its layout; activated marks a chosen option. */
public class RadiusTextView extends AppCompatTextView {

    public RadiusTextView(Context context) {
        super(context);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
