/*
 * Builds two PopupWindows in code, both from newPopup: focusable, closed by an outside touch, with
 * a transparent background. showPopup drops a two-item menu under the anchor; each item closes the
 * popup, then calls its callback. showComplaintPopup shows the fixed complaint reasons at the
 * bottom through PopTouSuAdapter. It reports either the chosen reason through onItemSelected or a
 * dismissal without a choice through onDismiss. The shared instance holds no per-popup state.
 */
package com.garrolia.dkw.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrolia.dkw.R;
import com.garrolia.dkw.adapter.PopTouSuAdapter;

import java.util.Arrays;

/**
 * The community's popups: the post's more-menu (report, feedback) under its anchor, and the list
 * of complaint reasons at the bottom of the screen.
 */
public class PopupManager {
    /**
     * Holds no fields, so the one shared instance can serve any caller.
     */
    private static final PopupManager INSTANCE = new PopupManager();
    /**
     * Rows show in this order; a clicked position indexes the adapter's copy of this list.
     */
    private static final String[] COMPLAINT_REASONS = {"垃圾广告", "色情低俗", "人身攻击", "违法信息", "其他"};

    public interface PopupCallback {
        void onReport();

        void onFeedback();
    }

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the popup so the caller can close it later. The popup is created before the items so
     * their listeners can capture it.
     */
    public PopupWindow showPopup(Activity activity, View anchor, final PopupCallback callback) {
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        final PopupWindow popup = newPopup(menu, ViewGroup.LayoutParams.WRAP_CONTENT);
        menu.addView(item(activity, "举报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                callback.onReport();
            }
        }));
        menu.addView(item(activity, "反馈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                callback.onFeedback();
            }
        }));
        popup.showAsDropDown(anchor);
        return popup;
    }

    public void showComplaintPopup(Activity activity, View parent, final PopTouSuAdapter.Listener listener) {
        ListView list = new ListView(activity);
        list.setBackgroundColor(Color.WHITE);
        // Arrays.asList gives the adapter a fixed-size list backed by COMPLAINT_REASONS.
        final PopTouSuAdapter adapter = new PopTouSuAdapter(activity, R.layout.item_pop_tousu, Arrays.asList(COMPLAINT_REASONS));
        list.setAdapter(adapter);
        final PopupWindow popup = newPopup(list, ViewGroup.LayoutParams.MATCH_PARENT);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the dismiss listener first means a selection does not also fire
                // onDismiss. Each showing therefore reports exactly one of onItemSelected or
                // onDismiss; outside touch or back gives onDismiss.
                popup.setOnDismissListener(null);
                popup.dismiss();
                listener.onItemSelected(adapter.getItem(position));
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
        // Anchored at the bottom of parent's window with zero offsets.
        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private static PopupWindow newPopup(View content, int width) {
        // Focusable, so the popup takes touch and key focus and back closes it.
        PopupWindow popup = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        // A non-null background lets an outside touch or back close the window on older platform
        // releases.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return popup;
    }

    private static TextView item(Activity activity, String text, View.OnClickListener listener) {
        TextView view = new TextView(activity);
        // Horizontal padding is twice the vertical: at density 2, 24px top and bottom and 48px
        // left and right.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        view.setText(text);
        view.setOnClickListener(listener);
        return view;
    }
}
