/*
 * Joins the arguments into one shared StringBuffer, which is cleared first on each call;
 * synchronized keeps concurrent calls from mixing their text. Null arguments append "null".
 */
package com.garrolia.dkw.util;

public class StringConcat {


    private static StringBuffer buffer = new StringBuffer();

    public synchronized static String concat(Object... strs) {
        buffer.setLength(0);
        for (int i = 0, len = strs.length; i < len; i++) {
            buffer.append(strs[i]);
        }
        return buffer.toString();
    }
}
