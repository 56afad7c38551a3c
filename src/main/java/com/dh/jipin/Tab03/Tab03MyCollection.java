/*
 * Lists the items the user has favourited and opens one when it is tapped. On create it applies
 * the saved theme, registers with ActUtil, sets the layout and title, and hooks the click
 * listener. It then requests the collection with the stored uid and token, and the success
 * callback fills the list field and binds a new AdapterTab03MyCollection to lv_collection. A tap
 * passes that row's id as the nid extra to Tab01Detail, so it relies on list holding the same
 * entries, in the same order, as the adapter.
 */
package com.dh.jipin.Tab03;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.Adapter.AdapterTab03MyCollection;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.GetCollection;
import com.dh.jipin.Enity.SetUidToken;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.R;
import com.dh.jipin.Tab01.Tab01Detail;
import com.dh.jipin.Util.uurl;
import com.google.gson.reflect.TypeToken;
import com.vallelia.IdoHttpUtil.HttpBaseList;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.ActUtil;
import com.vallelia.util.gsonUtil;

import java.util.List;

public class Tab03MyCollection extends BaseActivity implements AdapterView.OnItemClickListener {
    @AbIocView(id = R.id.lv_collection)
    private ListView lv_collection;

    private List<GetCollection> list;
    private AdapterTab03MyCollection adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView: a stored value of 1, 2 or 3 selects theme1 to
        // theme3, and any other value selects theme2.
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
        setContentView(R.layout.activity_tab03_my_collection);
        initTitleIcon("我的收藏",1,0,"","");

        findView();
        initData();
    }

    private void initData() {
        getCollection();
    }

    private void findView() {
        lv_collection.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes list directly. This lines up with the row on screen because the adapter
        // was built from this same list object in getCollection.
        Intent i = new Intent(this,Tab01Detail.class);
        i.putExtra("nid",list.get(position).getId());
        startActivity(i);
    }

    private void getCollection() {
        SetUidToken set = new SetUidToken();
        set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
        set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
        // The request sends only the stored uid and token, and the reply is handled solely in
        // doSuccess below.
        HttpUtil sender = new HttpUtil(this, "我的收藏", "http://app.example:8976/app/index.php?c=News&a=collectionList", set, new MyHttpResListener(this) {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(data, name, info, status);
                // Only the inner list of the HttpBaseList wrapper is kept. It becomes both the
                // adapter's data and the source onItemClick reads ids from.
                HttpBaseList<GetCollection> temp = gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<GetCollection>>() {
                }.getType());
                list = temp.getList();
                adapter = new AdapterTab03MyCollection(Tab03MyCollection.this, list);
                lv_collection.setAdapter(adapter);
            }
        });
        sender.send(uurl.HTTP_MODE);
    }
}
