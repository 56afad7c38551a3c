/*
 * Shows the comments a member has received as rows of commenter name, formatted time and comment
 * text. Views are cached per row in a ViewHolder tag, and the stored Unix-seconds date is turned
 * into display text on every bind.
 */
package com.dh.jipin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dh.jipin.Enity.GetCommentList;
import com.dh.jipin.R;
import com.vallelia.util.DateUtil;

import java.util.List;

/**
 * 会员收到的评价
 */
public class AdapterTab03UserComment extends ArrayAdapter<GetCommentList> {
    private Context context;
    private ViewHolder mHolder;
    public AdapterTab03UserComment(Context context, List objects) {
        super(context, R.layout.adapter_tab03_user_comment, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a brand-new row is inflated here and has its three TextViews looked up; reused rows
        // take them from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tab03_user_comment, null);
            mHolder = new ViewHolder();
            mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            mHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(mHolder);
        } else
            mHolder = (ViewHolder) convertView.getTag();
        mHolder.tv_name.setText(getItem(position).getName());
        // The raw seconds string from GetCommentList goes through DateUtil.dateToStringS, so the
        // row shows the converted text and not the number.
        mHolder.tv_time.setText(DateUtil.dateToStringS(getItem(position).getDate()));
        mHolder.tv_content.setText(getItem(position).getContent());
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_name, tv_time, tv_content;
    }
}
