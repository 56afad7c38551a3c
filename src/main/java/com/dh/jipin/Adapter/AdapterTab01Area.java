/*
 * Binds GetArea items to rows of the adapter_area layout. Each row shows the item's name, with
 * chosen items on the app_line colour and all others on white. A recycled view is reused along
 * with the holder tagged on it.
 */
package com.dh.jipin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dh.jipin.Enity.GetArea;
import com.dh.jipin.R;

import java.util.List;

public class AdapterTab01Area extends ArrayAdapter<GetArea> {
    private Context context;
    private ViewHolder mHolder;
    public AdapterTab01Area(Context context,List object) {
        super(context, R.layout.adapter_area,object);
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.adapter_area, null);
            // The holder is stored as the view's tag, so a recycled row skips the findViewById
            // lookup.
            mHolder=new ViewHolder();
            mHolder.tv_menu=(TextView)convertView.findViewById(R.id.tv_menu);
            convertView.setTag(mHolder);
        }
        else
            mHolder=(ViewHolder)convertView.getTag();
        mHolder.tv_menu.setText(getItem(position).getName());
        // Both branches set a colour, so a recycled row never keeps the highlight of the item it
        // showed before.
        if(getItem(position).isChosed())
            mHolder.tv_menu.setBackgroundColor(context.getResources().getColor(R.color.app_line));
        else
            mHolder.tv_menu.setBackgroundColor(context.getResources().getColor(R.color.white));
        return convertView;
    }

    private class ViewHolder
    {
        private TextView tv_menu;
    }
}
