/*
 * Supplies the view for TipsAutoViewSwitcher by inflating the tips_loan_strategy layout with no
 * parent in makeView; all else is inherited.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garrolia.dkw.R;

public class IndieTipsAutoViewSwitcher extends TipsAutoViewSwitcher {
    public IndieTipsAutoViewSwitcher(Context context) {
        this(context, null);
    }

    public IndieTipsAutoViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View makeView() {
        //提示窗口
        return inflate(getContext(), R.layout.tips_loan_strategy, null);
    }

}
