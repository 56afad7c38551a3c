/*
 * Binds a list of GetImageType items to grid cells that each show one picture, which
 * ImageLoaderUtil loads from the item's path. The list calls getView for each visible position and
 * hands back cells it has scrolled away. A ViewHolder kept in each cell's tag lets a reused cell
 * skip the findViewById lookup.
 */
package com.dh.jipin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dh.jipin.Enity.GetImageType;
import com.dh.jipin.R;
import com.vallelia.util.ImageLoaderUtil;

import java.util.List;

/**
 * 图片网格
 */
public class AdapterTab01Image extends ArrayAdapter<GetImageType> {
    private Context context;
    private ViewHolder mHolder;
    /**
     * The list is raw, and getItem casts each element to GetImageType when its cell is drawn, so
     * every element must be one.
     */
    public AdapterTab01Image(Context context, List objects) {
        super(context, R.layout.adapter_tab01_image, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no cell to reuse, so the layout is inflated once and
        // its ImageView cached in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tab01_image, null);
            mHolder = new ViewHolder();
            mHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            convertView.setTag(mHolder);
        } else
            mHolder = (ViewHolder) convertView.getTag();
        // This runs for new and reused cells alike, so a reused ImageView is always given the path
        // for the current position.
        ImageLoaderUtil.getInstance().setImage(getItem(position).getPath(), mHolder.iv_img);
        return convertView;
    }

    private class ViewHolder {
        private ImageView iv_img;
    }
}
