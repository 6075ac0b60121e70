package com.garrolia.dkw.activity.marketpackage.purpleaccount.bean;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for a list inside a scroll view (the caller turns auto-measure on, so the list takes its full height).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
