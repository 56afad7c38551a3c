/*
 * Loads the image named by the img_path extra into a crop view, scaled down to about screen size
 * and oriented from its EXIF data, with a fixed square crop frame. The buttons rotate the image by
 * quarter turns, cancel, or crop. A crop is saved as a JPEG, announced to the media scanner and
 * returned to the caller as a JSON list holding one selection token. onCreate must bind the views
 * before compileBitmap uses the crop view and before the listeners are attached.
 */
package wll.imgselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import wll.afrolee.utils.FileUtil;
import wll.afrolee.utils.GsonReflectionUtil;
import wll.afrolee.utils.ImageUtil;

public class ImgCropActivity extends Activity implements View.OnClickListener {

    /**
     * extra map key.
     */
    public static final String EXTRA_KEY_IMG_PATH = "img_path";

    private CropImageView civ;
    private ImageButton ib_cancel, ib_crop, ib_rotate_left, ib_rotate_right;
    private Bitmap bitmap;
    /**
     * Read from the source file and passed in with the bitmap so the crop view can apply the
     * stored orientation.
     */
    private ExifInterface exifInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_img_crop);

        initView();
        compileBitmap();
        registListener();

    }

    private void compileBitmap() {
        try {
            String imgPath = getIntent().getStringExtra(EXTRA_KEY_IMG_PATH);

            // An unreadable path fails here with IOException, which jumps to the catch block and
            // ends the screen before any decoding.
            exifInterface = new ExifInterface(imgPath);

            Display display = getWindowManager().getDefaultDisplay();

            int displayWidth = display.getWidth();
            int displayHeight = display.getHeight();

            BitmapFactory.Options options = new BitmapFactory.Options();
            /**
             * 最好转化为Config.RGB_565类型的Bitmap去生成ImageView
             */
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // With bounds only, the decoder fills outWidth and outHeight without allocating
            // pixels, so the size can be checked before the real decode.
            options.inJustDecodeBounds = true;
            /**
             * return null
             */
            BitmapFactory.decodeFile(imgPath, options);

            Log.d("TEST", "compileBitmap " + "outHeight:" + options.outHeight + "/"
                    + "outWidth:" + options.outWidth);

            /**
             * 对于一般的拍照处理, 先对拍照图像进行百分比压缩
             */
            int scaleHeight = (int) Math
                    .ceil((float) options.outHeight / (float) displayHeight);
            int scaleWidth = (int) Math
                    .ceil((float) options.outWidth / (float) displayWidth);
            // The sample size is the larger of the two rounded-up ratios of image size to display
            // size. For a 4000 by 3000 image on a 1080 by 1920 display, width gives ceil(3.70) = 4
            // and height gives ceil(1.56) = 2, so inSampleSize is 4. When both ratios are 1 or
            // less, the option keeps its default and the image is decoded at full size.
            if (scaleHeight > 1 || scaleWidth > 1) {
                if (scaleHeight > scaleWidth) {
                    options.inSampleSize = scaleHeight;
                } else {
                    options.inSampleSize = scaleWidth;
                }
            }

            // This must be reset, or the second decode would again return only bounds and no
            // bitmap.
            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(imgPath, options);

            // If decoding yields null, the crop view stays empty and the screen stays open.
            if (bitmap != null && exifInterface != null) {
                /**
                 * 根据TAG_ORIENTATION检测相片是否需要旋转,
                 * 当然此步骤可能会制造出沉重的内存负担, 效率上会慢一些
                 */
                civ.setImageBitmap(bitmap, exifInterface);

                civ.setFixedAspectRatio(true);
                civ.setAspectRatio(1, 1);
            }

        } catch (IOException e) {
            e.printStackTrace();

            // Without an image there is nothing to crop, so the screen closes without setting a
            // result.
            finish();
        }
    }

    private void registListener() {
        ib_cancel.setOnClickListener(this);
        ib_crop.setOnClickListener(this);
        ib_rotate_left.setOnClickListener(this);
        ib_rotate_right.setOnClickListener(this);
    }

    private void initView() {
        findView();
    }

    private void findView() {
        civ = (CropImageView) findViewById(R.id.civ_img_crop);

        ib_cancel = (ImageButton) findViewById(R.id.ib_wll_androidbombs_dialog_img_crop_cancel);
        ib_crop = (ImageButton) findViewById(R.id.ib_img_crop_confirm);
        ib_rotate_left = (ImageButton) findViewById(R.id.ib_img_crop_rotate_left);
        ib_rotate_right = (ImageButton) findViewById(R.id.ib_img_crop_rotate_right);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_img_crop_rotate_right) {
            civ.rotateImage(90);
        } else if (v.getId() == R.id.ib_img_crop_rotate_left) {
            // A 270 degree turn to the right ends in the same place as a quarter turn to the left.
            civ.rotateImage(270);
        } else if (v.getId() == R.id.ib_wll_androidbombs_dialog_img_crop_cancel) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.ib_img_crop_confirm) {
            try {
                Bitmap croppedBitmap = civ.getCroppedImage();
                // The name carries the current time in milliseconds, so crops made at different
                // moments get distinct files.
                File newFile = FileUtil.getFileCustom("AFLCACHE",
                        "AFLC" + System.currentTimeMillis(), "jpg");

                ImageUtil.saveBitmap(newFile, croppedBitmap);

                /**
                 * 通过广播通知系统相册更新
                 */
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(Uri.fromFile(newFile));
                ImgCropActivity.this.sendBroadcast(scanIntent);

                ArrayList<ImgSelectToken> selectToken = new ArrayList<ImgSelectToken>();

                selectToken.add(new ImgSelectToken(-1, newFile.getAbsolutePath(),
                        "image/jpeg"));

                // The token list goes back under return_data as JSON built with the list's generic
                // type, on the same intent that launched the screen.
                getIntent().putExtra("return_data",
                        GsonReflectionUtil.getInstance().getGson()
                                .toJson(selectToken, new TypeToken<ArrayList<ImgSelectToken>>() {
                                }.getType()));
                setResult(RESULT_OK, getIntent());
            } catch (IOException e) {
                // When saving fails, no result is set, so the caller receives the default canceled
                // result when the screen finishes below.
                e.printStackTrace();
            }

            finish();
        }
    }
}
