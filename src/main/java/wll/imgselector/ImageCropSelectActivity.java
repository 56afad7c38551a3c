/*
 * Collects images into a three-column grid. A dialog choice launches either the album picker or
 * the camera, and camera output goes to a cache file whose reference survives recreation through
 * the saved state. A successful capture is forwarded to ImgCropActivity for cropping.
 * updateAdapter decodes a Base64 bitmap on a worker thread, saves it as a numbered cache file and
 * posts it to the static handler, which adds it to the grid adapter on the main thread. Tapping a
 * cell opens ImgDisplayActivity with that image re-encoded as Base64.
 */
package wll.imgselector;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import wll.afrolee.utils.AndroidUtil;
import wll.afrolee.utils.FileUtil;
import wll.afrolee.utils.ImageUtil;
import wll.afrolee.utils.MeasureUtil;

public class ImageCropSelectActivity extends Activity implements View.OnClickListener, AdapterView.OnItemLongClickListener,
        AdapterView.OnItemClickListener, DialogInterface.OnClickListener {
    public static final int IMAGE_CROP_MULTI_IMG_COUNT = 9;
    private GridView gv_img_container;
    public static final String IMAGE_CROP_MODE = "mode";
    public static final int IMAGE_CROP_MODE_SINGLE = 1;
    public static final int IMAGE_CROP_MODE_MULTI = 2;
    /**
     * Stays single mode unless the launching intent carries the IMAGE_CROP_MODE extra.
     */
    private int mode = IMAGE_CROP_MODE_SINGLE;
    private ImgContainerSelectAdapter adapter;
    /**
     * The field is static and reassigned in every onCreate, so worker messages reach whichever
     * instance was created last.
     */
    public static Handler handler;
    private File captureFileTemp;
    private List<String> imgFilePathLst;
    private List<File> imgFileLst;
    /**
     * This number is appended to BASE_FILE_NAME for each saved image. It starts at 0 for each new
     * activity instance and rises only after a successful save.
     */
    private int tempFileIndex;
    private File tempFile;
    private int windowWidth;
    private int gridWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreate while the camera was up keeps the file the camera writes into.
        if (savedInstanceState != null) {
            captureFileTemp = (File) savedInstanceState.getSerializable("capture_file");
        }
        // The order matters: the grid width must exist before initAdapter passes it to the
        // adapter, and the views must exist before listeners and the adapter are set on the grid.
        initHandler();
        getWindowMatrics();
        getIntentData();
        initViews();
        initData();
    }

    private void getWindowMatrics() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        windowWidth = metric.widthPixels;
        calcGridSize();
    }

    private void calcGridSize() {
        // Three columns share the screen width minus 4 dp. If dip2px gives 12 px, a 1080 px screen
        // yields (1080 - 12) / 3 = 356 px per cell.
        gridWidth = (windowWidth - MeasureUtil.dip2px(this, 4)) / 3;
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what 1 carries the saved bitmap in obj; updateAdapter sends 2 on failure, and
                // any value other than 1 shows the failure toast.
                switch (msg.what) {
                    case 1:
                        Bitmap bitmap = (Bitmap) msg.obj;
                        adapter.getObjects().add(new ImgCropAdapterToken(bitmap, 1));
                        adapter.notifyDataSetChanged();
                        // The camera file is removed only after the image has been added to the
                        // adapter.
                        if (captureFileTemp != null && captureFileTemp.exists()) {
                            captureFileTemp.delete();
                        }
                        break;
                    default:
                        Toast.makeText(ImageCropSelectActivity.this, "save bitmap failed", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private void initData() {
        initAdapter();
        initList();
    }

    private void initList() {
        imgFileLst = new ArrayList<>();
        imgFilePathLst = new ArrayList<>();
    }

    private void initAdapter() {
        List<ImgCropAdapterToken> adapterToken = new ArrayList<>();
        adapter = new ImgContainerSelectAdapter(this, adapterToken, gridWidth);
        gv_img_container.setAdapter(adapter);
    }

    private void getIntentData() {
        if (getIntent() != null && getIntent().hasExtra(ImageCropSelectActivity.IMAGE_CROP_MODE)) {
            mode = getIntent().getIntExtra(ImageCropSelectActivity.IMAGE_CROP_MODE, IMAGE_CROP_MODE_SINGLE);
        }
    }

    private void initViews() {
        findView();
        registListener();
    }

    private void registListener() {
        gv_img_container.setOnItemLongClickListener(this);
        gv_img_container.setOnItemClickListener(this);
    }

    private void findView() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; for an album result, a missing URI only shows a
        // toast.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ImgCrop.REQUEST_FOR_ALBUM) {
                Uri photoUri = data.getData();
                if (photoUri == null) {
                    Toast.makeText(this, "get img from album fail", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == ImgCrop.REQUEST_FOR_CAPTURE) {
                // The request code goes in twice: as the ImgCrop.REQUEST_CODE extra, and as the
                // key ("2") holding the file path. This lets the crop screen find the path through
                // the code it receives.
                if (captureFileTemp != null && captureFileTemp.exists()) {
                    Intent intent = new Intent(this, ImgCropActivity.class);
                    intent.putExtra(ImgCrop.REQUEST_CODE, requestCode);
                    intent.putExtra(String.valueOf(requestCode), captureFileTemp.getAbsolutePath());
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, ImgCrop.REQUEST_FOR_CROPER);
                } else {
                    Toast.makeText(this, "capture file is null or not exists", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Decoding and writing the file happen on a new thread to keep that work off the main thread.
     * The result reaches the adapter only through handler, because views may change only on the
     * main thread.
     */
    private void updateAdapter(final String bitmapBase64) {
        Runnable changeAdapterRun = new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = ImageUtil.base64ToBitmap(bitmapBase64);
                    tempFile = FileUtil.getFileCustom(ImgCache.FILE_CACHE_FOLDER,
                            ImgCache.BASE_FILE_NAME + tempFileIndex, ImgCache.FORMAT);
                    ImageUtil.saveBitmap(tempFile, bitmap);
                    imgFileLst.add(tempFile);
                    imgFilePathLst.add(tempFile.getAbsolutePath());
                    // The index advances only after saveBitmap returns, so an IOException leaves
                    // the same name for the next attempt.
                    tempFileIndex++;
                    handler.sendMessage(handler.obtainMessage(1, bitmap));
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        };
        new Thread(changeAdapterRun).start();
    }

    /**
     * Empties the cache folder on external storage when AndroidUtil reports a card, and otherwise
     * a folder of the same name under the root. Because it is static, it needs no activity
     * instance.
     */
    public static void deleteFiles() {
        File cacheFolder;
        if (AndroidUtil.existSdcard()) {
            cacheFolder = new File(AndroidUtil.getSdPath() + File.separator + ImgCache.FILE_CACHE_FOLDER);
        } else {
            cacheFolder = new File(File.separator + ImgCache.FILE_CACHE_FOLDER);
        }
        FileUtil.deleteFileUnderFolder(cacheFolder);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        // which is the index of the chosen dialog item: 0 opens the album, 1 opens the camera, and
        // any other value does nothing.
        switch (which) {
            case 0:
                getImgFromAlbum();
                break;
            case 1:
                getImgFromCapture();
                break;
            default:
                break;
        }
    }

    private void getImgFromAlbum() {
        startActivityForResult(ImageUtil.getIntentForGetImageFromAlbum(), ImgCrop.REQUEST_FOR_ALBUM);
    }

    private void getImgFromCapture() {
        // The file name is fixed, base name plus "C", so each capture replaces the previous one.
        captureFileTemp = FileUtil.getFileCustom(
                ImgCrop.FILE_CACHE_FOLDER,
                ImgCrop.BASE_FILE_NAME + ImgCrop.FILE_NAME_END_FLAG_CAPTURE,
                ImgCrop.FORMAT);
        startActivityForResult(ImageUtil.getIntentForGetImageFromCamera(captureFileTemp), ImgCrop.REQUEST_FOR_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Works with the restore in onCreate. Without it, recreation while the camera is open
        // loses the target file, and the capture result ends in the "not exists" toast.
        outState.putSerializable("capture_file", captureFileTemp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ImgDisplayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The image is compressed to JPEG at quality 60 and passed as a Base64 string extra.
        intent.putExtra("bitmap", ImageUtil.bitmap2StrByBase64(
                adapter.getObjects().get(position).getImg(), Bitmap.CompressFormat.JPEG, 60));
        startActivity(intent);
    }

    /**
     * The request codes tell the three results apart in onActivityResult; the file constants hold
     * the same values as ImgCache.
     */
    public interface ImgCrop {
        String REQUEST_CODE = "request_code";
        int REQUEST_FOR_ALBUM = 1;
        int REQUEST_FOR_CAPTURE = 2;
        int REQUEST_FOR_CROPER = 3;
        String BASE_FILE_NAME = "AFL";
        String FORMAT = "jpg";
        String FILE_CACHE_FOLDER = "AFLCACHE";
        String FILE_NAME_END_FLAG_CAPTURE = "C";
        String INTENT_KEY_FILE_LIST = "filePathList";
    }
}
