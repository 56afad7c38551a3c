/*
 * Login screen: it checks that phone and password are filled in and sends them to the login
 * endpoint. On success it stores the returned uid, token, city and city id in shared preferences,
 * replaces the local GetLogin row for that uid, then opens MainTab and closes itself. Later
 * screens such as Tab03Vip read the uid back from preferences and look the GetLogin row up by it,
 * so both stores must be written before moving on.
 */
package com.dh.jipin.Tab00;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.GetLogin;
import com.dh.jipin.Enity.SetLogin;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.R;
import com.dh.jipin.Util.uurl;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.ActUtil;
import com.vallelia.util.StringUtil;
import com.vallelia.util.dbUtil;
import com.vallelia.util.gsonUtil;

/**
 * 登录
 */
public class LoginAct extends BaseActivity implements View.OnClickListener {

    @AbIocView(id = R.id.edt_phone)
    private EditText edt_phone;

    @AbIocView(id = R.id.edt_password)
    private EditText edt_password;

    @AbIocView(id = R.id.btn_login)
    private Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is picked from the saved int before setContentView builds the views; any value
        // other than 1, 2 or 3 falls back to theme2, the same as 2.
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
        // BaseAct.setContentView fills the @AbIocView fields, so btn_login and the edit texts are
        // only non-null after this call.
        setContentView(R.layout.activity_login);
        initTitleIcon("登录", 0, 0, "", "");
        btn_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Blank checks run on trimmed text; the first empty field stops with a toast and no
        // request is sent.
        if (StringUtil.isBlank(StringUtil.getEditText(edt_phone))) {
            toast("请输入手机号");
        } else if (StringUtil.isBlank(StringUtil.getEditText(edt_password))) {
            toast("请输入密码");
        } else {
            login();
        }
    }

    private void login() {
        SetLogin set = new SetLogin();
        set.setCellnumber(StringUtil.getEditText(edt_phone));
        set.setPassword(StringUtil.getEditText(edt_password));
        // A progress dialog titled 登录 shows while the request runs; uurl.HTTP_MODE is GET, so the
        // phone and password are appended to the URL as query parameters.
        HttpUtil sender = new HttpUtil(this, "登录", "http://app-server.example:8976/app/index.php?c=User&a=login", set, new MyHttpResListener(this) {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(data, name, info, status);
                GetLogin get = gsonUtil.getInstance().json2Bean(data, GetLogin.class);
                AbSharedUtil.putString(LoginAct.this, getString(R.string.uid), get.getUid());
                AbSharedUtil.putString(LoginAct.this, getString(R.string.token), get.getToken());
                AbSharedUtil.putString(LoginAct.this, getString(R.string.area), get.getCity());
                AbSharedUtil.putString(LoginAct.this, getString(R.string.areaId), get.getCityId());
                // 本地只保留该用户的一条资料
                dbUtil.deleteByWhere(LoginAct.this, GetLogin.class, "uid = '" + get.getUid() + "'");
                // Because the delete above runs first, Tab03Vip's lookup by uid finds this fresh
                // copy at index 0.
                dbUtil.addData(LoginAct.this, get);
                intentAct(MainTab.class);
                // Finishing removes the login screen, so going back from MainTab does not return
                // here.
                finish();
            }
        });
        sender.send(uurl.HTTP_MODE);
    }
}
