/*
 * Builds the main list rows for GetInformationListData posts: time, content with the search key
 * highlighted, type, verification and payment icons, and a phone icon. The key is fixed when the
 * adapter is built. Text size, highlight colour and the current uid are read from shared
 * preferences on every bind. Content posted by the stored uid is drawn in fake bold.
 */
package com.dh.jipin.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.dh.jipin.Enity.GetInformationListData;
import com.dh.jipin.R;
import com.vallelia.util.AndroidUtil;
import com.vallelia.util.DateUtil;
import com.vallelia.util.StringUtil;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class AdapterTab01Information extends ArrayAdapter<GetInformationListData> {
    private Context context;
    private ViewHolder mHolder;
    private String key;
    public AdapterTab01Information(Context context,List objects,String key) {
        super(context, R.layout.adapter_tab01_information,objects);
        this.context=context;
        // The key may be blank, which turns off highlighting in getView.
        this.key=key;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.adapter_tab01_information, null);
            mHolder=new ViewHolder();
            mHolder.iv_phone=(ImageView)convertView.findViewById(R.id.iv_phone);
            mHolder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
            mHolder.tv_content=(TextView)convertView.findViewById(R.id.tv_content);
            mHolder.iv_pay=(ImageView)convertView.findViewById(R.id.iv_pay);
            mHolder.iv_vip=(ImageView)convertView.findViewById(R.id.iv_vip);
            mHolder.iv_type=(ImageView)convertView.findViewById(R.id.iv_type);
            convertView.setTag(mHolder);
        }
        else
            mHolder=(ViewHolder)convertView.getTag();
        mHolder.tv_time.setText(DateUtil.dateToStringHHmm(getItem(position).getDate()));
        // Reads the int stored under fontSize on each bind, so a changed setting applies to rows
        // as they are redrawn.
        mHolder.tv_content.setTextSize(AbSharedUtil.getInt(context, "fontSize"));
        // Highlighting needs both a non-blank key and content that contains it. The replace wraps
        // every occurrence, so with key B the content A to B becomes A to <font
        // color="...">B</font> before Html.fromHtml renders it.
        if(!StringUtil.isBlank(key)&&getItem(position).getContent().contains(key))
        {
            mHolder.tv_content.setText(Html.fromHtml(getItem(position).getContent().replace(key, "<font color=\"" + AbSharedUtil.getString(context,"keyColor") + "\">" + key + "</font>")));
            LogUtils.i("html"+getItem(position).getContent().replace(key, "<font color=\"" + AbSharedUtil.getString(context, "keyColor") + "\">" + key + "</font>"));
        }
        else
            mHolder.tv_content.setText(getItem(position).getContent());
        // Compares the post's uid with the value stored under uid. Fake bold is set in both
        // branches because the paint belongs to a view that may be reused.
        if(getItem(position).getUid().equals(AbSharedUtil.getString(context,"uid")))
            mHolder.tv_content.getPaint().setFakeBoldText(true);
        else
            mHolder.tv_content.getPaint().setFakeBoldText(false);
        // The listener captures this position and, when tapped, passes that item's cell number to
        // AndroidUtil.sendPhone.
        mHolder.iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtil.sendPhone(context,getItem(position).getCellnumber());
            }
        });
        switch (getItem(position).getType())
        {
            case 1:mHolder.iv_type.setImageResource(R.mipmap.pinxiang);break;
            case 2:mHolder.iv_type.setImageResource(R.mipmap.sanhuo);break;
            case 3:mHolder.iv_type.setImageResource(R.mipmap.qiche);break;
            case 4:mHolder.iv_type.setImageResource(R.mipmap.qita);break;
        }
        if(getItem(position).getVerification()==1)
            mHolder.iv_vip.setImageResource(R.mipmap.main_vip);
        else
            mHolder.iv_vip.setImageResource(R.mipmap.main_vip_uncheck);
        // The expiry is a count of seconds turned into milliseconds by appending 000, so 1500
        // becomes 1500000 before it is compared with the current time.
        if(Long.parseLong(getItem(position).getVipExpire()+"000")<System.currentTimeMillis())
            mHolder.iv_pay.setImageResource(R.mipmap.main_pay_uncheck);
        else
            mHolder.iv_pay.setImageResource(R.mipmap.main_pay);
        return convertView;
    }

    private class ViewHolder
    {
        private TextView tv_time,tv_content;
        private ImageView iv_pay,iv_vip,iv_type,iv_phone;
    }
}
