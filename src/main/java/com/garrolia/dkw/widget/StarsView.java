/*
 * Draws a fixed row of five star bitmaps from left to right. The first filledCount stars use the
 * lit image and the rest use the normal image. Both bitmaps are decoded once in init, which every
 * constructor calls. draw paints the stars on top of whatever super.draw rendered, and onMeasure
 * sizes the view from the normal bitmap. setStarsSize is the only way to change the gap and the
 * lit count, and destroyDrawingCache recycles both bitmaps, after which nothing is drawn.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garrolia.dkw.R;

public class StarsView extends View {
    private Bitmap normalBitmap; // 平常的
    private Bitmap starBitmap; // 亮星图片
    private Paint paint; // 画笔
    /**
     * Gap in pixels between neighbouring stars, used both for drawing positions and for the
     * measured width.
     */
    private int starGap = 10;// 星星间距
    private int filledCount = 0; // 亮星个数

    public int rating = 0;

    public StarsView(Context context) {
        super(context);
        init();
    }

    public StarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StarsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_star_nomal);
        starBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_star);
        paint = new Paint();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawStars(canvas);

    }

    /**
     * Stores the new gap and count and calls invalidate only, so the drawing updates at once while
     * the measured width changes only on a later layout pass.
     */
    public void setStarsSize(int starGap, int filledCount) {
        this.starGap = starGap;
        this.filledCount = filledCount;
        this.invalidate();
    }

    private void drawStars(Canvas canvas) {

        if (starBitmap == null || normalBitmap == null) {
            return;
        }
        // Every slot advances by the normal bitmap's width plus the gap. For example, a width of
        // 20 and a gap of 10 give x = 0, 30, 60, 90 and 120 past the left padding; with
        // filledCount 3, slots 0 to 2 get
        // the lit bitmap. A count of 5 or more lights all five stars, and 0 or less lights none.
        int starWidth = normalBitmap.getWidth();
        for (int i = 0; i < 5; i++) {
            int starLeft = getPaddingLeft() + i * starWidth + starGap * (i);

            if (filledCount > 0 && filledCount >= i + 1) {
                canvas.drawBitmap(starBitmap, starLeft, getPaddingTop(), paint);
            } else {
                canvas.drawBitmap(normalBitmap, starLeft, getPaddingTop(), paint);
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    protected int measureWidth(int measureSpec) {
        int result = 0;
        try {
            int specMode = MeasureSpec.getMode(measureSpec);
            int specSize = MeasureSpec.getSize(measureSpec);

            if (specMode == MeasureSpec.EXACTLY) {
                result = specSize;
            } else {
                // Reserves five icon widths, five gaps and the horizontal padding. For example, 20
                // px icons, a gap of 10 and no padding give 150, which an AT_MOST limit of 100
                // cuts to 100.
                result = (normalBitmap.getWidth() + starGap) * 5 + getPaddingLeft()
                        + getPaddingRight();
                if (specMode == MeasureSpec.AT_MOST) {
                    result = Math.min(result, specSize);
                }
            }
        } catch (Exception e) {
            // 测量失败时宽度为0
        }

        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (normalBitmap != null) {
            result = normalBitmap.getHeight() + getPaddingTop()
                    + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
        // Recycled bitmaps are set to null so that drawStars returns early instead of drawing
        // them.
        if (starBitmap != null) {
            starBitmap.recycle();
            starBitmap = null;
        }
        if (normalBitmap != null) {
            normalBitmap.recycle();
            normalBitmap = null;
        }
    }
}
