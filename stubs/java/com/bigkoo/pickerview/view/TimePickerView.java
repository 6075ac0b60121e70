// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview.view.TimePickerView): a date dialog limited to the builder's range.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final Calendar date;
    private final int cancelColor;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar startDate, Calendar endDate,
                          Calendar date, int cancelColor) {
        this.context = context;
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
        this.date = date != null ? date : Calendar.getInstance();
        this.cancelColor = cancelColor;
    }

    public void show() {
        final DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = (Calendar) date.clone();
                picked.set(year, month, dayOfMonth);
                // Passes the date picker as the view, where the library passes the view that was
                // clicked to confirm.
                if (listener != null) listener.onTimeSelect(picked.getTime(), view);
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        if (endDate != null) dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        dialog.show();
        if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
        }
    }
}
