/*
 * Extends ContentWithSpaceEditText with one text watcher, added in both constructors. After every
 * change, the watcher takes getPhoneText and tells the listener whether it is a 1 followed by ten
 * more digits. The callback fires on each edit, not only when input is complete, so listeners also
 * get false while typing.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

/**
 * A phone field grouped 3-4-4 (ContentWithSpaceEditText, type 0). After each change it tells the
 * listener whether the digits form a full 11-digit mobile number.
 */
public class ZpPhoneEditText extends ContentWithSpaceEditText {

    public interface InputFinishListener {
        void onInputFinished(boolean isValid);
    }

    private InputFinishListener inputFinishListener;

    public ZpPhoneEditText(Context context) {
        super(context);
        init();
    }

    public ZpPhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (inputFinishListener != null) {
                    // "13800138000" matches, while "1380013800" (ten digits) or "23800138000" does
                    // not.
                    inputFinishListener.onInputFinished(getPhoneText().matches("1\\d{10}"));
                }
            }
        });
    }

    public void setInputFinishCallback(InputFinishListener listener) {
        this.inputFinishListener = listener;
    }

    public String getPhoneText() {
        return getTextWithoutSpace();
    }
}
