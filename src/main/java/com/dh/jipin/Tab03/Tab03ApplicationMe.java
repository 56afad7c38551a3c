/*
 * Lists trade applications that other users have sent to the current user, and opens a detail
 * screen for a tapped row. The request carries the uid, the token and the current time as a view
 * time. On success it first zeroes the "applicationMeNumber" preference that Tab03 uses for its
 * badge, then parses GetApplicationMe items into a new adapter. The tapped row's price and message
 * travel to Tab03ApplicationMeDetail as intent extras.
 */
package com.dh.jipin.Tab03;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.Adapter.AdapterTab03ApplicationMe;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.GetApplicationMe;
import com.dh.jipin.Enity.SetApplicationMe;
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
 * 向我申请
 */

public class Tab03ApplicationMe extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * ListView
	 */
	@AbIocView(id = R.id.lv_application_me)
	private ListView lv_application_me;

	/**
	 * adapter
	 */
	private AdapterTab03ApplicationMe adapter;

	/**
	 * Backs both the adapter and onItemClick. Rows exist only after a successful load, so this
	 * list is always set whenever a row can be tapped.
	 */
	private List<GetApplicationMe> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switch (AbSharedUtil.getInt(Tab03ApplicationMe.this, "theme")) {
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

		setContentView(R.layout.activity_tab03_application_me);
		initTitleIcon("向我申请", 1, 0, "", "");

		// 初始view
		findView();

		// 初始化数据
		initData();

	}

	private void initData() {
		// 初始化数据
		getApplicationMe();
	}

	/**
	 * 初始化view
	 */
	private void findView() {
		lv_application_me.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes list directly because the adapter is built from that same list; for
		// example, tapping the third row sends list.get(2).
		Intent i = new Intent(Tab03ApplicationMe.this,
				Tab03ApplicationMeDetail.class);
		// The detail screen reads both extras with getString, so the values must be strings to be
		// shown there.
		i.putExtra("money", list.get(position).getPrice());
		i.putExtra("content", list.get(position).getMessage());
		startActivity(i);
	}

	/**
	 * 向我申请
	 */
	private void getApplicationMe() {

		SetApplicationMe set = new SetApplicationMe();
		set.setUid(AbSharedUtil.getString(Tab03ApplicationMe.this,
				getString(R.string.uid)));
		set.setToken(AbSharedUtil.getString(Tab03ApplicationMe.this,
				getString(R.string.token)));
		// The view time is the device clock in milliseconds since the epoch, sent as a decimal
		// string.
		set.setViewTime(System.currentTimeMillis() + "");

		HttpUtil sender = new HttpUtil(Tab03ApplicationMe.this, "向我申请",
				"http://www.service.example:8976/app/index.php?c=News&a=receivedTradingList", set,
				new MyHttpResListener(Tab03ApplicationMe.this) {

					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						super.doSuccess(data, name, info, status);

						// The reset comes before parsing, so the badge counter clears as soon as
						// the server answers successfully, even when the returned list is empty.
						AbSharedUtil.putInt(Tab03ApplicationMe.this,
								"applicationMeNumber", 0);

						HttpBaseList<GetApplicationMe> temp = gsonUtil
								.getInstance().json2List(
										data,
										new TypeToken<HttpBaseList<GetApplicationMe>>() {
										}.getType());
						list = temp.getList();
						adapter = new AdapterTab03ApplicationMe(
								Tab03ApplicationMe.this, list);
						lv_application_me.setAdapter(adapter);
					}
				});
		sender.send(uurl.HTTP_MODE);
	}

}
