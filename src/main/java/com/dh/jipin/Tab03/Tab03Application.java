/*
 * Lists the trades the current user has applied for. onCreate themes the activity, registers it
 * with ActUtil, binds the list and sends one request carrying the stored uid and token. The
 * success callback parses the reply into GetApplication items and installs a fresh adapter.
 * Nothing is cached, so each launch fetches again, and the list shows nothing until a successful
 * reply arrives.
 */
package com.dh.jipin.Tab03;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.Adapter.AdapterTab03Application;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.GetApplication;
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
 * 我的申请
 */

public class Tab03Application extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * ListView
	 */
	@AbIocView(id = R.id.lv_application)
	private ListView lv_application;

	/**
	 * adapter
	 */
	private AdapterTab03Application adapter;

	/**
	 * Holds the last parsed reply; it is null until the first successful request.
	 */
	private List<GetApplication> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setTheme runs before setContentView so the layout is inflated with the chosen theme.
		// Values 1 to 3 map to theme1 to theme3, and any other value maps to theme2.
		switch (AbSharedUtil.getInt(Tab03Application.this, "theme")) {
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

		setContentView(R.layout.activity_tab03_application);
		initTitleIcon("申请交易", 1, 0, "", "");

		// 初始view
		findView();

		// 初始化数据
		initData();

	}

	private void initData() {
		// 初始化数据
		getApplicationList();
	}

	/**
	 * 初始化view
	 */
	private void findView() {
		lv_application.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 *我的申请
	 */
	private void getApplicationList() {

		SetUidToken set = new SetUidToken();
		// Credentials are read from preferences at call time, not stored on the activity.
		set.setUid(AbSharedUtil.getString(Tab03Application.this,
				getString(R.string.uid)));
		set.setToken(AbSharedUtil.getString(Tab03Application.this,
				getString(R.string.token)));

		HttpUtil sender = new HttpUtil(Tab03Application.this, "我的申请",
				"http://www.service.example:8976/app/index.php?c=News&a=applyTradingList", set,
				new MyHttpResListener(Tab03Application.this) {

					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						// The base listener's handling runs first; parsing follows.
						super.doSuccess(data, name, info, status);

						HttpBaseList<GetApplication> temp = gsonUtil
								.getInstance().json2List(
										data,
										new TypeToken<HttpBaseList<GetApplication>>() {
										}.getType());
						list = temp.getList();
						// A new adapter is built for every reply instead of updating an existing
						// one.
						adapter = new AdapterTab03Application(
								Tab03Application.this, list);
						lv_application.setAdapter(adapter);
					}
				});
		sender.send(uurl.HTTP_MODE);
	}

}
