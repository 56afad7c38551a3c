/*
 * Backs a grid whose first cell is a capture button and whose other cells each show one
 * ImgSelectAdapterToken, so cell n maps to list index n minus 1. Thumbnails load through the
 * shared Universal Image Loader instance into square cells sized from the given width. Each image
 * cell's check box writes its state into the token and reports real changes to the registered
 * listener. The owner must keep currentSelectCount current through its setter, since the adapter
 * only reads it to block extra selections.
 */
package wll.imgselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.ArrayList;

import wll.afrolee.utils.ImageUtil;

public class ImgSelectAdapter extends BaseAdapter {

	private static final int VIEW_TYPE_CAPTURE = 0;
	private static final int VIEW_TYPE_IMAGE = 1;
	/**
	 * Held by reference; getObjects returns this same list, and setObjects swaps it without
	 * refreshing the grid.
	 */
	private ArrayList<ImgSelectAdapterToken> objects;
	private LayoutInflater inflater;
	private Context context;
	private int gridWidth;
	private int gridHeight;
	/**
	 * Number of tokens already selected, supplied from outside and compared with maxSelection on
	 * each check box press.
	 */
	private int currentSelectCount;
	private int maxSelection = 8;
	private ImgSelectActivity.OnCheckBoxStatusListener onCheckBoxStatusListener;
	private DisplayImageOptions imageLoaderOptions;
	private boolean isCrop;

