// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview.view.OptionsPickerView): a one-column wheel in a dialog; confirming reports the chosen index.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final int cancelColor;
    private List<T> items = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int cancelColor) {
        this.context = context;
        this.listener = listener;
        this.cancelColor = cancelColor;
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems != null ? optionsItems : new ArrayList<T>();
    }

    public void show() {
        final WheelView wheel = new WheelView(context);
        wheel.setCyclic(false);
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(wheel)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null && !items.isEmpty()) {
                            // Passes the wheel as the view, where the library passes the view that
                            // was clicked to confirm.
                            listener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, wheel);
                        }
                    }
                })
                .show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
    }
}
