/*
 * Lists trades that are still waiting for the user's review. onCreate themes the activity,
 * registers it with ActUtil, binds the list and sends one request with the stored uid and token.
 * The success callback parses GetWaittingComment items and installs a new adapter, so the list
 * stays blank until a successful reply arrives. Each launch fetches again; nothing is kept between
 * visits.
 */
package com.dh.jipin.Tab03;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.Adapter.AdapterTab03Comment;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.GetWaittingComment;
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
 * 等待评价
 */

public class Tab03Comment extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * ListView
	 */
	@AbIocView(id = R.id.lv_comment)
	private ListView lv_comment;

	/**
	 * adapter
	 */
	private AdapterTab03Comment adapter;

	/**
	 * Holds the last parsed reply; it is null before the first successful load.
	 */
	private List<GetWaittingComment> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the layout is inflated with it; unknown values
		// fall back to theme2.
		switch (AbSharedUtil.getInt(Tab03Comment.this, "theme")) {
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

		setContentView(R.layout.activity_tab03_comment);
		initTitleIcon("等待评价", 1, 0, "", "");

		// 初始view
		findView();

		// 初始化数据
		initData();

	}

	private void initData() {
		// 初始化数据
		getWaittingComment();
	}

	/**
	 * 初始化view
	 */
	private void findView() {
		lv_comment.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * 等待评价
	 */
	private void getWaittingComment() {

		SetUidToken set = new SetUidToken();
		// Credentials are read from preferences at call time.
		set.setUid(AbSharedUtil.getString(Tab03Comment.this,
				getString(R.string.uid)));
		set.setToken(AbSharedUtil.getString(Tab03Comment.this,
				getString(R.string.token)));

		HttpUtil sender = new HttpUtil(Tab03Comment.this, "等待评价",
				"http://www.service.example:8976/app/index.php?c=News&a=needReply", set,
				new MyHttpResListener(Tab03Comment.this) {

					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						// The base listener handles the reply first; parsing follows.
						super.doSuccess(data, name, info, status);

						HttpBaseList<GetWaittingComment> temp = gsonUtil
								.getInstance().json2List(
										data,
										new TypeToken<HttpBaseList<GetWaittingComment>>() {
										}.getType());
						list = temp.getList();
						// A fresh adapter replaces any earlier one on each successful reply.
						adapter = new AdapterTab03Comment(Tab03Comment.this,
								list);
						lv_comment.setAdapter(adapter);
					}
				});
		sender.send(uurl.HTTP_MODE);
	}

}
