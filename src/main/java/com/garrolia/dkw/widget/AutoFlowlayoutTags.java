/*
 * Replaces its children with one small padded text view per given string, each with a 4 dp margin,
 * and leaves the placing of them in rows to the superclass.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrolia.dkw.views.WrapLinearLayoutContainerView;

/** Text tags laid out in wrapping rows. */
public class AutoFlowlayoutTags extends WrapLinearLayoutContainerView {

    public AutoFlowlayoutTags(Context context) {
        super(context);
    }

    public AutoFlowlayoutTags(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the tags with one per string. */
    public void setTags(String... tags) {
        removeAllViews();
        // Density is truncated to an int, so 1.5 becomes 1 and 2.75 becomes 2; padding and margins
        // then scale by that whole number.
        int dp = (int) getResources().getDisplayMetrics().density;
        // Passing no strings leaves the view empty.
        for (String tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            view.setPadding(8 * dp, 4 * dp, 8 * dp, 4 * dp);
            MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(4 * dp, 4 * dp, 4 * dp, 4 * dp);
            addView(view, params);
        }
    }
}