	public ImgSelectAdapter(Context context,
			ArrayList<ImgSelectAdapterToken> objects, int gridWidth) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.gridWidth = gridWidth;
		// Height copies the width, so every cell is square.
		this.gridHeight = gridWidth;
		this.objects = objects;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = true;
		options.inSampleSize = 4;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// Images decode as RGB_565, use the memory cache but not the disk cache, honour EXIF
		// orientation and fade in over one second; the default drawable shows while loading, for
		// an empty URI and on failure.
		imageLoaderOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_default_img)
				.showImageForEmptyUri(R.drawable.ic_default_img)
				.showImageOnFail(R.drawable.ic_default_img)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(false)
				.preProcessor(new BitmapProcessor() {

					@Override
					public Bitmap process(Bitmap bitmap) {
						// Every decoded bitmap passes through ImageUtil.zoomBitmapCustom with
						// factors of 0.5 before display.
						return ImageUtil.zoomBitmapCustom(bitmap, 0.5f, 0.5f);
					}
				}).decodingOptions(options).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new FadeInBitmapDisplayer(1000)).build();
	}

	// The first grid cell is the capture button, the rest are images
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? VIEW_TYPE_CAPTURE : VIEW_TYPE_IMAGE;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		// One extra cell for the capture button, so an empty list still gives a grid of one cell.
		return objects.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The capture cell has no item; other positions shift down by one, so position 3 gives
		// list index 2.
		return getItemViewType(position) == VIEW_TYPE_CAPTURE ? null : objects
				.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		// The capture cell gets id -1, image cells their list index.
		return position - 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case VIEW_TYPE_CAPTURE:
			ViewHolderForCapture holderCapture;
			// A recycled capture view is returned unchanged because nothing in it depends on
			// position.
			if (convertView == null) {
				holderCapture = new ViewHolderForCapture();
				View viewForCapture = inflater.inflate(
						R.layout.listitem_img_select_capture, parent, false);
				holderCapture.iv = (ImageView) viewForCapture
						.findViewById(R.id.iv_listitem_image_select_capture);
				holderCapture.iv.setLayoutParams(new FrameLayout.LayoutParams(
						this.gridWidth, this.gridHeight));
				viewForCapture.setTag(holderCapture);
				convertView = viewForCapture;
			}
			break;

		default:
			ViewHolderForImages holderImages;
			if (convertView == null) {
				holderImages = new ViewHolderForImages();
				View viewForImages = inflater.inflate(
						R.layout.listitem_img_select, parent, false);
				holderImages.fl = (FrameLayout) viewForImages
						.findViewById(R.id.fl_listitem_image_select);
				holderImages.cb = (CheckBox) viewForImages
						.findViewById(R.id.cb_listitem_image_select);
				// The thumbnail view is built in code and added to the inflated frame at the cell
				// size.
				holderImages.iv = new ImageView(context);
				holderImages.iv.setLayoutParams(new LinearLayout.LayoutParams(
						this.gridWidth, this.gridHeight));
				holderImages.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holderImages.iv.setImageResource(R.drawable.ic_default_img);
				holderImages.fl.addView(holderImages.iv);
				// The image is added after the check box, so without this it would cover the box.
				holderImages.fl.bringChildToFront(holderImages.cb);
				viewForImages.setTag(holderImages);
				convertView = viewForImages;
			} else {
				holderImages = (ViewHolderForImages) convertView.getTag();
			}
			// Replaced on every bind so a recycled view updates the token at its new position, not
			// its old one.
			holderImages.cb
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Only real changes touch the token and fire the callback, which also
							// keeps the setChecked call below silent, as it restores the token's
							// own state.
							if (isChecked != ((ImgSelectAdapterToken) getItem(position)).isChecked()) {
								((ImgSelectAdapterToken) getItem(position))
										.setIsChecked(isChecked);
								if (onCheckBoxStatusListener != null) {
									onCheckBoxStatusListener.onCheckBoxStatus(
											isChecked,
											(ImgSelectAdapterToken) getItem(position));
								}
							}
						}
					});
			holderImages.cb.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// On press, once more than maxSelection are counted, touching an unchecked box
					// is consumed with a toast, so it stays unchecked; a checked box still passes
					// through to be unchecked. With maxSelection 8 and a count of 9, new checks
					// are blocked and the toast names 9 photos.
					if (event.getAction() == MotionEvent.ACTION_DOWN
							&& currentSelectCount > maxSelection) {
						if (!((CheckBox) v).isChecked()) {
							Toast.makeText(
									context,
									"你最多只能选择"
											+ (maxSelection + 1) + "张照片",
									Toast.LENGTH_SHORT).show();
							return true;
						} else {
							return false;
						}
					}
					return false;
				}
			});
			// In crop mode the box is hidden, so cells cannot be checked.
			if (isCrop) {
				holderImages.cb.setVisibility(View.GONE);
			} else {
				holderImages.cb.setVisibility(View.VISIBLE);
			}
			holderImages.cb.setChecked(((ImgSelectAdapterToken) getItem(position))
					.isChecked());
			ImageLoader.getInstance().displayImage(
					"file:///" + ((ImgSelectAdapterToken) getItem(position))
							.getThumbnailPath(), holderImages.iv,
					imageLoaderOptions, null);
			break;
		}

		return convertView;
	}

	class ViewHolderForCapture {
		ImageView iv;
	}

	class ViewHolderForImages {
		FrameLayout fl;
		CheckBox cb;
		ImageView iv;
	}

	public void setOnCheckBoxStatusListener(
			ImgSelectActivity.OnCheckBoxStatusListener onCheckBoxStatusListener) {
		this.onCheckBoxStatusListener = onCheckBoxStatusListener;
	}

	public ArrayList<ImgSelectAdapterToken> getObjects() {
		return objects;
	}

	public void setObjects(ArrayList<ImgSelectAdapterToken> objects) {
		this.objects = objects;
	}

	/**
	 * The adapter never changes this itself; the caller must update it as selections change.
	 */
	public void setCurrentSelectCount(int currentSelectCount) {
		this.currentSelectCount = currentSelectCount;
	}

	public void setMaxSelection(int maxSelection) {
		this.maxSelection = maxSelection;
	}

	public void setIsCrop(boolean isCrop) {
		this.isCrop = isCrop;
	}
}
