package com.garrolia.dkw.util;

import com.garrolia.dkw.entity.DateInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 生成每月的网格
 */
public class MonthGridBuilder {
    private int year;
    private Calendar calendar;
    private int monthsPerYear = 12;

    /**
     * The calendar starts at the current moment with only the year replaced. Month arguments are
     * 0-based, as in Calendar.MONTH.
     */
    public MonthGridBuilder(int year){
        this.year = year;
        calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
    }

    private List<DateInfo> buildMonthDays(int month){
        // January uses 31 for December of the previous year. getMaxDayOfMonth moves the calendar's
        // month, so computing current_month_days last leaves the calendar on the target month for the
        // lines that follow.
        int previous_month_days = month == 0 ? 31 : getMaxDayOfMonth(month - 1);;
        int current_month_days = getMaxDayOfMonth(month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from 1 (Sunday), so the grid gets first_day_num−1 leading days.
        // Example: the month starts on Wednesday (4) and the previous month has 30 days, giving
        // days 28, 29 and 30.
        int first_day_num =  calendar.get(Calendar.DAY_OF_WEEK);
        List<DateInfo> mDateList = new ArrayList<>();
        for (int j = previous_month_days - first_day_num + 2; j <= previous_month_days; j ++) {
            DateInfo date = createDateInfo(month == 0 ? year - 1 : year, month == 0 ? 11 : month - 1);
            date.day = j;
            mDateList.add(date);
        }
        for (int k = 1; k <= current_month_days; k ++) {
            DateInfo date = createDateInfo(year, month);
            date.day = k;
            date.isCurrentMonth = true;
            mDateList.add(date);
        }
        // Trailing days pad the grid to 35 or 42 cells, i.e. 5 or 6 weeks.
        int extr_day = 0;
        int leftDays = mDateList.size();
        if (leftDays > 35) {
            extr_day = 42 - leftDays;
        } else if (leftDays < 35) {
            extr_day = 35 - leftDays;
        }
        for (int i = 1; i <= extr_day; i++) {
            DateInfo date = createDateInfo(month == 11 ? year + 1 : year, month == 11 ? 0 : month + 1 );
            date.day = i;
            mDateList.add(date);
        }
        return mDateList;
    }

    /**
     * 获取某个月的天数
     * @param month
     * @return
     */
    private int getMaxDayOfMonth(int month) {
        // avoid rolling into the next month when the current day exceeds the target month's length
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private DateInfo createDateInfo(int year, int month) {
        DateInfo date = new DateInfo();
        date.year = year;
        date.month = month;
        return date;
    }

    public List<DateInfo> getMonthDays(int month) {
        return buildMonthDays(month);
    }
}
