/*
 * Text view that disables itself and counts down once per second from 60. startCountDown and
 * startCountDownGray set the starting text and colour, then post the first delayed message to one
 * of two handlers. Each tick decrements count, shows it through the new_login_count_down_message
 * string, and posts the next tick until count reaches 0. At 0 the view is re-enabled and shows
 * resendText. The two paths differ only in the colours used while counting and at the end.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;

import com.garrolia.dkw.R;

/**
 * 自定义有倒计时的TextView
 */
public class CountDownTextView extends AppCompatTextView {
    private int count = 60;
    private String formatText = "重新获取(%s)";
    private String resendText = "重新发送";
    /**
     * A colour resource id, not a colour value; getColor resolves it when the grey countdown ends.
     */
    private int color = R.color.color_356BFE;

    private Handler whiteCountdownHandler;
    private Handler colorCountdownHandler;
    private int fixedWidth;

    public CountDownTextView(Context context) {
        super(context);
        initHandlers();
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandlers();
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHandlers();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive fixedWidth forces an exact width, so the changing text cannot resize the
        // view; otherwise the parent's spec is used.
        super.onMeasure(fixedWidth > 0 ? MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY) : widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initHandlers() {
        // Handler() binds to the looper of the thread that builds the view, and ticks run there.
        whiteCountdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (count <= 0) {
                    return;
                }

                String str = getContext().getString(R.string.new_login_count_down_message, --count);
                setText(Html.fromHtml(str));

                // Started at 60, the tick after 60 s takes count from 1 to 0 and briefly sets the
                // 0 text. It then enables the view and replaces that text with resendText. If the
                // view was re-enabled meanwhile, the else branch posts one more tick, and the
                // count guard above ends it.
                if (count <= 0 && !isEnabled()) {
                    setEnabled(true);
                    setTextColor(getResources().getColor(R.color.white));
                    setText(resendText);
                    whiteCountdownHandler.removeMessages(0);
                } else {
                    whiteCountdownHandler.sendMessageDelayed(whiteCountdownHandler.obtainMessage(0), 1000);
                }
            }
        };

        colorCountdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (count <= 0) {
                    return;
                }

                String str = getContext().getString(R.string.new_login_count_down_message, --count);
                setText(Html.fromHtml(str));

                if (count <= 0 && !isEnabled()) {
                    setEnabled(true);
                    setTextColor(getResources().getColor(color));
                    setText(resendText);
                    colorCountdownHandler.removeMessages(0);
                } else {
                    colorCountdownHandler.sendMessageDelayed(colorCountdownHandler.obtainMessage(0), 1000);
                }
            }
        };

        // Initial label shown before any countdown.
        setText("获取验证码");
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFormat(String format) {
        formatText = format;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Always restarts from 60, overriding setCount. The first decrement comes one second later, so
     * 60 stays visible for a full second.
     */
    public void startCountDown() {
        count = 60;
        setEnabled(false);
        setText(Html.fromHtml(getContext().getString(R.string.new_login_count_down_message, count)));
        setTextColor(getResources().getColor(R.color.white));
        whiteCountdownHandler.sendMessageDelayed(whiteCountdownHandler.obtainMessage(0), 1000);
    }

    /**
     * Grey while counting; at 0 the handler switches to the colour resource in color.
     */
    public void startCountDownGray() {
        count = 60;
        setEnabled(false);
        setText(Html.fromHtml(getContext().getString(R.string.new_login_count_down_message, count)));
        setTextColor(getResources().getColor(R.color.color_666666));
        colorCountdownHandler.sendMessageDelayed(colorCountdownHandler.obtainMessage(0), 1000);
    }
}
