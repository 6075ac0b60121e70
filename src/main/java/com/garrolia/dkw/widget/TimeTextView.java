/*
 * Runs a countdown through a main-thread Handler that posts message 0 to itself once per second.
 * setTimes turns an absolute end time in epoch milliseconds into remainingMillis and starts the
 * ticks. Each tick either writes an "HH    mm    ss" string into the view or, in days mode, passes
 * a "dd,hh,mm,ss" string to the TickListener without touching the text. At zero the view hides and
 * onFinish fires. stop, attach and detach all act through the running flag and the Handler's
 * pending messages.
 */
package com.garrolia.dkw.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeTextView extends TextView {
    private boolean showDays;   //是否显示天

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 如果需要 时间结束后更新ui时需要实现此接口
     */
    public interface TickListener {

        public void onTick(String formatRemaining);

        public void onFinish();
    }

    SimpleDateFormat dateFormat = new SimpleDateFormat("HH    mm    ss");
    private TickListener listener;

    public void setTickListener(TickListener listener) {
        this.listener = listener;
    }

    /**
     * stop clears this flag and setTimes sets it again; while it is false, the next tick ends the
     * chain.
     */
    private boolean running = false;

    /**
     * Drops by exactly 1000 per tick instead of being recomputed from the clock, so time spent
     * detached is not subtracted.
     */
    long remainingMillis;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        tickHandler.removeMessages(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pending ticks are removed before a new one is posted so that only one chain runs; two
        // chains would take two seconds off every second.
        tickHandler.removeMessages(0);
        tickHandler.sendEmptyMessage(0);
    }

    @SuppressLint("NewApi")
    private Handler tickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (running) {
                    // Example: with 2500 ms left, the ticks show 2, then 1 (1500 left), then 0
                    // (500 left); the next tick finds -500 and finishes.
                    if (remainingMillis > 0) {
                        if (showDays) {
                            String temp = formatDuration(remainingMillis);
                            if (listener != null) {
                                listener.onTick(temp);
                            }
                        } else {
                            setText(formatSeconds((int) (remainingMillis / 1000)));
                        }
                        remainingMillis -= 1000;
                        tickHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        stop();
                        tickHandler.removeMessages(0);
                        setVisibility(GONE);
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                } else {
                    // A stopped countdown hides the view only in plain mode, just as setTimes sets
                    // visibility only when showDays is false.
                    if (!showDays) {
                        setVisibility(GONE);
                    }
                }
            }
        }
    };

    /**
     * 倒计时
     *
     * @param times
     */
    @SuppressLint("NewApi")
    public void setTimes(long times, boolean showDays) {
        running = true;
        this.showDays = showDays;
        if (showDays) {
            dateFormat = new SimpleDateFormat("dd HH:mm:ss");
        }
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        Date date = new Date();
        // times is an absolute end moment; a value at or before now hides the view at once without
        // starting any ticks.
        if ((remainingMillis = times - date.getTime()) > 0) {
            if (!showDays) {
                setVisibility(VISIBLE);
            }
            tickHandler.removeMessages(0);
            tickHandler.sendEmptyMessage(0);
        } else {
            setVisibility(GONE);
        }
    }

    public void stop() {
        running = false;
    }

    /**
     * 格式化时间
     *
     * @param times
     * @return
     */
    private String formatSeconds(int times) {
        // Example: 3725 s gives h = 1, a remainder of 125, m = 2 and s = 5, formatted as "01    02
        // 05"; 125 s takes the else branch and gives "00    02    05".
        int remainder = times % 3600;
        int m = 0;
        int h = 0;
        int s = 0;
        if (times >= 3600) {
            h = times / 3600;
            if (remainder != 0) {
                if (remainder >= 60) {
                    m = remainder / 60;
                    s = remainder % 60;
                    if (s == 0) {
                        s = 0;
                    }
                } else {
                    s = remainder;
                }
            }
        } else {
            m = times / 60;
            s = times % 60;
            if (s == 0) {
                s = 0;
            }
        }
        String time = "";
        if (h < 10) {
            time = time + "0" + h + "    ";
        } else {
            time = time + h + "    ";
        }
        if (m < 10) {
            time = time + "0" + m + "    ";
        } else {
            time = time + m + "    ";
        }
        if (s < 10) {
            time = time + "0" + s;
        } else {
            time = time + s;
        }
        return time;
    }

    /**
     * 格式化为 天,时,分,秒
     */
    private String formatDuration(long millis) {
        // Splits the duration into days, hours, minutes and seconds in turn, each step removing
        // what it took. For example, 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second,
        // returned as "01,01,01,01". Leftover milliseconds are not part of the result.
        long days = millis / (1000 * 60 * 60 * 24);
        millis -= days * (1000 * 60 * 60 * 24);

        long hours = millis / (1000 * 60 * 60);
        millis -= hours * (1000 * 60 * 60);

        long minutes = millis / (1000 * 60);
        millis -= minutes * (1000 * 60);

        long seconds = millis / 1000;
        millis -= seconds * 1000;

        String dayText = days < 10 ? "0" + days : "" + days;
        String hourText = hours < 10 ? "0" + hours : "" + hours;
        String minuteText = minutes < 10 ? "0" + minutes : "" + minutes;
        String secondText = seconds < 10 ? "0" + seconds : "" + seconds;
        String millisText = millis < 10 ? "0" + millis : "" + millis;
        String paddedMillis = millis < 100 ? "0" + millisText : "" + millisText;

        return dayText + "," + hourText + "," + minuteText + "," + secondText;
    }
}
