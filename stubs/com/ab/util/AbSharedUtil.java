// Stand-in for AndBase (com.ab), which no registry serves: a SharedPreferences wrapper.
// An unset string is null, an unset int 0; getBoolean takes the caller's default.
package com.ab.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AbSharedUtil {
    private static final String NAME = "ab_shared";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
