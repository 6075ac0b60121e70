/*
 * Plots future repayment amounts as a horizontal line chart with a filled area beneath it. Points
 * are placed one per entry at a fixed 150px spacing, so the measured width grows with the number
 * of entries. setData stores the list and a maximum, then requests layout. onMeasure sets
 * chartWidth, chartHeight and a 50px bottom band for date labels, all of which onDraw reads.
 * onDraw first draws vertical grid lines and connecting segments and builds the closed area path,
 * then in a second pass draws point markers, amount labels and dates on top of the fill.
 */
package com.garrolia.dkw.widget.chartView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bookkeeping.bean.DebitFutureBean;

import java.util.ArrayList;
import java.util.List;

public class DebtAnalysisChartView extends View {
    private Paint backgroundPaint, gridPaint, axisLabelPaint, pointOuterPaint, pointInnerPaint, areaPaint, linePaint, dashedLinePaint, valuePaint;
    private int chartWidth, chartHeight, textSize, pointSpacing/*点之间的间隔*/, gridStep/*网格间距*/, bottomPadding;
    private Path curvePath = new Path();
    /**
     * Divisor for scaling amounts; an amount equal to it is drawn at 90% of the plot height.
     */
    private float maxValue = 100;
    private List<DebitFutureBean> dataList;
    private DashPathEffect dashEffect;

    public DebtAnalysisChartView(Context context) {
        this(context, null);
    }

