/*
 * Shows the comments for one member. onCreate applies the saved theme, reads the "mid" extra,
 * inflates the layout and then requests the comment list. The success callback parses the response
 * into GetCommentList items and binds them to the ListView through a new adapter. The list and
 * adapter fields are set only inside that callback, so both stay null until a request succeeds.
 */
package com.dh.jipin.Tab01;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.Adapter.AdapterTab03UserComment;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.GetCommentList;
import com.dh.jipin.Enity.SetMemberDetail;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.R;
import com.dh.jipin.Util.uurl;
import com.google.gson.reflect.TypeToken;
import com.vallelia.IdoHttpUtil.HttpBaseList;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.ActUtil;
import com.vallelia.util.gsonUtil;

import java.util.List;

public class Tab01UserComment extends BaseActivity implements AdapterView.OnItemClickListener{

    // 数据和类型
    private List<GetCommentList> list;
    /**
     * Taken from the launching intent's "mid" extra and sent as the request's mid. getExtras() is
     * dereferenced directly, so this activity must be started with extras.
     */
    private String mid;

    // 视图和适配器
    @AbIocView(id = R.id.lv_user_comment)
    private ListView lv_user_comment;
    private AdapterTab03UserComment adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置主题
        switch (AbSharedUtil.getInt(this,"theme")){
            // setTheme runs before setContentView so the chosen style applies to the inflated
            // layout. A stored value of 1 to 3 picks theme1 to theme3, and any other value falls
            // back to theme2.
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
        mid = getIntent().getExtras().getString("mid");
        setContentView(R.layout.activity_tab03_user_comment);
        initTitleIcon("评论", 1,0,"","");

        // findView and initData run only after setContentView, because both use lv_user_comment
        // from the inflated layout.
        findView();
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private void initData() {
        getCommentList();
    }

    private void findView() {
        lv_user_comment.setOnItemClickListener(this);
    }

    private void getCommentList(){
        SetMemberDetail set = new SetMemberDetail();
        set.setUid(AbSharedUtil.getString(this,getString(R.string.uid)));
        set.setToken(AbSharedUtil.getString(this,getString(R.string.token)));
        set.setMid(mid);
        // The request carries the logged-in uid and token read from shared preferences, plus the
        // member id passed in.
        HttpUtil sender = new HttpUtil(this,"获取评论列表", "http://www.backend.example:8976/app/index.php?c=News&a=commentList",set,new MyHttpResListener(this){
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(data, name, info, status);
                // The response is a wrapper around a list. The TypeToken subclass keeps the
                // generic type HttpBaseList<GetCommentList> at runtime so Gson can build the
                // element objects.
                HttpBaseList<GetCommentList> temp = gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<GetCommentList>>() {}.getType());
                list = temp.getList();
                // A fresh adapter is created on every success, so a repeated load replaces the
                // shown list rather than appending to it.
                adapter = new AdapterTab03UserComment(Tab01UserComment.this,list);
                lv_user_comment.setAdapter(adapter);
            }
        });
        // send only starts the request. doSuccess runs later, so nothing after this call can rely
        // on list being filled.
        sender.send(uurl.HTTP_MODE);
    }



}
