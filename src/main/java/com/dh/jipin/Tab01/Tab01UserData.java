/*
 * Shows one member's profile and lets the user subscribe to or unsubscribe from that member.
 * onCreate reads "mid" and "phone" from the intent and sends both to the member request. Its
 * success callback stores the parsed GetMemberDetail in get and fills every view from it. The
 * buttons all depend on get: two open the comment and image screens with the member's uid, and the
 * third toggles the subscription. subUser and disSubUser update both get and the button label
 * after the server answers.
 */
package com.dh.jipin.Tab01;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.GetMemberDetail;
import com.dh.jipin.Enity.SetMemberDetail;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.R;
import com.dh.jipin.Util.uurl;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.ActUtil;
import com.vallelia.util.ImageLoaderUtil;
import com.vallelia.util.StringUtil;
import com.vallelia.util.gsonUtil;

public class Tab01UserData extends BaseActivity implements View.OnClickListener{

    // 数据和类型
    private GetMemberDetail get;
    /**
     * Both fields default to "" when the key is missing, and both are sent to the member request.
     */
    private String mid;
    private String phone;
    // 视图和适配器

    @AbIocView(id = R.id.iv_head)
    private ImageView iv_head;

    @AbIocView(id = R.id.iv_vip)
    private ImageView iv_vip;

    @AbIocView(id = R.id.iv_pay)
    private ImageView iv_pay;

    @AbIocView(id = R.id.tv_name)
    private TextView tv_name;

    @AbIocView(id = R.id.tv_address)
    private TextView tv_address;

    @AbIocView(id = R.id.tv_company)
    private TextView tv_company;

    @AbIocView(id = R.id.tv_phone)
    private TextView tv_phone;

    @AbIocView(id = R.id.tv_region)
    private TextView tv_region;

    @AbIocView(id = R.id.tv_number)
    private TextView tv_number;

    @AbIocView(id = R.id.tv_type)
    private TextView tv_type;

    @AbIocView(id = R.id.btn_user_comment)
    private Button btn_user_comment;

    @AbIocView(id = R.id.btn_image)
    private Button btn_image;

    @AbIocView(id = R.id.btn_collection)
    private Button btn_collection;

    // 默认数据
    private String[] userTypes = {"车主","货主","货代","其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置主题
        switch (AbSharedUtil.getInt(this,"theme")){
            case 1:
                setTheme(R.style.theme1);
                break;
            case 2:
                setTheme(R.style.theme2);
                break;
            case 3:
                setTheme(R.style.theme3);
                break;
            default:
                setTheme(R.style.theme2);
                break;
        }

        ActUtil.getInstance().addActivity(this);
        setContentView(R.layout.activity_tab03_user_data);
        initTitleIcon("会员信息", 1,0,"","");

        // getString with a default turns a missing key into an empty string rather than null.
        // getExtras() itself must still be non-null.
        mid = getIntent().getExtras().getString("mid","");
        phone = getIntent().getExtras().getString("phone","");
        initView();
        initData();
    }

    private void initData() {
        getMemberInfo();
    }

    private void initView() {
        btn_user_comment.setOnClickListener(this);
        btn_image.setOnClickListener(this);
        btn_collection.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(get == null) return; // 会员信息尚未取到
        Intent i;
        // Both screens receive the uid from the response as "mid", not the mid this screen was
        // opened with, so a screen reached with only a phone number still passes a real id.
        switch (v.getId()){
            case R.id.btn_user_comment:
                 i = new Intent(this, Tab01UserComment.class);
                i.putExtra("mid",get.getUid());
                startActivity(i);
                break;
            case R.id.btn_image:
                i = new Intent(this,Tab01Image.class);
                i.putExtra("mid",get.getUid());
                i.putExtra("imgType",3);
                startActivity(i);
                break;
            case R.id.btn_collection:
                // The current subscription flag picks the request. Each request's success callback
                // flips the flag and the label, so the next tap goes the other way.
                if(get.isSubscribe()){
                    disSubUser();
                }else{
                    subUser();
                }
                break;
            default:break;
        }
    }

