/*
 * Implements a two-level area picker. onCreate requests the top-level areas with parent id 0. The
 * reply marks its first entry as chosen and immediately loads that entry's sub-areas into the
 * second list. Tapping a top-level row moves the chosen mark to it and reloads the second list for
 * its linkage id. Tapping a second-level row stores that row's name and linkage id in preferences
 * under the area and areaId keys, then closes the screen. Both levels use the same endpoint and
 * adapter type and differ only in the parent id sent.
 */
package com.dh.jipin.Tab03;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.Adapter.AdapterTab01Area;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.GetArea;
import com.dh.jipin.Enity.SetArea;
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
 * 选择所在地区
 */

public class Tab03ChooseArea extends BaseActivity {

	/**
	 * ListView
	 */
	@AbIocView(id = R.id.lv_area)
	private ListView lv_area;

	/**
	 * ListView
	 */
	@AbIocView(id = R.id.lv_region)
	private ListView lv_region;

	/**
	 * 一级地址的 parentId
	 */
	private int parentId = 0;

	/**
	 * Adapter
	 */
	private AdapterTab01Area adapter, adapterRegion;

	/**
	 * list holds the top-level areas and listRegion the sub-areas of the chosen one; each is
	 * replaced whole by its own reply.
	 */
	private List<GetArea> list, listRegion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switch (AbSharedUtil.getInt(Tab03ChooseArea.this, "theme")) {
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

		setContentView(R.layout.activity_tab03_choose_area);
		initTitleIcon("所在地区", 1, 0, "", "");

		// 初始化view
		initView();

		// 一级地址
		getArea();
	}

	/**
	 * 初始化view
	 */
	private void initView() {

		lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Exactly one top-level row is chosen after a tap; for example, tapping position 2
				// of 5 sets entry 2 true and entries 0, 1, 3 and 4 false.
				for (int x = 0; x < list.size(); x++) {
					if (x == position) {
						list.get(x).setIsChosed(true);
					} else {
						list.get(x).setIsChosed(false);
					}
				}
				// Redraws so the new chosen state shows before the sub-area request returns.
				adapter.notifyDataSetChanged();

				getRegion(list.get(position).getLinkageid());
			}
		});

		lv_region.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The choice leaves this screen only through preferences; no result intent is set.
				AbSharedUtil.putString(Tab03ChooseArea.this,
						getString(R.string.area), listRegion.get(position)
								.getName());
				AbSharedUtil.putString(Tab03ChooseArea.this,
						getString(R.string.areaId), listRegion.get(position)
								.getLinkageid());
				
				finish();

			}
		});

	}

	/**
	 * 获取一级地址
	 */
	private void getArea() {

		SetArea set = new SetArea();
		set.setUid(AbSharedUtil.getString(Tab03ChooseArea.this,
				getString(R.string.uid)));
		set.setToken(AbSharedUtil.getString(Tab03ChooseArea.this,
				getString(R.string.token)));
		// The top-level request always sends parent id "0".
		set.setParentid(parentId + "");

		HttpUtil sender = new HttpUtil(Tab03ChooseArea.this, "获取地址",
				"http://www.service.example:8976/app/index.php?c=User&a=getArea", set,
				new MyHttpResListener(Tab03ChooseArea.this) {

					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						super.doSuccess(data, name, info, status);

						HttpBaseList<GetArea> temp = gsonUtil
								.getInstance().json2List(
										data,
										new TypeToken<HttpBaseList<GetArea>>() {
										}.getType());
						list = temp.getList();
						// Preselects the first area so the second list fills without a tap.
						list.get(0).setIsChosed(true);
						adapter = new AdapterTab01Area(Tab03ChooseArea.this,
								list);
						lv_area.setAdapter(adapter);
						getRegion(list.get(0).getLinkageid());
					}
				});
		sender.send(uurl.HTTP_MODE);
	}

	/**
	 * 获取二级地址
	 */
	private void getRegion(String parentId) {
		// The parameter shadows the parentId field; here it holds the linkage id of the selected
		// top-level area.
		SetArea set = new SetArea();
		set.setUid(AbSharedUtil.getString(Tab03ChooseArea.this,
				getString(R.string.uid)));
		set.setToken(AbSharedUtil.getString(Tab03ChooseArea.this,
				getString(R.string.token)));
		set.setParentid(parentId);

		HttpUtil sender = new HttpUtil(Tab03ChooseArea.this, "获取二级地址",
				"http://www.service.example:8976/app/index.php?c=User&a=getArea", set,
				new MyHttpResListener(Tab03ChooseArea.this) {

					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						super.doSuccess(data, name, info, status);

						HttpBaseList<GetArea> temp = gsonUtil
								.getInstance().json2List(
										data,
										new TypeToken<HttpBaseList<GetArea>>() {
										}.getType());
						listRegion = temp.getList();

						// Every sub-area entry is flagged as chosen, unlike the top level, where
						// only one entry is.
						for (int x = 0; x < listRegion.size(); x++) {
							listRegion.get(x).setIsChosed(true);
						}

						adapterRegion = new AdapterTab01Area(
								Tab03ChooseArea.this, listRegion);
						lv_region.setAdapter(adapterRegion);
					}
				});
		sender.send(uurl.HTTP_MODE);
	}

}
