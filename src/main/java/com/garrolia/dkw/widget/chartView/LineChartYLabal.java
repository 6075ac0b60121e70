/*
 * Draws a vertical ruler: a hairline axis down the left edge and ten tick marks spaced evenly over
 * the height above a 50px bottom band. onMeasure sets the height and margin that onDraw reads, so
 * drawing relies on a prior measure pass.
 */
package com.garrolia.dkw.widget.chartView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

//自定义标尺
public class LineChartYLabal extends View {
    private Paint paint;
    private int viewHeight;
    private int bottomMargin;

    public LineChartYLabal(Context context) {
        this(context, null);
    }

    public LineChartYLabal(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartYLabal(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        // 初始化画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 抗锯齿
        // The default stroke width of 0 gives one-pixel hairline strokes.
        paint.setColor(Color.argb(255, 206, 203, 206)); // 灰色画笔
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division, so for a height of 305 the gap is 25 and the ticks land at 0, 30, 55 …
        // 230.
        int verticalGap = (viewHeight - bottomMargin) / 10; // 刻度间距
        // The axis line stops bottomMargin above the bottom, and the ticks are spaced over the
        // same span.
        canvas.drawLine(0, 0, 0, viewHeight - bottomMargin, paint);
        // Only ten ticks are drawn, indices 0 to 9, so no tick marks the axis end at viewHeight −
        // bottomMargin.
        for (int i = 0; i < 10; i++) {
            int y;
            if (i == 0) {
                y = verticalGap * i;
            } else {
                // Every tick after the first is shifted 5px down, so the first interval is 5px
                // wider than the rest.
                y = verticalGap * i + 5;
            }
            // Odd ticks are 40px long and even ticks 20px, alternating long and short.
            if (i % 2 == 1) {//单数
                canvas.drawLine(0, y, 40, y, paint);
            } else {//双数
                canvas.drawLine(0, y, 20, y, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width follows the parent's spec; the ruler draws only within the first 40px.
        int chartWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        bottomMargin = 50;// 底部留给文字的空间
        setMeasuredDimension(chartWidth, viewHeight);
    }

}
