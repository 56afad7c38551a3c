/*
 * Shows a grid of images for the user given by the mid extra, of the kind given by imgType, and
 * opens a full-view screen for a tapped image. getImageList posts mid, token, uid and type, parses
 * the reply as an HttpBaseList of GetImageType, and stores that list. onItemClick reads the same
 * list to get the tapped image's path and passes it as the img extra to Tab01ImageDetail.
 */
package com.dh.jipin.Tab01;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.Adapter.AdapterTab01Image;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.GetImageType;
import com.dh.jipin.Enity.SetImageList;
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
 * 图片列表
 */
public class Tab01Image extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * 图片列表
	 */
	@AbIocView(id = R.id.gv_image)
	private GridView gv_image;
	/**
	 * 适配器
	 */
	private AdapterTab01Image adapter;
	/**
	 * 图片列表
	 */
	private List<GetImageType> list;
	/**
	 * mid
	 */
	private String mid;
	/**
	 * 所请求图片类型
	 */
	private int imgType = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		// mid is read before the layout is set and is used only by the image request.
		mid = getIntent().getExtras().getString("mid");
		// imgType falls back to 3 when the extra is absent, matching the field's initial value.
		imgType = getIntent().getExtras().getInt("imgType", 3);
		setContentView(R.layout.activity_tab01_image);
		initTitleIcon("图片展示", 1, 0, "", "");
		initView();
		initData();
	}

	private void initData() {
		getImageList();
	}

	private void initView() {
		gv_image.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(Tab01Image.this, Tab01ImageDetail.class);
		// position indexes list directly, so list and the grid's rows must stay in the same order.
		// Taps can only arrive once the adapter exists, and the adapter is set just after list.
		i.putExtra("img", list.get(position).getPath());
		startActivity(i);
	}

	/**
	 * 获取图片列表
	 */
	private void getImageList() {
		SetImageList set = new SetImageList();
		set.setMid(mid);
		set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
		set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
		set.setType(imgType);
		HttpUtil sender = new HttpUtil(this, "获取图片列表", "http://app-server.example:8976/app/index.php?c=User&a=imageList", set, new MyHttpResListener(this) {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				super.doSuccess(data, name, info, status);
				// The anonymous TypeToken subclass keeps the generic type
				// HttpBaseList<GetImageType> at runtime so the parser can build typed list
				// elements.
				HttpBaseList<GetImageType> temp = gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<GetImageType>>() {
				}.getType());
				// Each successful reply replaces both the list and the adapter.
				list = temp.getList();
				adapter = new AdapterTab01Image(Tab01Image.this, list);
				gv_image.setAdapter(adapter);
			}
		});
		sender.send(uurl.HTTP_MODE);
	}
}
