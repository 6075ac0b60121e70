package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrolia.dkw.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialog picking a date (and optionally a time) between a start and an end, both
 * "yyyy-MM-dd HH:mm". Five DatePickerView wheels (year, month, day, hour, minute) only offer values
 * inside the range; changing a wheel refills the wheels after it. Confirm hands the pick to the
 * listener as "yyyy-MM-dd HH:mm", or "yyyy-MM-dd" when the time wheels are hidden.
 */
public class CustomDatePicker {

    public interface OnDateSelectedListener {
        void onDateSelected(String timestamp);
    }

    /** Lowest and highest value of each wheel; the day's highest is replaced by the month's length. */
    private static final int[] MIN = {0, 1, 1, 0, 0};
    private static final int[] MAX = {9999, 12, 31, 23, 59};

    private final Dialog dialog;
    private final OnDateSelectedListener listener;
    private final DatePickerView[] wheels = new DatePickerView[5];
    private final int[] startValues;
    private final int[] endValues;
    private final int[] selected = new int[5];
    private boolean showTime = true;

    public CustomDatePicker(Context context, String title, OnDateSelectedListener listener, String startDate, String endDate) {
        this.listener = listener;
        startValues = parse(startDate, new int[]{MIN[0], 1, 1, 0, 0});
        endValues = parse(endDate, new int[]{MAX[0], 12, 31, 23, 59});

        dialog = new Dialog(context, R.style.DateDialog);
        dialog.setContentView(R.layout.dialog_custom_date_picker);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        ((TextView) dialog.findViewById(R.id.tv_picker_title)).setText(title);
        int[] ids = {R.id.year_pv, R.id.month_pv, R.id.day_pv, R.id.hour_pv, R.id.minute_pv};
        for (int i = 0; i < ids.length; i++) {
            final int level = i;
            wheels[i] = (DatePickerView) dialog.findViewById(ids[i]);
            wheels[i].setOnSelectListener(new DatePickerView.OnSelectListener() {
                @Override
                public void onSelect(String text) {
                    selected[level] = Integer.parseInt(text);
                    refresh(level + 1);
                }
            });
        }
        dialog.findViewById(R.id.tv_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date = String.format(Locale.CHINA, "%04d-%02d-%02d", selected[0], selected[1], selected[2]);
                if (showTime) {
                    date += String.format(Locale.CHINA, " %02d:%02d", selected[3], selected[4]);
                }
                if (listener != null) {
                    listener.onDateSelected(date);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the dialog on the given time ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm"); values outside the
     * range are moved to its nearest end.
     */
    public void show(String time) {
        int[] values = parse(time, startValues.clone());
        if (compare(values, startValues) < 0) {
            values = startValues;
        } else if (compare(values, endValues) > 0) {
            values = endValues;
        }
        System.arraycopy(values, 0, selected, 0, selected.length);
        refresh(0);
        dialog.show();
    }

    public void showSpecificTime(boolean show) {
        showTime = show;
        wheels[3].setVisibility(show ? View.VISIBLE : View.GONE);
        wheels[4].setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setIsLoop(boolean isLoop) {
        for (DatePickerView wheel : wheels) {
            wheel.setIsLoop(isLoop);
        }
    }

    public void setDayVisible(boolean visible) {
        wheels[2].setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMonthVisible(boolean visible) {
        wheels[1].setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Refills the wheels from the given level on, keeping each selection inside the range. */
    private void refresh(int from) {
        for (int level = from; level < wheels.length; level++) {
            boolean atStart = true;
            boolean atEnd = true;
            for (int k = 0; k < level; k++) {
                atStart &= selected[k] == startValues[k];
                atEnd &= selected[k] == endValues[k];
            }
            int min = atStart ? startValues[level] : MIN[level];
            int max = atEnd ? endValues[level] : (level == 2 ? daysInMonth(selected[0], selected[1]) : MAX[level]);
            selected[level] = Math.max(min, Math.min(max, selected[level]));
            List<String> items = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                items.add(level == 0 ? String.valueOf(v) : String.format(Locale.CHINA, "%02d", v));
            }
            wheels[level].setData(items);
            wheels[level].setSelected(selected[level] - min);
            wheels[level].setCanScroll(items.size() > 1);
        }
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return a[i] < b[i] ? -1 : 1;
            }
        }
        return 0;
    }

    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Reads the numbers of "yyyy-MM-dd HH:mm" in order; missing parts keep the given defaults. */
    private static int[] parse(String time, int[] defaults) {
        if (time != null) {
            String[] parts = time.trim().split("[^0-9]+");
            for (int i = 0; i < parts.length && i < defaults.length; i++) {
                if (!parts[i].isEmpty()) {
                    defaults[i] = Integer.parseInt(parts[i]);
                }
            }
        }
        return defaults;
    }
}
