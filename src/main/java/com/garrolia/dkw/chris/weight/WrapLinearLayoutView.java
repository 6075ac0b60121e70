/*
 * Lays child views out left to right and wraps them into rows, like a flow layout. onMeasure
 * measures each child at its natural size after forcing 20px padding on it, adds widths to a
 * running row width that starts at 20 with a 5px gap per child, and starts a new row when the
 * total passes the limit. onLayout repeats the same running sum to place each child at the right
 * edge of its slot. Every row is given the height of the child being placed, so children are
 * expected to share one height. Type 1 shifts everything by an offset that centers the row on the
 * screen.
 */
package com.garrolia.dkw.chris.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.utils.ClickUtil;

public class WrapLinearLayoutView extends ViewGroup {

    /**
     * Read once at construction; it is used only for the centering offset when type is 1.
     */
    private int screenWidth;
    /**
     * 1 selects centered placement; any other value, including the default 0, places children from
     * the left.
     */
    private int type;

    public WrapLinearLayoutView(Context context) {
        this(context, null);
    }

    public WrapLinearLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapLinearLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenWidth = ClickUtil.getScreenWidth(context);
    }

    /**
     * No relayout is requested here, so a new type shows only at the next layout pass.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();// 获取子布局数目
        int maxWidth = r - l;
        int rowWidth = 20;// 初始每一行的宽度设置为20
        int rowNum = 1;
        int firstLeft = 0;
        if (type == 1) {//1：居中
            View child = getChildAt(0);
            if (child != null) {
                // The offset assumes every child is as wide as the first. Example: a 1080px screen
                // with 3 children of 100px gives (1080 - 105 * 3) / 2 = 382.
                firstLeft = (screenWidth - (child.getMeasuredWidth() + 5) * childCount) / 2;
            }
        }

        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();

            // This sum must match the one in onMeasure, or rows break at different children than
            // were measured.
            rowWidth += childWidth + 5;// 设置每一行的宽度，条目之间的间距为5px
            if (rowWidth > maxWidth) {// 如果大于最大宽度就换行
                // A new row starts at childWidth + 20, keeping the same 20px left margin that the
                // first row gets from the initial value.
                rowWidth = childWidth + 20;
                rowNum++;
            }
            // The row bottom comes from the current child's height, so children of mixed heights
            // in one row end at the same bottom but start at different tops.
            int rowBottom = rowNum * (childHeight + 5);// 当前行的底部位置，行间距为5px
            // Example, type 0: the first 100px child gives rowWidth 125 and spans 20..120. A
            // second gives 230 and spans 130..230, because later children end at rowWidth while
            // the first ends 5px before it.
            if (i == 0) {
                if (type == 1) {

                    // In centered mode the first child starts exactly at the offset, and its right
                    // edge is offset + childWidth + 20.
                    view.layout(firstLeft, rowBottom - childHeight, firstLeft + rowWidth - 5, rowBottom);
                } else {
                    view.layout((firstLeft + rowWidth) - childWidth - 5, rowBottom - childHeight,
                            (firstLeft + rowWidth) - 5, rowBottom);
                }

            } else {
                view.layout((firstLeft + rowWidth) - childWidth, rowBottom - childHeight, firstLeft + rowWidth,
                        rowBottom);
            }


        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The same reduced value is reported as this view's width in setMeasuredDimension below.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - 40;// 减去左右两侧共40像素
        int totalHeight = 0;// 初始总高度为0
        int rowWidth = 20;// 当前行的宽度，初始为20，与布局时一致
        int rowNum = 1;// 初始为一行
        int childCount = getChildCount();// 获取子布局数目
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);// 获取所有view
            // This overwrites any padding the child already had on every measure pass.
            childView.setPadding(20, 20, 20, 20);// 设置子对象的padding值
            // A spec of 0 is UNSPECIFIED with size 0, so each child takes its natural size with no
            // limit from this view.
            childView.measure(0, 0);
            int childWidth = childView.getMeasuredWidth();
            int childheight = childView.getMeasuredHeight();
            rowWidth += childWidth + 5;// 累加当前行的宽度，条目之间的间距为5px

            // Example: maxWidth 300 and 100px children give running totals 125, 230 and 335, so
            // the third child starts row 2 with width 120.
            if (rowWidth > maxWidth) {// 如果大于最大宽度就换行
                rowNum++;
                rowWidth = childWidth + 20;
            }

            // Only the last child's height is used. Example: 3 rows of 60px children give 3 * 65 =
            // 195.
            totalHeight = rowNum * (childheight + 5);// 获取到的就是最大高度，并设置行间距为5px
        }
        // The width is reported whatever the measure mode is, and it ignores how wide the children
        // actually are.
        setMeasuredDimension(maxWidth, totalHeight);// 设置布局的实际大小
    }
}
