/*
 * Draws a vertical wheel of strings: the item at selectedIndex sits at the vertical center, and
 * its neighbours are spaced minTextSize * 2.8 apart, shrinking and fading along a parabola as they
 * move away from it. Dragging adds to scrollOffset, and once that passes half a row the selection
 * moves one item and the offset wraps by a full row. On release, a Timer task ticks every 10 ms
 * and posts to a Handler, which eases the offset to zero and then reports the centered string. In
 * loop mode the list itself is rotated, so the selected item keeps neighbours on both sides.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garrolia.dkw.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 年月选择
 */

public class DatePickerView extends View {
    /**
     * This is the same list object setData received, so in loop mode the rotate methods reorder it
     * in place and the caller sees the new order.
     */
    private List<String> data;
    private int width;
    private int height;
    private Context context;
    private Paint selectedPaint;
    private Paint normalPaint;
    private int selectedIndex;
    private OnSelectListener listener;
    private Timer timer;
    private ScrollTask scrollTask;
    private boolean isLoop = true; // 是否循环滚动
    private float maxTextSize = 80;
    private float minTextSize = 40;
    private float maxAlpha = 255;
    private float minAlpha = 120;
    private float scrollOffset = 0; // 用户不进行点击时，selected text与中心点的距离

    private boolean measured = false;
    private boolean canScroll = true;

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private void notifyOnSelect() {
        if (listener != null)
            listener.onSelect(data.get(selectedIndex));
    }

    /**
     * Starts the selection a quarter of the way into the list, e.g. 12 items give index 3; an
     * empty list gives 0, which drawItems tolerates.
     */
    public void setData(List<String> data) {
        this.data = data;
        this.selectedIndex = data.size() / 4;
        invalidate();
    }

    /**
     * In loop mode the list is rotated until the chosen item sits at index size / 2, so equal
     * counts show above and below it. For example, 12 items and index 9 give distance -3, three
     * forward rotations and selectedIndex 6. Without loop, the index is stored as given.
     */
    public void setSelected(int index) {
        selectedIndex = index;
        if (isLoop) {
            int distance = data.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    rotateForward();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    rotateBackward();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    public void setSelected(String selectedItem) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).equals(selectedItem)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * Moves the first element to the end, bringing the item after the selection onto
     * selectedIndex; it does nothing unless looping.
     */
    private void rotateForward() {
        if (isLoop) {
            String temp = data.get(0);
            data.remove(0);
            data.add(temp);
        }
    }

    /**
     * Moves the last element to the front, bringing the item before the selection onto
     * selectedIndex; it does nothing unless looping.
     */
    private void rotateBackward() {
        if (isLoop) {
            String temp = data.get(data.size() - 1);
            data.remove(data.size() - 1);
            data.add(0, temp);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.height = getMeasuredHeight();
        this.width = getMeasuredWidth();
        // Text sizes follow the view height; e.g. height 700 gives maxTextSize 100, minTextSize
        // about 45.5 and a row spacing (minTextSize * 2.8) of about 127.
        this.maxTextSize = height / 7f;
        this.minTextSize = maxTextSize / 2.2f;
        measured = true;
        invalidate();
    }

    private void initPaints() {
        timer = new Timer();
        data = new ArrayList<>();
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.color_4c74ff));
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(ContextCompat.getColor(context, R.color.grey));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first measure, width, height and text sizes are unset, so nothing is drawn.
        if (!measured) {
            return;
        }
        drawItems(canvas);
    }

    private void drawItems(Canvas canvas) {
        // text居中绘制，注意baseline的计算才能达到居中，y值是text中心坐标
        float scale = parabola(height / 4.0f, scrollOffset);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        selectedPaint.setTextSize(size);
        int alpha = (int) ((maxAlpha - minAlpha) * scale + minAlpha);
        selectedPaint.setAlpha(alpha);
        float x = (float) (width / 2.0);
        float y = (float) (height / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = selectedPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        if (data.size() > 0)
            canvas.drawText(data.get(selectedIndex), x, baseline, selectedPaint);
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        for (int i = 1; (selectedIndex + i) < data.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    private void drawItem(Canvas canvas, int rowNumber, int type) {
        // d is this row's distance from the center. With height 700 and no offset, row 1 gives d
        // about 127, scale 1 - (127/175)^2 about 0.47, text size about 71 and alpha 183. Row 2 (d
        // about 255) is past 175, so it gets the minimum size and alpha 120.
        float d = minTextSize * 2.8f * rowNumber + scrollOffset * type;
        float scale = parabola(height / 4.0f, d);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        normalPaint.setTextSize(size);
        int alpha = (int) ((maxAlpha - minAlpha) * scale + minAlpha);
        normalPaint.setAlpha(alpha);
        float y = (float) (height / 2.0 + type * d);
        Paint.FontMetricsInt fmi = normalPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));// 用于居中显示
        canvas.drawText(data.get(selectedIndex + type * rowNumber), (float) (width / 2.0), baseline, normalPaint);
    }

    // 抛物线
    private float parabola(float a, float x) {
        // Computes 1 - (x / a)^2 clamped at 0, so the result is symmetric in x and zero for |x| >=
        // a.
        float y = (float) (1 - Math.pow(x / a, 2));
        return y < 0 ? 0 : y;
    }

    private float lastTouchY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
                startScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastTouchY;
                // Past half a row downward, the previous item becomes selected and the offset
                // drops by a full row; e.g. spacing 112 turns offset 60 into -52, so the drawing
                // stays continuous.
                if (scrollOffset > minTextSize * 2.8f / 2.0f) {
                    if (!isLoop && selectedIndex == 0) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    if (!isLoop) {
                        selectedIndex--;
                    }
                    rotateBackward();
                    scrollOffset = scrollOffset - minTextSize * 2.8f;
                } else if (scrollOffset < minTextSize * -2.8f / 2.0f) {
                    // At the last index nothing is selected or wrapped and the offset keeps
                    // growing; this stop applies whether or not isLoop is set.
                    if (selectedIndex == data.size() - 1) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    if (!isLoop) {
                        selectedIndex++;
                    }
                    rotateForward();
                    scrollOffset = scrollOffset + minTextSize * 2.8f;
                }
                lastTouchY = event.getY();
                invalidate();
                break;
        }
        return true;
    }

    private void handleTouchDown(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void startScroll() {
        // A release with no offset, such as a plain tap, returns without notifying the listener.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(handler);
        // The task fires at once and then every 10 ms on the Timer's thread; it only posts a
        // message, so offset changes and redraws happen on the handler's thread.
        timer.schedule(scrollTask, 0, 10);
    }

    /**
     * Built with no Looper argument, so it runs on the thread that created the view. Each tick
     * moves the offset 10 px toward zero: -52 becomes -42, -32, -22, -12, -2, then snaps to 0,
     * cancels the task and notifies the listener once.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (Math.abs(scrollOffset) < 10) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifyOnSelect(); // 滚动停止后回调
                }
            } else {
                scrollOffset = scrollOffset - scrollOffset / Math.abs(scrollOffset) * 10;
            }
            invalidate();
        }

        ;
    };

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When scrolling is disabled the event is neither dispatched nor consumed, so onTouchEvent
        // never runs.
        return canScroll && super.dispatchTouchEvent(event);
    }

    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    public interface OnSelectListener {
        void onSelect(String selected);
    }

    /**
     * 设置是否循环滚动
     * @param isLoop
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

}