    private void getMemberInfo(){
        SetMemberDetail set = new SetMemberDetail();
        set.setUid(AbSharedUtil.getString(this,getString(R.string.uid)));
        set.setToken(AbSharedUtil.getString(this,getString(R.string.token)));
        set.setMid(mid);
        set.setCellnumber(phone);
        // Sends the logged-in uid and token with both mid and cellnumber, so the member can be
        // identified by either value.
        HttpUtil sender = new HttpUtil(this,"获取会员信息", "http://www.backend.example:8976/app/index.php?c=News&a=viewMember",set,new MyHttpResListener(this){
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(data, name, info, status);
                get = gsonUtil.getInstance().json2Bean(data,GetMemberDetail.class);
                ImageLoaderUtil.getInstance().setImageRound(get.getAvatar(),iv_head,10);
                tv_name.setText(get.getName());
                tv_address.setText(get.getAddress());
                tv_company.setText(get.getCompany());
                tv_phone.setText(get.getCellnumber());
                tv_region.setText(get.getCity());
                // The level is shown with a "星" suffix, for example a level of 4 shows "4 星".
                tv_number.setText(get.getLevel() + " 星");
                // A blank userType shows userTypes[0]. A numeric string is used as an index, for
                // example "2" shows userTypes[2]. A non-numeric string is caught and also falls
                // back to index 0.
                if(StringUtil.isBlank(get.getUserType())){
                    tv_type.setText(userTypes[0]);
                }else{
                    try{
                        tv_type.setText(userTypes[Integer.parseInt(get.getUserType())]);
                    }catch(NumberFormatException e){
                        e.printStackTrace();
                        tv_type.setText(userTypes[0]);
                    }
                }
                btn_user_comment.setText("查看评价(" + get.getCommentnum()+ ")");
                btn_image.setText("图片展示(" + get.getImgnum() + ")");
                // Only a verification value of exactly 1 shows the checked VIP icon. Every other
                // value shows the unchecked one.
                if(get.getVerification()==1){
                    iv_vip.setImageResource(R.mipmap.main_vip);
                }else{
                    iv_vip.setImageResource(R.mipmap.main_vip_uncheck);
                }
                // 到期时间以秒为单位，补 "000" 转为毫秒
                if(Long.parseLong(get.getVipExpire() + "000") < System.currentTimeMillis()){
                    // Example: a vipExpire of 1000 becomes 1000000 ms, which is earlier than the
                    // current time, so the unchecked pay icon is shown. Any expiry at or after now
                    // shows main_pay.
                    iv_pay.setImageResource(R.mipmap.main_pay_uncheck);
                }else{
                    iv_pay.setImageResource(R.mipmap.main_pay);
                }
                // The button label mirrors the flag that onClick later reads to choose between
                // subscribing and unsubscribing.
                if(get.isSubscribe()){
                    btn_collection.setText("取消订阅");
                }else{
                    btn_collection.setText("订阅用户");
                }
            }

            @Override
            public void doFailure(String data, String name, String info, int status) {
                // Finishing on failure means the screen is never left open with get still null.
                super.doFailure(data, name, info, status);
                Tab01UserData.this.finish();
            }
        });
        sender.send(uurl.HTTP_MODE);
    }

    /**
     * Called only from onClick after its null check, so get is set here. The member is identified
     * by get.getUid().
     */
    private void subUser(){
        SetMemberDetail set = new SetMemberDetail();
        set.setUid(AbSharedUtil.getString(this,getString(R.string.uid)));
        set.setToken(AbSharedUtil.getString(this,getString(R.string.token)));
        set.setMid(get.getUid());
        HttpUtil sender = new HttpUtil(this,"订阅用户", "http://www.backend.example:8976/app/index.php?c=User&a=addSubscribe",set,new MyHttpResListener(this){
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                // The local flag and label are updated from the success alone, without reloading
                // the member. The server's info message is shown as a toast.
                super.doSuccess(data, name, info, status);
                Tab01UserData.this.toast(info);
                get.setIsSubscribe(true);
                btn_collection.setText("取消订阅");
            }
        });
        sender.send(uurl.HTTP_MODE);
    }

    /**
     * Mirror of subUser against the remove endpoint. On success it clears the flag and restores
     * the subscribe label.
     */
    private void disSubUser(){
        SetMemberDetail set = new SetMemberDetail();
        set.setUid(AbSharedUtil.getString(this,getString(R.string.uid)));
        set.setToken(AbSharedUtil.getString(this,getString(R.string.token)));
        set.setMid(get.getUid());
        HttpUtil sender = new HttpUtil(this,"取消订阅用户", "http://www.backend.example:8976/app/index.php?c=User&a=removeSubscribe",set,new MyHttpResListener(this){
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(data, name, info, status);
                Tab01UserData.this.toast(info);
                get.setIsSubscribe(false);
                btn_collection.setText("订阅用户");
            }
        });
        sender.send(uurl.HTTP_MODE);
    }

}
