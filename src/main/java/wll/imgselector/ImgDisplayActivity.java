/*
 * Shows a list of images in a swipeable pager, where a checkbox marks each image as selected and a
 * counter tracks the total. The list arrives as JSON in private preferences, while the start page,
 * the earlier selection count and the limit come from intent extras. Confirming returns the
 * changed selection states, keyed by image id, together with the new count. Tapping a photo slides
 * the bottom bar away and turns on full screen, and a second tap restores both.
 */
package wll.imgselector;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

import wll.afrolee.utils.GsonReflectionUtil;
import wll.afrolee.utils.ImageUtil;
import wll.afrolee.utils.MeasureUtil;
import wll.imgselector.photoview.PhotoView;
import wll.imgselector.photoview.PhotoViewAttacher;

public class ImgDisplayActivity extends Activity {
    private static final String TAG = "ImgDisplayActivity.Test";

    public static final String EXTRA_KEY_IMGS_SELECT_STATUS = "imgs_select_status";
    public static final String EXTRA_KEY_CURRENT_SELECT_COUNT = "current_select_count";

    public static final String EXTRA_KEY_SELECT_ITEM_POSITION = "select_item_position";

    private ViewPager vp;
    private CheckBox cb;
    private TextView tv_pager_count, tv_select_count;
    private ImageButton ib_confirm;
    /**
     * maxSelection starts at 8 and takes the max_selection extra unless that is negative.
     * currentPosition is the page on show. currentSelectCount is the running total of selected
     * images, including those chosen before this screen opened.
     */
    private int maxSelection = 8, currentPosition, currentSelectCount;
    /**
     * Records only images whose checkbox changed here, keyed by image id with the new state;
     * images left unchanged are absent from the result.
     */
    private SparseArray<Boolean> imgSelectStatus;
    private SharedPreferences mSp;

    private RelativeLayout rl;
    private TranslateAnimation animShow, animDismiss;

    /**
     * Parsed from preferences; the pager, the checkbox and the page counter all index into it by
     * page position.
     */
    private ArrayList<ImgSelectAdapterToken> adapterTokens;

