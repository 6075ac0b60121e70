package com.garrolia.dkw.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

/** The app's RecyclerView, declared in its layouts under this name. */
public class RecyclerView extends android.support.v7.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
