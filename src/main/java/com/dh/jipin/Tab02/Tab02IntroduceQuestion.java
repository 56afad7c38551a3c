/*
 * Shows a list of question-and-answer entries fetched from the server and opens a detail screen
 * for the tapped entry. The title extra picks which of two requests runs: the 常见问题 title selects
 * the first, and any other title selects the second. Both requests send the stored uid and token
 * and parse the reply into the same GetQA list. Each success callback replaces qaList and the
 * adapter together, so onItemClick always indexes the list the ListView is showing. An optional
 * add button is enabled only when the add extra is 意见反馈, and it opens the feedback screen.
 */
package com.dh.jipin.Tab02;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.Adapter.AdapterTab02IntroduceQestion;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.GetQA;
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

public class Tab02IntroduceQuestion extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	@AbIocView(id = R.id.lv_list)
	private ListView lv_list;

	private AdapterTab02IntroduceQestion adapter;
	private List<GetQA> qaList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme must be applied before setContentView inflates the layout; any stored value
		// other than 1, 2 or 3 falls back to theme2.
		switch (AbSharedUtil.getInt(this, getString(R.string.theme))) {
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
		setContentView(R.layout.activity_tab02_introduce_question);
		initTitleIcon(getIntent().getExtras().getString("title"), 1, 0, "", getIntent().getExtras().getString("add",""));
		findView();
		initData();
	}

	private void initData() {
		if (getIntent().getExtras().getString("title").equals("常见问题")) {
			getQA();
		}else {
			getIntroduce();
		}
	}

	private void findView() {
		lv_list.setOnItemClickListener(this);
		// The add view only gets a click handler when the caller asked for the feedback entry;
		// with any other add extra, or none, onClick is never reached.
		if (getIntent().getExtras().getString("add","").equals("意见反馈")) {
			add.setOnClickListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes qaList directly, which holds because the adapter was built from that
		// same list; the detail screen receives only the title and content.
		Intent i = new Intent(this,Tab02QADetail.class);
		i.putExtra("title", qaList.get(position).getTitle());
		i.putExtra("content", qaList.get(position).getContent());
		startActivity(i);
	}

	@Override
	public void onClick(View v) {
		intentAct(Tab02FeedBack.class);
	}
	
	/**
	 * 网络请求获取常见问题
	 */
	private void getQA() {
		SetUidToken set = new SetUidToken();
		set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
		set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
		HttpUtil sender = new HttpUtil(this, "常见问题",
				"http://www.app-host.example:8976/app/index.php?c=Public&a=helpList", set, new MyHttpResListener(this) {
					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						super.doSuccess(data, name, info, status);
						// The anonymous TypeToken subclass keeps the generic type
						// HttpBaseList<GetQA> at runtime, so Gson can build typed GetQA items
						// instead of untyped maps.
						HttpBaseList<GetQA> temp = gsonUtil.getInstance().json2List(
								data,  new TypeToken<HttpBaseList<GetQA>>(){}.getType());
						qaList = temp.getList();
						adapter = new AdapterTab02IntroduceQestion(Tab02IntroduceQuestion.this, qaList);
						lv_list.setAdapter(adapter);
					}

				});
		sender.send(uurl.HTTP_MODE);
	}
	
	/**
	 * 网络请求获取功能介绍
	 */
	private void getIntroduce() {
		SetUidToken set = new SetUidToken();
		set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
		set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
		HttpUtil sender = new HttpUtil(this, "功能介绍",
				"http://www.app-host.example:8976/app/index.php?c=Public&a=introduction", set, new MyHttpResListener(this) {
					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						super.doSuccess(data, name, info, status);
						HttpBaseList<GetQA> temp = gsonUtil.getInstance().json2List(
								data,  new TypeToken<HttpBaseList<GetQA>>(){}.getType());
						qaList = temp.getList();
						adapter = new AdapterTab02IntroduceQestion(Tab02IntroduceQuestion.this, qaList);
						lv_list.setAdapter(adapter);
					}

				});
		sender.send(uurl.HTTP_MODE);
	}
}
