// Stand-in for xUtils (com.lidroid), which no registry serves: its log helper, on android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    /**
     * The tag is fixed here; xUtils builds it from the calling class and method.
     */
    private static final String TAG = "jipin";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
