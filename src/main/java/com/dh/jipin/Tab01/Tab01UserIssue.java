/*
 * Lists the items one user has published and opens the detail screen for a tapped item. onCreate
 * applies the saved theme, reads the "mid" extra into userId, attaches the click listener and
 * starts the request. The success callback parses a GetInformationList and binds its news list
 * through a new adapter. The click handler indexes that same list, which the callback sets
 * together with the adapter.
 */
package com.dh.jipin.Tab01;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.Adapter.AdapterTab01Information;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.GetInformationList;
import com.dh.jipin.Enity.GetInformationListData;
import com.dh.jipin.Enity.SetUserIssue;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.R;
import com.dh.jipin.Util.uurl;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.ActUtil;
import com.vallelia.util.gsonUtil;

import java.util.List;

public class Tab01UserIssue extends BaseActivity implements AdapterView.OnItemClickListener{

    // 数据和类型
    private List<GetInformationListData> list;
    /**
     * Copied from the "mid" extra and sent as the request's mid. It is null if the key is absent.
     */
    private String userId;

    // 视图和适配器
    @AbIocView(id = R.id.lv_information)
    private ListView lv_information;
    private AdapterTab01Information adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置主题
        switch (AbSharedUtil.getInt(this,"theme")){
            // A stored theme of 1 to 3 picks theme1 to theme3. Anything else falls back to theme2,
            // applied before the layout is inflated.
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
        setContentView(R.layout.activity_tab01_user_issue);
        initTitleIcon("今日发布", 1,0,"","");

        userId = getIntent().getExtras().getString("mid");
        // The listener is attached before any data exists. Rows appear only once the adapter is
        // set in the callback, so clicks cannot arrive earlier.
        lv_information.setOnItemClickListener(this);
        getInformation();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions map straight to list indices because the adapter is built from this same list.
        // The item id is sent as a string under "nid", for example id 42 becomes "42".
        Intent i = new Intent(this,Tab01Detail.class);
        i.putExtra("nid","" + list.get(position).getId());
        startActivity(i);
    }

    private void getInformation(){
        SetUserIssue set = new SetUserIssue();
        set.setUid(AbSharedUtil.getString(this,getString(R.string.uid)));
        set.setToken(AbSharedUtil.getString(this,getString(R.string.token)));
        set.setMid(userId);
        // Sends the logged-in uid and token from shared preferences together with the user whose
        // items are listed.
        HttpUtil sender = new HttpUtil(this,"获取用户发布", "http://www.backend.example:8976/app/index.php?c=News&a=userNewsList",set,new MyHttpResListener(this){
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(data, name, info, status);
                // The response is parsed as a bean whose news list holds the rows, and that list
                // replaces any earlier one.
                GetInformationList temp = gsonUtil.getInstance().json2Bean(data, GetInformationList.class);
                list = temp.getNewsList();
                adapter = new AdapterTab01Information(Tab01UserIssue.this,list,"");
                lv_information.setAdapter(adapter);
            }
        });
        // The request is asynchronous, so list stays null until doSuccess runs.
        sender.send(uurl.HTTP_MODE);
    }

}
