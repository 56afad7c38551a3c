/*
 * Lists GetQA entries as single-line rows that show only the title; the content field is never
 * read here. Rows reuse the one-TextView layout through a ViewHolder tag, so scrolling rebinds
 * text and does no new view lookups.
 */
package com.dh.jipin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dh.jipin.Enity.GetQA;
import com.dh.jipin.R;

import java.util.List;

/**
 * 功能介绍 / 常见问题的标题列表
 */
public class AdapterTab02IntroduceQestion extends ArrayAdapter<GetQA> {
    private Context context;
    private ViewHolder mHolder;
    public AdapterTab02IntroduceQestion(Context context, List objects) {
        super(context, R.layout.adapter_tab02_qa, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This path runs only when no reusable row exists. It inflates the layout and caches its
        // title view in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tab02_qa, null);
            mHolder = new ViewHolder();
            mHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(mHolder);
        } else
            mHolder = (ViewHolder) convertView.getTag();
        // Every call sets the title, so a reused row never keeps the text of the item it showed
        // before.
        mHolder.tv_title.setText(getItem(position).getTitle());
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_title;
    }
}
