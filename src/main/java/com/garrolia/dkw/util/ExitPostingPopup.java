/*
 * Shows a bottom-anchored popup with exit and cancel actions over a dimmed activity window. The
 * constructor inflates the layout and wires the clicks. show dims the host window, then attaches
 * the popup to the decor view. The popup is its own dismiss listener, so onDismiss restores full
 * opacity however it closes. Exit only forwards to the caller's listener and does not dismiss, so
 * the caller decides what happens next.
 */
package com.garrolia.dkw.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrolia.dkw.R;

public class ExitPostingPopup extends PopupWindow implements PopupWindow.OnDismissListener {

    private Activity activity;
    private View contentView;
    private TextView exitView, cancelView;

    /**
     * The listener is invoked only for the exit view. Cancel and outside taps dismiss without
     * calling it.
     */
    public ExitPostingPopup(Activity activity, final View.OnClickListener listener) {
        super();
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_exit_posting, null);
        exitView = contentView.findViewById(R.id.tv_exit);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }
        });
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key and touch input, so the back key dismisses it.
        setFocusable(true);
        // 设置弹出窗口动画
        setAnimationStyle(R.style.AnimBottom);
        // 设置背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch is treated as outside when it lifts above the top of pop_layout. For example,
        // ACTION_UP at y=120 with the layout top at 300 dismisses the popup. Returning true
        // consumes every touch on the content view.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int popLayoutTop = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < popLayoutTop) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        // This registration makes onDismiss run for cancel, outside taps and back alike.
        this.setOnDismissListener(this);
    }

    public void show() {
        // Dimming must come before showAtLocation, because dimBackground returns early once the
        // popup is showing.
        dimBackground();
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


    /**
     * 当弹出PopupWindow时，背景变半透明
     */
    private void dimBackground() {
        // Calling show on an already visible popup leaves the window attributes untouched.
        if (isShowing()) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // At 0.7 the whole activity window is 70% opaque; onDismiss sets it back to 1.0.
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onDismiss() {
        // Resets alpha and clears the dim flag unconditionally, undoing dimBackground.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        activity.getWindow().setAttributes(params);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
