/*
 * Feeds a grid with one image cell per entry of the token list, plus one trailing control cell
 * that holds an add button. getCount reports the list size plus one, and getItemViewType gives the
 * slot at index size the control type. getView builds or recycles a frame for each type and keeps
 * its child view in a holder stored as the frame's tag. The list is held by reference and handed
 * out through getObjects, so the caller and the adapter share one list.
 */
package wll.imgselector;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.List;

public class ImgContainerSelectAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater mInflater;
        /**
         * Shared by reference with the caller; a null list makes the grid empty through getCount.
         */
        private List<ImgCropAdapterToken> objects;


        private ImgContainerGridView.OnContainerItemClickListener onContainerItemClickListener;

        public List<ImgCropAdapterToken> getObjects() {
            return objects;
        }

        /**
         * Side length in pixels of each cell's square child view, used for both cell types.
         */
        private int gridWidth;

        public ImgContainerSelectAdapter(Context context, List<ImgCropAdapterToken> objects,
                                         int gridWidth) {
            mInflater = LayoutInflater.from(context);
            this.context = context;
            this.objects = objects;
            this.gridWidth = gridWidth;
        }

        public void setOnContainerItemClickListener(
                ImgContainerGridView.OnContainerItemClickListener onContainerItemClickListener) {
            this.onContainerItemClickListener = onContainerItemClickListener;
        }

        /**
         * The control cell sits one past the last image, so with three images positions 0 to 2
         * return 1 and position 3 returns 0.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == objects.size()) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int getViewTypeCount() {

            // With two types, the grid hands back only recycled views built for the same type,
            // which keeps the tag casts in getView valid.
            return 2;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            int itemType = getItemViewType(position);

            if (itemType == 0) {
                HolderCtrl holder = null;

                if (convertView != null) {
                    holder = (HolderCtrl) convertView.getTag();
                } else {
                    // No layout exists for these cells, so each is built here: a square button in
                    // a frame, tagged with its holder for recycling.
                    holder = new HolderCtrl();
                    convertView = holder.fl = new FrameLayout(context);
                    holder.ib = new ImageButton(context);
                    holder.ib.setImageResource(android.R.drawable.ic_input_add);
                    holder.fl.addView(holder.ib, new FrameLayout.LayoutParams(gridWidth, gridWidth));
                    convertView.setTag(holder);
                }

                // Position 0 can be the control cell only when the list is empty, so the button
                // always shows then. Otherwise it shows only while the image count is below the
                // multi-image limit and is hidden once that limit is reached. A recycled frame may
                // hold a hidden button, so it is made visible again here.
                if (holder != null && holder.ib != null) {
                    if (position == 0 || objects.size() < ImageCropSelectActivity.IMAGE_CROP_MULTI_IMG_COUNT) {

                        if (holder.ib.getVisibility() == View.GONE) {
                            holder.ib.setVisibility(View.VISIBLE);
                        }

                        // The listener is replaced on every bind and reports the click with a null
                        // first argument.
                        holder.ib.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onContainerItemClickListener != null) {
                                    onContainerItemClickListener.onContainerItemClick(null, v);
                                }

                                new Intent(context, ImgSelectActivity.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            }
                        });
                    } else {
                        holder.ib.setVisibility(View.GONE);
                    }
                }
            } else if (itemType == 1) {
                HolderContent holder = null;

                if (convertView != null) {
                    holder = (HolderContent) convertView.getTag();
                } else {
                    holder = new HolderContent();
                    convertView = holder.fl = new FrameLayout(context);
                    holder.iv = new ImageView(context);
                    holder.fl.addView(holder.iv, new FrameLayout.LayoutParams(gridWidth, gridWidth));
                    convertView.setTag(holder);
                }

                if (holder != null && holder.iv != null) {
                    // Image cells show the token's bitmap as it is, with no decoding or scaling
                    // here.
                    holder.iv.setImageBitmap(objects.get(position).getImg());
                }
            }

            return convertView;
        }

        private static class HolderCtrl {
            public FrameLayout fl;
            public ImageButton ib;
        }

        private static class HolderContent {
            public FrameLayout fl;
            public ImageView iv;
        }

        @Override
        public int getCount() {
            // The extra cell is the control cell, so an empty list still yields one cell with the
            // add button.
            return objects == null ? 0 : objects.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The control cell has no token behind it, so its position returns null.
            return objects == null || position >= objects.size() ? null : objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids because cells carry no stable key.
            return position;
        }
    }
