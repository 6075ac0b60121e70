/*
 * Lays out a label followed by content text, splitting the content into a first line beside the
 * label and a second line below for what does not fit. setContent shows or hides the parts, then
 * waits for layout to learn the label and container widths. Once both are known, setOverflowText
 * measures how much content fits beside the label and puts the rest on the second line.
 */
package com.garrolia.dkw.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrolia.dkw.R;
import com.garrolia.dkw.util.TextViewUtil;

/**
 * 带标签的textview，内容过长时折到第二行
 */
public class HaveLableTextView extends RelativeLayout {

    private Context context;

    private String labelText;//标签

    private int labelColor;//标签颜色

    private float labelTextSize;//标签字体大小

    private String contentText;//内容

    private int contentColor;//内容颜色

    private float contentTextSize;//内容字体大小

    private TextView labelView, contentOneView, contentTwoView;

    /**
     * setContent resets both to 0, and the layout listeners fill them in; 0 is read as not yet
     * measured.
     */
    private int totalWidth, labelWidth;

    public HaveLableTextView(Context context) {
        super(context);
        initViews(context);
    }

    public HaveLableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads XML attributes; the other two reach initViews with null text
        // and zero colour and size.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.HaveLableTextView);
        contentText = attributes.getString(R.styleable.HaveLableTextView_hl_content_text);
        contentColor = attributes.getColor(R.styleable.HaveLableTextView_hl_content_color, getResources().getColor(R.color.color_323232));
        // getDimension returns pixels, so the fallback 14 is taken as 14px, and initViews applies
        // it in px.
        contentTextSize = attributes.getDimension(R.styleable.HaveLableTextView_hl_content_text_size, 14);

        labelText = attributes.getString(R.styleable.HaveLableTextView_hl_label_text);
        labelColor = attributes.getColor(R.styleable.HaveLableTextView_hl_label_color, getResources().getColor(R.color.blue));
        labelTextSize = attributes.getDimension(R.styleable.HaveLableTextView_hl_label_text_size, 11);
        attributes.recycle();
        initViews(context);
    }

    public HaveLableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.addtag_textview_view, this);
        labelView = (TextView) findViewById(R.id.text_lable);
        labelView.setTextSize(11f);
        contentOneView = (TextView) findViewById(R.id.text_context_one);
        contentTwoView = (TextView) findViewById(R.id.text_context_two);
        // COMPLEX_UNIT_PX is used because contentTextSize already holds pixels from getDimension.
        contentOneView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        contentTwoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        contentOneView.setTextColor(contentColor);
        contentTwoView.setTextColor(contentColor);
    }

    public void setContent(final String content, String label, String labelColor) {
        labelWidth = 0;
        totalWidth = 0;
        if (TextUtils.isEmpty(label)) {
            labelView.setVisibility(GONE);
        } else {
            labelView.setVisibility(VISIBLE);
            TextViewUtil.setStyledTag(context, labelView, labelColor, label);
        }
        if (TextUtils.isEmpty(content)) {
            contentTwoView.setVisibility(GONE);
            contentOneView.setVisibility(GONE);
        } else {
            contentTwoView.setVisibility(VISIBLE);
            contentOneView.setVisibility(VISIBLE);
            // Label and container widths arrive in separate layout passes; whichever finishes
            // second does the split, once both are known.
            labelView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed right away, so this listener runs once per setContent call.
                    labelView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    labelWidth = labelView.getWidth();
                    // If the container has not been measured yet, the container listener performs
                    // the split later, using this label width.
                    if (totalWidth != 0)
                        setOverflowText(contentOneView, content, totalWidth - labelWidth);
                }
            });

            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    totalWidth = getWidth();
                    // A gone label never reports a width, so the split proceeds with labelWidth 0
                    // and the full container width.
                    if (labelWidth != 0 || labelView.getVisibility() == GONE)
                        setOverflowText(contentOneView, content, totalWidth - labelWidth);
                }
            });
        }

    }

    /**
     * Here totalWidth is the space left beside the label, not the field. For example, if 4 of
     * "abcdef" fit, the first line shows "abcd" and the second "ef". A second line holding only
     * whitespace is hidden.
     */
    private void setOverflowText(TextView contentView, String content, int totalWidth) {
        int overflowIndex = measureFittingLength(contentView, content, totalWidth);
        contentTwoView.setText(content.substring(overflowIndex));
        if (contentTwoView.getText().toString().trim().length() > 0) {
            contentTwoView.setVisibility(VISIBLE);
        } else {
            contentTwoView.setVisibility(GONE);
        }
    }

    /**
     * Grows the prefix one character at a time until it is wider than maxWidth, leaving the
     * fitting prefix set on textView.
     */
    public int measureFittingLength(TextView textView, String content, int maxWidth) {
        // Returns the full length when every prefix fits, and 0 with empty text when even the
        // first character is too wide. Cost is one measure per character up to the break.
        int textlength = content.length();
        int index = 0;
        for (int i = 0; i < textlength; i++) {
            textView.setText(content.substring(0, i + 1));
            textView.measure(0, i);
            if (textView.getMeasuredWidth() > maxWidth) {
                // When character i overflows, index becomes i, the length of the prefix that fits.
                index = i;
                textView.setText(content.substring(0, index));
                break;
            } else {
                index = i + 1;
            }
        }
        return index;
    }
}
