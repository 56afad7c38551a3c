/*
 * Lists the user's own posts with a pinned count, time, type and status icons, plus deal and
 * delete actions. Both actions build a SetDeleteMessage with the stored uid, the token and the
 * post's id, and send it through HttpUtil in uurl.HTTP_MODE. Local state changes only on success:
 * deal marks the post as dealt, and delete removes it and passes its numeric id to Tab01.mHandler.
 * After each change notifyDataSetChanged redraws the list, and getView picks labels and handlers
 * from the updated item.
 */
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
import com.dh.jipin.Enity.GetInformationListData;
import com.dh.jipin.Enity.SetDeleteMessage;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.R;
import com.dh.jipin.Tab01.Tab01;
import com.dh.jipin.Util.uurl;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.DateUtil;

import java.util.List;

public class AdapterTab01Issue extends ArrayAdapter<GetInformationListData>{
    private Context context;
    private ViewHolder mHolder;
    public AdapterTab01Issue(Context context, List objects) {
        super(context, R.layout.adapter_tab01_issue,objects);
        this.context=context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.adapter_tab01_issue, null);
            mHolder=new ViewHolder();
            mHolder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
            mHolder.tv_content=(TextView)convertView.findViewById(R.id.tv_content);
            mHolder.iv_pay=(ImageView)convertView.findViewById(R.id.iv_pay);
            mHolder.iv_vip=(ImageView)convertView.findViewById(R.id.iv_vip);
            mHolder.iv_type=(ImageView)convertView.findViewById(R.id.iv_type);
            mHolder.tv_deal=(TextView)convertView.findViewById(R.id.tv_deal);
            mHolder.tv_delete=(TextView)convertView.findViewById(R.id.tv_delete);
            mHolder.tv_topnum=(TextView)convertView.findViewById(R.id.tv_topnum);
            convertView.setTag(mHolder);
        }
        else
            mHolder=(ViewHolder)convertView.getTag();
        // Builds the pinned-count label around topnum; for example, topnum 3 gives 已置顶3次.
        mHolder.tv_topnum.setText("已置顶"+ getItem(position).getTopnum()+"次");
        mHolder.tv_time.setText(DateUtil.dateToStringS(getItem(position).getDate()));
        mHolder.tv_content.setText(getItem(position).getContent());
        // Types 1 to 4 choose an icon; other values leave the image unchanged.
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
        // Appends 000 to turn the expiry from seconds into milliseconds, so 1500 becomes 1500000;
        // an expiry before now shows the unpaid icon.
        if(Long.parseLong(getItem(position).getVipExpire()+"000")<System.currentTimeMillis())
            mHolder.iv_pay.setImageResource(R.mipmap.main_pay_uncheck);
        else
            mHolder.iv_pay.setImageResource(R.mipmap.main_pay);
        // Isdeal 1 shows the finished label and clears the click handler a recycled row may carry;
        // any other value offers the deal action for this position.
        switch (getItem(position).getIsdeal())
        {
            case 1:mHolder.tv_deal.setText("已成交");mHolder.tv_deal.setOnClickListener(null);break;
            default:
                mHolder.tv_deal.setText("成交");
                mHolder.tv_deal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deal(position);
                    }
                });break;
        }
        // Delete is offered on every row, whatever its deal state.
        mHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMessage(position);
            }
        });
        return convertView;
    }

    //删除信息
    private void deleteMessage(final int position) {
        // Local state changes only inside doSuccess: Tab01 is told about the post and the item is
        // dropped from the list. Any other outcome is left to MyHttpResListener.
        final GetInformationListData item=getItem(position);
        SetDeleteMessage set=new SetDeleteMessage();
        set.setUid(AbSharedUtil.getString(context, context.getString(R.string.uid)));
        set.setToken(AbSharedUtil.getString(context, context.getString(R.string.token)));
        set.setNid(item.getId());
        HttpUtil sender=new HttpUtil(context,"删除信息", "http://www.app-server.example:8976/app/index.php?c=News&a=deldealNews",set,new MyHttpResListener(context) {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(data, name, info, status);
                Toast.makeText(context,"删除成功",Toast.LENGTH_SHORT).show();
                try
                {
                    // The post's id is parsed as the message code for Tab01's handler. An id that
                    // is not a number is caught and logged, and the row is still removed below.
                    Tab01.mHandler.sendEmptyMessage(Integer.parseInt(item.getId()));
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
                // The post tapped, not the row now at its position: other removals may have
                // shifted the rows while this request ran.
                remove(item);
                AdapterTab01Issue.this.notifyDataSetChanged();
            }
        });
        sender.send(uurl.HTTP_MODE);
    }

    //将信息状态置为已成交
    private void deal(final int position) {
        // The item is captured before the request, so the deal flag lands on the tapped post even
        // if rows shift while the request runs.
        final GetInformationListData item=getItem(position);
        SetDeleteMessage set=new SetDeleteMessage();
        set.setUid(AbSharedUtil.getString(context, context.getString(R.string.uid)));
        set.setToken(AbSharedUtil.getString(context, context.getString(R.string.token)));
        set.setNid(item.getId());
        HttpUtil sender=new HttpUtil(context,"成交信息", "http://www.app-server.example:8976/app/index.php?c=News&a=dealNews",set,new MyHttpResListener(context) {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(data, name, info, status);
                Toast.makeText(context,"操作成功",Toast.LENGTH_SHORT).show();
                // Setting isdeal to 1 makes the next bind show the finished label and drop the
                // deal handler.
                item.setIsdeal(1);
                AdapterTab01Issue.this.notifyDataSetChanged();
            }
        });
        sender.send(uurl.HTTP_MODE);
    }

    /**
     * Holds the eight views of an issue row, looked up once when the row is inflated.
     */
    private class ViewHolder
    {
        private TextView tv_time,tv_content,tv_deal,tv_delete,tv_topnum;
        private ImageView iv_pay,iv_vip,iv_type;
    }
}
