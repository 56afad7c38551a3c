/*
 * Lets the user pick images from the device's media store in a three-column grid, filtered by
 * folder, and returns the picks to the caller as JSON under "return_data". Two AsyncQueryHandler
 * queries drive the screen: one builds the folder list with per-folder counts, and the other fills
 * the grid for the chosen folder, each callback rebuilding its adapter. Selection is kept in
 * imgSelectStatus and selectToken, both keyed by media id, so it survives folder switches and is
 * merged back when the preview activity returns. The first grid cell opens the camera, and in crop
 * mode both a tapped image and a new photo go through the crop activity, whose result is passed
 * straight back.
 */
package wll.imgselector;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeSet;

import wll.afrolee.utils.FileUtil;
import wll.afrolee.utils.GsonReflectionUtil;
import wll.afrolee.utils.ImageUtil;
import wll.afrolee.utils.MeasureUtil;

public class ImgSelectActivity extends Activity implements View.OnClickListener {
    private QueryHandler queryHandler;
    /**
     * Query tokens for startQuery; onQueryComplete uses them to tell the folder query from the
     * image query.
     */
    private static final int QUERY_FROM_BUCKETS = 1;
    private static final int QUERY_FROM_IMAGES = 2;
    /**
     * Filter states for the image query: QUERY_WHERE limits it to queryWhereBucketName, and
     * QUERY_WHERE_ALL leaves the where clause null.
     */
    private static final int QUERY_WHERE = 1;
    private int queryWhereStatus = QUERY_WHERE_ALL;
    private static final int QUERY_WHERE_ALL = 0;
    private SharedPreferences mSp;
    /**
     * Extension, base name, capture suffix and cache folder passed to FileUtil.getFileCustom when
     * a camera target file is made; the base name, the suffix and the current milliseconds are
     * joined into the file name.
     */
    public static final String FORMAT = "jpg";
    public final static String BASE_FILE_NAME = "AFL";
    public final static String FILE_NAME_END_FLAG_CAPTURE = "C";
    public final static String FILE_CACHE_FOLDER = "AFLCACHE";
    private boolean isCrop;
    /**
     * Read from the "max_selection" extra minus one, then passed to the grid adapter and to the
     * preview activity.
     */
    private int maxSelection;
    public static String TAG = "ImgSelectActivity.Test";
    public final static int REQUEST_FOR_IMG_DISPLAY = 1;
    public final static int REQUEST_FOR_CAPTURE = 2;
    public final static int REQUEST_FOR_IMG_CROP = 3;
    /**
     * Checked state by media id, kept across folder switches so a rebuilt grid can restore each
     * cell's check mark.
     */
    private SparseArray<Boolean> imgSelectStatus;
    private GridView gridView;
    private ImgSelectAdapter adapter;
    /**
     * Rows of the current image query keyed by media id; replaced with a new map on every query.
     */
    private SparseArray<ImgSelectAdapterToken> imgTokenList;
    private TextView tv_loading, tv_img_select_count;
    private int currentSelectCount;
    private int gridWidth;
    /**
     * Selected images by media id; its values become the returned list when the user confirms.
     */
    private SparseArray<ImgSelectToken> selectToken;
    /**
     * Target file of the camera intent; kept in saved state so the result can still find it after
     * the activity is recreated.
     */
    private File captureFileTemp;
    private int windowWidth;
    private ImageButton ib_cancel, ib_confirm;
    private Button btn_bucket_selector;
    private RecyclerView rv_buckets;
    private BucketListAdapter bucketListAdapter;
    private ArrayList<BucketItem> bucketList;
    private String queryWhereBucketName;
    private TreeSet<String> bucketNameSet;
    /**
     * Index of the highlighted folder row; it starts at 0, which matches the "all" row marked
     * selected when the list is built.
     */
    private int lastBucketListItemSelectPosition;
    private SpinnerAdapter sprAdapter;
    private TranslateAnimation animShowBuckets, animDismissBuckets;
    private View v_mask;
    /**
     * Hides the folder list only if it is showing. The dismiss animation is started before the
     * view is set invisible, so the slide-down still plays.
     */
    private Runnable runAnimDismiss = new Runnable() {
        @Override
        public void run() {
            if (rv_buckets.isShown()) {
                v_mask.setVisibility(View.INVISIBLE);
                rv_buckets.invalidate();
                rv_buckets.startAnimation(animDismissBuckets);
                rv_buckets.setVisibility(View.INVISIBLE);
            }
        }
    };
    /**
     * Toggles the folder list. When showing, the list is made visible before the animation starts,
     * and the mask behind it becomes visible so that a touch outside the list can close it.
     */
    private Runnable runAnimSwitch = new Runnable() {
        @Override
        public void run() {
            if (rv_buckets.isShown()) {
                v_mask.setVisibility(View.INVISIBLE);
                rv_buckets.invalidate();
                rv_buckets.startAnimation(animDismissBuckets);
                rv_buckets.setVisibility(View.INVISIBLE);
            } else {
                v_mask.setVisibility(View.VISIBLE);
                rv_buckets.setVisibility(View.VISIBLE);
                rv_buckets.invalidate();
                rv_buckets.startAnimation(animShowBuckets);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreate while the camera was up keeps the file the camera writes into.
        if (savedInstanceState != null) {
            captureFileTemp = (File) savedInstanceState.getSerializable("capture_file");
        }
        // Order matters: the intent flags come first, the screen width is measured before initData
        // (initAdapter needs gridWidth), and findViews runs before initData, which sets listeners
        // on those views.
        getIntentData();

        setContentView(R.layout.act_img_select);

        getWindowMatrics();
        findViews();
        initData();
    }

    /**
     * 获取当前窗口矩阵
     */
    private void getWindowMatrics() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        windowWidth = metric.widthPixels;
        calcGridSize();
    }

    /**
     * Called by the grid adapter when a cell's check box changes. It keeps the count, the
     * selected-token map and the per-id status in step, then updates the adapter's count and the
     * header.
     */
    private OnCheckBoxStatusListener onCheckBoxStatusListener = new OnCheckBoxStatusListener() {
        @Override
        public void onCheckBoxStatus(boolean isChecked, ImgSelectAdapterToken token) {
            if (isChecked) {
                currentSelectCount++;
                selectToken.put(token.getImageId(), new ImgSelectToken(token.getImageId(), token.getMediaPath(), token.getMimeType()));
            } else {
                currentSelectCount--;
                selectToken.remove(token.getImageId());
            }
            adapter.setCurrentSelectCount(currentSelectCount);
            imgSelectStatus.put(token.getImageId(), isChecked);
            refreshSelectCount();
        }
    };

    /**
     * 对应屏幕宽度等分
     */
    private void calcGridSize() {
        int divider = 3;//分割数量
        int spacing = MeasureUtil.dip2px(this, 4);//grid网格间距
        // Cell width is the screen width minus one spacing, split in three. Example: for a width
        // of 1080 and a spacing of 12 px, (1080 - 12) / 3 = 356.
        gridWidth = (windowWidth - spacing) / divider;
    }

    /**
     * load图片数据并展示
     */
    private void getDataFromCR() {
        // Shows the loading text and hides the grid until getImageColumnData finishes; a new token
        // map is made so rows from the last folder do not carry over.
        loadContent();
        imgTokenList = new SparseArray<>();
        String[] projection = {
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.MIME_TYPE,
        };
        boolean queryAll = queryWhereStatus == QUERY_WHERE_ALL;
        // The selection and its argument are passed only when a bucket is chosen; null for both
        // returns all external images. A query still pending for the previous bucket is cancelled
        // first, so its rows never land in this bucket's map.
        queryHandler.cancelOperation(QUERY_FROM_IMAGES);
        queryHandler.startQuery(QUERY_FROM_IMAGES, null, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, queryAll ? null : MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = ?", queryAll ? null : new String[]{queryWhereBucketName}, MediaStore.Images.ImageColumns.DATE_ADDED + " ASC");
    }

    /**
     * 获取图片的token数据
     */
    private void getImageColumnData(Cursor cursor) {
        // Runs on the main thread when the image query finishes. Only jpeg, png and gif rows are
        // kept, and each token takes its checked state from imgSelectStatus, so earlier picks show
        // as checked in any folder. A null or empty cursor still reaches addToAdapter, which
        // clears the loading state and shows an empty grid.
        if (cursor != null && cursor.moveToFirst()) {
            //获取列
            int image_idColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            int mime_typeColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE);
            do {
                int image_id = cursor.getInt(image_idColumn);
                String image_path = cursor.getString(dataColumn);
                String mime_type = cursor.getString(mime_typeColumn);
                if (mime_type.equals("image/jpeg") || mime_type.equals("image/png") || mime_type.equals("image/gif")) {
                    ImgSelectAdapterToken token = new ImgSelectAdapterToken(image_id, image_path, imgSelectStatus.get(image_id, false), mime_type);
                    token.setThumbnailPath(image_path);
                    // Keying by media id makes a repeated id overwrite the earlier row instead of
                    // adding a second cell.
                    imgTokenList.put(image_id, token);
                }

            } while (cursor.moveToNext());
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        addToAdapter();
    }

    /**
     * 将查询到的图片添加到数据适配器
     */
    private void addToAdapter() {
        // A SparseArray keeps its keys in ascending order, so walking it backwards lists the
        // images by descending media id, whatever order the query used. Example: ids 5, 12 and 30
        // become 30, 12, 5.
        ArrayList<ImgSelectAdapterToken> adapterTokens = new ArrayList<>();
        // 倒序添加
        for (int i = imgTokenList.size() - 1; i >= 0; i--) {
            adapterTokens.add(imgTokenList.get(imgTokenList.keyAt(i)));
        }
        initAdapter(adapterTokens);

        loadContentComplete();

    }

    /**
     * 数据适配器初始化
     */
    private void initAdapter(ArrayList<ImgSelectAdapterToken> imgTokens) {
        // A new adapter is built for every query and given the current count, the limit and the
        // crop flag, so cells built for one folder never show in another.
        adapter = new ImgSelectAdapter(this, imgTokens, gridWidth);

        adapter.setOnCheckBoxStatusListener(onCheckBoxStatusListener);
        adapter.setCurrentSelectCount(currentSelectCount);
        adapter.setMaxSelection(maxSelection);
        adapter.setIsCrop(isCrop);
        gridView.setAdapter(adapter);

    }

    /**
     * Caches the text view of one folder row so a recycled row does not call findViewById again.
     */
    private class ViewHolder {
        TextView tv_spr_text;
    }

    /**
     * Simple list adapter over BucketItem names; each row reuses convertView and its ViewHolder
     * tag when one is supplied.
     */
    private class SpinnerAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        private Context context;
        private ArrayList<BucketItem> objects;

        public SpinnerAdapter(Context context, ArrayList<BucketItem> objects) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = context;
            this.objects = objects;

        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public Object getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_spr_folder_select, parent, false);
                holder = new ViewHolder();

                holder.tv_spr_text = (TextView) convertView.findViewById(R.id.tv_lstitem_spr_folder_select);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_spr_text.setText(((BucketItem) getItem(position)).getBucketName());
            return convertView;
        }


    }

    /**
     * 初始化变量
     */
    private void initData() {

        // The image loader is set up before any adapter that shows thumbnails is created.
        ImageUtil.initImageLoader(this);
        mSp = getSharedPreferences("display_list", Context.MODE_PRIVATE);
        //获取图片选择状态
        imgSelectStatus = new SparseArray<>();
        selectToken = new SparseArray<>();
        // The query handler has to exist before getBucketList and getDataFromCR start their
        // queries below.
        queryHandler = new QueryHandler(this.getContentResolver());

        bucketList = new ArrayList<>();

        // The folder list slides 304 dp up into place when shown and back down when dismissed,
        // over 200 ms each way.
        animShowBuckets = new TranslateAnimation(0, 0, MeasureUtil.dip2px(this, 304), 0);
        animDismissBuckets = new TranslateAnimation(0, 0, 0, MeasureUtil.dip2px(this, 304));

        animShowBuckets.setDuration(200);
        animDismissBuckets.setDuration(200);
        getBucketList();
        getDataFromCR();
        btn_bucket_selector.setOnClickListener(onBucketSelectorClickListener);

        ib_cancel.setOnTouchListener(onTouchListener);
        ib_confirm.setOnTouchListener(onTouchListener);

        gridView.setOnItemClickListener(onImgItemClickListener);
        ib_confirm.setOnClickListener(this);
        ib_cancel.setOnClickListener(this);
    }

    private View.OnClickListener onBucketSelectorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switchBucketList();
        }
    };

    /**
     * Posted to the list's message queue, so the toggle runs after the current touch or click has
     * been handled.
     */
    private void switchBucketList() {
        rv_buckets.post(runAnimSwitch);
    }

    private void dismissBucketList() {
        rv_buckets.post(runAnimDismiss);
    }

    private void changeBucketSelector(String text) {
        btn_bucket_selector.setText(text);
    }

    /**
     * 第一项为拍照入口，其余项进入裁剪或预览界面
     */
    private AdapterView.OnItemClickListener onImgItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Grid position 0 is the camera entry, and every other position is an image.
            if (position == 0) {
                getImgFromCapture();
            } else {
                if (isCrop) {
                    Intent intent = new Intent(ImgSelectActivity.this, ImgCropActivity.class);
                    intent.putExtra("img_path", ((ImgSelectAdapterToken) (adapter.getItem(position))).getMediaPath());
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, REQUEST_FOR_IMG_CROP);

                } else {
                    // Before the preview opens, the whole current token list is saved as JSON to
                    // the "display_list" preferences under "display_list_bundle" rather than being
                    // put in the intent.
                    mSp.edit().putString("display_list_bundle", GsonReflectionUtil.getInstance().getGson().toJson(adapter.getObjects(), new TypeToken<ArrayList<ImgSelectAdapterToken>>() {
                    }.getType())).apply();
                    Intent intent = new Intent(ImgSelectActivity.this, ImgDisplayActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Position 0 is the camera cell, so the preview index drops it: grid position
                    // 3 is sent as 2.
                    intent.putExtra("select_item_position", position - 1);
                    Log.d(TAG, "onItemClick currentSelection:" + currentSelectCount + " /maxSlection:" + maxSelection);
                    intent.putExtra("current_select_count", currentSelectCount);
                    intent.putExtra("max_selection", maxSelection);
                    startActivityForResult(intent, REQUEST_FOR_IMG_DISPLAY);
                }
            }

        }
    };

    /**
     * 刷新已选择的图片数量
     */
    private void refreshSelectCount() {
        // In crop mode a single image is returned through the crop activity, so both the count and
        // the confirm button stay hidden. Otherwise, confirm shows only when at least one image is
        // selected.
        if (isCrop) {
            tv_img_select_count.setVisibility(View.INVISIBLE);
            ib_confirm.setVisibility(View.INVISIBLE);
        } else {
            tv_img_select_count.setText("已选择 " + currentSelectCount);
            if (currentSelectCount == 0) {
                ib_confirm.setVisibility(View.INVISIBLE);
            } else {
                ib_confirm.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 恢复初始显示界面
     */
    private void loadContent() {
        // INVISIBLE, not GONE, keeps the grid's space in the layout while the query runs.
        gridView.setVisibility(View.INVISIBLE);
        tv_loading.setVisibility(View.VISIBLE);
        tv_img_select_count.setVisibility(View.VISIBLE);
    }

    /**
     * 图片加载完毕后显示切换
     */
    private void loadContentComplete() {
        tv_loading.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        tv_img_select_count.setVisibility(View.VISIBLE);
        refreshSelectCount();
    }

    /**
     * 获取相机图片
     */
    private void getImgFromCapture() {
        // A new target file is made for each capture and saved in captureFileTemp, which the
        // result handler and onSaveInstanceState both read.
        captureFileTemp = FileUtil.getFileCustom(FILE_CACHE_FOLDER, BASE_FILE_NAME + FILE_NAME_END_FLAG_CAPTURE + System.currentTimeMillis(), FORMAT);//存放文件名
        startActivityForResult(ImageUtil.getIntentForGetImageFromCamera(captureFileTemp), REQUEST_FOR_CAPTURE);
    }

    /**
     * 当选择活动完成，接收活动返回值并传递到下层活动的返回函数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, from any of the three requests, deletes the current capture
        // file if one is set, then returns.
        if (resultCode != Activity.RESULT_OK) {
            if (captureFileTemp != null) {
                FileUtil.deleteFileUnderFolder(captureFileTemp);
            }
            return;
        }
        if (requestCode == REQUEST_FOR_CAPTURE) {
            if (captureFileTemp != null && captureFileTemp.exists()) {
                //使新增的文件可在媒体库中检索
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(Uri.fromFile(captureFileTemp));
                this.sendBroadcast(scanIntent);

                if (isCrop) {
                    Intent cropIntent = new Intent(this, ImgCropActivity.class);
                    cropIntent.putExtra("img_path", captureFileTemp.getAbsolutePath());
                    cropIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(cropIntent, REQUEST_FOR_IMG_CROP);
                } else {
                    ArrayList<ImgSelectToken> selectTokenList = new ArrayList<>();
                    // Outside crop mode, the new photo alone is returned as a one-item JSON list
                    // and the activity closes without a grid selection.
                    selectTokenList.add(new ImgSelectToken(captureFileTemp.getAbsolutePath(), "image/jpeg", ""));
                    String selectTokenJson = GsonReflectionUtil.getInstance().getGson().toJson(selectTokenList, new TypeToken<ArrayList<ImgSelectToken>>() {
                    }.getType());
                    setResult(RESULT_OK, getIntent().putExtra("return_data", selectTokenJson));
                    finish();
                }
            }
        } else if (requestCode == REQUEST_FOR_IMG_DISPLAY) {
            try {
                // Any exception thrown while merging the preview result is caught and printed,
                // leaving the grid as it was.
                refreshFromDisplayAct(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_FOR_IMG_CROP) {
            // The crop activity's result intent is passed to the caller unchanged.
            setResult(RESULT_OK, data);
            finish();
        }

    }

    /**
     * Merges the preview's checked states into imgSelectStatus and takes its count, keeping the
     * current count if the extra is missing. Only images in the current adapter have their cells
     * and selectToken entries updated; selections in other folders keep their tokens.
     */
    private void refreshFromDisplayAct(Intent intent) throws Exception {
        if (intent != null) {
            String imgStatusJson = intent.getStringExtra("imgs_select_status");
            if (imgStatusJson != null) {
                SparseArray<Boolean> imgStatusList = GsonReflectionUtil.getInstance().getGson().fromJson(imgStatusJson, new TypeToken<SparseArray<Boolean>>() {
                }.getType());
                currentSelectCount = intent.getIntExtra("current_select_count", currentSelectCount);
                for (int i = 0; i < imgStatusList.size(); i++) {
                    imgSelectStatus.put(imgStatusList.keyAt(i), imgStatusList.valueAt(i));
                }

                for (ImgSelectAdapterToken token : adapter.getObjects()) {
                    token.setIsChecked(imgSelectStatus.get(token.getImageId(), false));
                    if (imgSelectStatus.get(token.getImageId(), false)) {
                        selectToken.put(token.getImageId(), new ImgSelectToken(token.getImageId(), token.getMediaPath(), token.getMimeType()));
                    } else {
                        selectToken.remove(token.getImageId());
                    }
                }

                refreshSelectCount();
                refreshAdapter();
            }
        }
    }

    private void refreshAdapter() {
        adapter.setCurrentSelectCount(currentSelectCount);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Confirm sends selectToken's values in ascending media-id order as JSON under
        // "return_data" on the launching intent, then closes; cancel closes with RESULT_CANCELED
        // and no data.
        if (v.getId() == R.id.ib_img_select_confirm) {
            ArrayList<ImgSelectToken> selectTokenList = new ArrayList<>();
            for (int i = 0; i < selectToken.size(); i++) {
                selectTokenList.add(selectToken.valueAt(i));
            }
            getIntent().putExtra("return_data", GsonReflectionUtil.getInstance().getGson().toJson(selectTokenList, new TypeToken<ArrayList<ImgSelectToken>>() {
            }.getType()));
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        } else if (v.getId() == R.id.ib_img_select_cancel) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * 获取intent传送的扩展
     */
    private void getIntentData() {
        if (getIntent() != null) {

            isCrop = getIntent().getBooleanExtra("is_crop", false);
            // The stored value is one less than the extra; with the default of 9 it becomes 8.
            maxSelection = getIntent().getIntExtra("max_selection", 9) - 1;
        }
    }

    /**
     * 关联控件
     */
    private void findViews() {
        gridView = (GridView) findViewById(R.id.gv_image_select);
        ib_cancel = (ImageButton) findViewById(R.id.ib_img_select_cancel);
        ib_confirm = (ImageButton) findViewById(R.id.ib_img_select_confirm);
        tv_loading = (TextView) findViewById(R.id.tv_img_loading);
        tv_img_select_count = (TextView) findViewById(R.id.tv_img_select_count);
        rv_buckets = (RecyclerView) findViewById(R.id.rv_img_select_buckets);
        btn_bucket_selector = (Button) findViewById(R.id.btn_img_select_buckets);
        v_mask = findViewById(R.id.v_mask);
        // The mask takes every touch while it is visible, and any touch on it closes the folder
        // list.
        v_mask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissBucketList();
                return true;
            }
        });

        rv_buckets.setLayoutManager(new LinearLayoutManager(this));
        rv_buckets.setHasFixedSize(true);

    }

    /**
     * On the cancel and confirm buttons, a press closes the folder list. It returns false, so the
     * press is not consumed and the button's click still fires.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismissBucketList();
            }
            return false;
        }
    };

    /**
     * 获取分组数据
     */
    private void getBucketColumnData(Cursor cursor) {
        // Builds the folder list from the newest image first. The first row of any mime type gives
        // the "all" entry (id -1) its thumbnail, and each new folder name from a jpeg, png or gif
        // row adds one entry with that row's id and path. With no rows, only an "all" entry with
        // an empty path is added.
        ArrayList<String> bucketNameList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            //获取列
            int bucket_id_column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
            int bucket_name_column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            int img_path_column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            int mime_type_column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE);
            boolean isFirstImg = true;
            do {
                String mime_type = cursor.getString(mime_type_column);
                int bucket_id = cursor.getInt(bucket_id_column);
                String bucket_name = cursor.getString(bucket_name_column);
                String img_path = cursor.getString(img_path_column);
                Log.d(TAG, "getBucketColumnData name:" + bucket_name + "/ id:" + bucket_id + "\nimgpath:" + img_path + "\nmime:" + mime_type);

                if (isFirstImg) {
                    BucketItem allItem = new BucketItem(-1, "全部", img_path);
                    allItem.setIsSelected(true);
                    bucketList.add(allItem);
                    isFirstImg = false;
                }

                if (mime_type.equals("image/png") || mime_type.equals("image/jpeg") || mime_type.equals("image/gif")) {
                    bucketNameList.add(bucket_name);
                    // Folders are told apart by display name, so two folders with the same name
                    // become one entry that keeps the first id seen.
                    if (bucketNameSet.add(bucket_name)) {
                        bucketList.add(new BucketItem(bucket_id, bucket_name, img_path));
                    }
                }

            } while (cursor.moveToNext());
            cursor.close();

        } else {
            BucketItem allItem = new BucketItem(-1, "全部", "");
            allItem.setIsSelected(true);
            bucketList.add(allItem);
            if (cursor != null) {
                cursor.close();
            }

        }

        for (BucketItem bi : bucketList) {
            // The "all" entry counts every accepted row, and each other entry counts the rows with
            // its name. Example: accepted names A, A and B give all 3, A 2 and B 1.
            bi.setImgCount(bi.getBucketId() == -1 ? bucketNameList.size() : Collections.frequency(bucketNameList, bi.getBucketName()));
        }
        addToBucketListAdapter();
    }

    private void addToBucketListAdapter() {
        bucketListAdapter = new BucketListAdapter(bucketList, this);
        bucketListAdapter.setOnBucketListAdapterItemClickListener(onBucketListAdapterItemClickListener);
        rv_buckets.setAdapter(bucketListAdapter);
        // The button starts with the name of entry 0, the "all" entry.
        changeBucketSelector(bucketListAdapter.getItem(0).getBucketName());
    }

    private BucketListAdapter.OnBucketListAdapterItemClickListener onBucketListAdapterItemClickListener = new BucketListAdapter.OnBucketListAdapterItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Tapping the folder already selected only toggles the list. Any other tap moves the
            // highlight, sets the filter (position 0 means no filter), reloads the grid and closes
            // the list.
            if (bucketListAdapter.getItem(position).isSelected()) {
                switchBucketList();
            } else {
                bucketListAdapter.getItem(lastBucketListItemSelectPosition).setIsSelected(false);
                bucketListAdapter.getItem(position).setIsSelected(true);
                lastBucketListItemSelectPosition = position;
                bucketListAdapter.notifyDataSetChanged();

                rv_buckets.scrollToPosition(position);

                if (position == 0) {
                    queryWhereStatus = QUERY_WHERE_ALL;
                } else {
                    queryWhereStatus = QUERY_WHERE;
                    queryWhereBucketName = bucketListAdapter.getItem(position).getBucketName();
                }
                getDataFromCR();
                changeBucketSelector(bucketListAdapter.getItem(position).getBucketName());

                switchBucketList();


            }

        }
    };


    /**
     * queryhandler异步回调执行后续代码
     */
    private class QueryHandler extends AsyncQueryHandler {

        public QueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            super.onQueryComplete(token, cookie, cursor);
            if (token == QUERY_FROM_IMAGES)
                getImageColumnData(cursor);
            if (token == QUERY_FROM_BUCKETS)
                getBucketColumnData(cursor);
        }
    }

    /**
     * 获得分组
     */
    private void getBucketList() {
        // The name set is made new before the query, so the callback's dedup starts empty.
        bucketNameSet = new TreeSet<>();
        String[] projection = {MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.MIME_TYPE,
        };
        // Sorted newest first, so the first row, which gives the "all" entry its thumbnail, is the
        // most recently added image.
        queryHandler.startQuery(QUERY_FROM_BUCKETS, null, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("capture_file", captureFileTemp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both pending queries are cancelled so no callback reaches the views after destruction;
        // the image loader's memory and disk caches are then cleared.
        queryHandler.cancelOperation(QUERY_FROM_BUCKETS);
        queryHandler.cancelOperation(QUERY_FROM_IMAGES);

        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }


    /**
     * Handed to the grid adapter through setOnCheckBoxStatusListener and reports each check or
     * uncheck together with the cell's token.
     */
    public interface OnCheckBoxStatusListener {
        void onCheckBoxStatus(boolean isChecked, ImgSelectAdapterToken token);
    }
}