    public DebtAnalysisChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DebtAnalysisChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context,attrs,defStyleAttr);
    }

    private void initPaints(Context context,AttributeSet attrs,int defStyleAttr) {
        TypedArray a = this.getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.MyPre, defStyleAttr, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // index 2 of MyPre: text size
            if (attr == R.styleable.MyPre_pre_text_size) {
                textSize = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
            }
        }
        a.recycle();


        // 初始化画笔
        dataList = new ArrayList<>();
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.WHITE);

        // Dash pattern of 5px on and 10px off, used for the later segments of the line.
        dashEffect = new DashPathEffect(new float[]{5, 10}, 0);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{20,10}, 0));
        gridPaint.setColor(Color.argb(255, 206, 203, 206));

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{20,10}, 0));
        gridPaint.setColor(Color.argb(255, 206, 203, 206));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#356BFE"));
        linePaint.setStrokeWidth(ClickUtil.dp2px(context, 2));
        linePaint.setTextAlign(Paint.Align.CENTER);

        dashedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedLinePaint.setPathEffect(dashEffect);
        dashedLinePaint.setStrokeWidth(ClickUtil.dp2px(context, 2));
        dashedLinePaint.setColor(Color.parseColor("#356BFE"));

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(Color.parseColor("#323232"));
        valuePaint.setTextSize(textSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        pointOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointOuterPaint.setColor(Color.parseColor("#356BFE"));

        areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        areaPaint.setColor(Color.parseColor("#B2EBF2FF"));

        pointInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointInnerPaint.setColor(Color.WHITE);

        axisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisLabelPaint.setColor(Color.parseColor("#B2B2B2"));
        // Date labels use a fixed 24px size rather than the attribute-based textSize.
        axisLabelPaint.setTextSize(24);
        axisLabelPaint.setTextAlign(Paint.Align.CENTER);

        invalidate();
    }


    /**
     * Returns the list held by the view itself, which is the same reference setData stored.
     */
    public List<DebitFutureBean> getData() {
        return dataList;
    }

    /**
     * Amounts are scaled against max truncated to an int. A max that truncates to 0 maps to 1 so
     * the scaling never divides by zero.
     * requestLayout is needed because the width depends on the point count.
     */
    public void setData(List<DebitFutureBean> data, double max) {
        this.dataList = data;
        if ((int) max == 0)
            maxValue = 1;
        else
            maxValue = (int) max;
        requestLayout();
        invalidate();

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // downHeight is the plot area above the date band; all amounts map into it.
        int downHeight = chartHeight - bottomPadding;
        // 绘制背景
        canvas.drawColor(Color.WHITE);
        canvas.drawRect(0, 0, chartWidth, downHeight, backgroundPaint);
        // 绘制网格线
        float x;
        float y;
        int nextAmount;
        curvePath.reset();
        for (int i = 0; i < dataList.size(); i++) {
            // Points start 50px from the left edge.
            x = pointSpacing * i + 50;

            // Worked example: downHeight 250, maxValue 100 and an amount of 50 give y = 250 − 0.5
            // × 225 = 137.5. Larger amounts sit higher, and the top 10% stays free for value
            // labels.
            y = (float) (downHeight - dataList.get(i).repaymentMoney / maxValue * downHeight * 9f / 10f);
            // The area path starts at the first point.
            if (i == 0) curvePath.moveTo(x, y);

            canvas.drawLine(x, 0, x, downHeight, gridPaint);

            if (i != dataList.size() - 1) {
                // Segments leaving the ninth point onward (index 8 and later) are drawn dashed;
                // earlier segments are solid.
                if (i > 7) {
                    nextAmount = (int) dataList.get(i + 1).repaymentMoney;
                    canvas.drawLine(x, y, pointSpacing * (i + 1) + 50, downHeight - nextAmount / maxValue * downHeight * 9f / 10f, dashedLinePaint);
                } else {
                    nextAmount = (int) dataList.get(i + 1).repaymentMoney;
                    canvas.drawLine(x, y, pointSpacing * (i + 1) + 50, downHeight - nextAmount / maxValue * downHeight * 9f / 10f, linePaint);
                }
                // Because the control point equals the start point, each quadTo traces a straight
                // segment, so the filled area follows the same polyline as the drawn line.
                curvePath.quadTo(x, y, pointSpacing * (i + 1) + 50, downHeight - nextAmount / maxValue * downHeight * 9f / 10f);
            }
            // After the last point the path drops to the baseline, runs back to x 50 and closes,
            // enclosing the area under the line; with a single entry it collapses to a vertical
            // line.
            if (i == dataList.size() - 1) {
                curvePath.quadTo(x, y, x, downHeight);
                curvePath.quadTo(x, downHeight, 50, downHeight);
                curvePath.close();
            }
        }
        canvas.drawPath(curvePath, areaPaint);
        // Markers and labels are drawn after the fill so the area does not cover them.
        for (int i = 0; i < dataList.size(); i++) {
            x = pointSpacing * i + 50;

            y = (float) (downHeight - dataList.get(i).repaymentMoney / maxValue * downHeight * 9f / 10f);
            // A 14px blue disc with a 9px white disc on top leaves a 5px ring.
            canvas.drawCircle(x, y, 14, pointOuterPaint);
            canvas.drawCircle(x, y, 9, pointInnerPaint);
            canvas.drawText((int) dataList.get(i).repaymentMoney + "", x, y - 20, valuePaint);
            // Dates have '-' replaced with '.', and their baseline sits at chartHeight − 25 + 20,
            // which is 5px above the bottom edge.
            canvas.drawText(dataList.get(i).repaymentDate.replace("-",".") + "", x,
                    chartHeight - bottomPadding / 2 + 20, axisLabelPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        pointSpacing = 150; // 设置点的间距
        // With no entries the view falls back to the spec's default width. Otherwise the width is
        // (n − 1) × 150 + 120; for example, 5 entries give 720px, leaving 70px to the right of the
        // last point at x 650.
        if (dataList.size() == 0) {
            chartWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        } else {
            chartWidth = pointSpacing * (dataList.size() - 1) + 120;
        }
        // Height follows the parent's spec.
        chartHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        bottomPadding = 50;// 底部留给文字的空间
        gridStep = (chartHeight - bottomPadding) / 4;// 水平网格线间距

        setMeasuredDimension(chartWidth, chartHeight);
    }

}
