/*
 * Draws five star paths, each a grey base with a fill colour clipped to the share of the rating
 * that covers that star. setStar clamps the rating to 0–5 and redraws. The constructor makes the
 * view non-clickable, so touches are handled only after setClickable(true). A touch's x position
 * becomes a rating rounded up to a whole or half star, at least 1, and the listener hears it only
 * when the value changes.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Five stars filled to the rating; when clickable, a touch sets the rating (whole or half steps). */
public class RatingBar extends View {
    public enum StepSize {Half, Full}

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    /**
     * Half steps are the default; setStepSize switches to whole stars.
     */
    private StepSize stepSize = StepSize.Half;
    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
    }

    public void setStar(float rating) {
        // Clamps to the star count: 7 becomes 5 and -1 becomes 0.
        this.rating = Math.max(0, Math.min(COUNT, rating));
        invalidate();
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Each star sits in a square cell whose side is the smaller of the height and a fifth
            // of the width; onDraw uses the same formula, so touches line up with the drawn stars.
            float size = Math.min(getHeight(), getWidth() / (float) COUNT);
            float value = event.getX() / size;
            // With size 40, x 70 gives 1.75, which becomes 2 for Full and ceil(3.5)/2 = 2 for
            // Half; x 50 gives 1.25, which becomes 2 for Full and ceil(2.5)/2 = 1.5 for Half.
            value = stepSize == StepSize.Full ? (float) Math.ceil(value) : (float) Math.ceil(value * 2) / 2;
            // The lower bound of 1 means a touch cannot set zero stars, and touches past the last
            // star clamp to 5.
            value = Math.max(1, Math.min(COUNT, value));
            if (value != rating) {
                setStar(value);
                if (listener != null) listener.onRatingChange(value);
            }
        }
        // Consuming the event, DOWN included, keeps the following MOVE events coming, so dragging
        // updates the rating.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getHeight(), getWidth() / (float) COUNT);
        for (int i = 0; i < COUNT; i++) {
            // The radius of 0.45 of the cell leaves a small gap between neighbouring stars.
            float cx = size * i + size / 2, cy = getHeight() / 2f, r = size * 0.45f;
            star.reset();
            // Ten points, 36° apart, start at the top (-π/2) and alternate between the outer
            // radius and an inner radius of 0.4r, tracing a five-pointed star.
            for (int k = 0; k < 10; k++) {
                double angle = Math.PI / 5 * k - Math.PI / 2;
                float rr = k % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (rr * Math.cos(angle)), y = cy + (float) (rr * Math.sin(angle));
                if (k == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            paint.setColor(Color.parseColor("#E5E5E5"));
            canvas.drawPath(star, paint);
            // This is the share of star i that is filled: with a rating of 2.5, star 2 gets 0.5
            // and star 3 gets 0.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                paint.setColor(Color.parseColor("#FFB300"));
                canvas.save();
                // The clip keeps the left part of the star's bounding box, 2r·fill wide; save and
                // restore stop it from clipping the next star.
                canvas.clipRect(cx - r, 0, cx - r + 2 * r * fill, getHeight());
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }
}
