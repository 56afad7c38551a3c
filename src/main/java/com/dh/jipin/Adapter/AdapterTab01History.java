/*
 * Renders GetInformationListData items as history rows: a formatted date, the content text, a type
 * icon, and two status icons for verification and VIP expiry. Each getView call reads the item at
 * its position and overwrites every view it sets. It reuses the holder tagged on a recycled view.
 */
package com.dh.jipin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.jipin.Enity.GetInformationListData;
import com.dh.jipin.R;
import com.vallelia.util.DateUtil;

import java.util.List;

public class AdapterTab01History extends ArrayAdapter<GetInformationListData>{
    private Context context;
    private ViewHolder mHolder;
    public AdapterTab01History(Context context,List objects) {
        super(context, R.layout.adapter_tab01_history,objects);
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // views are looked up once.
        if(convertView==null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.adapter_tab01_history, null);
            mHolder=new ViewHolder();
            mHolder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
            mHolder.tv_content=(TextView)convertView.findViewById(R.id.tv_content);
            mHolder.iv_pay=(ImageView)convertView.findViewById(R.id.iv_pay);
            mHolder.iv_vip=(ImageView)convertView.findViewById(R.id.iv_vip);
            mHolder.iv_type=(ImageView)convertView.findViewById(R.id.iv_type);
            convertView.setTag(mHolder);
        }
        else
            mHolder=(ViewHolder)convertView.getTag();
        mHolder.tv_time.setText(DateUtil.dateToStringS(getItem(position).getDate()));
        mHolder.tv_content.setText(getItem(position).getContent());
        // Types 1 to 4 pick one of four icons; any other type sets nothing, so the image keeps
        // what the view held before.
        switch (getItem(position).getType())
        {
            case 1:mHolder.iv_type.setImageResource(R.mipmap.pinxiang);break;
            case 2:mHolder.iv_type.setImageResource(R.mipmap.sanhuo);break;
            case 3:mHolder.iv_type.setImageResource(R.mipmap.qiche);break;
            case 4:mHolder.iv_type.setImageResource(R.mipmap.qita);break;
        }
        // Verification equal to 1 shows the VIP icon; every other value, including 0, shows the
        // unchecked one. In the expiry check below, a value of 1500 becomes 1500000 milliseconds.
        if(getItem(position).getVerification()==1)
            mHolder.iv_vip.setImageResource(R.mipmap.main_vip);
        else
            mHolder.iv_vip.setImageResource(R.mipmap.main_vip_uncheck);
        // The expiry is in seconds; appending "000" scales it to milliseconds. A non-numeric value
        // throws NumberFormatException. A time before now shows the unpaid icon.
        if(Long.parseLong(getItem(position).getVipExpire()+"000")<System.currentTimeMillis())
            mHolder.iv_pay.setImageResource(R.mipmap.main_pay_uncheck);
        else
            mHolder.iv_pay.setImageResource(R.mipmap.main_pay);
        return convertView;
    }

    /**
     * Caches the five views found once per inflated row; getView fills its fields and reads them
     * on every later bind.
     */
    private class ViewHolder
    {
        private TextView tv_time,tv_content;
        private ImageView iv_pay,iv_vip,iv_type;
    }
}
