/*
 * Shows the signed-in user's trade records in a list. onCreate applies the saved theme, registers
 * the activity with ActUtil, sets the layout and title, then findView wires the item-click
 * listener and initData sends one HTTP request. The success callback parses the reply into
 * GetDealList items, wraps them in an AdapterTab03DealList and attaches it to lv_list. The list
 * and adapter fields stay null until that callback runs, so nothing may read them earlier.
 */
package com.dh.jipin.Tab03;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.Adapter.AdapterTab03DealList;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.GetDealList;
import com.dh.jipin.Enity.SetUidToken;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.R;
import com.dh.jipin.Util.uurl;
import com.google.gson.reflect.TypeToken;
import com.vallelia.IdoHttpUtil.HttpBaseList;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.ActUtil;
import com.vallelia.util.gsonUtil;

import java.util.List;

/**
 * 交易记录
 */
public class Tab03DealList extends BaseActivity implements AdapterView.OnItemClickListener {
    @AbIocView(id = R.id.lv_list)
    private ListView lv_list;

    private List<GetDealList> list;
    private AdapterTab03DealList adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView so the layout is inflated with it. A
        // stored value of 1, 2 or 3 picks theme1 to theme3, and any other value falls back to
        // theme2.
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
        setContentView(R.layout.activity_tab03_deal_list);
        initTitleIcon("交易记录",1,0,"","");

        findView();
        initData();
    }

    private void initData() {
        getDealList();
    }

    private void findView() {
        lv_list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    private void getDealList() {
        // The request carries the uid and token stored in shared preferences under the keys given
        // by the string resources, and it is sent with the app-wide uurl.HTTP_MODE.
        SetUidToken set = new SetUidToken();
        set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
        set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
        HttpUtil sender = new HttpUtil(this, "交易记录", "http://app.example:8976/app/index.php?c=News&a=tradingList", set, new MyHttpResListener(this) {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(data, name, info, status);
                // The body is parsed as an HttpBaseList wrapper and only its inner list is kept.
                // Each successful reply builds a new adapter, so it replaces what lv_list showed
                // before rather than adding to it.
                HttpBaseList<GetDealList> temp = gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<GetDealList>>() {
                }.getType());
                list = temp.getList();
                adapter = new AdapterTab03DealList(Tab03DealList.this, list);
                lv_list.setAdapter(adapter);
            }
        });
        sender.send(uurl.HTTP_MODE);
    }
}
