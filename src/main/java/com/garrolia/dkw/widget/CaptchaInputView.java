/*
 * Draws a fixed row of square boxes, one per character of a numeric code, over an EditText whose
 * own text and cursor are made invisible. Typed text goes through a text watcher into the captcha
 * field and filledCount, and onDraw reads both to paint each character centred in its box and to
 * give the next empty box the theme colour. Focus gains and setText also refresh that state. A
 * registered listener gets the current text after every text change.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;

public class CaptchaInputView extends AppCompatEditText {

    // 文字
    private CharSequence captcha;
    // 格子个数
    private int codeLength = 4;
    // 格子的宽度和高度
    private int boxSize;

    // 边框宽度
    private int borderWidth;

    /**
     * Reused by onDraw for each box, so drawing allocates no RectF per box.
     */
    private RectF boxRect = new RectF();
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Scratch rectangle that onDraw reuses to measure each glyph before centring it.
     */
    private Rect textBounds;

    /**
     * Number of characters entered, which is also the index of the highlighted box; with all four
     * filled it is 4, no box matches, and none is highlighted.
     */
    private int filledCount;
    private OnInputCompleteListener inputCompleteListener;

    /**
     * In edit-mode preview, fixed pixel sizes are used instead of calling ClickUtil.dp2px.
     */
    public CaptchaInputView(Context context) {
        super(context);
        setPadding(0, 0, 0, 0);
        textBounds = new Rect();
        boxSize = isInEditMode() ? 128 : ClickUtil.dp2px(getContext(), 55.0F);
        borderWidth = isInEditMode() ? 2 : ClickUtil.dp2px(getContext(), 1.0F);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setBackground(null);
        // Consuming long clicks stops TextView from starting its own selection or paste handling
        // on a long press.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Transparent text and a hidden cursor leave the EditText's own rendering invisible, so
        // only what onDraw paints shows.
        setTextColor(Color.TRANSPARENT);
        setCursorVisible(false);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    refreshFilledCount();
                }
            }
        });
        textPaint.setTextSize(isInEditMode() ? 60.0F : ClickUtil.dp2px(getContext(), 36.0F));
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        // Stores the new text and redraws, then passes the whole current text to the listener on
        // every change, including deletions and partial input.
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                captcha = s;
                refreshFilledCount();
                if (inputCompleteListener != null) {
                    inputCompleteListener.onInputComplete(s.toString());
                }
            }
        });
        // Caps input at codeLength characters; setFilters replaces any filters that were set from
        // XML.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
    }

    /**
     * Same setup as the one-argument constructor.
     */
    public CaptchaInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setPadding(0, 0, 0, 0);
        textBounds = new Rect();
        boxSize = isInEditMode() ? 128 : ClickUtil.dp2px(getContext(), 55.0F);
        borderWidth = isInEditMode() ? 2 : ClickUtil.dp2px(getContext(), 1.0F);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setBackground(null);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        setTextColor(Color.TRANSPARENT);
        setCursorVisible(false);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    refreshFilledCount();
                }
            }
        });
        textPaint.setTextSize(isInEditMode() ? 60.0F : ClickUtil.dp2px(getContext(), 36.0F));
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                captcha = s;
                refreshFilledCount();
                if (inputCompleteListener != null) {
                    inputCompleteListener.onInputComplete(s.toString());
                }
            }
        });
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
    }

    /**
     * Same setup as the one-argument constructor.
     */
    public CaptchaInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPadding(0, 0, 0, 0);
        textBounds = new Rect();
        boxSize = isInEditMode() ? 128 : ClickUtil.dp2px(getContext(), 55.0F);
        borderWidth = isInEditMode() ? 2 : ClickUtil.dp2px(getContext(), 1.0F);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setBackground(null);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        setTextColor(Color.TRANSPARENT);
        setCursorVisible(false);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    refreshFilledCount();
                }
            }
        });
        textPaint.setTextSize(isInEditMode() ? 60.0F : ClickUtil.dp2px(getContext(), 36.0F));
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                captcha = s;
                refreshFilledCount();
                if (inputCompleteListener != null) {
                    inputCompleteListener.onInputComplete(s.toString());
                }
            }
        });
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
    }

    /**
     * Null or empty text counts as zero; invalidate makes onDraw move the highlight.
     */
    private void refreshFilledCount() {
        filledCount = TextUtils.isEmpty(captcha) ? 0 : captcha.length();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int bs = boxSize;
        int totalWidth = codeLength * bs;

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // 间距
        int remainSpace = getMeasuredWidth() - paddingLeft - getPaddingRight() - totalWidth;
        // Spare width is split evenly into codeLength - 1 gaps, so the first box touches the left
        // padding and the last box touches the right. For example, with a 1080 px width, no
        // padding and 165 px boxes: 1080 - 660 = 420, the gap is 140, and the boxes start at 0,
        // 305, 610 and 915. codeLength must be at least 2 for this division. A view narrower than
        // the boxes gets gap 0.
        int gap = remainSpace > 0 ? remainSpace / (codeLength - 1) : 0;

        for (int i = 0; i < codeLength; i++) {
            int left = paddingLeft + i * (bs + gap);
            int top = paddingTop;
            boxRect.set(left, top, left + bs, top + bs);

            // The radius is 0 px, so the round-rect call draws square corners.
            int rx = isInEditMode() ? 0 : ClickUtil.dp2px(getContext(), 0.0F);
            // The box at index filledCount, the next one to fill, gets the theme colour; every
            // other box gets color_ebebeb.
            borderPaint.setColor(ContextCompat.getColor(getContext(), filledCount == i ? R.color.color_main_theme_color : R.color.color_ebebeb));
            canvas.drawRoundRect(boxRect, rx, rx, borderPaint);

            // 绘制验证码
            if (captcha != null && captcha.length() > 0 && i < captcha.length()) {
                String text = String.valueOf(captcha.charAt(i));
                textPaint.getTextBounds(text, 0, 1, textBounds);

                // Horizontal centring uses textBounds.right as the glyph width. The baseline sits
                // half the glyph height below the box centre. For a 165 px box and a glyph 70 px
                // tall, the baseline is at top + 117.5, so the glyph spans top + 47.5 to top +
                // 117.5, centred at 82.5.
                canvas.drawText(
                        text,
                        left + (bs - textBounds.right) * 1f / 2,
                        top + (textBounds.bottom - textBounds.top + bs) * 1f / 2,
                        textPaint
                );
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Keeps captcha in step with text set from code, so getCaptcha and onDraw see it too.
        super.setText(text, type);
        captcha = text;
        invalidate();
    }

    /**
     * Returns the last text stored by setText or the watcher.
     */
    public CharSequence getCaptcha() {
        return captcha;
    }

    public void setOnInputCompleteListener(OnInputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is one box plus one border width plus vertical padding. With 165 px boxes, a 3 px
        // border and no padding, resolveSize asks for 168 px, subject to the parent's spec.
        setMeasuredDimension(
                widthMeasureSpec,
                resolveSize(boxSize + borderWidth + getPaddingTop() + getPaddingBottom(), heightMeasureSpec)
        );
    }

    /**
     * Receives the full current text after each text change.
     */
    public interface OnInputCompleteListener {
        void onInputComplete(String code);
    }
}
