/*
 * Draws a six-slice ring chart, with a leader line, a name and a one-decimal percentage beside
 * each slice whose share is at least 10%. The constructor and setNum turn the slice values into
 * ratios and sweep angles. onDraw paints the slices clockwise from the top as filled wedges, then
 * covers their middle with a circle in the centre colour, so only a band ringWidth wide remains.
 * Each label takes three steps that share fields: a drawLabelN method sets labelPoint, a leader
 * method chosen by the midpoint angle sets anchorY and lineEndX, and a text method reads them.
 * When animated, each slice's progress grows by animStep per frame and postInvalidate asks for the
 * next frame, one slice after another; a zero total draws an empty band and a fixed message
 * instead.
 */
package com.garrolia.dkw.widget.chartView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bookkeeping.bean.DebitDetailBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 带引导线的环形饼状图,可开启动画效果
 */
public class AnimationCirPre extends View {
    /**
     * One paint serves wedges, lines, dots and text; each drawing step sets its own colour, and
     * the empty-state branch of onDraw restores the style and stroke width it changes.
     */
    private Paint paint;
    /**
     * Value and colour pairs for the six slices; these defaults stay in effect until an attribute
     * or setNum replaces them.
     */
    private float sliceValue6 = 150;
    private int sliceColor6 = Color.parseColor("#06BDFB");
    private float sliceValue5 = 200;
    private int sliceColor5 = Color.parseColor("#42D9AA");
    private float sliceValue4 = 180;
    private int sliceColor4 = Color.parseColor("#FF6700");
    private float sliceValue1 = 660;
    private int sliceColor1 = Color.parseColor("#FFC046");
    private float sliceValue2 = 210;
    private int sliceColor2 = Color.parseColor("#FF5050");
    private float sliceValue3 = 195;
    private int sliceColor3 = Color.parseColor("#346BFF");
    /**
     * Band thickness in pixels; the centre circle has radius minus this value. It is read with
     * getInt, so the attribute is a plain number, not a dimension.
     */
    private int ringWidth = 80;
    /**
     * Size in pixels for names, percentages and the empty-state message.
     */
    private int textSize = 24;
    /**
     * Sum of the six values; zero switches onDraw to the empty state. With all six values zero the
     * ratios become NaN (0 / 0), but they are never drawn then.
     */
    private float totalValue;
    private boolean animated = false; // 是否具有动态效果
    private int animStep = 8; // 动画的速度
    private int centerColor = Color.parseColor("#ffffff");
    /**
     * Colour of the band drawn only when totalValue is zero.
     */
    private int emptyRingColor = Color.parseColor("#EBF2FF");
    /**
     * Spacing unit in pixels: leader lines start labelOffset * 2 to the side of the rim and
     * labelOffset above or below it, and text sits labelOffset or labelOffset / 2 from the line's
     * end.
     */
    private int labelOffset = 20;                 // 绘制展示文字位置的参数
    private float anchorX = 0;                      // 绘制展示文字的横坐标
    private float anchorY = 0;                      // 绘制展示文字的纵坐标
    private float lineEndX = 0;                     // 绘制引导线的横坐标
    private float progress1 = 1;                  // 绘制第一块扇形动画时的度数
    private float progress2 = 1;                  // 绘制第二块扇形动画时的度数
    private float progress3 = 1;                  // 绘制第三块扇形动画时的度数
    private float progress4 = 1;                // 绘制第四块扇形动画时的度数
    private float progress5 = 1;                 // 绘制第五块扇形动画时的度数
    private float progress6 = 1;                 // 绘制第六块扇形动画时的度数

    private int labelTextColor = Color.parseColor("#727272");    // 名称文字颜色
    private int valueTextColor = Color.parseColor("#323232");    // 百分比文字颜色
    private int lineMargin = 40;                  // 引导线距离边界的距离

    /**
     * Share of the total and sweep in degrees for each slice, with angleN = ratioN * 360; the
     * constructor and setNum recompute them together, and onDraw reads them on every frame.
     */
    private float ratio1; //占比
    private float angle1; //角度
    private float ratio2; //占比
    private float angle2; //角度
    private float ratio3; //占比
    private float angle3; //角度
    private float ratio4; //占比
    private float angle4; //角度
    private float ratio5; //占比
    private float angle5; //角度
    private float ratio6; //占比
    private float angle6; //角度

