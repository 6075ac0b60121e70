/*
 * Callback through which the calendar reports each newly selected date as a year-month-day string.
 */
package com.app.commonlibrary.views.economiccalendar;

/**
 * 日历所选日期变化的监听
 */
public interface CalendarChangedListener {

    void onDateChanged(String time);

}
