package com.garrolia.dkw.entity;

/**
 * One cell of the month grid: year, 0-based month, day, and whether it belongs to the month shown.
 */
public class DateInfo {
    public int year;
    public int month;
    public int day;
    public boolean isCurrentMonth;
}
