/*
 * Static helpers over the Android platform: open the system package installer for an APK file, and
 * check for and locate the primary external storage.
 */
package wll.afrolee.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class AndroidUtil {

    /**
     * 打开系统安装界面安装 apk
     */
    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Needed when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean existSdcard() {
        // Also false for a read-only mount.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSdPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
