/*
 * Shows application records for posts: post time, content, apply time, a status label taken from
 * agree, and type, verification and payment icons. Each bind reads the item at its position and
 * reuses the holder tagged on recycled views.
 */
package com.dh.jipin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.jipin.Enity.GetApplication;
import com.dh.jipin.R;
import com.vallelia.util.DateUtil;

import java.util.List;

public class AdapterTab03Application extends ArrayAdapter<GetApplication> {
    private Context context;
    private ViewHolder mHolder;
    public AdapterTab03Application(Context context, List objects) {
        super(context, R.layout.adapter_tab03_application,objects);
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.adapter_tab03_application, null);
            mHolder=new ViewHolder();
            mHolder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
            mHolder.tv_content=(TextView)convertView.findViewById(R.id.tv_content);
            mHolder.tv_application_time=(TextView)convertView.findViewById(R.id.tv_application_time);
            mHolder.tv_status=(TextView)convertView.findViewById(R.id.tv_status);
            mHolder.iv_pay=(ImageView)convertView.findViewById(R.id.iv_pay);
            mHolder.iv_vip=(ImageView)convertView.findViewById(R.id.iv_vip);
            mHolder.iv_type=(ImageView)convertView.findViewById(R.id.iv_type);
            convertView.setTag(mHolder);
        }
        else
            mHolder=(ViewHolder)convertView.getTag();
        // Types 1 to 4 set one of four icons; any other value sets none, so the view keeps its
        // previous image.
        switch (getItem(position).getType())
        {
            case 1:mHolder.iv_type.setImageResource(R.mipmap.pinxiang);break;
            case 2:mHolder.iv_type.setImageResource(R.mipmap.sanhuo);break;
            case 3:mHolder.iv_type.setImageResource(R.mipmap.qiche);break;
            case 4:mHolder.iv_type.setImageResource(R.mipmap.qita);break;
        }
        // Only verification 1 shows the VIP icon. In the expiry check below, a value of 1500
        // becomes 1500000 milliseconds before it is compared with now.
        if(getItem(position).getVerification()==1)
            mHolder.iv_vip.setImageResource(R.mipmap.main_vip);
        else
            mHolder.iv_vip.setImageResource(R.mipmap.main_vip_uncheck);
        // The expiry is in seconds; appending "000" scales it to milliseconds. A non-numeric value
        // throws NumberFormatException.
        if(Long.parseLong(getItem(position).getVipExpire() + "000")<System.currentTimeMillis())
            mHolder.iv_pay.setImageResource(R.mipmap.main_pay_uncheck);
        else
            mHolder.iv_pay.setImageResource(R.mipmap.main_pay);
        // The post date and the apply time both go through dateToStringHHmm; the apply time also
        // gets the 申请时间 prefix.
        mHolder.tv_time.setText(DateUtil.dateToStringHHmm(getItem(position).getDate()));
        mHolder.tv_content.setText(getItem(position).getContent());
        mHolder.tv_application_time.setText("申请时间: "+DateUtil.dateToStringHHmm(getItem(position).getApplyTime()));
        // Agree 1 shows 已同意 and 2 shows 已拒绝. Every other value, including 0, falls to the default
        // 未处理 label, and each case overwrites the text a recycled row carried.
        switch (getItem(position).getAgree())
        {
            case 1:mHolder.tv_status.setText("已同意");break;
            case 2:mHolder.tv_status.setText("已拒绝");break;
            default:mHolder.tv_status.setText("未处理");break;
        }
        return convertView;
    }

    /**
     * Holds the seven views of one application row, filled once per inflated layout.
     */
    private class ViewHolder
    {
        private TextView tv_time,tv_content,tv_application_time,tv_status;
        private ImageView iv_pay,iv_vip,iv_type;
    }
}
