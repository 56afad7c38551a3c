/*
 * Bitmap helpers for the image picker: one-time Universal Image Loader setup, scaling, sampled
 * decode options, JPEG saving, camera and gallery intents, Base64 conversion, and JPEG compression
 * under a size limit. Every method is static and independent of the others. compressBitmapToBytes
 * and bitmap2StrByBase64 work in memory, while saveBitmap writes to a file.
 */
package wll.afrolee.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtil {

    public static void initImageLoader(Context context) {
        // The guard stops the global loader from being initialised twice, and the application
        // context keeps it from holding an Activity.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public static Bitmap zoomBitmapCustom(Bitmap bitmap, float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        // Scales the whole source: scale 0.5, 0.5 on 200×100 gives 100×50, and true filters the
        // result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static BitmapFactory.Options getBitmapOption(int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // For example, 4 decodes a quarter of each side, a sixteenth of the pixels.
        options.inSampleSize = inSampleSize;
        return options;
    }

    /**
     * 以 JPEG 保存
     */
    public static void saveBitmap(File file, Bitmap bitmap) throws IOException {
        // Quality is 100, and try-with-resources closes the stream even if compress throws.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    public static Intent getIntentForGetImageFromCamera(File output) {
        // The camera app is asked to write the full picture to output.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
    }

    public static Intent getIntentForGetImageFromAlbum() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String bitmap2StrByBase64(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return byte2StrByBase64(out.toByteArray());
    }

    public static String byte2StrByBase64(byte[] bytes) {
        // NO_WRAP keeps the whole output on one line.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 压缩为 JPEG，逐步降低质量直到不超过 maxKb 千字节（质量最低 10）
     */
    public static byte[] compressBitmapToBytes(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (bitmap == null) return out.toByteArray(); // 无法解码的图片: 空
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Each pass re-encodes the bitmap at 10 lower quality. With maxKb 200 the limit is 204800
        // bytes, tried at 100, 90 and so on down to 10. At 10 the result is returned even if it is
        // still larger.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
