// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview.builder.OptionsPickerBuilder).
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private int cancelColor = Color.BLACK;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    /**
     * Only the listener and cancel color reach the picker here, while the library's builder passes
     * its full set of picker options.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, cancelColor);
    }
}
