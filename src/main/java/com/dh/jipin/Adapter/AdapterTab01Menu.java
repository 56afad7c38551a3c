/*
 * Shows a fixed array of strings, one per row, in the tv_menu text of the adapter_menu layout, and
 * reuses the tagged holder of recycled rows.
 */
package com.dh.jipin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dh.jipin.R;

public class AdapterTab01Menu extends ArrayAdapter<String> {
    private Context context;
    private ViewHolder mHolder;
    /**
     * The array is handed to ArrayAdapter, which backs getItem and getCount for the rows.
     */
    public AdapterTab01Menu(Context context,String[] menus) {
        super(context, R.layout.adapter_menu,menus);
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation and the view lookup happen only when no recycled view is passed in.
        if(convertView==null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.adapter_menu, null);
            mHolder=new ViewHolder();
            mHolder.tv_menu=(TextView)convertView.findViewById(R.id.tv_menu);
            convertView.setTag(mHolder);
        }
        else
            mHolder=(ViewHolder)convertView.getTag();
        mHolder.tv_menu.setText(getItem(position));
        return convertView;
    }

    private class ViewHolder
    {
        private TextView tv_menu;
    }
}
