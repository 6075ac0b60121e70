/*
 * Static helpers that format and parse dates with a new SimpleDateFormat on each call, and test
 * whether now falls inside a daily hour-and-minute window.
 */
package com.garrolia.dkw.util;

import android.text.TextUtils;
import android.text.format.Time;

import com.app.commonlibrary.utils.ConvertUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * 时间格式化(小圆点)
     */
    public static String dotDateFormat = "yyyy.MM.dd";

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static String getToday() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        return sdfDate.format(date);
    }

    /**
     * Input must match yyyy-MM-dd HH:mm:ss; empty input or a parse failure gives an empty string.
     */
    public static String formatDateTimeString(String datetime, String pattern) {
        if (TextUtils.isEmpty(datetime)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(datetime);
            return formatDate(date, pattern);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns epoch milliseconds read in the default zone, or 0 when the text does not parse.
     */
    public static long parseDateTime(String datetime){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(datetime);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String formatTimestampString(String timestamp, String format) {
        long ts = ConvertUtils.toLong(timestamp);
        Date date = new Date(ts);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so January returns 1.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Returns null when the formatter throws, as for an invalid pattern.
     */
    public static String formatMillis(long currentTime, String format){
        String date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            date = sdf.format(currentTime);
        } catch (Exception e){
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Uses today's times only. When start is before end the window is inclusive at both ends;
     * otherwise it crosses midnight and counts from start minus 24 hours up to end, or from start
     * onward. For 22:00 to 06:00, 03:00 lies between yesterday 22:00 and today 06:00, and 23:00 is
     * not before start, so both are in range. Equal start and end give true at any time.
     */
    public static boolean isInTimeRange(int startHour, int startMin, int endHour, int endMin) {
        boolean isInRange = false;

        long now = System.currentTimeMillis();

        // Start and end are copies of now with only hour and minute replaced, so they keep the
        // current seconds.
        Time time = new Time();
        time.set(now);

        Time startTime = new Time();
        startTime.set(now);
        startTime.hour = startHour;
        startTime.minute = startMin;

        Time endTime = new Time();
        endTime.set(now);
        endTime.hour = endHour;
        endTime.minute = endMin;

        boolean sameDay = startTime.before(endTime);
        if (sameDay) {
            isInRange = !(time.before(startTime) || time.after(endTime));
        } else {
            Time lastDayTime = new Time();
            lastDayTime.set(startTime.toMillis(true) - 24 * 60 * 60 * 1000);
            if (!time.before(lastDayTime) && !time.after(endTime)) {
                isInRange = true;
            }
            if (!time.before(startTime)) {
                isInRange = true;
            }
        }
        return isInRange;
    }
}