    private DisplayImageOptions imageLoaderOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_img_display);

        findView();
        initData();
    }

    private void initData() {
        initAnim();

        mSp = getSharedPreferences("display_list", MODE_PRIVATE);

        imgSelectStatus = new SparseArray<Boolean>();

        // Images are cached in memory only, decoded with the sampling options from the utility and
        // faded in over 500 ms. The default drawable shows while loading, for empty paths and on
        // failure.
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default_img)
                .showImageForEmptyUri(R.drawable.ic_default_img)
                .showImageOnFail(R.drawable.ic_default_img).bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true).cacheOnDisk(false)
                .decodingOptions(ImageUtil.getBitmapOption(2)).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(500)).build();

        // A negative extra falls back to 8. A value of 0 is kept and, given the check in the touch
        // listener, allows one selection.
        maxSelection = getIntent().getIntExtra("max_selection", 8) >= 0 ? getIntent()
                .getIntExtra("max_selection", 8) : 8;

        // The list arrives through preferences rather than the intent. onDestroy clears them once
        // the screen finishes, so each list serves one launch and a recreate still finds it.
        String imgsJson = mSp.getString("display_list_bundle", "");
        currentSelectCount = getIntent().getIntExtra(EXTRA_KEY_CURRENT_SELECT_COUNT, 0);

        Log.d(TAG, "initData maxSelection:" + maxSelection + " / " + "currentSelectCount:"
                + currentSelectCount);

        // Shows the count passed in before any image is toggled.
        refreshCurrentSelectCount();

        adapterTokens = GsonReflectionUtil.getInstance().getGson()
                .fromJson(imgsJson, new TypeToken<ArrayList<ImgSelectAdapterToken>>() {
                }.getType());

        vp.setAdapter(new PhotoViewPagerAdapter());
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;

                // Setting the box here fires the change listener, but the value equals the token's
                // stored state, so that listener leaves the count alone.
                cb.setChecked(adapterTokens.get(currentPosition).isChecked());

                tv_pager_count.setText((currentPosition + 1) + "/" + adapterTokens.size());
            }
        });

        currentPosition = getIntent().getIntExtra(EXTRA_KEY_SELECT_ITEM_POSITION, 0);
        // setCurrentItem(0) on a pager already at page 0 leaves the page unchanged, so no
        // page-selected callback fills the checkbox and page counter; they are set directly
        // instead.
        if (currentPosition == 0) {
            cb.setChecked(adapterTokens.get(currentPosition).isChecked());

            tv_pager_count.setText((currentPosition + 1) + "/" + adapterTokens.size());
        }

        vp.setCurrentItem(currentPosition);

        // Registered after the first setChecked above, so that call cannot alter the count.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a real change of state updates the token, the status map and the count;
                // setChecked calls that repeat the stored state change nothing.
                if (isChecked != adapterTokens.get(currentPosition).isChecked()) {
                    adapterTokens.get(currentPosition).setIsChecked(isChecked);

                    imgSelectStatus.put(adapterTokens.get(currentPosition).getImageId(), isChecked);

                    if (isChecked) {
                        currentSelectCount++;
                    } else {
                        currentSelectCount--;
                    }

                    refreshCurrentSelectCount();
                }
            }
        });

        // Consuming ACTION_DOWN keeps the checkbox from toggling. Checking is refused once the
        // count exceeds maxSelection, so with the default of 8 a ninth image may still be checked
        // and a tenth is refused, matching the maxSelection + 1 in the message. Unchecking is
        // always allowed.
        cb.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (currentSelectCount > maxSelection && !((CheckBox) v).isChecked()) {
                        Toast.makeText(ImgDisplayActivity.this,
                                "你最多只能选择" + (maxSelection + 1) + "张照片", Toast.LENGTH_SHORT)
                                .show();

                        return true;
                    }
                }

                return false;
            }
        });

        ib_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The status map and the count go back on the launching intent, so the caller gets
                // whatever extras it sent plus these two.
                getIntent().putExtra(
                        EXTRA_KEY_IMGS_SELECT_STATUS,
                        GsonReflectionUtil.getInstance().getGson()
                                .toJson(imgSelectStatus, new TypeToken<SparseArray<Boolean>>() {
                                }.getType()));
                getIntent().putExtra(EXTRA_KEY_CURRENT_SELECT_COUNT, currentSelectCount);

                setResult(RESULT_OK, getIntent());

                finish();
            }
        });
    }

    private void initAnim() {
        // Both animations move the bar vertically by 50 dp over 250 ms. The show animation slides
        // it up from 50 dp below its place, and the dismiss animation slides it down by the same
        // distance.
        animShow = new TranslateAnimation(0, 0, MeasureUtil.dip2px(this, 50), 0);
        animShow.setDuration(250);

        animDismiss = new TranslateAnimation(0, 0, 0, MeasureUtil.dip2px(this, 50));
        animDismiss.setDuration(250);
    }

    private void refreshCurrentSelectCount() {
        tv_select_count.setText("已选择 " + currentSelectCount);
    }

    private void findView() {
        vp = (ViewPager) findViewById(R.id.vp_img_display);
        cb = (CheckBox) findViewById(R.id.cb_img_display);
        tv_pager_count = (TextView) findViewById(R.id.tv_count_img_display);
        tv_select_count = (TextView) findViewById(R.id.tv_select_count_img_display);
        ib_confirm = (ImageButton) findViewById(R.id.ib_img_display_confirm);
        rl = (RelativeLayout) findViewById(R.id.rl_img_display);
    }

    private class PhotoViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The page count is the size of the list parsed from preferences, which must be
            // present.
            return adapterTokens.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new zoomable view that is added to the container and returned as its
            // own key, which isViewFromObject compares by identity.
            PhotoView pv = new PhotoView(container.getContext());

            String imgPath = adapterTokens.get(position).getMediaPath();
            pv.setOnPhotoTapListener(photoTapListener);

            // The stored path becomes a file URI for the image loader; passing a null listener
            // means load progress is not watched.
            ImageLoader.getInstance().displayImage("file:///" + imgPath, pv, imageLoaderOptions,
                    null);
            container.addView(pv, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            return pv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views are not reused, so a page that leaves is removed and later rebuilt by
            // instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    PhotoViewAttacher.OnPhotoTapListener photoTapListener = new PhotoViewAttacher.OnPhotoTapListener() {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // Whether the bar is shown decides the direction, and both branches run from the bar's
            // message queue after the tap. When hiding, the dismiss animation starts before the
            // bar turns invisible and the window goes full screen. When showing, the bar is made
            // visible first so the slide-up animation can be drawn.
            if (rl.isShown()) {
                rl.post(new Runnable() {

                    @Override
                    public void run() {
                        rl.invalidate();
                        rl.startAnimation(animDismiss);
                        rl.setVisibility(View.INVISIBLE);

                        full(true);
                    }
                });
            } else {
                rl.post(new Runnable() {

                    @Override
                    public void run() {
                        rl.invalidate();
                        rl.setVisibility(View.VISIBLE);
                        rl.startAnimation(animShow);

                        full(false);
                    }
                });
            }
        }
    };

    @SuppressWarnings("deprecation")
    private void full(boolean enable) {
        // Turning full screen on sets FLAG_FULLSCREEN through the window attributes and lets the
        // layout extend past the screen bounds; turning it off clears both flags.
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    protected void onDestroy() {
        // Emptied when the screen ends, not when it is recreated, so a later launch never shows a
        // stale list.
        if (isFinishing()) {
            mSp.edit().clear().apply();
        }

        super.onDestroy();
    }
}
