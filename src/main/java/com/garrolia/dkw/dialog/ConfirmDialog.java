/*
 * A full-width confirm dialog with a message and cancel and confirm buttons. Both buttons close
 * it, and confirm then calls the listener if one is set.
 */
package com.garrolia.dkw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garrolia.dkw.R;

/**
 * 自定义确认弹框
 */

public class ConfirmDialog extends Dialog {
    /**
     * Holds the message that setTitle(int) writes into.
     */
    private TextView contentView;
    private TextView cancelView;
    private TextView confirmView;
    private ConfirmListener confirmListener;

    /**
     * The views are built in the constructor, so setTitle and the listener can be used before
     * show.
     */
    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        // 初始化view布局
        initView();
    }

    private void initView(){
        Window window = getWindow();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.confirm_dialog,
                null);
        window.setContentView(view);
        contentView = (TextView) view.findViewById(R.id.confirm_content);
        cancelView = (TextView) view.findViewById(R.id.confirm_cancel);
        confirmView = (TextView) view.findViewById(R.id.confirm_btn);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, so the callback can safely open
                // another dialog.
                dismiss();
                if(confirmListener != null){
                    confirmListener.onConfirm();
                }
            }
        });
    }

    /**
     * Only the int overload is overridden, so the text goes into the content view;
     * setTitle(CharSequence) still uses Dialog's own title.
     */
    @Override
    public void setTitle(int resId){
        contentView.setText(resId);
    }

    /**
     * 确认操作监听器
     */
    public void setOnConfirmDialogListener(ConfirmListener listener){
        this.confirmListener = listener;
    }

    /**
     * 确认操作回调
     */
    public interface ConfirmListener{
        /**
         * Called only from the confirm button, after the dialog has closed.
         */
        void onConfirm();
    }
}
