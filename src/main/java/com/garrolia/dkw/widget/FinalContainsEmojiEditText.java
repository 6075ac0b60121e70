/*
 * An edit text that rejects insertions containing any character outside the allowed ranges. This
 * includes every char that is half of a UTF-16 surrogate pair, such as most emoji. A watcher saves
 * the text before each edit. When an inserted run of two or more chars fails the check, it shows a
 * toast, puts the saved text back and moves the cursor to the end. The suppressChange flag stops
 * that restoring setText from being recorded or checked again.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Toast;

public class FinalContainsEmojiEditText extends AppCompatEditText {

    private Context mContext;

    private String lastText;
    private boolean suppressChange;

    public FinalContainsEmojiEditText(Context context) {
        super(context);
        mContext = context;
        addEmojiFilter();
    }

    public FinalContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        addEmojiFilter();
    }

    public FinalContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        addEmojiFilter();
    }

    /**
     * 给输入框添加一个过滤表情符号的筛选器
     */
    private void addEmojiFilter() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!suppressChange) {
                    // The text is captured before every edit, so the whole edit can be undone.
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!suppressChange) {
                    // Edits that remove or replace characters are skipped; only pure insertions
                    // are checked, and single-char insertions never are.
                    if (before != 0) {
                        return;
                    }
                    if (count >= 2) {//表情符号的字符长度最小为2
                        // Checks the inserted characters, e.g. start 3 and count 2 checks
                        // characters 3 to 5.
                        CharSequence input = s.subSequence(start, start + count);
                        if (containsEmoji(input.toString())) {
                            suppressChange = true;
                            Toast.makeText(mContext, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                            // While suppressChange is set, the callbacks fired by this setText
                            // leave lastText alone.
                            setText(lastText);
                            CharSequence text = getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                } else {
                    // Consumes the flag on the callback caused by the restore, so the next user
                    // edit is checked normally.
                    suppressChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 判断是否含有表情符号
     * @param source String
     * @return 是否含有表情符号
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            // Works one UTF-16 char at a time, so a surrogate pair is caught by its first half,
            // which lies in 0xD800–0xDBFF.
            char codePoint = source.charAt(i);
            if (!isAllowedChar(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断字符是否在允许的Unicode范围内，表情符号在其他范围
     */
    private static boolean isAllowedChar(char c) {
        // Surrogate halves 0xD800–0xDFFF, 0xFFFE, 0xFFFF, and control chars other than NUL, tab,
        // line feed and carriage return fall outside these ranges, so containsEmoji reports them.
        return (c == 0x0) ||
                (c == 0x9) ||
                (c == 0xA) ||
                (c == 0xD) ||
                ((c >= 0x20) && (c <= 0xD7FF)) ||
                ((c >= 0xE000) && (c <= 0xFFFD)) ||
                ((c >= 0x10000) && (c <= 0x10FFFF));
    }

}
