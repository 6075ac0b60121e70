/*
 * Draws a legend strip of platform names, each preceded by a coloured dot, laid out in three equal
 * columns across the view's width. setDebitList copies the names in and triggers a measure pass.
 * onMeasure then picks one fixed-height row for up to three names, or two rows for more, and
 * stores that height in chartHeight. onDraw recomputes the column width from the current width and
 * draws all the text first, then all the dots, using one shared Paint. Each dot's colour comes
 * from legendColors at the name's position.
 */
package com.garrolia.dkw.widget.chartView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bookkeeping.bean.DebitDetailBean;

import java.util.ArrayList;
import java.util.List;

public class CirPieBottomView extends View {
    private Paint paint;
    private Rect textBounds;
    private Context context;
    private int textSize;
    /**
     * columnWidth is a third of the view width and is set on each draw. chartHeight is the height
     * chosen in onMeasure and drives every row's vertical position.
     */
    private int columnWidth, chartHeight;
    /**
     * Left offset in pixels of the first column; each dot sits at the column start and its text
     * starts 20px to the right of it.
     */
    private int leftMargin = 40;
    private List<String> platformNames;
    private int colorOrange = Color.parseColor("#FFC046");
    private int colorRed = Color.parseColor("#FF5050");
    private int colorBlue = Color.parseColor("#346BFF");
    private int colorCyan = Color.parseColor("#06BDFB");
    private int colorGreen = Color.parseColor("#42D9AA");
    private int colorDarkOrange = Color.parseColor("#FF6700");
    /**
     * Colour i belongs to the name at position i, so the order here sets each legend entry's dot
     * colour.
     */
    private int[] legendColors = {colorOrange, colorRed, colorBlue, colorCyan, colorGreen, colorDarkOrange};

    public CirPieBottomView(Context context) {
        this(context, null);
    }

    public CirPieBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirPieBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.platformNames = new ArrayList<>();
        TypedArray a = this.getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.MyPre, defStyleAttr, 0);
        int n = a.getIndexCount();
        // Only attributes actually set in the layout are visited, so textSize is assigned only
        // when pre_text_size is given.
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // index 2 of MyPre: text size
            if (attr == R.styleable.MyPre_pre_text_size) {
                textSize = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
            }
        }
        a.recycle();
        textBounds = new Rect();
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // The bounds of a fixed sample string give a text height, which drawLegend uses to raise
        // each dot by half the glyph height above the baseline.
        String retStr = "贷款";
        paint.getTextBounds(retStr, 0, retStr.length(), textBounds);
    }

    /**
     * Replaces all names, asks for a layout pass and redraws. A null list throws. The row count is
     * fixed in onMeasure, so the layout pass gives the new height when the list changes between
     * three or fewer and more than three names.
     */
    public void setDebitList(List<DebitDetailBean.DebitDetail> list) {
        platformNames.clear();
        for (int i = 0; i < list.size(); i++) {
            platformNames.add(list.get(i).platformName);
        }
        requestLayout();
        // postInvalidate schedules the redraw through the UI thread's message queue, so this
        // method may be called off the UI thread for the redraw part.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Worked example: a width of 900 gives columnWidth 300, so the second name's dot is at x
        // 340 and its text starts at x 360.
        columnWidth = getWidth() / 3;
        drawLegend(canvas);
    }

    //绘制图例
    private void drawLegend(Canvas canvas) {
        //画图例文字
        for (int i = 0; i < platformNames.size(); i++) {
            paint.setColor(Color.parseColor("#727272"));
            // With more than three names, positions 0–2 sit on a first row whose baseline is a
            // quarter of chartHeight down, and the rest sit on a second row at three quarters
            // minus 10px. With three or fewer names, one row is centred at half height.
            if(platformNames.size()>3){
                if(i<3){
                    canvas.drawText(platformNames.get(i), leftMargin + columnWidth * i + 20, chartHeight / 4, paint);
                }else{
                    canvas.drawText(platformNames.get(i), leftMargin + columnWidth * (i-3) + 20, chartHeight * 3/4-10, paint);
                }
            }else{
                canvas.drawText(platformNames.get(i), leftMargin + columnWidth * i + 20, chartHeight / 2, paint);
            }
        }

        //画实心圆点
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < platformNames.size(); i++) {
            paint.setColor(legendColors[i]);
            if(platformNames.size()>3){
                if(i<3){
                    // The dot centre is the text baseline minus half the sample text height; for
                    // example, a baseline of 45 and a text height of 30 put the centre at y 30.
                    canvas.drawCircle(leftMargin + columnWidth * i, chartHeight / 4 - textBounds.height() / 2, 8, paint);
                }else{
                    canvas.drawCircle(leftMargin + columnWidth * (i-3), chartHeight *3/4 - textBounds.height() / 2-10, 8, paint);
                }
            }else{
                canvas.drawCircle(leftMargin + columnWidth * i, chartHeight / 2 - textBounds.height() / 2, 8, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Without an exact width the view reuses its current width plus padding; before the first
        // layout getWidth() is 0.
        if (specModeWidth != MeasureSpec.EXACTLY) {
            specSizeWidth = getPaddingLeft() + getWidth() + getPaddingRight();
        }
        // The incoming height spec is ignored: the view takes 60dp for two rows or 30dp for one,
        // and keeps the same value in chartHeight for drawing.
        if (platformNames.size() > 3) {
            specSizeHeight = ClickUtil.dp2px(context, 60);
            chartHeight = specSizeHeight;
        } else {
            specSizeHeight = ClickUtil.dp2px(context, 30);
            chartHeight = specSizeHeight;
        }
        setMeasuredDimension(specSizeWidth, specSizeHeight);
    }
}
