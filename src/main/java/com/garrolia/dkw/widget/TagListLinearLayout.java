/*
 * Lays out a caller-supplied list as a horizontal row of TextView tags. Style values are read once
 * from XML attributes in init. setData then clears the old tags, copies the list into items and
 * creates one TextView per element through createTag. createTag applies size, padding, spacing and
 * colours, and asks an ItemFormatter for the text. Tag views are rebuilt completely on every
 * setData call; none are reused.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.garrolia.dkw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个简单的标签列表
 * <p>
 * 使用的话 通过setData方法 提供数据集，提供数据的格式化方式即可，暂时没做数据映射，会显示什么数据看提供的format方法
 */

public class TagListLinearLayout<T> extends LinearLayout {

    public ArrayList<T> items = new ArrayList<>();

    // 默认标签宽度和高度
    private float tagWidth;
    private float tagHeight;

    // 设置标签上下左右内边距
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    // 设置标签字体大小
    private float textSize;
    // 设置字体颜色
    private int textColor;
    // 设置默认背景颜色
    private int tagBackgroundColor;
    // 设置标签间的间距
    private float tagSpacing;
    //分割线宽度
    private int lineWidth;
    //标签多彩化
    private boolean colorful;


    /**
     * Only the context is given here, so init reads no XML attributes and every style field
     * takes its default value.
     */
    public TagListLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public TagListLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TagListLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setHorizontalGravity(Gravity.NO_GRAVITY);

        int defaultTextColor = context.getResources().getColor(R.color.white);
        int defaultBgColor = context.getResources().getColor(R.color.color_33ffffff);
        float defaultTextSize = context.getResources().getDimension(R.dimen.dimen_11sp);
        float defaultTagSpacing = context.getResources().getDimension(R.dimen.dimen_7dp);
        float defaultPadding = context.getResources().getDimension(R.dimen.dimen_4dp);

        // 从 XmL 的属性中,获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagListLinearLayout);
        tagWidth = a.getDimension(R.styleable.TagListLinearLayout_tag_width, 0);
        tagHeight = a.getDimension(R.styleable.TagListLinearLayout_tag_height, 0);
        // Horizontal padding falls back to the default dimension, while vertical padding and the
        // tag width and height default to 0, which createTag treats as not set.
        paddingLeft = (int) a.getDimension(R.styleable.TagListLinearLayout_tag_padding_left, defaultPadding);
        paddingRight = (int) a.getDimension(R.styleable.TagListLinearLayout_tag_padding_right, defaultPadding);
        paddingTop = (int) a.getDimension(R.styleable.TagListLinearLayout_tag_padding_top, 0);
        paddingBottom = (int) a.getDimension(R.styleable.TagListLinearLayout_tag_padding_bottom, 0);
        textColor = a.getColor(R.styleable.TagListLinearLayout_tag_text_color, defaultTextColor);
        textSize = a.getDimension(R.styleable.TagListLinearLayout_tag_text_size, defaultTextSize);
        colorful = a.getBoolean(R.styleable.TagListLinearLayout_tag_colorful, false);
        tagBackgroundColor = a.getColor(R.styleable.TagListLinearLayout_tag_bg_color, defaultBgColor);
        tagSpacing = a.getDimension(R.styleable.TagListLinearLayout_tag_spacing, defaultTagSpacing);
        lineWidth = (int) a.getDimension(R.styleable.TagListLinearLayout_tag_line_width, SizeUtils.dp2px(1.0F));
        a.recycle();
    }

    /**
     * 设置tag数据
     *
     * @param list
     * @param formatter 用于格式化显示内容的formatter
     */
    public void setData(List<T> list, ItemFormatter<T> formatter) {
        // The list is copied into items before the views are rebuilt, so items always mirrors the
        // tags shown; the caller's list must be non-null.
        items.clear();
        items.addAll(list);
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TextView item = createTag(list, i, formatter);
            addView(item);
        }
    }

    private TextView createTag(List<T> list, int i, ItemFormatter<T> formatter) {
        TextView item = new TextView(getContext());
        // A positive tagWidth or tagHeight fixes that dimension in pixels; otherwise the width
        // wraps the text and the height fills the layout.
        LayoutParams layoutParams = new LayoutParams(tagWidth > 0 ? (int) tagWidth : LayoutParams.WRAP_CONTENT, tagHeight > 0 ? (int) tagHeight : LayoutParams.MATCH_PARENT);
        item.setLayoutParams(layoutParams);
        // Every tag except the first gets tagSpacing as its left margin, so spacing appears only
        // between tags. The margin is set after setLayoutParams but on the same object, so it
        // still applies.
        if (i != 0) {
            layoutParams.setMargins((int) tagSpacing, 0, 0, 0);
        }
        item.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        item.setBackgroundResource(R.drawable.shape_tag_default);
        item.setTextColor(textColor);
        // When colorful is on, it replaces the default background and text colour just set: the
        // first tag gets one palette, the second another, and every later tag shares a third.
        if (colorful) {
            switch (i) {
                case 0:
                    item.setBackgroundResource(R.drawable.shape_ffae7d);
                    item.setTextColor(getContext().getResources().getColor(R.color.color_ffae7d));
                    break;
                case 1:
                    item.setBackgroundResource(R.drawable.shape_7e90ff);
                    item.setTextColor(getContext().getResources().getColor(R.color.color_7e90ff));
                    break;
                default:
                    item.setBackgroundResource(R.drawable.shape_a26adb);
                    item.setTextColor(getContext().getResources().getColor(R.color.color_a26adb));
                    break;
            }
        }
        // Without a formatter the tag is still added but shows no text.
        if (formatter != null) {
            item.setText(formatter.format(list.get(i)));
        }
        return item;
    }

    /**
     * Turns one list element into the string shown on its tag.
     */
    public interface ItemFormatter<T> {
        /**
         * 格式化并生成字符串
         *
         * @param item
         * @return
         */
        String format(T item);
    }
}
