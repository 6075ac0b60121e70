/*
 * Builds a title-less dialog in code: three centred text rows in a white vertical layout, shown
 * full width at the bottom of the screen. The take and choose rows both use the caller's listener
 * and carry R ids for it to switch on. Only the cancel row closes the dialog, so the caller's
 * listener must dismiss it if needed.
 */
package com.garrolia.dkw.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolia.dkw.R;

/**
 * Bottom sheet for a new picture: take a photo (tv_take_photo) or choose one (tv_choose_photo).
 * Both rows go to the caller's click listener, which tells them apart by id; cancel closes it.
 */
public class PhotoPickDialog extends Dialog {

    public PhotoPickDialog(Context context, View.OnClickListener listener) {
        super(context);
        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(row(context, R.id.tv_take_photo, "拍照", listener));
        root.addView(row(context, R.id.tv_choose_photo, "从相册选择", listener));
        root.addView(row(context, R.id.tv_cancel, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(root);
        Window window = getWindow();
        // Bottom gravity with a match-parent width makes the window sit like a bottom sheet.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView row(Context context, int id, String text, View.OnClickListener listener) {
        TextView row = new TextView(context);
        // 14dp in pixels; at density 3 this gives 42.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        // The listener tells the rows apart by v.getId().
        row.setId(id);
        row.setGravity(Gravity.CENTER);
        row.setPadding(pad, pad, pad, pad);
        row.setText(text);
        row.setOnClickListener(listener);
        return row;
    }

    /**
     * Same as show().
     */
    public void showDialog() {
        show();
    }
}
