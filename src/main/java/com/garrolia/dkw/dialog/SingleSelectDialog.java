package com.garrolia.dkw.dialog;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.d.e;
import com.garrolia.dkw.R;

import java.util.List;

/**
 * Wraps a one-column picker; the listener gets the chosen item and its index in the list given to
 * setItems.
 */
public class SingleSelectDialog<T> {

    private List<T> items;
    private OnSingleSelectListener listener;
    private com.bigkoo.pickerview.view.a<T> picker;

    public SingleSelectDialog(Context context) {

        picker = new com.bigkoo.pickerview.b.a(context, new e() {

            @Override
            public void a(int options1, int options2, int options3, View v) {
                // Picking before setItems leaves items null, so items.get would throw here.
                if (listener != null) {
                    listener.onItemSelected(items.get(options1), options1);
                }
            }

        }).a(R.color.color_727272).a();

    }

    /**
     * The same list is kept for lookup and handed to the picker, so later edits to it affect both.
     */
    public void setItems(List<T> items) {
        this.items = items;
        picker.a(items);
    }

    public void show() {
        picker.d();
    }

    public void setOnSingleSelectListener(OnSingleSelectListener listener) {
        this.listener = listener;
    }


    public interface OnSingleSelectListener {
        void onItemSelected(Object item, int pos);
    }


}
