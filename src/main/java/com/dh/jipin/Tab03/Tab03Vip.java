/*
 * Member centre screen: it reads the signed-in uid from preferences and loads the matching
 * GetLogin row that LoginAct saved. It shows level, verification and membership expiry, and the
 * pay button opens Tab03OnlinePay. Nothing is fetched from the network here, so the display
 * reflects the data stored at the last login.
 */
package com.dh.jipin.Tab03;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.GetLogin;
import com.dh.jipin.R;
import com.vallelia.util.ActUtil;
import com.vallelia.util.DateUtil;
import com.vallelia.util.dbUtil;

/**
 * 会员中心：等级、实名认证与缴费到期时间
 */
public class Tab03Vip extends BaseActivity implements View.OnClickListener {

    @AbIocView(id = R.id.tv_level)
    private TextView tv_level;

    @AbIocView(id = R.id.tv_verification)
    private TextView tv_verification;

    @AbIocView(id = R.id.tv_vip_expire)
    private TextView tv_vip_expire;

    @AbIocView(id = R.id.btn_pay)
    private Button btn_pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switch (AbSharedUtil.getInt(this, "theme")) {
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
        setContentView(R.layout.activity_tab03_vip);
        initTitleIcon("会员中心", 1, 0, "", "");

        // Takes the first row for the uid; LoginAct deletes older rows before inserting, which
        // leaves one per uid. An empty result makes get(0) throw IndexOutOfBoundsException.
        GetLogin get = dbUtil.selectByWhere(this, GetLogin.class, "uid = '" + AbSharedUtil.getString(this, getString(R.string.uid)) + "'").get(0);
        tv_level.setText(get.getLevel() + " 星");
        // Only a verification of exactly 1 shows as verified; every other value shows as not
        // verified.
        tv_verification.setText(get.getVerification() == 1 ? "已认证" : "未认证");
        // A vipExpire of "0" means not paid; any other value is treated as unix seconds, e.g. "60"
        // shows the time one minute after the epoch in the device's time zone.
        tv_vip_expire.setText("0".equals(get.getVipExpire()) ? "未缴费" : DateUtil.dateToStringS(get.getVipExpire()));
        btn_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        intentAct(Tab03OnlinePay.class);
    }
}
