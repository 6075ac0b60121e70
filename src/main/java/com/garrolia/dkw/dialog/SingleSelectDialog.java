/*
 * Wraps a one-column pickerview options picker. setItems hands the same list to the picker for
 * display and keeps it in items. On confirmation the picker's first-column index is used to look
 * the item up in that list, and the item and its position go to the listener. Call setItems before
 * show, because the selection callback reads items.
 */
package com.garrolia.dkw.dialog;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.garrolia.dkw.R;

import java.util.List;

public class SingleSelectDialog<T> {

    private List<T> items;
    /**
     * May stay null, in which case a confirmed selection is silently dropped.
     */
    private OnSingleSelectListener listener;
    private com.bigkoo.pickerview.view.OptionsPickerView<T> picker;

    public SingleSelectDialog(Context context) {

        picker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null) {
                    // options1 is the chosen row; picking the third row passes items.get(2) with
                    // pos 2, and options2 and options3 are ignored.
                    listener.onItemSelected(items.get(options1), options1);
                }
            }

        }).setCancelColor(context.getResources().getColor(R.color.color_727272)).build();

    }

    public void setItems(List<T> items) {
        this.items = items;
        picker.setPicker(items);
    }

    public void show() {
        picker.show();
    }

    public void setOnSingleSelectListener(OnSingleSelectListener listener) {
        this.listener = listener;
    }


    public interface OnSingleSelectListener {
        /**
         * The item arrives typed as Object, so a listener must cast it back to the list's element
         * type.
         */
        void onItemSelected(Object item, int pos);
    }


}
