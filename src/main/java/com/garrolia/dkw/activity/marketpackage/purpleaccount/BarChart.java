/*
 * Draws a vertical bar chart in a custom View. setData stores a count and parallel string arrays
 * of values and titles, then requests a redraw. onDraw spaces the bars evenly between the side
 * margins and scales them against a rounded maximum from computeAxisMax. It writes each title
 * under its bar and each value above it, and records each bar's x position in valuesByX, labelsByX
 * and xPositions. Paints are built once in the constructor chain, and dpToPx turns every fixed
 * size into pixels for the screen density.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 柱状统计图
 */
public class BarChart extends View {
    // 画笔
    private Paint gridPaint;

    private Paint linePaint;

    private Paint barPaint;

    private Paint fillPaint;

    private Paint labelPaint;

    private Paint tickPaint;

    private Paint valuePaint;

    private Paint highlightPaint;

    /**
     * Holds the value of the bar being drawn; after a draw it keeps the last bar's value.
     */
    private float currentValue;

    /**
     * 表格宽度，高度
     */
    private float chartWidth, chartHeight;

    /**
     * 值和标题数组
     */
    private String[] titles;

    /**
     * Each entry is parsed as a float in onDraw and computeAxisMax, so it must be a number string,
     * and the array must not be empty because computeAxisMax reads index 0.
     */
    private String[] values;

    /**
     * 纵向每格单位高度
     */
    private float stepHeight;

    private int tickCount = 6;

    /**
     * 条目个数
     */
    private int itemCount = -1;

    private boolean enabled = false;

    public float offsetX = 0.0f;
    public float offsetY = 0.0f;

    private RectF rect = new RectF();

    /**
     * 表格图中各个元素边距
     */
    private float topPadding = dpToPx(getContext(), 20),
            topMargin = dpToPx(getContext(), 15),
            bottomMargin = dpToPx(getContext(), 15),
            leftMargin = dpToPx(getContext(), 20),
            rightMargin = dpToPx(getContext(), 20),
            barInset = dpToPx(getContext(), 15);

    /**
     * 值和坐标的对应map
     */
    private Map<Float, Integer> valuesByX = new HashMap<>();
    private Map<Float, Float> floatMap = new HashMap<>();
    /**
     * Keys are x coordinates turned into strings by concatenation, e.g. 55.0f becomes "55.0", so a
     * lookup must build its key the same way.
     */
    private Map<String, String> labelsByX = new HashMap<>();
    /**
     * Rebuilt on every draw with itemCount slots but filled once per title, so titles.length must
     * not exceed itemCount.
     */
    private Float[] xPositions;
    private Context context;

    NumberFormat numberFormat;
    public BarChart(Context context) {
        this(context, null);
        // Only this constructor stores context in the field; the other two leave it null.
        this.context = context;
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All constructors end here, so the paints exist before the first onDraw.
        initPaints(context, attrs);
    }

    private void initPaints(Context context, AttributeSet attrs) {
        gridPaint = new Paint();// 表格底部灰色标度线的画笔
        barPaint = new Paint();// 条目颜色画笔
        labelPaint = new Paint();
        tickPaint = new Paint();
        valuePaint = new Paint();
        highlightPaint = new Paint();
        linePaint = new Paint();
        fillPaint = new Paint();
        numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMinimumFractionDigits(3);
        //设置样式
        gridPaint.setColor(Color.parseColor("#999999"));//灰色
        highlightPaint.setColor(Color.parseColor("#FF6A4C"));//红色
        highlightPaint.setStrokeWidth(dpToPx(getContext(),1));
        highlightPaint.setTextSize(dpToPx(getContext(),9));
        highlightPaint.setTextAlign(Paint.Align.CENTER);

        barPaint.setColor(Color.parseColor("#4c74ff"));//蓝色

        labelPaint.setColor(Color.parseColor("#4c74ff"));
        labelPaint.setTextSize(dpToPx(getContext(),9));

        tickPaint.setColor(Color.parseColor("#4c74ff"));//蓝色
        tickPaint.setTextSize(dpToPx(getContext(),9));

        valuePaint.setColor(Color.parseColor("#4c74ff"));
        valuePaint.setTextSize(dpToPx(getContext(),9));

        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(dpToPx(getContext(),1));

        //使对应等画笔抗锯齿
        gridPaint.setAntiAlias(true);

        barPaint.setAntiAlias(true);

        labelPaint.setAntiAlias(true);

        tickPaint.setAntiAlias(true);

        linePaint.setAntiAlias(true);

        fillPaint.setAntiAlias(true);

        valuePaint.setAntiAlias(true);

        highlightPaint.setAntiAlias(true);
    }

    /**
     * count should equal values.length and titles.length, because onDraw derives spacing and array
     * size from count but loops over the arrays themselves; invalidate schedules onDraw.
     */
    public void setData(int count, String[] values, String[] titles) {
        itemCount = count;
        this.values = values;
        this.titles = titles;
        invalidate();
    }

