/*
 * Text helpers: isBlank treats null and whitespace-only text as blank, and both getters trim, so "
 * ab " yields "ab".
 */
package com.vallelia.util;

import android.widget.TextView;

public class StringUtil {

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String getEditText(TextView editText) {
        return editText.getText().toString().trim();
    }

    public static String getTextView(TextView textView) {
        return textView.getText().toString().trim();
    }
}
