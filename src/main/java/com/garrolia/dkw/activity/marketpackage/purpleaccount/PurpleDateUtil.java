/*
 * Turns the current moment, optionally shifted by whole months or years, into text using a
 * SimpleDateFormat pattern, and the public pattern strings give ready-made formats. formatNow
 * hands a fresh Calendar to formatCalendar, which formats with the China locale, while the two
 * offset methods format with the default locale. Each call builds its own formatter, so no
 * formatter state is shared between calls.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import com.garrolia.dkw.util.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式转换工具类
 */
public class PurpleDateUtil {
    /**
     * 日期－时间格式
     */
    public static String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";
    public static String dateTimeMinuteFormat = "yyyy-MM-dd HH:mm";//到分钟

    /**
     * 日期格式
     */
    public static String dateFormat = "yyyy-MM-dd";

    /**
     * 日期格式 2015-5-25
     */
    public static String shortDateFormat = "yyyy-M-d";
    /**
     * 年月日 + 当月第几个星期几
     */
    public static String dateWithEraFormat = dateFormat + " F";
    /**
     * 年月日星期
     */
    public static String weekdayDateFormat = "yyyy-MM-dd   EEEE";

    /**
     * 月/日
     */
    public static String monthDayFormat = "MM/dd";

    public static String formatNow(String format) {
        Calendar cal = Calendar.getInstance();
        return formatCalendar(cal, format);
    }

    /**
     * 按照指定格式format转化指定的任意时间，传Calendar型实例
     */
    public static String formatCalendar(Calendar date, String format) {
        // Stays null if formatting fails, so callers get null instead of an exception; an invalid
        // pattern makes the SimpleDateFormat constructor throw, and the catch only logs it.
        String dateTime = null;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);

            if (date == null)
                date = Calendar.getInstance();

            dateTime = sdf.format(date.getTime());
        } catch (Exception ex) {
            DebugLog.error(ex.toString());
        }

        return dateTime;
    }

    /**
     * Moves now by offsetMonth whole months, negative for the past; Calendar.add rolls the year
     * over, so -4 from an early month lands in the previous year, and a day the target month lacks
     * is clamped to its last day.
     */
    public static String formatMonthOffset(int offsetMonth, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar c = Calendar.getInstance();//获得一个日历的实例
        c.setTime(new Date());
        c.add(Calendar.MONTH, offsetMonth);
        Date date = c.getTime();

        String s = sdf.format(date);
        System.out.println("过去i月：" + s);
        return s;
    }


    public static String formatYearOffset(int offsetYear, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar c = Calendar.getInstance();//获得一个日历的实例
        c.setTime(new Date());
        c.add(Calendar.YEAR, offsetYear);
        Date date = c.getTime();

        String s = sdf.format(date);
        System.out.println("过去i年：" + s);
        return s;
    }

}
