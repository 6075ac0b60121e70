/*
 * A RelativeLayout that inflates a text-and-icon widget and reads its text, colors, selected flag
 * and two icons from IconText XML attributes. Selection lives in the selected field. setSelected
 * swaps the icon and animates the text color, the container background and the icon scale between
 * the normal and selected values. init calls setSelected once so the first state matches
 * it_selected. The public setters change the inner TextView or ImageView directly and leave the
 * stored attribute values unchanged.
 */
package com.garrolia.dkw.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrolia.dkw.R;
import com.garrolia.dkw.views.animation.AnimatorBuilder;

public class IconText extends RelativeLayout {

    private String text;
    private float textSize;
    private int textColor;
    /**
     * Separate from View's own selected state, because setSelected here does not call super;
     * getSelected reads this field.
     */
    private boolean selected = false;
    private Drawable selectedIcon;
    private Drawable normalIcon;
    private int selectedTextColor;
    private int normalBackgroundColor;
    private int selectedBackgroundColor;
    private TextView textView;
    private ImageView iconImageView;
    private RelativeLayout containerLayout;

    public IconText(Context context) {
        this(context, null);
    }

    public IconText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs once however the view is built.
     */
    public IconText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches widget_icontext's views as children of this
        // layout, so the lookups below search that tree.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_icontext, this);
        textView = (TextView) view.findViewById(R.id.mTextView);
        iconImageView = (ImageView) view.findViewById(R.id.mImageView);
        containerLayout = (RelativeLayout) view.findViewById(R.id.mRelativeLayout);

        // 下标对应 R.styleable.IconText 中的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconText);
        text = typedArray.getString(R.styleable.IconText_it_text);
        // textSize is applied to textView below only when declared.
        textSize = typedArray.getDimension(R.styleable.IconText_it_text_size, 0);
        // Colors that are not declared fall back to these defaults; the background defaults of 0
        // are fully transparent.
        textColor = typedArray.getColor(R.styleable.IconText_it_text_color, 0xff404040);
        selectedTextColor = typedArray.getColor(R.styleable.IconText_it_selected_text_color, 0xff404040);
        selected = typedArray.getBoolean(R.styleable.IconText_it_selected, false);
        normalBackgroundColor = typedArray.getColor(R.styleable.IconText_it_normal_bg_color, 0);
        selectedBackgroundColor = typedArray.getColor(R.styleable.IconText_it_selected_bg_color, 0);
        // Either icon is null when it is not declared, and setSelected then leaves the current
        // image in place.
        selectedIcon = typedArray.getDrawable(R.styleable.IconText_it_selected_icon);
        normalIcon = typedArray.getDrawable(R.styleable.IconText_it_normal_icon);

        textView.setText(text);
        if (textSize > 0) {
            // getDimension already returns pixels, so the size is applied in PX; a declared size
            // of 0 is treated as absent.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // Starts the same animation a later toggle would, so even a view that begins unselected
        // runs the normal-state animation once.
        setSelected(selected);
        typedArray.recycle();

    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int textColor) {
        textView.setTextColor(textColor);
    }

    /**
     * Unlike the attribute path, this uses TextView's default unit, scaled pixels.
     */
    public void setTextSize(float textSize) {
        textView.setTextSize(textSize);
    }

    public void setIcon(int resId) {
        iconImageView.setImageResource(resId);
    }

    public boolean getSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;

        if (selected) {
            if (selectedIcon != null) {
                iconImageView.setImageDrawable(selectedIcon);
            }
            // Selecting moves the text color from normal to selected and the container background
            // from normal to selected, and pulses the icon scale 1 to 1.2 and back to 1, with
            // duration(200).
            AnimatorBuilder.animate(new View[]{textView})
                    .textColor(new int[]{textColor, selectedTextColor})
                    .then(new View[]{containerLayout})
                    .backgroundColor(new int[]{normalBackgroundColor, selectedBackgroundColor})
                    .then(new View[]{iconImageView})
                    .scaleXY(1f, 1.2f, 1f)
                    .duration(200)
                    .start();
        } else {
            if (normalIcon != null) {
                iconImageView.setImageDrawable(normalIcon);
            }
            // Deselecting runs both colors in reverse and scales the icon from 1 to 1, so it stays
            // at its normal size.
            AnimatorBuilder.animate(new View[]{textView})
                    .textColor(new int[]{selectedTextColor, textColor})
                    .then(new View[]{containerLayout})
                    .backgroundColor(new int[]{selectedBackgroundColor, normalBackgroundColor})
                    .then(new View[]{iconImageView})
                    .scaleXY(1f, 1f)
                    .duration(200)
                    .start();
        }
    }

    public void setPadding(int padding) {
    }

}
