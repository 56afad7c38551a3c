package com.dh.jipin.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbDialogUtil;
import com.ab.util.AbSharedUtil;
import com.dh.jipin.Enity.GetWaittingComment;
import com.dh.jipin.Enity.SetCommentContent;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.R;
import com.dh.jipin.Util.uurl;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.DateUtil;
import com.vallelia.util.StringUtil;

import java.util.List;

public class AdapterTab03Comment extends ArrayAdapter<GetWaittingComment> {

    private ViewHolder mHolder;
    private Context context;

    private TextView tv_comment;
    private EditText edt_comment;


    public AdapterTab03Comment(Context context, List objects) {
        super(context, R.layout.adapter_tab03_comment, objects);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tab03_comment, null);
            mHolder = new ViewHolder();
            mHolder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            mHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            mHolder.tv_application_time = (TextView) convertView.findViewById(R.id.tv_application_time);
            mHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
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

        mHolder.tv_time.setText(DateUtil.dateToStringHHmm(getItem(position).getDate()));
        mHolder.tv_content.setText(getItem(position).getContent());
        mHolder.tv_application_time.setText("成交时间: " + DateUtil.dateToStringS(getItem(position).getAgreeTime()));

        mHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteComment(position);
            }
        });
        mHolder.tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentDialog(position);
            }
        });


        return convertView;
    }

    // 评论
    private void showCommentDialog(final int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_comment, null);
        tv_comment = (TextView) v.findViewById(R.id.tv_comment);
        edt_comment = (EditText) v.findViewById(R.id.edt_comment);

        tv_comment.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.isBlank(StringUtil.getEditText(edt_comment))) {
                    Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    setComment(position);
                }

            }
        });
        AbDialogUtil.showFullScreenDialog(v);
    }

    // 评论
    private void setComment(final int position) {
        final GetWaittingComment item = getItem(position);
        SetCommentContent set = new SetCommentContent();
        set.setUid(AbSharedUtil.getString(context, "uid"));
        set.setToken(AbSharedUtil.getString(context, "token"));
        set.setNid(getItem(position).getNid());
        set.setContent(StringUtil.getEditText(edt_comment));

        HttpUtil sender = new HttpUtil(context, "评论", "http://app-server.example:8976/app/index.php?c=News&a=reply", set, new MyHttpResListener(context) {
            @Override
            public void doSuccess(String body, String method, String message, int returnCode) {
                super.doSuccess(body, method, message, returnCode);
                Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
                remove(item);
                notifyDataSetChanged();
                AbDialogUtil.removeDialog(context);
            }
        });
        sender.send(uurl.HTTP_MODE);
    }

    // 删除
    private void deleteComment(final int position) {
        final GetWaittingComment item = getItem(position);
        SetCommentContent set = new SetCommentContent();
        set.setUid(AbSharedUtil.getString(context, "uid"));
        set.setToken(AbSharedUtil.getString(context, "token"));
        set.setNid(getItem(position).getNid());

        HttpUtil sender = new HttpUtil(context, "删除评论", "http://app-server.example:8976/app/index.php?c=News&a=delReply", set, new MyHttpResListener(context) {
            @Override
            public void doSuccess(String body, String method, String message, int returnCode) {
                super.doSuccess(body, method, message, returnCode);
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                remove(item);
                notifyDataSetChanged();
            }
        });
        sender.send(uurl.HTTP_MODE);
    }

    private class ViewHolder {
        private TextView tv_time;
        private TextView tv_content;
        private TextView tv_application_time;
        private TextView tv_comment;
        private TextView tv_delete;

        private ImageView iv_pay;
        private ImageView iv_vip;
        private ImageView iv_type;
    }
}
