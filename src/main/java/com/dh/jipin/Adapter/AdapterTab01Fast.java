/*
 * Shows saved search keywords for the current user, with a delete icon on each row and a clear-all
 * bar that appears only under the last row. Each delete first updates the local database table for
 * GetSearchHistory, filtered by the uid kept in shared preferences. It then changes the adapter's
 * list and refreshes the view.
 */
package com.dh.jipin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.dh.jipin.Enity.GetSearchHistory;
import com.dh.jipin.R;
import com.vallelia.util.dbUtil;

import java.util.List;

public class AdapterTab01Fast extends ArrayAdapter<GetSearchHistory> {
    private Context context;
    private ViewHolder mHolder;
    public AdapterTab01Fast(Context context, List objects) {
        super(context, R.layout.adapter_tab01_fast,objects);
        this.context=context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.adapter_tab01_fast, null);
            mHolder=new ViewHolder();
            mHolder.tv_key=(TextView)convertView.findViewById(R.id.tv_key);
            mHolder.tv_clear=(TextView)convertView.findViewById(R.id.tv_clear);
            mHolder.iv_delete=(ImageView)convertView.findViewById(R.id.iv_delete);
            mHolder.ll_clear=(LinearLayout)convertView.findViewById(R.id.ll_clear);
            convertView.setTag(mHolder);
        }
        else
            mHolder=(ViewHolder)convertView.getTag();
        // Only the row at the last position shows the clear bar; every other row hides it, which
        // also resets recycled views.
        if(position==getCount()-1)
            mHolder.ll_clear.setVisibility(View.VISIBLE);
        else
            mHolder.ll_clear.setVisibility(View.GONE);
        mHolder.tv_key.setText(getItem(position).getKey());
        // Listeners are set on every bind, so a recycled view acts on its current position rather
        // than the one it was created for.
        mHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key passes through escapeSql before going into the quoted SQL literal, so a
                // key like it's becomes it''s and the where clause stays one string.
                dbUtil.deleteByWhere(context,GetSearchHistory.class,"uid = '"+ AbSharedUtil.getString(context, context.getString(R.string.uid))+"' and key = '"+escapeSql(getItem(position).getKey())+"'");
                remove(getItem(position));
                AdapterTab01Fast.this.notifyDataSetChanged();
            }
        });
        mHolder.tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every history row stored for this uid, then empties the adapter so the
                // list matches the database.
                dbUtil.deleteByWhere(context, GetSearchHistory.class, "uid = '" + AbSharedUtil.getString(context, context.getString(R.string.uid)) + "'");
                clear();
                AdapterTab01Fast.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    //doubles single quotes so a value can sit inside an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private class ViewHolder
    {
        private TextView tv_key,tv_clear;
        private LinearLayout ll_clear;
        private ImageView iv_delete;
    }
}
