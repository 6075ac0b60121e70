/*
 * Rejects inserted text that contains emoji. A text watcher snapshots the text before each change
 * and checks each pure insertion of two or more chars. On a match it shows a toast, puts the
 * snapshot back and moves the cursor to the end. suppressChange keeps the restoring setText from
 * overwriting the snapshot or being checked again.
 */
package com.garrolia.dkw.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.app.commonlibrary.views.toast.ToastUtils;

@SuppressLint("AppCompatCustomView")
public class NoContainsEmojiEditText extends EditText {
    /**
     * Text before the latest user change, restored when an insertion is rejected.
     */
    private String lastText;
    private boolean suppressChange = false; // true while the previous text is being restored
    private Context context;

    public NoContainsEmojiEditText(Context context) {
        super(context);
        this.context = context;
        initEmojiFilter();
    }


    public NoContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initEmojiFilter();
    }

    public NoContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initEmojiFilter();
    }

    /**
     *
     * 效果：含有Emoji表情符号时，不允许用户输入，并吐丝提示。
     *
     */
    private void initEmojiFilter() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!suppressChange) {
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //若大于一个字符，则判断有无Emoji符号
                if (!suppressChange) {
                    // Only pure insertions are checked; typing over a selection or deleting
                    // (before > 0) passes unchecked.
                    if (before != 0) {
                        return;
                    }
                    if (count >= 2) {//表情符号的字符长度最小为2
                        // Checks the inserted characters, which start at start.
                        CharSequence input = s.subSequence(start, start + count);//获取新输入的字符
                        if (containsEmoji(input.toString())) {
                            // Set before setText, whose nested watcher calls then skip the
                            // snapshot and reach the else branch that clears the flag again.
                            suppressChange = true;
                            ToastUtils.show("不支持输入Emoji表情符号");
                            setText(lastText);
                            CharSequence text = getText();
                            if (text instanceof Spannable) {
                                Spannable sp = (Spannable) text;
                                // Puts the cursor at the end of the restored text.
                                Selection.setSelection(sp, text.length());
                            }
                        }
                    }
                } else {
                    suppressChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * 检测是否有emoji字符
     *
     * @param source 待检测的文本
     * @return 含有时返回true
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isValidChar(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts NUL, tab, newline, carriage return and the ranges 0x20–0xD7FF and 0xE000–0xFFFD.
     * Surrogate halves 0xD800–0xDFFF fall outside, so any char of a surrogate pair counts as
     * emoji. For example, typing one emoji stored as two chars gives count 2 in onTextChanged and
     * is rejected.
     */
    private static boolean isValidChar(char code) {
        return (code == 0x0) ||
                (code == 0x9) ||
                (code == 0xA) ||
                (code == 0xD) ||
                ((code >= 0x20) && (code <= 0xD7FF)) ||
                ((code >= 0xE000) && (code <= 0xFFFD)) ||
                ((code >= 0x10000) && (code <= 0x10FFFF));
    }

}
