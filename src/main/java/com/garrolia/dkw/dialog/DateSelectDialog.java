/*
 * Wraps a pickerview TimePickerView that is built once in the constructor. It is limited to
 * 2008-01-01 through 2048-12-31, starts at the current time, and forwards each chosen date to the
 * listener if one is set.
 */
package com.garrolia.dkw.dialog;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.garrolia.dkw.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器弹框
 */

public class DateSelectDialog {
    private Context context;
    private TimePickerView pickerView;
    private DateSelectListener selectListener;

    public DateSelectDialog(Context context) {
        this.context = context;
        // 设置时间至 2008/01/01
        Calendar start = Calendar.getInstance();
        // Calendar months start at 0, so 0 is January; the time-of-day fields keep the current
        // time.
        start.set(2008, 0, 1);
        // 设置时间至 2048/12/31
        Calendar end = Calendar.getInstance();
        // 11 is December in Calendar's zero-based months.
        end.set(2048, 11, 31);
        initPicker(start, end);
    }

    private void initPicker(Calendar start, Calendar end){
        OnTimeSelectListener timeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The listener is read when a date is chosen, so it can be set after construction;
                // without one the choice is dropped.
                if(selectListener == null){
                    return;
                }
                selectListener.onDateSelected(date);
            }
        };

        pickerView = new TimePickerBuilder(context, timeSelectListener)
                .setRangDate(start, end)
                .setCancelColor(context.getResources().getColor(R.color.color_727272))
                .setDate(Calendar.getInstance())
                .build();
    }

    /**
     * 显示弹框选择时间
     */
    public void show(){
        // The same picker is reused on every call, with the range and start date fixed at
        // construction.
        pickerView.show();
    }

    /**
     * 设置选取时间回调监听器
     */
    public void setOnSelectDateListener(DateSelectListener listener){
        this.selectListener = listener;
    }

    /**
     * 回调接口
     */
    public interface DateSelectListener{
        void onDateSelected(Date date);
    }
}
