/*
 * EditText that attaches one TextWatcher in every constructor. Before each change, the watcher
 * records the selection end and the full prior text unless ignoreNextChange is set. When the flag
 * is set, the following onTextChanged clears it and returns, so the flag covers exactly one edit.
 */
package com.garrolia.dkw.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class ContainsEmojiEditText extends EditText {
    private Context context;
    /**
     * Selection end taken before the edit is applied, so it indexes into previousText, not the new
     * text.
     */
    private int cursorPosition;
    /**
     * Text as it stood before the latest change that was not skipped.
     */
    private String previousText;
    private boolean ignoreNextChange;

    public ContainsEmojiEditText(Context context) {
        super(context);
        this.context = context;
        addEmojiWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addEmojiWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        addEmojiWatcher();
    }

    /**
     * 在EditText上添加一个TextWatcher，在文本改变前记录光标位置和原始文本
     */
    private void addEmojiWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence source, int start, int count, int after) {
                if (!ignoreNextChange) {
                    cursorPosition = getSelectionEnd();
                    previousText = source.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence source, int start, int before, int count) {
                if (!ignoreNextChange) {
                    if (before != 0)
                        return;
                } else {
                    ignoreNextChange = false;
                    return;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
