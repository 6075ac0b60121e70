package com.garrolia.dkw.activity.marketpackage.purpleaccount.bean;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money field filter: digits with at most one point and two decimals.
 */
public class MoneyInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
    }
}