    /**
     * Scratch rectangle reused for every text measurement; the name's width must be read from it
     * before the percentage is measured into it.
     */
    private Rect textBounds; // 文本边界
    /**
     * Square around the outer circle, set again at the start of each onDraw.
     */
    private RectF arcBounds; // 圆环带

    /**
     * Names shown beside the slices, filled by setName. drawLabel4 reads index 5 and drawLabel6
     * reads index 3, which matches setNum sending argument 6 to slice 4 and argument 4 to slice 6.
     * So name i belongs to setNum argument i + 1.
     */
    private String[] platformNames = {"", "", "", "", "", ""};


    public AnimationCirPre(Context context) {
        this(context, null);
    }

    public AnimationCirPre(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the MyPre attributes, prepares the paint and rectangles, then derives the total,
     * ratios and angles from the values now set.
     */
    public AnimationCirPre(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.MyPre, defStyle, 0);
        int n = a.getIndexCount();

        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // The getter defaults only matter for attributes that are present,
            // since the loop visits only indices that were set.
            switch (attr) {
                case R.styleable.MyPre_pre_anim_step:
                    animStep = a.getInt(attr, 2);
                    break;
                case R.styleable.MyPre_pre_ring_width:
                    ringWidth = a.getInt(attr, 100);
                    break;
                case R.styleable.MyPre_pre_text_size:
                    textSize = a.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                                    getResources().getDisplayMetrics()));
                    break;
                case R.styleable.MyPre_pre_center_color:
                    centerColor = a.getColor(attr, Color.parseColor("#ffffff"));
                    break;
                case R.styleable.MyPre_pre_slice6_color:
                    sliceColor6 = a.getColor(attr, Color.parseColor("#EE755C"));
                    break;
                case R.styleable.MyPre_pre_slice6_value:
                    sliceValue6 = a.getFloat(attr, 0f);
                    break;
                case R.styleable.MyPre_pre_slice5_color:
                    sliceColor5 = a.getColor(attr, Color.parseColor("#D7583E"));
                    break;
                case R.styleable.MyPre_pre_slice5_value:
                    sliceValue5 = a.getFloat(attr, 0f);
                    break;
                case R.styleable.MyPre_pre_slice4_color:
                    sliceColor4 = a.getColor(attr, Color.parseColor("#C73F23"));
                    break;
                case R.styleable.MyPre_pre_slice4_value:
                    sliceValue4 = a.getFloat(attr, 0f);
                    break;
                case R.styleable.MyPre_pre_animated:
                    animated = a.getBoolean(attr, false);
                    break;
                case R.styleable.MyPre_pre_slice1_color:
                    sliceColor1 = a.getColor(attr, Color.parseColor("#25D98E"));
                    break;
                case R.styleable.MyPre_pre_slice1_value:
                    sliceValue1 = a.getFloat(attr, 0f);
                    break;
                case R.styleable.MyPre_pre_slice2_color:
                    sliceColor2 = a.getColor(attr, Color.parseColor("#2EBA80"));
                    break;
                case R.styleable.MyPre_pre_slice2_value:
                    sliceValue2 = a.getFloat(attr, 0f);
                    break;
                case R.styleable.MyPre_pre_slice3_color:
                    sliceColor3 = a.getColor(attr, Color.parseColor("#1D8057"));
                    break;
                case R.styleable.MyPre_pre_slice3_value:
                    sliceValue3 = a.getFloat(attr, 0f);
                    break;
                default:
                    break;

            }
        }
        // All attribute reads must finish before the TypedArray is recycled.
        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true); // 设置抗锯齿
        paint.setStrokeWidth(2); // 设置线宽
        paint.setStyle(Paint.Style.FILL); // 设置填充样式

        arcBounds = new RectF();
        textBounds = new Rect();

        // Same derivation as in setNum. With the defaults the total is 1595, so ratio1 = 660 /
        // 1595 ≈ 0.414 and angle1 ≈ 149 degrees.
        totalValue = sliceValue1 + sliceValue2 + sliceValue3 + sliceValue6 + sliceValue5 + sliceValue4;
        ratio1 = sliceValue1 / totalValue;
        ratio2 = sliceValue2 / totalValue;
        ratio3 = sliceValue3 / totalValue;
        ratio6 = sliceValue6 / totalValue;
        ratio5 = sliceValue5 / totalValue;
        ratio4 = sliceValue4 / totalValue;

        angle1 = ratio1 * 360;
        angle2 = ratio2 * 360;
        angle3 = ratio3 * 360;
        angle6 = ratio6 * 360;
        angle5 = ratio5 * 360;
        angle4 = ratio4 * 360;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = heightSize;
        int width = widthSize;

        // super's result is replaced. An EXACTLY side keeps the given size; for AT_MOST or
        // UNSPECIFIED the side becomes padding plus the view's current width or height, which is 0
        // before the first layout.
        if (widthMode != MeasureSpec.EXACTLY)
            width = getPaddingLeft() + getWidth() + getPaddingRight();
        if (heightMode != MeasureSpec.EXACTLY)
            height = getPaddingTop() + getHeight() + getPaddingBottom();

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The outer radius comes from the height alone, and the ring is centred in the view; a 600
        // px tall view gives 600 / 2 - 60 = 240.
        float internalRing = 60; // 边距
        float radius = getHeight() / 2 - internalRing; //外半径

        float left = getWidth() / 2 - radius; //确定左边大小
        float top = getHeight() / 2 - radius; //确定上边大小
        float right = getWidth() / 2 + radius; //确定右边大小
        float bottom = getHeight() / 2 + radius; //确定底边大小

        arcBounds.set(left, top, right, bottom);

        // Slices and labels are drawn only for a non-zero total; the centre circle below is drawn
        // in both cases.
        if (totalValue != 0) {
            // Every frame redraws each slice reached so far, and progressN keeps its value between
            // frames. A slice posts another frame while its progress is at most its angle; the
            // next slice starts once progress reaches that angle. With animStep 8 and angle1 = 90,
            // slice 1 is drawn with sweeps 1, 9, …, 89. After the frame that draws 89, progress1
            // is 97, so no frame is posted for slice 1, but the >= test lets slice 2 start in that
            // same frame.
            if (animated) {     //动态效果
                paint.setColor(sliceColor1);
                // The sweep drawn is the value before the increment, so on later frames slice 1
                // extends by less than animStep past angle1; slice 2, drawn after it and starting
                // at angle1 with a sweep of at least 1 + animStep, covers that extra part.
                canvas.drawArc(arcBounds, 269, progress1, true, paint);
                progress1 += animStep;
                if (progress1 <= angle1) {
                    postInvalidate();
                }
                // drawLabel1 runs on every frame once slice 1 is complete, so finished labels stay
                // visible while later slices grow.
                if (progress1 >= angle1) {
                    drawLabel1(canvas, radius, angle1, ratio1);
                    paint.setColor(sliceColor2);
                    // Each slice starts at the sum of the previous full angles, not at the end of
                    // their animated sweeps, so its start never moves between frames.
                    canvas.drawArc(arcBounds, 270 + angle1, progress2, true, paint);
                    progress2 += animStep;
                    if (progress2 <= angle2) {
                        postInvalidate();
                    }
                }

                if (progress2 >= angle2) {
                    drawLabel2(canvas, radius, angle1, angle2, ratio2);
                    paint.setColor(sliceColor3);
                    canvas.drawArc(arcBounds, 270 + angle1 + angle2, progress3, true, paint);
                    progress3 += animStep;
                    if (progress3 <= angle3) {
                        postInvalidate();
                    }
                }

                if (progress3 >= angle3) {
                    drawLabel3(canvas, radius, angle1 + angle2, angle3, ratio3);
                    paint.setColor(sliceColor4);
                    canvas.drawArc(arcBounds, 270 + angle1 + angle2 + angle3, progress4, true, paint);
                    progress4 += animStep;
                    if (progress4 <= angle4) {
                        postInvalidate();
                    }
                }

                if (progress4 >= angle4) {
                    drawLabel4(canvas, radius, angle1 + angle2 + angle3, angle4, ratio4);
                    paint.setColor(sliceColor5);
                    canvas.drawArc(arcBounds, 270 + angle1 + angle2 + angle3 + angle4, progress5, true, paint);
                    progress5 += animStep;
                    if (progress5 <= angle5) {
                        postInvalidate();
                    }
                }
                if (progress5 >= angle5) {
                    drawLabel5(canvas, radius, angle1 + angle2 + angle3 + angle4, angle5, ratio5);
                    paint.setColor(sliceColor6);
                    // Slice 6 uses the static start and its sweep is capped at angle6. Its end test
                    // uses angle6 + 1, which keeps requesting frames for one step longer than the
                    // other slices.
                    canvas.drawArc(arcBounds, 270 + angle1 + angle2 + angle3 + angle4 + angle5, Math.min(progress6, angle6), true, paint);
                    progress6 += animStep;
                    if (progress6 <= angle6 + 1) {
                        postInvalidate();
                    }
                }
                // Label 6 appears on the first frame in which slice 6 reaches its full angle.
                if (progress6 >= angle6) {
                    drawLabel6(canvas, radius, angle1 + angle2 + angle3 + angle4 + angle5, angle6, ratio6);
                }
            } else {

                // Without animation all six wedges are drawn at full angle, then the six labels,
                // so every label is painted on top of the wedges.
                paint.setColor(sliceColor1);
                canvas.drawArc(arcBounds, 270, angle1, true, paint);

                paint.setColor(sliceColor2);
                canvas.drawArc(arcBounds, 270 + angle1, angle2, true, paint);

                paint.setColor(sliceColor3);
                canvas.drawArc(arcBounds, 270 + angle1 + angle2, angle3, true, paint);

                paint.setColor(sliceColor4);
                canvas.drawArc(arcBounds, 270 + angle1 + angle2 + angle3, angle4, true, paint);

                paint.setColor(sliceColor5);
                canvas.drawArc(arcBounds, 270 + angle1 + angle2 + angle3 + angle4, angle5, true, paint);

                paint.setColor(sliceColor6);
                canvas.drawArc(arcBounds, 270 + angle1 + angle2 + angle3 + angle4 + angle5, angle6, true, paint);

                drawLabel1(canvas, radius, angle1, ratio1);
                drawLabel2(canvas, radius, angle1, angle2, ratio2);
                drawLabel3(canvas, radius, angle1 + angle2, angle3, ratio3);
                drawLabel4(canvas, radius, angle1 + angle2 + angle3, angle4, ratio4);
                drawLabel5(canvas, radius, angle1 + angle2 + angle3 + angle4, angle5, ratio5);
                drawLabel6(canvas, radius, angle1 + angle2 + angle3 + angle4 + angle5, angle6, ratio6);
            }

        }

        // This circle over the wedges' centre is what turns the pie into a ring, so it must come
        // after the slices. Radius 240 with ringWidth 80 leaves a band from 160 to 240.
        paint.setColor(centerColor);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - ringWidth, paint);

        // A stroke is centred on its path, so this empty band spans radius - ringWidth / 2 to
        // radius + ringWidth / 2.
        if (totalValue == 0) {
            paint.setColor(emptyRingColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ringWidth);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);

            // reset clears the STROKE style and wide stroke set above. The lines after it restore
            // the FILL style, 2 px stroke and anti-aliasing from the constructor, so the next
            // frame draws wedges and text as before.
            paint.reset();
            paint.setColor(labelTextColor);

            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(2);
            paint.setTextSize(textSize);
            paint.setAntiAlias(true);
            // The message is centred: x is the centre minus half its measured width, and the
            // baseline sits half its height below the centre.
            paint.getTextBounds("暂无负债", 0, 4, textBounds);
            canvas.drawText("暂无负债", getWidth() / 2 - textBounds.width() / 2, getHeight() / 2 + textBounds.height() / 2, paint);
        }
    }

    /**
     * Offset from the view centre of a slice's midpoint on the outer circle. Each drawLabelN
     * writes it and the leader methods read it, so it must be set before drawLeader runs. Using
     * |90 - mid|, x is negative on the left half (mid over 180). y is non-negative on the right
     * half, where each leader method chooses above or below; on the left half it is already
     * positive below the centre and negative above it.
     */
    float[] labelPoint; // 绘制文字的位置坐标

    //绘制分类、百分比
    public void drawLabel1(Canvas canvas, float radius, float angle, float ratio) {
        if (sliceValue1 > 0) {
            paint.setColor(sliceColor1);
            paint.setTextSize(textSize);
            String label = platformNames[0];
            paint.getTextBounds(label, 0, label.length(), textBounds);
            labelPoint = new float[2];
            // Example: radius 240 and midpoint 45 give |90 - 45| = 45 degrees, so both parts are
            // about 240 × 0.707 ≈ 170.
            labelPoint[0] = (float) (radius * Math.cos(Math.abs(90 - angle / 2) * Math.PI / 180));
            labelPoint[1] = (float) (radius * Math.sin(Math.abs(90 - angle / 2) * Math.PI / 180));
            // The wedge itself is still drawn by onDraw; this share controls only the leader line
            // and the text.
            if (ratio >= 0.1) { //占比少于0.1的不绘制
                drawLeader(canvas, angle / 2, radius, 1);
                paint.setColor(labelTextColor);
                // textBounds still holds the name measured above, because drawLeader does not
                // touch it. The name's baseline sits 10 px above the line and the percentage's 30
                // px below it.
                canvas.drawText(label, lineEndX - textBounds.width() - labelOffset / 2, anchorY - labelOffset / 2, paint);
                paint.setColor(valueTextColor);
                // The percentage is measured into textBounds so it is right-aligned by its own
                // width.
                paint.getTextBounds(formatPercent(ratio), 0, formatPercent(ratio).length(), textBounds);
                canvas.drawText(formatPercent(ratio), lineEndX - textBounds.width() - labelOffset / 2, anchorY + 30, paint);
            }
        }
    }

    //绘制分类、百分比
    public void drawLabel2(Canvas canvas, float radius, float angle1, float angle, float ratio) {
        if (sliceValue2 > 0) {
            paint.setColor(sliceColor2);
            paint.setTextSize(textSize);
            String label = platformNames[1];
            paint.getTextBounds(label, 0, label.length(), textBounds);
            labelPoint = new float[2];
            labelPoint[0] = (float) (radius * Math.cos(Math.abs(90 - (angle1 + angle / 2)) * Math.PI / 180));
            labelPoint[1] = (float) (radius * Math.sin(Math.abs(90 - (angle1 + angle / 2)) * Math.PI / 180));
            if (ratio >= 0.1) { //占比少于0.1的不绘制
                drawLeader(canvas, (angle1 + angle / 2), radius, 1);
                drawLabelAt(canvas, label, ratio, (angle1 + angle / 2), 1);
            }
        }
    }

    //绘制分类、百分比
    public void drawLabel3(Canvas canvas, float radius, float angle1, float angle, float ratio) {
        if (sliceValue3 > 0) {
            paint.setColor(sliceColor3);
            paint.setTextSize(textSize);
            String label = platformNames[2];
            paint.getTextBounds(label, 0, label.length(), textBounds);
            labelPoint = new float[2];
            labelPoint[0] = (float) (radius * Math.cos(Math.abs(90 - (angle1 + angle / 2)) * Math.PI / 180));
            labelPoint[1] = (float) (radius * Math.sin(Math.abs(90 - (angle1 + angle / 2)) * Math.PI / 180));
            if (ratio >= 0.1) { //占比少于0.1的不绘制
                drawLeader(canvas, (angle1 + angle / 2), radius, 1);
                drawLabelAt(canvas, label, ratio, (angle1 + angle / 2), 1);
            }
        }
    }

    //绘制分类、百分比
    public void drawLabel4(Canvas canvas, float radius, float angle1, float angle, float ratio) {
        if (sliceValue4 > 0) {
            paint.setColor(sliceColor4);
            paint.setTextSize(textSize);
            String label = platformNames[5];
            paint.getTextBounds(label, 0, label.length(), textBounds);
            labelPoint = new float[2];
            labelPoint[0] = (float) (radius * Math.cos(Math.abs(90 - (angle1 + angle / 2)) * Math.PI / 180));
            labelPoint[1] = (float) (radius * Math.sin(Math.abs(90 - (angle1 + angle / 2)) * Math.PI / 180));
            if (ratio >= 0.1) { //占比少于0.1的不绘制
                drawLeader(canvas, (angle1 + angle / 2), radius, 2);
                drawLabelAt(canvas, label, ratio, (angle1 + angle / 2), 2);
            }
        }
    }

    //绘制分类、百分比
    public void drawLabel5(Canvas canvas, float radius, float angle1, float angle, float ratio) {
        if (sliceValue5 > 0) {
            paint.setColor(sliceColor5);
            paint.setTextSize(textSize);
            String label = platformNames[4];
            paint.getTextBounds(label, 0, label.length(), textBounds);
            labelPoint = new float[2];
            labelPoint[0] = (float) (radius * Math.cos(Math.abs(90 - (angle1 + angle / 2)) * Math.PI / 180));
            labelPoint[1] = (float) (radius * Math.sin(Math.abs(90 - (angle1 + angle / 2)) * Math.PI / 180));
            if (ratio >= 0.1) { //占比少于0.1的不绘制
                drawLeader(canvas, (angle1 + angle / 2), radius, 2);
                drawLabelAt(canvas, label, ratio, (angle1 + angle / 2), 2);
            }
        }
    }

    //绘制分类、百分比
    public void drawLabel6(Canvas canvas, float radius, float angle1, float angle, float ratio) {
        if (sliceValue6 > 0) {
            paint.setColor(sliceColor6);
            paint.setTextSize(textSize);
            String label = platformNames[3];
            paint.getTextBounds(label, 0, label.length(), textBounds);
            labelPoint = new float[2];
            labelPoint[0] = (float) (radius * Math.cos(Math.abs(90 - (angle1 + angle / 2)) * Math.PI / 180));
            labelPoint[1] = (float) (radius * Math.sin(Math.abs(90 - (angle1 + angle / 2)) * Math.PI / 180));
            if (ratio >= 0.1) { //占比少于0.1的不绘制
                drawLeader(canvas, (angle1 + angle / 2), radius, 2);
                drawLabelAt(canvas, label, ratio, (angle1 + angle / 2), 2);
            }
        }
    }

    // 绘制引导线
    public void drawLeader(Canvas canvas, float angle, float radius, int direction) {

        if (angle <= 80) {
            drawTopRightLeader(canvas);
        } else if (angle <= 100) {
            drawRightLeader(canvas, angle);
        } else if (angle <= 170) {
            drawBottomRightLeader(canvas);
        } else if (angle <= 190) {
            drawBottomLeader(canvas, radius, direction);
        } else if (angle <= 260) {
            drawBottomLeftLeader(canvas);
        } else if (angle <= 290) {
            drawLeftLeader(canvas);
        } else {
            drawTopLeftLeader(canvas);
        }
    }

    // 右上方引导线
    public void drawTopRightLeader(Canvas canvas) {
        // The line starts 40 px right of and 20 px above the rim point, runs horizontally to
        // lineMargin from the right edge, and gets an 8 px dot in the slice colour at its start.
        // For a 600 × 600 view with radius 240 and midpoint 45, the start is ≈ (300 + 170 + 40,
        // 300 - 170 - 20) = (510, 110) and the line ends at x = 560.
        anchorX = getWidth() / 2 + labelPoint[0] + labelOffset * 2;
        anchorY = getHeight() / 2 - labelPoint[1] - labelOffset;
        lineEndX = (int) (getWidth() - lineMargin);
        canvas.drawLine(anchorX, anchorY, lineEndX, anchorY, paint);
        canvas.drawCircle(anchorX, anchorY, 8, paint);
    }

    // 右侧引导线
    public void drawRightLeader(Canvas canvas, float angle) {
        // There is no vertical offset here: the start sits level with the rim point, below the
        // centre for midpoints past 90 and above it otherwise.
        anchorX = getWidth() / 2 + labelPoint[0] + labelOffset * 2;
        if (angle > 90) {
            anchorY = getHeight() / 2 + labelPoint[1];
        } else {
            anchorY = getHeight() / 2 - labelPoint[1];
        }
        lineEndX = (int) (getWidth() - lineMargin);
        canvas.drawLine(anchorX, anchorY, lineEndX, anchorY, paint);
        canvas.drawCircle(anchorX, anchorY, 8, paint);
    }

    // 右下方引导线
    public void drawBottomRightLeader(Canvas canvas) {
        // Starts 40 px right of and 20 px below the rim point.
        anchorX = getWidth() / 2 + labelPoint[0] + labelOffset * 2;
        anchorY = getHeight() / 2 + labelPoint[1] + labelOffset;
        lineEndX = (int) (getWidth() - lineMargin);
        canvas.drawLine(anchorX, anchorY, lineEndX, anchorY, paint);
        canvas.drawCircle(anchorX, anchorY, 8, paint);
    }

    // 底部引导线
    public void drawBottomLeader(Canvas canvas, float radius, int direction) {
        // Starts straight below the rim point, with no sideways offset, 20 px lower.
        anchorX = getWidth() / 2 + labelPoint[0];
        anchorY = getHeight() / 2 + labelPoint[1] + labelOffset;
        // direction 1 runs the line to the right edge minus lineMargin; any other value runs it to the
        // left margin.
        if (direction == 1) { //画向右边的引导线
            lineEndX = (int) (getWidth() - lineMargin);
        } else {  //画向左边的引导线
            lineEndX = lineMargin;
        }
        canvas.drawLine(anchorX, anchorY, lineEndX, anchorY, paint);
        canvas.drawCircle(anchorX, anchorY, 8, paint);
    }

    // 左下方引导线
    public void drawBottomLeftLeader(Canvas canvas) {
        // labelPoint[0] is already negative here, so subtracting labelOffset * 2 moves the start a
        // further 40 px left; the line runs to x = lineMargin.
        anchorX = getWidth() / 2 + labelPoint[0] - labelOffset * 2;
        anchorY = getHeight() / 2 + labelPoint[1] + labelOffset;
        lineEndX = lineMargin;
        canvas.drawLine(anchorX, anchorY, lineEndX, anchorY, paint);
        canvas.drawCircle(anchorX, anchorY, 8, paint);
    }

    // 左侧引导线
    public void drawLeftLeader(Canvas canvas) {
        // Level with the rim point; the sign of labelPoint[1] alone puts the start above or below
        // the centre.
        anchorX = getWidth() / 2 + labelPoint[0] - labelOffset * 2;
        anchorY = getHeight() / 2 + labelPoint[1];
        lineEndX = lineMargin;
        canvas.drawLine(anchorX, anchorY, lineEndX, anchorY, paint);
        canvas.drawCircle(anchorX, anchorY, 8, paint);
    }

    // 左上方引导线
    public void drawTopLeftLeader(Canvas canvas) {
        // For midpoints past 290, labelPoint[1] is negative, so adding it puts the start above the
        // centre, and subtracting labelOffset lifts it 20 px more.
        anchorX = getWidth() / 2 + labelPoint[0] - labelOffset * 2;
        anchorY = getHeight() / 2 + labelPoint[1] - labelOffset;
        lineEndX = lineMargin;
        canvas.drawLine(anchorX, anchorY, lineEndX, anchorY, paint);
        canvas.drawCircle(anchorX, anchorY, 8, paint);
    }

    // 绘制分类、占比
    public void drawLabelAt(Canvas canvas, String label, float ratio, float angle, int direction) {

        if (80 <= angle && angle <= 100) {
            drawRightValueLabel(canvas, label, ratio);
        } else if (angle <= 190) {
            drawValueLabel(canvas, label, ratio, direction, angle);
        } else {
            drawLeftValueLabel(canvas, label, ratio);
        }
    }

    // 绘制右侧引导线后的文字和占比
    public void drawRightValueLabel(Canvas canvas, String label, float ratio) {
        // Both lines end labelOffset = 20 px before lineEndX; the name uses the width measured in
        // drawLabelN, and then the percentage is measured for its own width.
        paint.setColor(labelTextColor);
        canvas.drawText(label, lineEndX - textBounds.width() - labelOffset, anchorY - labelOffset / 2, paint);
        paint.setColor(valueTextColor);
        paint.getTextBounds(formatPercent(ratio), 0, formatPercent(ratio).length(), textBounds);
        canvas.drawText(formatPercent(ratio), lineEndX - textBounds.width() - labelOffset, anchorY + 30, paint);
    }

    // 绘制除左右侧引导线后的文字和占比
    public void drawValueLabel(Canvas canvas, String label, float ratio, int direction, float angle) {
        // Direction 2 with a midpoint in 170–190 is exactly the case where drawBottomLeader ended
        // the line at the left margin, so the text starts 20 px to its right. Every other case
        // reaching here has a line ending on the right side, and the text ends 20 px before it.
        if (direction == 2 && (170 <= angle && angle <= 190)) { //画在右边
            paint.setColor(labelTextColor);
            canvas.drawText(label, lineEndX + labelOffset, anchorY - labelOffset / 2, paint);
            paint.setColor(valueTextColor);
            paint.getTextBounds(formatPercent(ratio), 0, formatPercent(ratio).length(), textBounds);
            canvas.drawText(formatPercent(ratio), lineEndX + labelOffset, anchorY + 30, paint);
        } else {
            paint.setColor(labelTextColor);
            canvas.drawText(label, lineEndX - textBounds.width() - labelOffset, anchorY - labelOffset / 2, paint);
            paint.setColor(valueTextColor);
            paint.getTextBounds(formatPercent(ratio), 0, formatPercent(ratio).length(), textBounds);
            canvas.drawText(formatPercent(ratio), lineEndX - textBounds.width() - labelOffset, anchorY + 30, paint);
        }
    }

    // 绘制左侧引导线后的文字和占比
    public void drawLeftValueLabel(Canvas canvas, String label, float ratio) {
        // Text starts labelOffset / 2 = 10 px past the line's end, which is x = 50 with the
        // default lineMargin.
        paint.setColor(labelTextColor);
        canvas.drawText(label, lineEndX + labelOffset / 2, anchorY - labelOffset / 2, paint);
        paint.setColor(valueTextColor);
        paint.getTextBounds(formatPercent(ratio), 0, formatPercent(ratio).length(), textBounds);
        canvas.drawText(formatPercent(ratio), lineEndX + labelOffset / 2, anchorY + 30, paint);
    }

    // 百分比保留一位小数
    private String formatPercent(float num) {
        // Scales the ratio to a percentage with exactly one decimal and at least one integer
        // digit: 0.125 becomes "12.5%" and 0.05 becomes "5.0%".
        DecimalFormat fnum = new DecimalFormat("#0.0");
        return fnum.format(num * 100) + "%";
    }

    //动态设置饼状图数值
    public void setNum(float num1, float num2, float num3, float num4, float num5, float num6) {

        sliceValue1 = num1;
        sliceValue2 = num2;
        sliceValue3 = num3;
        sliceValue6 = num4;
        sliceValue5 = num5;
        sliceValue4 = num6;

        totalValue = sliceValue1 + sliceValue2 + sliceValue3 + sliceValue6 + sliceValue5 + sliceValue4;
        ratio1 = sliceValue1 / totalValue;
        ratio2 = sliceValue2 / totalValue;
        ratio3 = sliceValue3 / totalValue;
        ratio6 = sliceValue6 / totalValue;
        ratio5 = sliceValue5 / totalValue;
        ratio4 = sliceValue4 / totalValue;

        angle1 = ratio1 * 360;
        angle2 = ratio2 * 360;
        angle3 = ratio3 * 360;
        angle6 = ratio6 * 360;
        angle5 = ratio5 * 360;
        angle4 = ratio4 * 360;
        progress1 = 1;
        progress2 = 1;
        progress3 = 1;
        progress4 = 1;
        progress5 = 1;
        progress6 = 1;
        postInvalidate();
    }

    /**
     * Copies each entry's platformName into platformNames by position; slots past the list's end
     * keep their earlier names, and the six-slot array limits the list to six entries. Entry i
     * labels the slice fed by setNum argument i + 1.
     */
    public void setName(List<DebitDetailBean.DebitDetail> lists) {

        for (int i = 0; i < lists.size(); i++) {
            platformNames[i] = lists.get(i).platformName;
        }
        postInvalidate();
    }

}
