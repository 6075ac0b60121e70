/*
 * Builds a horizontal row with a left label and a right value field that has a trailing arrow
 * icon. init reads the label text and hint resource ids from XML. It then builds both TextViews in
 * code with a 14sp text size and 12dp padding and adds them in order. getRightText and
 * setRightText are the only access to the value.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;

/**
 * rightTextView默认有右箭头，点击需要开发者实现
 */

public class TextLeftRightView extends LinearLayout {
    private TextView leftTextView;
    private TextView rightTextView;

    public TextLeftRightView(Context context) {
        this(context, null);
    }

    public TextLeftRightView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextLeftRightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        Context context = getContext();
        int padding = ClickUtil.dp2px(context, 12.0F);
        int textSize = ClickUtil.sp2px(context, 14);
        Resources resources = getResources();

        // 从 XmL 的属性中,获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextLeftRightView);
        // -1 marks an attribute that was not set, so the label or hint is applied only when a real
        // resource id came back.
        int leftText = a.getResourceId(R.styleable.TextLeftRightView_lr_left_text, -1);
        int hint = a.getResourceId(R.styleable.TextLeftRightView_lr_hint, -1);
        a.getResourceId(R.styleable.TextLeftRightView_lr_right_text, -1);
        a.recycle();

        // 左边的textview
        leftTextView = new TextView(context);
        // Both TextViews share this params object with weight 1, so they split the row width
        // equally, and any change to it affects both.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F);
        leftTextView.setLayoutParams(layoutParams);
        // textSize is already converted to pixels, so the px unit keeps it from being scaled a
        // second time.
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        leftTextView.setTextColor(resources.getColor(R.color.color_727272));
        if (leftText != -1) {
            leftTextView.setText(leftText);
        }

        // 右边的textview
        rightTextView = new TextView(context);
        rightTextView.setLayoutParams(layoutParams);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        rightTextView.setTextColor(resources.getColor(R.color.color_323232));
        rightTextView.setHintTextColor(resources.getColor(R.color.color_B2B2B2));
        rightTextView.setGravity(Gravity.RIGHT);
        if (hint != -1) {
            rightTextView.setHint(hint);
        }
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.book_enter, 0);
        rightTextView.setCompoundDrawablePadding(padding);

        addView(leftTextView);
        addView(rightTextView);
        // The same 12dp value pads the row's left and right edges and separates the right text
        // from its arrow.
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
    }

    /**
     * Returns the trimmed text, so a value of only spaces reads back as an empty string.
     */
    public String getRightText() {
        return rightTextView.getText().toString().trim();
    }

    /**
     * The argument must be non-null, since trim is called on it before display.
     */
    public void setRightText(String text) {
        rightTextView.setText(text.trim());
    }
}
