/*
 * Shows BucketItem folders in a RecyclerView. Each row gets a two-part styled title and a
 * thumbnail that Universal Image Loader fetches from the item's image path. Each row also gets a
 * divider, hidden on the last row, and a background that marks the selected folder. One shared
 * click listener reads the row position stored in the view tag during binding and forwards it to
 * the registered OnBucketListAdapterItemClickListener. The adapter keeps the caller's list itself,
 * so changes made to it show once the adapter is notified.
 */
package wll.imgselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.ArrayList;

import wll.afrolee.utils.ImageUtil;

public class BucketListAdapter extends RecyclerView.Adapter<BucketListAdapter.ViewHolder> {

    private Context context;
    private OnBucketListAdapterItemClickListener onBucketListAdapterItemClickListener;
    /**
     * One instance serves every row, and the position comes from the tag set in onBindViewHolder.
     * A click with no listener registered is dropped.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onBucketListAdapterItemClickListener != null) {
                onBucketListAdapterItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }
    };
    private DisplayImageOptions imageLoaderOptions;
    private ArrayList<BucketItem> objects;

    public BucketItem getItem(int position) {
        return objects.get(position);
    }

    public BucketListAdapter(ArrayList<BucketItem> objects, Context context) {
        this.context = context;
        this.objects = objects;
        // The decode options sample at 4, which loads a quarter of the width and height: a
        // 4000x3000 photo decodes to 1000x750. RGB_565 stores 2 bytes per pixel.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        options.inSampleSize = 4;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // One placeholder drawable covers loading, empty URIs and failures. Thumbnails are cached
        // in memory only, scaled again by 0.5 in the pre-processor before display, and faded in
        // over 1000 ms.
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default_img)
                .showImageForEmptyUri(R.drawable.ic_default_img)
                .showImageOnFail(R.drawable.ic_default_img)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .preProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        return ImageUtil.zoomBitmapCustom(bitmap, 0.5f, 0.5f);
                    }
                })
                .decodingOptions(options)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(1000))
                .build();

    }

    public void setOnBucketListAdapterItemClickListener(OnBucketListAdapterItemClickListener onBucketListAdapterItemClickListener) {
        this.onBucketListAdapterItemClickListener = onBucketListAdapterItemClickListener;
    }

    @Override
    public BucketListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_spr_folder_select, parent, false);
        view.setOnClickListener(onClickListener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BucketListAdapter.ViewHolder holder, int position) {
        // The title is the name, a space, the count and "张", for example "Camera 12张". Both spans
        // start after the first space, so the count part is grey and 38 px. A folder name that
        // contains a space moves the styled part into the name.
        String bucketTitle = objects.get(position).getBucketName() + " " + objects.get(position).getImgCount() + "张";
        SpannableStringBuilder builder = new SpannableStringBuilder(bucketTitle);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.is_gray));
        // With one argument, AbsoluteSizeSpan measures the size in pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(38);
        builder.setSpan(colorSpan, bucketTitle.indexOf(" ") + 1, bucketTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(sizeSpan, bucketTitle.indexOf(" ") + 1, bucketTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_bucket_name.setText(builder);
        ImageLoader.getInstance().displayImage("file:///" + objects.get(position).getImgPath(),
                holder.iv_bucket_initial, imageLoaderOptions, null);
        // onClickListener reads this tag back, and rebinding a recycled view replaces the stale
        // position.
        holder.itemView.setTag(position);
        // Both branches set visibility because a recycled row keeps whatever the previous row set.
        if (position == objects.size() - 1) {
            holder.v_divider.setVisibility(View.GONE);
        } else {
            holder.v_divider.setVisibility(View.VISIBLE);
        }
        // The background is set in both cases for the same recycling reason.
        if (getItem(position).isSelected()) {
            holder.tv_bucket_name.setBackgroundResource(R.drawable.bg_bucket_list_select);
        } else {
            holder.tv_bucket_name.setBackgroundResource(R.drawable.bg_bucket_list_normal);
        }
    }


    @Override
    public int getItemCount() {
        return objects.size();
    }

    /**
     * Looks up the row's child views once, when the row is created, instead of on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_bucket_name;
        public ImageView iv_bucket_initial;
        public View v_divider;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_bucket_name = (TextView) itemView.findViewById(R.id.tv_lstitem_spr_folder_select);
            iv_bucket_initial = (ImageView) itemView.findViewById(R.id.iv_lstitem_spr_folder_select);
            v_divider = itemView.findViewById(R.id.v_divider);
        }
    }

    public interface OnBucketListAdapterItemClickListener {
        void onItemClick(View view, int position);
    }
}
