package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrolia.dkw.R;

/**
 * One-line text input dialog; the given text is its title and the field's hint. Cancel closes it,
 * confirm closes it and calls the listener, which reads the typed text through getText.
 */
public class InputDialog extends Dialog {
    private EditText inputView;
    private OnConfirmListener confirmListener;

    public InputDialog(Context context, String title) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_purple_input);
        ((TextView) findViewById(R.id.input_title)).setText(title);
        inputView = (EditText) findViewById(R.id.input_content);
        inputView.setHint(title);
        findViewById(R.id.input_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.input_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    public String getText() {
        return inputView.getText().toString().trim();
    }
}
