/*
 * Shows or hides the soft keyboard for an EditText through InputMethodManager. Hiding also makes
 * the field unfocusable, and showKeyboard makes it focusable again.
 */
package com.garrolia.dkw.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftInputUtil {
    /**
     * 弹出输入法
     */
    public static void showKeyboard(EditText et, Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both a direct show request and a forced toggle are issued, before the field has focus.
        imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        et.findFocus();
        // The caret goes to the trimmed length; for "ab  " it lands at 2, not 4.
        int textLength = et.getText().toString().trim().length();
        et.setSelection(textLength);
    }

    /**
     * 隐藏输入法
     */
    public static void hideKeyboard(EditText et, Context context) {
        // Making the field unfocusable first takes focus away before the keyboard is hidden by its
        // window token.
        et.setFocusable(false);
        et.setFocusableInTouchMode(false);
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }
}
