/*
 * A swipeable one-week calendar strip: init works out today's date, the month's layout and which
 * week row holds today, then shows a seven-column GridView inside a ViewFlipper. Horizontal flings
 * picked up through the grid's touch listener step weekIndex forward or back, rollWeekIntoMonth
 * carries it across month and year edges, and a fresh grid and CalendarAdapter2 are built for the
 * new week and animated in. The fields year, month, weekIndex, weekCount, selectedPosition and
 * pageIndex are the state every step reads and rewrites, and each tap or page change rebuilds
 * selectedDate and reports it to the listener when one is set.
 */
package com.app.commonlibrary.views.economiccalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.commonlibrary.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EconomicCalendar extends RelativeLayout implements GestureDetector.OnGestureListener {
    private ViewFlipper flipper = null;
    private GridView gridView = null;
    private GestureDetector gestureDetector = null;
    private int todayYear = 0;
    private int todayMonth = 0;
    private int todayDay = 0;
    /**
     * Anchor for paging: onFling refuses to move to baseWeek + 1 or baseWeek - 1 when weekIndex
     * already equals that value.
     */
    private int baseWeek = 0;  //今天所在周
    /**
     * One-based row within the current month, normalized by rollWeekIntoMonth after every step.
     */
    private int weekIndex;     // 当前周
    private int monthWeekCount = 0; //当月周数
    /**
     * Row count of the month that weekIndex refers to; countWeeks rewrites it on month changes,
     * while monthWeekCount stays at today's month.
     */
    private int weekCount;   //当前周数
    private String todayText = "";
    private int month;
    private int year;
    private int daysInMonth = 0;  //当月天数
    private int firstWeekday = 0;    //每月第一天是星期几
    /**
     * Scratch result written by both getWeeksOfMonth and countWeeks.
     */
    private int weeks = 0;
    private CalendarUtil calendarUtil = null;
    private boolean leapYear = false;
    /**
     * Column 0 to 6 inside the week row; it is kept across flings, so the same weekday column
     * stays selected.
     */
    private int selectedPosition = 0;
    private CalendarAdapter2 adapter;
    /**
     * Day-of-month labels of the seven cells, taken from the current adapter and indexed by
     * selectedPosition to build selectedDate.
     */
    private String[] dayNumbers = new String[7];
    private static String tag = "777";
    private TextView monthText;

    private View leftView, centerView, rightView;
    /**
     * Starts at 1 for today's page, and flings stop at 0 and 2; it also decides which of the three
     * indicator views is highlighted.
     */
    private int pageIndex = 1; //当前页面索引(0,1,2)三个页面

    private CalendarChangedListener calendarChangedListener;


    //默认系统当前当前时间对应的日历
    private String selectedDate;


    /**
     * A null argument is ignored, so any listener set earlier stays in place.
     */
    public void setCalendarChangedListener(CalendarChangedListener calendarChangedListener) {
        if (calendarChangedListener != null) {
            this.calendarChangedListener = calendarChangedListener;
        }
    }


    /**
     * The whole view, including the first week grid, is built by init during construction.
     */
    public EconomicCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        //获取系统当前时间
        Date date = new Date();
        // Pattern letters M and d give no leading zeros, so each part after splitting on "-"
        // parses directly as an int.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
        todayText = dateFormat.format(date);     //获取今天日期
        todayYear = Integer.parseInt(todayText.split("-")[0]);  //得到今天年
        todayMonth = Integer.parseInt(todayText.split("-")[1]);  //得到今天月
        todayDay = Integer.parseInt(todayText.split("-")[2]);    //得到今天日
        year = todayYear;
        month = todayMonth;

        calendarUtil = new CalendarUtil();
        // This must run before getWeeksOfMonth and the row arithmetic below, since both read
        // firstWeekday and daysInMonth.
        updateMonthInfo(todayYear, todayMonth);
        monthWeekCount = getWeeksOfMonth();

        weekCount = monthWeekCount;       //与当月周数同步
        if (firstWeekday == 7) {
            baseWeek = (todayDay / 7) + 1;   //统计今天属于本月第几周
        } else {
            // Otherwise the first row holds 7 - firstWeekday days; e.g. with firstWeekday 3, row 1
            // holds 4 days, so day 15 gives 11, 11 % 7 = 4, 11 / 7 + 2 = 3, while day 11 gives 7,
            // an exact multiple, so 7 / 7 + 1 = 2.
            if (todayDay <= (7 - (firstWeekday))) {  //统计今天属于本月第几周
                baseWeek = 1;
            } else {
                if ((todayDay - (7 - (firstWeekday))) % 7 == 0) {
                    baseWeek = ((todayDay - (7 - (firstWeekday))) / 7) + 1;
                } else {
                    baseWeek = ((todayDay - (7 - (firstWeekday))) / 7) + 2;
                }
            }
        }
        weekIndex = baseWeek;      //设置当前周为今天所在周

        // If today sits in the month's last row, this may relabel it as week 1 of the next month,
        // changing month and year before the adapter is built.
        rollWeekIntoMonth();


        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.econormiccalendar, this);

        monthText =  findViewById(R.id.tv_calendar_mouth);  //月份显示

        leftView =  findViewById(R.id.view_left);
        centerView =  findViewById(R.id.view_center);
        rightView =  findViewById(R.id.view_right);

        selectedDate = todayYear + "-" + todayMonth + "-" + todayDay;

        if (calendarChangedListener != null) {
            calendarChangedListener.onDateChanged(selectedDate);
        }


        monthText.setText(todayMonth + "月");

        gestureDetector = new GestureDetector(this); //绑定手势滑动事件

        flipper = (ViewFlipper) findViewById(R.id.flipper1);


        // The adapter receives the normalized year, month and week, and it decides the initially
        // selected cell, which is read back below.
        adapter = new CalendarAdapter2(getContext(), getResources(), year, month, weekIndex, weekCount, selectedPosition, weekIndex == 1);

        initGridView();

        dayNumbers = adapter.getDayNumbers();
        gridView.setAdapter(adapter);
        selectedPosition = adapter.getSelectedPosition();
        gridView.setSelection(selectedPosition);

        // The flipper holds this one grid at index 0; every fling adds the next grid at index 1
        // and then removes index 0.
        flipper.addView(gridView, 0);
    }

    /**
     * A listener can only be attached after the constructor has finished, so callers read the
     * initial date here.
     */
    public String getFirstTime() {
        return selectedDate;
    }

    /**
     * Refreshes leapYear, daysInMonth and firstWeekday for one month; getWeeksOfMonth and
     * getLastDayWeekday read these cached fields.
     */
    public void updateMonthInfo(int year, int month) {
        leapYear = calendarUtil.isLeapYear(year);
        daysInMonth = calendarUtil.getDaysOfMonth(leapYear, month);
        firstWeekday = calendarUtil.getWeekdayOfMonth(year, month);

    }



    /**
     * Leading blank cells (firstWeekday, with 7 counted as 0) plus the month's days, rounded up to
     * whole rows; e.g. 31 days starting at 3 gives 34, so 5 rows.
     */
    public int getWeeksOfMonth() {
        int preMonthRelax = 0;

        if (firstWeekday == 7) {
            preMonthRelax = 0;
        } else {
            preMonthRelax = firstWeekday;
        }

        if ((daysInMonth + preMonthRelax) % 7 == 0) {
            weeks = (daysInMonth + preMonthRelax) / 7;
        } else {
            weeks = ((daysInMonth + preMonthRelax) / 7) + 1;
        }
        return weeks;
    }

    /**
     * Same row count as getWeeksOfMonth but for any month, computing its own leap flag and first
     * weekday without touching the cached month fields; e.g. 28 days starting at 0 gives exactly 4
     * rows.
     */
    public int countWeeks(int year, int month) {
        int actualFirstWeekday = getFirstWeekday(year, month);
        int actualDaysInMonth = calendarUtil.getDaysOfMonth(calendarUtil.isLeapYear(year), month);
        actualFirstWeekday = actualFirstWeekday == 7 ? 0 : actualFirstWeekday;
        actualDaysInMonth = actualFirstWeekday + actualDaysInMonth;
        if (actualDaysInMonth % 7 == 0) {
            weeks = actualDaysInMonth / 7;
        } else {
            weeks = (actualDaysInMonth / 7) + 1;
        }
        return weeks;
    }


    /**
     * The day count here comes from the leapYear field last set by updateMonthInfo.
     */
    public int getLastDayWeekday(int year, int month) {
        return calendarUtil.getWeekday(year, month, calendarUtil.getDaysOfMonth(leapYear, month));
    }

    public int getFirstWeekday(int year, int month) {
        return calendarUtil.getWeekdayOfMonth(year, month);
    }

    /**
     * Creates a new grid for each page, so the outgoing grid can still animate out while the new
     * one comes in.
     */
    private void initGridView() {

        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView = new GridView(getContext());
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));  //设置选中背景透明
        gridView.setVerticalSpacing(1);    //纵部间距1像素
        gridView.setHorizontalSpacing(1);   //横向间距1像素

        // Every touch goes to gestureDetector so swipes on the grid reach onFling; because onDown
        // returns false, the GridView still handles the press and item clicks still fire.
        gridView.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                return gestureDetector.onTouchEvent(event);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the tapped column 0 to 6, and later flings keep this column selected.
                selectedPosition = arg2;

                adapter.setSelectedPosition(arg2);
                adapter.notifyDataSetChanged();

                // selectedDate is rebuilt only when a listener is set; otherwise getFirstTime
                // keeps returning the earlier value.
                if (calendarChangedListener != null) {
                    selectedDate = adapter.getYearAt(selectedPosition) + "-"
                            + adapter.getMonthAt(selectedPosition) + "-"
                            + dayNumbers[arg2];
                    calendarChangedListener.onDateChanged(selectedDate);
                }
                // The label follows the tapped cell's own month, since a week row can contain days
                // of two months.
                monthText.setText(adapter.getMonthAt(selectedPosition) + "月");
            }
        });
        gridView.setLayoutParams(gridParams);

    }


    /**
     * Normalizes weekIndex after init or onFling has moved it past either end of the month,
     * shifting month and year and recomputing weekCount.
     */
    public void rollWeekIntoMonth() {

        // Past the last row: go to week 1 of the next month, with December rolling over to January
        // of the next year.
        if (weekIndex > weekCount) {
            if (month + 1 <= 12) {
                month++;
            } else {
                month = 1;
                year++;
            }
            weekIndex = 1;
            weekCount = countWeeks(year, month);
        } else if (weekIndex == weekCount) {

            // Week weekCount is the shared last row; it jumps to the next month's week 1 only when
            // getLastDayWeekday is not 6, otherwise the row stays in this month.
            if (getLastDayWeekday(year, month) != 6) {
                if (month + 1 <= 12) {
                    month++;
                } else {
                    month = 1;
                    year++;
                }
                weekIndex = 1;
                weekCount = countWeeks(year, month);
            }

        } else if (weekIndex < 1) {
            // Before the first row: step back one month, with January going to December of the
            // previous year, and recount its rows.
            if (month - 1 >= 1) {
                month--;
            } else {
                month = 12;
                year--;
            }
            weekCount = countWeeks(year, month);


            // If the following month starts at weekday 0, this month's last row belongs only to it
            // and becomes current; otherwise that row was shown as the next month's week 1, so the
            // row before it is used.
            if (calendarUtil.getWeekdayOfMonth(year, month + 1) == 0) {
                weekIndex = weekCount;

            } else {
                weekIndex = weekCount - 1;
            }
        }

    }

    /**
     * Asks the ancestor six levels up to stop intercepting touches so a horizontal swipe stays
     * with this calendar; in a shallower hierarchy a null parent throws, and the exception is
     * swallowed.
     */
    @Override
    public boolean onDown(MotionEvent e) {

        try {
            getParent()
                    .getParent()
                    .getParent()
                    .getParent()
                    .getParent()
                    .getParent().requestDisallowInterceptTouchEvent(true);
        } catch (Exception e1) {
        }

        return false;
    }

    /**
     * A swipe of more than 50 pixels to the left moves one week forward, and to the right one week
     * back; pageIndex allows only one step either side of today's page, and any other gesture
     * returns false.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        if (weekIndex != (baseWeek + 1) && e1.getX() - e2.getX() > 50) {
            if (pageIndex == 2) {
                return false;
            }
            // The new grid is built before the week state changes, so the grid on screen is left
            // untouched until it animates out.
            initGridView();
            weekIndex++;
            rollWeekIntoMonth();

            // Passing the old selectedPosition keeps the same weekday column selected in the new
            // week.
            adapter = new CalendarAdapter2(getContext(), getResources(), year, month, weekIndex, weekCount, selectedPosition, weekIndex == 1);

            dayNumbers = adapter.getDayNumbers();
            gridView.setAdapter(adapter);
            if (calendarChangedListener != null) {
                // dayNumbers now comes from the new adapter, so the reported date is the new
                // week's day in the kept column.
                selectedDate = adapter.getYearAt(selectedPosition) + "-"
                        + adapter.getMonthAt(selectedPosition) + "-"
                        + dayNumbers[selectedPosition];
                calendarChangedListener.onDateChanged(selectedDate);
            }
            monthText.setText(adapter.getMonthAt(selectedPosition) + "月");

            // Adding at index 1, showing it and then removing index 0 leaves the flipper holding
            // only the new grid.
            flipper.addView(gridView, 1);
            adapter.setSelectedPosition(selectedPosition);
            flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.push_left_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.push_left_out));
            flipper.showNext();
            flipper.removeViewAt(0);
            pageIndex++;

            // Highlights the indicator view that matches the new pageIndex.
            if (pageIndex == 1) {
                leftView.setBackgroundResource(R.drawable.calendar_un_selected);
                centerView.setBackgroundResource(R.drawable.calendar_selected);
                rightView.setBackgroundResource(R.drawable.calendar_un_selected);
            } else if (pageIndex == 2) {
                leftView.setBackgroundResource(R.drawable.calendar_un_selected);
                centerView.setBackgroundResource(R.drawable.calendar_un_selected);
                rightView.setBackgroundResource(R.drawable.calendar_selected);
            } else if (pageIndex == 0) {
                leftView.setBackgroundResource(R.drawable.calendar_selected);
                centerView.setBackgroundResource(R.drawable.calendar_un_selected);
                rightView.setBackgroundResource(R.drawable.calendar_un_selected);
            }
            return true;

        }
        // Mirror of the forward branch for a right swipe, using the right-push animations.
        if (weekIndex != (baseWeek - 1) && e1.getX() - e2.getX() < -50) {
            if (pageIndex == 0) {
                return false;
            }
            initGridView();
            weekIndex--;
            rollWeekIntoMonth();

            adapter = new CalendarAdapter2(getContext(), getResources(), year, month, weekIndex, weekCount, selectedPosition, weekIndex == 1);

            dayNumbers = adapter.getDayNumbers();
            gridView.setAdapter(adapter);
            if (calendarChangedListener != null) {
                selectedDate = adapter.getYearAt(selectedPosition) + "-"
                        + adapter.getMonthAt(selectedPosition) + "-"
                        + dayNumbers[selectedPosition];
                calendarChangedListener.onDateChanged(selectedDate);
            }
            monthText.setText(adapter.getMonthAt(selectedPosition) + "月");

            flipper.addView(gridView, 1);
            adapter.setSelectedPosition(selectedPosition);
            flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.push_right_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.push_right_out));
            // With two children and index 0 on screen, showPrevious wraps around to the new grid
            // at index 1.
            flipper.showPrevious();
            flipper.removeViewAt(0);
            pageIndex--;

            if (pageIndex == 1) {
                leftView.setBackgroundResource(R.drawable.calendar_un_selected);
                centerView.setBackgroundResource(R.drawable.calendar_selected);
                rightView.setBackgroundResource(R.drawable.calendar_un_selected);
            } else if (pageIndex == 2) {
                leftView.setBackgroundResource(R.drawable.calendar_un_selected);
                centerView.setBackgroundResource(R.drawable.calendar_un_selected);
                rightView.setBackgroundResource(R.drawable.calendar_selected);
            } else if (pageIndex == 0) {
                leftView.setBackgroundResource(R.drawable.calendar_selected);
                centerView.setBackgroundResource(R.drawable.calendar_un_selected);
                rightView.setBackgroundResource(R.drawable.calendar_un_selected);
            }
            return true;
        }
        return false;
    }

    /**
     * Long presses have no effect.
     */
    @Override
    public void onLongPress(MotionEvent e) {


    }

    /**
     * Scrolls are not consumed, so only a completed fling changes the week.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {


    }


    /**
     * Taps are left to the GridView's item click listener.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

}
