/*
 * Renders one row per subscribed member, showing a round avatar, the name, the phone number and
 * one line of text taken from the member's nested News. Each row layout is inflated once, and its
 * four views are cached in a ViewHolder stored as the cell's tag. A reused row therefore only has
 * its data rebound.
 */
package com.dh.jipin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.jipin.Enity.GetSubData;
import com.dh.jipin.R;
import com.vallelia.util.ImageLoaderUtil;

import java.util.List;

/**
 * 订阅的会员及其今日最新发布
 */
public class AdapterTab01Sub extends ArrayAdapter<GetSubData> {
    private Context context;
    private ViewHolder mHolder;
    public AdapterTab01Sub(Context context, List objects) {
        super(context, R.layout.adapter_tab01_sub, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation and the four findViewById lookups happen only for brand-new rows; a reused row
        // takes its views from the tag set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tab01_sub, null);
            mHolder = new ViewHolder();
            mHolder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            mHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(mHolder);
        } else
            mHolder = (ViewHolder) convertView.getTag();
        GetSubData item = getItem(position);
        // The value 10 is passed to setImageRound without change, and the avatar string goes
        // straight to the loader.
        ImageLoaderUtil.getInstance().setImageRound(item.getAvatar(), mHolder.iv_head, 10);
        mHolder.tv_name.setText(item.getName());
        mHolder.tv_phone.setText(item.getCellnumber());
        // nid 为 0 表示今日没有发布
        mHolder.tv_content.setText(item.getNews().getNid() == 0 ? "今日暂无发布" : item.getNews().getContent());
        return convertView;
    }

    private class ViewHolder {
        private ImageView iv_head;
        private TextView tv_name, tv_phone, tv_content;
    }
}
