/*
 * Static Android helper that opens the dialer with a number filled in, leaving the call itself to
 * the user.
 */
package com.vallelia.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AndroidUtil {

    /**
     * 打开拨号界面并填好号码
     */
    public static void sendPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets the dial screen start from a non-activity Context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
