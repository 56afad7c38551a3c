/*
 * Shows the user's subscriptions and lets them look up a member by phone number. The subscription
 * list is fetched again on every onResume, so it reflects changes made on screens opened from
 * here. A row opens one of two member screens depending on whether its news id is 0. The search
 * button sends the typed number to the server before opening the member data screen with it.
 */
package com.dh.jipin.Tab01;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.Adapter.AdapterTab01Sub;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.GetSubData;
import com.dh.jipin.Enity.GetSubList;
import com.dh.jipin.Enity.SetMemberDetail;
import com.dh.jipin.Enity.SetSub;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.R;
import com.dh.jipin.Tab00.MainTab;
import com.dh.jipin.Util.uurl;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.ActUtil;
import com.vallelia.util.StringUtil;
import com.vallelia.util.gsonUtil;

import java.util.List;

public class Tab01Sub extends BaseActivity implements AdapterView.OnItemClickListener, TextWatcher, View.OnClickListener {

	@AbIocView(id = R.id.lv_sub)
	private ListView lv_sub;
	
	@AbIocView(id = R.id.edt_search)
	private EditText edt_search;
	
	@AbIocView(id = R.id.iv_search)
	private ImageView iv_search;
	
	/**
	 * Set only by getSub's response; onItemClick indexes it by the clicked position.
	 */
	private List<GetSubData> list;
	
	private AdapterTab01Sub adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//根据情况设置主题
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
		setContentView(R.layout.activity_tab01_sub);
		
		initTitleIcon("订阅", 1, 0,"", "");
		
		// initData is left to onResume, which also runs right after onCreate, so the first load
		// happens there.
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}
	
	private void initData() {
		getSub();
	}
	
	private void initView() {
		lv_sub.setOnItemClickListener(this);
		iv_search.setOnClickListener(this);
		
		add.setOnClickListener(this);
	}
	
	private void getSub() {
		SetSub set = new SetSub();
		
		set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
		set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
		
		HttpUtil sender = new HttpUtil(this, "获取订阅列表", "http://api.example:8976/app/index.php?c=User&a=subscribeList", set, new MyHttpResListener(this){
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(data, name, info, status);
                GetSubList temp = gsonUtil.getInstance().json2Bean(data, GetSubList.class);
                
                // Replaces the list and adapter on each resume, so rows always come from the
                // latest response.
                list = temp.getMemberList();
                adapter = new AdapterTab01Sub(Tab01Sub.this, list);
                lv_sub.setAdapter(adapter);
            }
            
        });
		
		sender.send(uurl.HTTP_MODE);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = null;
		// A news id of 0 opens Tab01UserData and any other value opens Tab01UserIssue; both
		// receive the row's uid as "mid".
		if(list.get(position).getNews().getNid() == 0){
			i = new Intent(this, Tab01UserData.class);
			i.putExtra("mid", list.get(position).getUid());
		}else{
			i = new Intent(this, Tab01UserIssue.class);
			i.putExtra("mid", list.get(position).getUid());
		}
		
		if(i != null)
			startActivity(i);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_search:
			// The typed number must be non-blank before any request is made.
			if(StringUtil.isBlank(StringUtil.getEditText(edt_search))){
				toast("请输入搜索用户手机号");
			}else{
				getMemberInfo();
			}
			break;
		case R.id.app_add_click:
			// Opens MainTab and closes this screen.
			intentAct(MainTab.class);
			finish();
			break;
		default:
			break;
		}
	}
	
	private void getMemberInfo(){
		SetMemberDetail set = new SetMemberDetail();
		
		set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
		set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
		// The typed text is sent as cellnumber.
		set.setCellnumber(StringUtil.getEditText(edt_search));
		
		HttpUtil sender = new HttpUtil(this, "获取会员信息", "http://api.example:8976/app/index.php?c=News&a=viewMember", set, new MyHttpResListener(this){
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(data, name, info, status);
                
                // The number is read from the field again when the response arrives and passed as
                // "phone"; the response data itself is not forwarded.
                Intent userData = new Intent(Tab01Sub.this, Tab01UserData.class);
    			userData.putExtra("phone", StringUtil.getEditText(edt_search));
    			Tab01Sub.this.startActivity(userData);
            }
            
        });
		sender.send(uurl.HTTP_MODE);
	}
	
}
