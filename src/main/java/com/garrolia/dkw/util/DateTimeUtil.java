/*
 * Parses and formats date-time strings in the "yyyy-MM-dd HH:mm:ss" pattern and writes formatted
 * dates into TextViews. SimpleDateFormat is not thread-safe, so each pattern sits in a ThreadLocal
 * and every thread gets its own formatter. Day comparisons of strings format both dates with the
 * "yyyy-MM-dd" formatter and compare the results, while epoch-millisecond values are compared
 * through android.text.format.Time. The setFormatted* methods build text with DateUtils and pass
 * it to TextViewUtil.setTextOrHide; their time flag chooses between epoch-millisecond input and
 * date-time string input.
 */
package com.garrolia.dkw.util;

import android.text.TextUtils;
import android.text.format.Time;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class DateTimeUtil {
    private static final Pattern emptyPattern = Pattern.compile("");
    private static final Pattern imagePattern = Pattern.compile(".*?(gif|jpeg|png|jpg|bmp)");
    private static final Pattern urlPattern = Pattern.compile("^(https|http)://.*?$(net|com|.com.cn|org|me|)");
    /**
     * initialValue runs on a thread's first get(), so each thread creates its formatter once and
     * reuses it afterward.
     */
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }

        protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }

        protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };
    private static final ThreadLocal<SimpleDateFormat> minuteFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }

        protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
    };

    public static Date parseDateTime(String s) {
        return parseDate(s, dateTimeFormat.get());
    }

    /**
     * Returns null instead of throwing when s is null or does not match the formatter's pattern,
     * so callers must check for null.
     */
    public static Date parseDate(String s, SimpleDateFormat formatter) {
        try {
            return formatter.parse(s);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Compares calendar year, month and day of the month in the device's default time zone. A time
     * one hour ago is "today" unless midnight passed in between, and two times 23 hours apart on
     * different dates are not.
     */
    public static boolean isToday(long when) {
        Time time = new Time();
        time.set(when);
        int thenYear = time.year;
        int thenMonth = time.month;
        int thenMonthDay = time.monthDay;
        time.set(System.currentTimeMillis());
        return thenYear == time.year && thenMonth == time.month && thenMonthDay == time.monthDay;
    }

    public static boolean isSameDay(String addTime, String prevAddTime) {
        Date d = parseDateTime(addTime);
        Date yd = parseDateTime(prevAddTime);
        // Returns false when addTime does not parse; prevAddTime must parse, because format is
        // called on its Date whenever d is non-null.
        return d == null?false:dateFormat.get().format(yd).equals(dateFormat.get().format(d));
    }

    /**
     * Same date comparison as isSameDay, but an empty or unparseable value on either side gives
     * false.
     */
    public static boolean isSameDayIfValid(String addTime, String prevAddTime) {
        if(!TextUtils.isEmpty(addTime) && !TextUtils.isEmpty(prevAddTime)) {
            Date d = parseDateTime(addTime);
            Date yd = parseDateTime(prevAddTime);
            return d != null && yd != null?dateFormat.get().format(d).equals(dateFormat.get().format(yd)):false;
        } else {
            return false;
        }
    }

    public static String getCurrentDateTime() {
        Calendar calendar = Calendar.getInstance();
        return dateTimeFormat.get().format(calendar.getTime());
    }

    /**
     * Gives a negative value when end comes before start; if either string fails to parse, the
     * stack trace is printed and 0 is returned.
     */
    public static long secondsBetween(String start, String end) {
        long millis = 0L;
        try {
            Date from = dateTimeFormat.get().parse(start);
            Date to = dateTimeFormat.get().parse(end);
            millis = to.getTime() - from.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Integer division truncates toward zero, so 1999 ms gives 1 and -1999 ms gives -1.
        return millis / 1000L;
    }

    /**
     * Formats from through DateUtils and passes the result to TextViewUtil.setTextOrHide; the
     * check against getCurrentDateTime uses isSameDay, which needs from to parse.
     */
    public static void setFormattedTime(String from, TextView tv) {
        String formattedDate = DateUtils.formatDateTimeString(from, "");
        String formattedTime = DateUtils.formatDateTimeString(from, "");
        if(isSameDay(from, getCurrentDateTime())) {
            TextViewUtil.setTextOrHide(tv, DateUtils.formatDateTimeString(from, formattedDate + "  " + formattedTime));
        } else {
            TextViewUtil.setTextOrHide(tv, DateUtils.formatDateTimeString(from, formattedDate + "  " + formattedTime));
        }
    }

    public static void setFormattedTimeOrDate(String from, TextView tv, boolean time) {
        if(time) {
            String formattedDate = DateUtils.formatTimestampString(from, "");
            String formattedTime = DateUtils.formatTimestampString(from, "");
            // With time set, from must be a decimal epoch-millisecond string, since Long.valueOf
            // throws NumberFormatException otherwise and nothing here catches it.
            if(isToday(Long.valueOf(from).longValue())) {
                TextViewUtil.setTextOrHide(tv, formattedDate + "  " + formattedTime);
            } else {
                TextViewUtil.setTextOrHide(tv, formattedDate + "  " + formattedTime);
            }
        } else {
            String formattedDate1 = DateUtils.formatDateTimeString(from, "");
            String formattedTime1 = DateUtils.formatDateTimeString(from, "");
            if(isSameDay(from, getCurrentDateTime())) {
                TextViewUtil.setTextOrHide(tv, DateUtils.formatDateTimeString(from, formattedDate1 + "  " + formattedTime1));
            } else {
                TextViewUtil.setTextOrHide(tv, DateUtils.formatDateTimeString(from, formattedDate1 + "  " + formattedTime1));
            }
        }
    }

    public static void setFormattedDate(String from, TextView tv, boolean time) {
        if(time) {
            // The "yyyy.M.d" pattern leaves single-digit months and days unpadded.
            String formattedDate = DateUtils.formatTimestampString(from, "yyyy.M.d");
            String formattedTime = DateUtils.formatTimestampString(from, "");
            if(isToday(Long.valueOf(from).longValue())) {
                TextViewUtil.setTextOrHide(tv, formattedDate + " " + formattedTime);
            } else {
                TextViewUtil.setTextOrHide(tv, formattedDate + " " + formattedTime);
            }
        } else {
            String formattedDate1 = DateUtils.formatDateTimeString(from, "yyyy.M.d");
            String formattedTime1 = DateUtils.formatDateTimeString(from, "");
            // Here from must be a "yyyy-MM-dd HH:mm:ss" string, matching what isSameDay parses.
            if(isSameDay(from, getCurrentDateTime())) {
                TextViewUtil.setTextOrHide(tv, DateUtils.formatDateTimeString(from, formattedDate1 + " " + formattedTime1));
            } else {
                TextViewUtil.setTextOrHide(tv, DateUtils.formatDateTimeString(from, formattedDate1 + " " + formattedTime1));
            }
        }
    }

    public static void setFormattedDateTime(String from, TextView tv, boolean time) {
        if(time) {
            String formattedDate = DateUtils.formatTimestampString(from, "");
            String formattedTime = DateUtils.formatTimestampString(from, "");
            // The same epoch-millisecond precondition applies here as in setFormattedTimeOrDate.
            if(isToday(Long.valueOf(from).longValue())) {
                TextViewUtil.setTextOrHide(tv, formattedDate + " " + formattedTime);
            } else {
                TextViewUtil.setTextOrHide(tv, formattedDate + " " + formattedTime);
            }
        } else {
            String formattedDate1 = DateUtils.formatDateTimeString(from, "");
            String formattedTime1 = DateUtils.formatDateTimeString(from, "");
            if(isSameDay(from, getCurrentDateTime())) {
                TextViewUtil.setTextOrHide(tv, DateUtils.formatDateTimeString(from, formattedDate1 + " " + formattedTime1));
            } else {
                TextViewUtil.setTextOrHide(tv, DateUtils.formatDateTimeString(from, formattedDate1 + " " + formattedTime1));
            }
        }

    }

    /**
     * Formats the string twice through DateUtils, using the first result as the pattern argument
     * of the second call.
     */
    public static void setShortDate(String time, TextView tv) {
        String formattedTime = DateUtils.formatDateTimeString(time, "");
        TextViewUtil.setTextOrHide(tv, DateUtils.formatDateTimeString(time, formattedTime));
    }

    public static void setShortTime(String time, TextView tv) {
        String formattedTime = DateUtils.formatDateTimeString(time, "");
        TextViewUtil.setTextOrHide(tv, DateUtils.formatDateTimeString(time, formattedTime));
    }

    /**
     * Creates a fresh formatter on each call instead of using the shared ThreadLocal one;
     * timestamp must be non-null because longValue() unboxes it.
     */
    public static String formatTimestamp(Long timestamp) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return TextUtils.isEmpty(timestamp + "") ? "" : dfs.format(new Date(timestamp.longValue()));
    }
}
