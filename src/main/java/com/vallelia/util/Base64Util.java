/*
 * Loads an image file into a Bitmap; BitmapFactory gives null when decoding fails.
 */
package com.vallelia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Base64Util {

    public static Bitmap file2Bitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
