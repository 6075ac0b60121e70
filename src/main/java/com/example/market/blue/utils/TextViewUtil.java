/*
 * Sets text on a TextView and shows it, or hides it when the text is empty.
 */
package com.example.market.blue.utils;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class TextViewUtil {

    public static void setVisible(View v, boolean visible) {
        // Hiding uses INVISIBLE, not GONE, so a hidden view still takes up its space in the
        // layout.
        v.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static <T extends TextView> boolean setTextOrHide(T tv, CharSequence text) {

        return setHtmlTextOrHide(tv, text, false);
    }

    public static <T extends TextView> boolean setHtmlTextOrHide(T tv, CharSequence text, boolean html) {

        if (!TextUtils.isEmpty(text)) {
            setVisible(tv, true);
            // The text is trimmed first; with html set to true, it is parsed as HTML markup.
            if (html) {

                tv.setText(Html.fromHtml(text.toString().trim()));
            } else {
                tv.setText(text.toString().trim());
            }
            return true;
        }
        setVisible(tv, false);
        return false;
    }


}
