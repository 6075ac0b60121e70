/*
 * A full-width dialog pinned to the bottom of the screen for editing one line of text.
 * showWithText fills the field and, 100ms later, raises the soft keyboard for it. Save dismisses
 * the dialog, which also hides the keyboard, and then passes the trimmed text to the listener.
 */
package com.garrolia.dkw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garrolia.dkw.R;
import com.garrolia.dkw.util.SoftInputUtil;

/**
 * 账单描述编辑dialog
 */

public class BookDescDialog extends Dialog {
    /**
     * Kept for inflating the layout and for the keyboard helper calls.
     */
    private Context context;
    private EditText inputView;
    private TextView saveView;
    private SaveListener saveListener;
    /**
     * A Handler built with no arguments posts to the looper of the thread that built the dialog.
     */
    private Handler handler;

    public BookDescDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        this.handler = new Handler();
        // 初始化基础view组件
        initView();
        // view事件绑定
        bindListeners();
    }

    private void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.book_desc_dialog,
                null);
        inputView = (EditText) view.findViewById(R.id.book_desc_input);
        saveView = (TextView) view.findViewById(R.id.book_desc_save);

        Window window = getWindow();
        window.setContentView(view);
        // Bottom | left together with x and y of 0 places the window flush with the bottom-left
        // corner.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);
    }

    private void bindListeners(){
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, so the keyboard is hidden before the callback runs;
                // with no listener the text is dropped.
                dismiss();
                if(saveListener == null){
                    return;
                }
                // Trimming means text made only of spaces is saved as an empty string.
                String content = inputView.getText().toString().trim();
                saveListener.onSave(content);
            }
        });
    }

    public void showWithText(String content){
        super.show();
        // The text is set after show, replacing whatever the field held from an earlier use.
        inputView.setText(content);
        // 延迟100ms自动唤起输入框和键盘
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs 100ms after show, on the handler's thread, and asks for the keyboard
                // on the input view.
                SoftInputUtil.showKeyboard(inputView, context);
            }
        }, 100);
    }

    @Override
    public void dismiss() {
        // Keyboard hiding sits in dismiss so that every close path through dismiss, including
        // save, hides it.
        SoftInputUtil.hideKeyboard(inputView, context);
        super.dismiss();
    }

    /**
     * 设置保存监听器
     */
    public void setOnBookDescSaveListener(SaveListener listener){
        this.saveListener = listener;
    }

    // ====================== 对外回调 ====================================

    public interface SaveListener{
        /**
         * Receives the trimmed text from the input field.
         */
        void onSave(String content);
    }
}
