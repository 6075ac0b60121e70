package com.garrolia.dkw.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** The publish page's selection popup: a focusable popup sized to its content. */
public class SelectorPopup extends PopupWindow {

    public SelectorPopup(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
