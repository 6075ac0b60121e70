/*
 * Shows a bookkeeping calendar with twelve month pages for each year in YEARS, a month tab strip,
 * a year label, and a list fragment for the chosen month or day. The month fragments are built on
 * a background thread. Only when they exist does the main thread set up the pager, the tabs and
 * the jump to today, so code must not read fragments before then. The page listener keeps
 * position, yearIndex and monthIndex in step, with position = yearIndex * 12 + monthIndex.
 * showCalendarInfo and showProInfo bring in totals and update the header and the current month's
 * page.
 */
package com.garrolia.dkw.activity.bookkeeping;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.hlistview.util.MoneyUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bookkeeping.fragment.CalendarFragment;
import com.garrolia.dkw.activity.bookkeeping.fragment.CalendarListFragment;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.entity.CalendarInfo;
import com.garrolia.dkw.entity.DateInfo;
import com.garrolia.dkw.util.StringConcat;
import com.garrolia.dkw.util.pw.YearPickerPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BookCalendarActivity extends BaseActivity {

    /**
     * These labels line up one-to-one with YEARS. The pager has twelve pages per entry, so the two
     * arrays must change together.
     */
    private int[] yearLabels = new int[]{
            R.string.y_2018, R.string.y_2019, R.string.y_2020, R.string.y_2021, R.string.y_2022
    };
    public static int[] YEARS = new int[]{2018, 2019, 2020, 2021, 2022};
    /**
     * Index into YEARS for the page on screen. jumpToToday and onPageSelected set it.
     */
    private int yearIndex = 0;

    private TextView yearView, repayView, returnView;
    private TabLayout calendarTab;
    private ViewPager viewPager;
    private ImageView backView;
    private NestedScrollView scrollView;
    private YearPickerPopup yearPicker;

    /**
     * Created with the activity on the main thread. It hands work back from LoadCalendarTask and
     * delays pager moves and page updates.
     */
    private Handler handler = new Handler();
    private CalendarInfo calendarInfo;
    private List<CalendarFragment> fragments;
    private CalendarListFragment listFragment;
    /**
     * The last selected pager position. onDateSelected steps it by one to move to a neighbouring
     * month.
     */
    private int currentPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_calendar);

        initViews();
        // The pager is filled later, when this task posts initPagerAndTabs back to the main thread.
        new Thread(new LoadCalendarTask()).start();
        initListeners();
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.0f)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    private void initViews() {
        calendarTab = findViewById(R.id.calendar_tab);
        calendarTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        repayView = findViewById(R.id.b_calendar_repay);
        returnView = findViewById(R.id.b_calendar_return);
        viewPager = findViewById(R.id.calendar_vp);
        yearView = findViewById(R.id.calendar_year);
        backView = findViewById(R.id.header_back);
        scrollView = findViewById(R.id.calendar_scroll);
        yearPicker = new YearPickerPopup(this, yearLabels);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The list fragment is added here, before the month pages exist, so loadMonthList can
        // call it as soon as pages start changing.
        listFragment = CalendarListFragment.newInstance();
        transaction.replace(R.id.calendar_content, listFragment);
        transaction.commit();
    }

    private void initPagerAndTabs() {
        CalendarPagerAdapter pagerAdapter = new CalendarPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // The tags carry month numbers 1 to 12. The click handler turns a tag back into a
        // zero-based month.
        for (int i = 1; i <= 12; i++) {
            TabLayout.Tab tab = calendarTab.newTab();
            tab.setCustomView(R.layout.tab_item);
            View tabContainer = tab.getCustomView();
            View tabView = (View) tabContainer.getParent();
            final int month = i;
            tabView.setTag(month);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = Integer.parseInt(v.getTag().toString());
                    // Loads the month list for the year currently on screen before the pager
                    // moves.
                    loadMonthList(index - 1);

                    // One page per month, twelve pages per year
                    int targetPosition = (yearIndex * 12 + index) - 1;
                    // For example, March (tag 3) in year index 1 gives page 1 * 12 + 3 - 1 = 14.
                    viewPager.setCurrentItem(targetPosition);
                }
            });
            TextView tabLabel = tabContainer.findViewById(R.id.tab_item);
            String monthText = getResources().getString(R.string.month);
            tabLabel.setText(StringConcat.concat(month, monthText));
            calendarTab.addTab(tab);
        }
        jumpToToday();
    }

    public void jumpToToday() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // YEARS.length serves as the not-found value, which the check below catches.
        int yearIndex = YEARS.length;
        for (int i = 0, count = YEARS.length; i < count; i++) {
            if (year == YEARS[i]) {
                yearIndex = i;
                break;
            }
        }
        // The current year is outside the supported range
        if (yearIndex >= YEARS.length) return;
        this.yearIndex = yearIndex;
        // Calendar.MONTH is zero-based, so May 2019 gives 1 * 12 + 4 = 16.
        final int targetPosition = yearIndex * 12 + month;

        TabLayout.Tab tab = calendarTab.getTabAt(month);
        // Selects today's month in the tab strip before the pager is moved.
        tab.select();
        yearView.setText(yearLabels[yearIndex]);

        // The jump happens 300 ms later and without animation. onPageSelected then updates
        // yearIndex, monthIndex, the pager height and the list. If the target is page 0, no page
        // change occurs, so that listener does not run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(targetPosition, false);
            }
        }, 300);
    }

    private void loadMonthList(int index) {
        // Uses the field yearIndex, so the list loads the given month of the year on screen.
        int year = YEARS[yearIndex];
        listFragment.loadMonth(year, index);
    }

    public void resizePager(int index) {
        // Sizes the pager to that month page's height. This needs the pager's parent to be a
        // LinearLayout, because of the cast below.
        int height = fragments.get(index).getPageHeight();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        params.height = height;
        viewPager.setLayoutParams(params);
    }

    /**
     * Zero-based month of the page on screen, kept in step with yearIndex by onPageSelected. The
     * year picker and the info methods read it.
     */
    private int monthIndex;

    private void initListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // For example, position 29 gives month index 5 and year index 2.
                monthIndex = position % 12;
                yearIndex = position / 12;
                yearView.setText(yearLabels[yearIndex]);
                calendarTab.getTabAt(monthIndex).select();
                resizePager(position);
                loadMonthList(monthIndex);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        yearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showYearPicker(v);
            }
        });

        yearPicker.setOnCalendarYearItemClickListener(new YearPickerPopup.OnYearSelectedListener() {
            @Override
            public void onYearSelected(int yearLabel) {
                yearView.setText(yearLabel);
                int yearIndex = yearLabels.length;
                for (int i = 0, count = yearLabels.length; i < count; i++) {
                    if (yearLabel == yearLabels[i]) {
                        yearIndex = i;
                        break;
                    }
                }
                int targetPosition = yearIndex * 12 + monthIndex;
                viewPager.setCurrentItem(targetPosition, false);
            }
        });
    }

    private void showYearPicker(View view) {
        // The offset is the status bar plus 100 dp, reduced by how far the scroll view has
        // scrolled, so the popup keeps its place under the year label when the page is scrolled.
        int height = ClickUtil.getStatusBarHeight(this) + ClickUtil.dp2px(this, 100);
        int offset = height - scrollView.getScrollY();
        yearPicker.showBelow(view, offset);
    }

    /**
     * Passes the picked date to every month fragment and then loads that day's schedule. A day
     * outside the shown month first moves the pager one page.
     */
    public void onDateSelected(CalendarFragment fragment, int position, final DateInfo date) {
        for (CalendarFragment item : fragments) {
            if (item == fragment) {
                item.updateDate(date);
            } else {
                item.updateDate(date);
            }
        }

        if (date.isCurrentMonth) {
            listFragment.loadDaySchedule(date);
        } else {
            // A day of the neighbouring month was picked: early days belong to the next month
            if (date.day < 15) {
                // The pre-increment changes currentPosition before the call. onPageSelected then
                // sets it to the same value.
                viewPager.setCurrentItem(++currentPosition, true);
            } else {
                viewPager.setCurrentItem(--currentPosition, true);
            }

            // The day load waits 100 ms, until after onPageSelected has loaded the new month's
            // list, so the day schedule is what stays on screen.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listFragment.loadDaySchedule(date);
                }
            }, 100);
        }
    }

    /**
     * Stores info for showProInfo, which adds to its payMoney. This must run before showProInfo,
     * or that call finds calendarInfo null.
     */
    public void showCalendarInfo(final CalendarInfo info) {
        calendarInfo = info;

        String allText = StringConcat.concat("¥", info.allMoney);
        String payText = StringConcat.concat("¥", info.payMoney);

        returnView.setText(allText);
        repayView.setText(payText);
        // The page update waits 500 ms. The index is computed when the info arrives, so it targets
        // the month the info belongs to.
        final int index = yearIndex * 12 + monthIndex;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CalendarFragment fragment = fragments.get(index);
                fragment.updateBookProList(info.list);
            }
        }, 500);
    }

    public void showProInfo(BookProInfo info) {
        // Shows ¥ followed by amount plus the stored payMoney, formatted by MoneyUtils.
        // calendarInfo is not changed, so repeated calls do not add up.
        String repayMoney = StringConcat.concat("¥", MoneyUtils.format(MoneyUtils.add(info.amount, calendarInfo.payMoney)));
        repayView.setText(repayMoney);

        int index = yearIndex * 12 + monthIndex;
        CalendarFragment fragment = fragments.get(index);
        fragment.updateBookPro(info);
    }

    class LoadCalendarTask implements Runnable {

        @Override
        public void run() {
            // Runs off the main thread. fragments is assigned only here, and the main thread reads
            // it only after the posted initPagerAndTabs runs.
            fragments = new ArrayList<>();
            // Five years times twelve gives 60 pages, and each CalendarFragment receives its own
            // page index.
            int count = YEARS.length * 12;
            for (int i = 0; i < count; i++) {
                fragments.add(CalendarFragment.newInstance(i));
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initPagerAndTabs();
                }
            });
        }
    }

    /**
     * FragmentStatePagerAdapter may destroy far-off pages, but the instances stay in fragments,
     * and the activity keeps calling them by index.
     */
    class CalendarPagerAdapter extends FragmentStatePagerAdapter {

        public CalendarPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