    public void setTitle(String[] title) {
        // Unlike setData this does not call invalidate, so new titles show only on the next redraw
        // triggered elsewhere.
        this.titles = title;
    }

    /**
     * 绘制条状统计图
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Nothing is drawn until setData has supplied both arrays and a non-negative count.
        if (values == null || titles == null || itemCount < 0) return;

        chartWidth = getWidth();//图片宽度
        // The drawing height is the view height plus 20dp, so the six vertical steps are measured
        // against a slightly taller area than the view.
        chartHeight = (getHeight() + dpToPx(getContext(),20));//图片高度
        float xStep;//每个标题单位长度
        // One item gets a step of 0, which avoids dividing by zero and places the single bar at
        // leftMargin + barInset.
        if (itemCount == 1) {
            xStep = 0;
        } else {
            // Example at density 1 with a 400px width: (400 - 20 - 20 - 30) / 3 = 110 for four
            // items, centring bars at 35, 145, 255 and 365.
            xStep = (chartWidth - leftMargin - rightMargin - (barInset * 2)) / (itemCount - 1);
        }
        // The height is split into six steps; the baseline sits five steps below topMargin, and
        // the sixth step holds the titles.
        stepHeight = (chartHeight - topMargin - bottomMargin)/6;

        //设置底部标度文字 居中展现
        labelPaint.setTextAlign(Paint.Align.CENTER);
        tickPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        int axisMax = this.computeAxisMax(this.values);//刻度最大值

        //画底部线
        for (int i = 5; i < 6; i++) {
            canvas.drawLine(leftMargin, topMargin + (stepHeight * i), chartWidth - rightMargin, topMargin + (stepHeight * i), gridPaint);
        }

        labelPaint.setTextAlign(Paint.Align.CENTER);
        xPositions = new Float[itemCount];
        //画底部标识
        for (int i = 0; i < titles.length; i++) {
            // Titles are centred on the bar's x and placed 13dp below the baseline.
            canvas.drawText(titles[i], leftMargin + barInset + i * xStep,
                    topMargin + (stepHeight * 5) + dpToPx(getContext(),13), labelPaint);//柱状图下方字体
            xPositions[i] = (leftMargin + barInset + i * xStep);
            labelsByX.put(leftMargin + barInset + i * xStep + "", titles[i]);
        }

        //画柱状图
        for (int i = 0; i < values.length; ++i) {
            RectF bar = new RectF();
            // Each bar is 36dp wide, centred 18dp either side of its title's x.
            bar.left = (leftMargin + barInset + i * xStep - dpToPx(getContext(),18));
            bar.right = (leftMargin + barInset + i * xStep + dpToPx(getContext(),18));
            currentValue = Float.parseFloat(values[i]);
            // Gap from the chart top to the bar top; e.g. stepHeight 40, axisMax 50, value 20 gives 200
            // * 30 / 50 = 120, leaving an 80px bar. axisMax is never 0, so the division is defined.
            float barTopGap = stepHeight * 5 * (axisMax - currentValue) / axisMax;
            bar.top = barTopGap + topMargin;
            bar.bottom = stepHeight * 5 + topMargin;

            canvas.drawRect(bar, barPaint);//画柱状图

            // The value is drawn 5dp above the bar top in float string form, e.g. 20 appears as
            // "20.0".
            canvas.drawText(currentValue + "",  leftMargin + barInset + i * xStep, bar.top - dpToPx(getContext(),5), valuePaint);
            // The stored value is truncated to int, so 19.9 is kept as 19.
            valuesByX.put(leftMargin + barInset + i * xStep, (int) currentValue);
        }
    }

    /**
     * 构造数值对应的刻度值最大值
     *
     * @param in 所有的对应整理好的值数值
     * @return 数值对应的刻度值
     */
    private int computeAxisMax(String[] in) {
        // Reads index 0 before the loop, so an empty array throws here.
        float tempMax = Float.valueOf(in[0]);
        //找出数组最大值
        for (int i = 0; i < in.length; i++) {
            if (Float.valueOf(in[i]) > tempMax) {
                tempMax = Float.valueOf(in[i]);
            }
        }
        // Rounds the maximum up to a multiple of ten: 37.2 becomes 38 and then 40, while 40 stays
        // 40.
        int intTempMax = (int) Math.ceil(tempMax);
        while (intTempMax % 10 != 0) {
            intTempMax = intTempMax + 1;
        }
        // A maximum of 0, or a negative one such as -3, which counts up to 0, gives 10, so onDraw
        // never divides by zero.
        return intTempMax == 0 ? 10 : intTempMax;
    }

    /**
     *
     * @param context 上下文
     * @param dp 需要转换的dp值
     * @return 对应的px值
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; 15dp at density 2.75 gives 41.25 + 0.5, stored as 41.
        int value = (int) ((dp * density) + 0.5f); // +0.5是四舍五入
        return value;
    }
}
