/*
 * File helpers: one copies a raw resource to a file path, and the other hands folder cleanup to
 * wll.afrolee.utils.FileUtil.
 */
package com.vallelia.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * 把资源文件复制到给定路径
     */
    public static void copyResToSdcard(Context context, int resId, String path) {
        // Both streams are closed by try-with-resources even when a read or write fails; an
        // IOException is only printed, and the method returns normally.
        try (InputStream in = context.getResources().openRawResource(resId);
             OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteFileUnderFolder(File file) {
        wll.afrolee.utils.FileUtil.deleteFileUnderFolder(file);
    }
}
