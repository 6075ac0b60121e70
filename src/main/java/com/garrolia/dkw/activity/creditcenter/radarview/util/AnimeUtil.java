package com.garrolia.dkw.activity.creditcenter.radarview.util;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/** Animations of the credit screen: a pulse for a tappable image, and how a radar comes in. */
public class AnimeUtil {

    public enum AnimeType {
        /** The radar grows from its centre to full size. */
        BG_ZOOM
    }

    /** One second's pulse of the view (grows by a tenth and back); the caller sets repeats and starts it. */
    public static ObjectAnimator createAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f));
        animator.setDuration(1000);
        return animator;
    }
}
