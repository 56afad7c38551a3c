package com.dh.jipin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.dh.jipin.Enity.GetApplicationMe;
import com.dh.jipin.Enity.SetApplicationApply;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.R;
import com.dh.jipin.Util.uurl;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.DateUtil;

import java.util.List;

public class AdapterTab03ApplicationMe extends ArrayAdapter<GetApplicationMe> {

    private ViewHolder mHolder;
    private Context context;


    public AdapterTab03ApplicationMe(Context context, List objects) {
        super(context, R.layout.adapter_tab03_application_me, objects);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tab03_application_me, null);
            mHolder = new ViewHolder();
            mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            mHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            mHolder.tv_application_time = (TextView) convertView.findViewById(R.id.tv_application_time);
            mHolder.tv_agree = (TextView) convertView.findViewById(R.id.tv_agree);
            mHolder.tv_confuse = (TextView) convertView.findViewById(R.id.tv_confuse);
            mHolder.iv_pay = (ImageView) convertView.findViewById(R.id.iv_pay);
            mHolder.iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
            mHolder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // 类型图标
        switch (getItem(position).getType()) {
            case 1:
                mHolder.iv_type.setImageResource(R.mipmap.pinxiang);
                break;
            case 2:
                mHolder.iv_type.setImageResource(R.mipmap.sanhuo);
                break;
            case 3:
                mHolder.iv_type.setImageResource(R.mipmap.qiche);
                break;
            case 4:
                mHolder.iv_type.setImageResource(R.mipmap.qita);
                break;
        }

        // 实名认证
        if (getItem(position).getVerification() == 1) {
            mHolder.iv_vip.setImageResource(R.mipmap.main_vip);
        } else {
            mHolder.iv_vip.setImageResource(R.mipmap.main_vip_uncheck);
        }

        // vip 过期时间
        if (Long.parseLong(getItem(position).getVipExpire() + "000") < System.currentTimeMillis()) {
            mHolder.iv_pay.setImageResource(R.mipmap.main_pay_uncheck);
        } else {
            mHolder.iv_pay.setImageResource(R.mipmap.main_pay);
        }

        mHolder.tv_time.setText(DateUtil.dateToStringS(getItem(position).getDate()));
        mHolder.tv_content.setText(getItem(position).getContent());
        mHolder.tv_application_time.setText("申请时间: " + DateUtil.dateToStringS(getItem(position).getApplyTime()));

        switch (getItem(position).getAgree()) {
            case 1:
                mHolder.tv_agree.setText("已同意");
                mHolder.tv_confuse.setVisibility(View.GONE);
                mHolder.tv_agree.setVisibility(View.VISIBLE);
                mHolder.tv_agree.setOnClickListener(null);
                break;
            case 2:
                mHolder.tv_confuse.setText("已拒绝");
                mHolder.tv_agree.setVisibility(View.GONE);
                mHolder.tv_confuse.setVisibility(View.VISIBLE);
                mHolder.tv_confuse.setOnClickListener(null);
                break;
            default:
                mHolder.tv_agree.setText("同意");
                mHolder.tv_confuse.setText("拒绝");
                mHolder.tv_confuse.setVisibility(View.VISIBLE);
                mHolder.tv_agree.setVisibility(View.VISIBLE);

                mHolder.tv_agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        agreeApply(position);
                    }
                });

                mHolder.tv_confuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        refuseApply(position);
                    }
                });
                break;
        }


        return convertView;
    }

    // 同意申请
    private void agreeApply(final int position) {
        SetApplicationApply set = new SetApplicationApply();
        set.setUid(AbSharedUtil.getString(context, "uid"));
        set.setToken(AbSharedUtil.getString(context, "token"));
        set.setTid(getItem(position).getTid());

        HttpUtil sender = new HttpUtil(context, "同意申请", "http://app-server.example:8976/app/index.php?c=News&a=agreeTrading", set, new MyHttpResListener(context) {
            @Override
            public void doSuccess(String body, String method, String message, int returnCode) {
                super.doSuccess(body, method, message, returnCode);
                getItem(position).setAgree(1);
                notifyDataSetChanged();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
        sender.send(uurl.HTTP_MODE);
    }

    // 拒绝申请
    private void refuseApply(final int position) {
        SetApplicationApply set = new SetApplicationApply();
        set.setUid(AbSharedUtil.getString(context, "uid"));
        set.setToken(AbSharedUtil.getString(context, "token"));
        set.setTid(getItem(position).getTid());

        HttpUtil sender = new HttpUtil(context, "拒绝申请", "http://app-server.example:8976/app/index.php?c=News&a=denyTrading", set, new MyHttpResListener(context) {
            @Override
            public void doSuccess(String body, String method, String message, int returnCode) {
                super.doSuccess(body, method, message, returnCode);
                getItem(position).setAgree(2);
                notifyDataSetChanged();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
        sender.send(uurl.HTTP_MODE);
    }

    private class ViewHolder {
        private TextView tv_time;
        private TextView tv_content;
        private TextView tv_application_time;
        private TextView tv_agree;
        private TextView tv_confuse;

        private ImageView iv_pay;
        private ImageView iv_vip;
        private ImageView iv_type;
    }
}
