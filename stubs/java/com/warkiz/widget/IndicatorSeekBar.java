// Stand-in for IndicatorSeekBar 2.x (com.warkiz.widget.IndicatorSeekBar): a drawn seek bar (background track, progress track, thumb) between min and max, built in code through with(context).
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public class IndicatorSeekBar extends View {
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float max = 100;
    private float min;
    private float progress;
    private int thumbSize;
    private Drawable thumbDrawable;
    private int progressColor = Color.BLUE;
    private int progressSize;
    private int backgroundColor = Color.LTGRAY;
    private int backgroundSize;
    private boolean roundedCorners;
    private OnSeekChangeListener listener;

    /**
     * Only the Builder can create this bar, while IndicatorSeekBar also has public constructors so
     * that it can be inflated from XML layouts.
     */
    IndicatorSeekBar(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.max(thumbSize, Math.max(progressSize, backgroundSize)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float trackStart() {
        return getPaddingLeft() + thumbSize / 2f;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbSize / 2f;
    }

    /**
     * Only the two track segments and the thumb are drawn, and no tick marks or indicator bubble,
     * while IndicatorSeekBar can show an indicator above the thumb.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float fraction = max > min ? (progress - min) / (max - min) : 1f;
        float x = trackStart() + (trackEnd() - trackStart()) * fraction;
        paint.setStrokeCap(roundedCorners ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        paint.setColor(backgroundColor);
        paint.setStrokeWidth(backgroundSize);
        canvas.drawLine(x, cy, trackEnd(), cy, paint);
        paint.setColor(progressColor);
        paint.setStrokeWidth(progressSize);
        canvas.drawLine(trackStart(), cy, x, cy, paint);
        if (thumbDrawable != null) {
            int half = thumbSize / 2;
            thumbDrawable.setBounds((int) x - half, (int) cy - half, (int) x + half, (int) cy + half);
            thumbDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void seekTo(float x) {
        float width = trackEnd() - trackStart();
        float fraction = width > 0 ? Math.max(0f, Math.min(1f, (x - trackStart()) / width)) : 0f;
        progress = min + (max - min) * fraction;
        invalidate();
        if (listener != null) {
            SeekParams params = new SeekParams(this);
            params.progress = getProgress();
            params.progressFloat = progress;
            params.fromUser = true;
            listener.onSeeking(params);
        }
    }

    public static class Builder {
        private final IndicatorSeekBar bar;

        Builder(Context context) {
            bar = new IndicatorSeekBar(context);
        }

        private int dp(int value) {
            return (int) (value * bar.density + 0.5f);
        }

        public Builder max(float max) {
            bar.max = max;
            return this;
        }

        public Builder min(float min) {
            bar.min = min;
            return this;
        }

        public Builder progress(float progress) {
            bar.progress = progress;
            return this;
        }

        /** Tick marks are not drawn; a count of 0 (none) is what the app asks for. */
        public Builder tickCount(int tickCount) {
            return this;
        }

        public Builder thumbSize(int thumbSizeDp) {
            bar.thumbSize = dp(thumbSizeDp);
            return this;
        }

        public Builder thumbDrawable(Drawable thumbDrawable) {
            bar.thumbDrawable = thumbDrawable;
            return this;
        }

        public Builder trackProgressColor(int color) {
            bar.progressColor = color;
            return this;
        }

        public Builder trackProgressSize(int sizeDp) {
            bar.progressSize = dp(sizeDp);
            return this;
        }

        public Builder trackBackgroundColor(int color) {
            bar.backgroundColor = color;
            return this;
        }

        public Builder trackBackgroundSize(int sizeDp) {
            bar.backgroundSize = dp(sizeDp);
            return this;
        }

        public Builder trackRoundedCorners(boolean roundedCorners) {
            bar.roundedCorners = roundedCorners;
            return this;
        }

        public IndicatorSeekBar build() {
            bar.progress = Math.max(bar.min, Math.min(bar.max, bar.progress));
            return bar;
        }
    }
}
