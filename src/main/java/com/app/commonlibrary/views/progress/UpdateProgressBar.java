/*
 * A ProgressBar in the platform's horizontal style with a maximum of 100, so the value passed to
 * setProgress reads directly as a percent.
 */
package com.app.commonlibrary.views.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal bar of a download's progress, 0 to 100.
 */
public class UpdateProgressBar extends ProgressBar {

    public UpdateProgressBar(Context context) {
        this(context, null);
    }

    public UpdateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
