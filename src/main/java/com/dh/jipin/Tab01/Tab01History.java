/*
 * Lists the user's own published items in pages of 20, with pull-down refresh and pull-up loading
 * of the next page. A title-bar action deletes every loaded item after a confirm dialog. The list
 * field is shared: the first load and a refresh replace it and rebuild the adapter, a footer load
 * appends to it, and delete reads it to build the id string. page holds the last page requested.
 * Loads reset it to 1, and footer loads advance it, stepping it back when the request fails.
 * Load-more is switched off whenever a page returns fewer than 20 items.
 */
package com.dh.jipin.Tab01;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.ab.view.pullview.AbPullToRefreshView;
import com.dh.jipin.Adapter.AdapterTab01History;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.GetInformationList;
import com.dh.jipin.Enity.GetInformationListData;
import com.dh.jipin.Enity.SetDelNews;
import com.dh.jipin.Enity.SetUidTokenPage;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.R;
import com.dh.jipin.Util.uurl;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.ActUtil;
import com.vallelia.util.gsonUtil;

import java.util.List;

/**
 * 历史记录
 *
 */
public class Tab01History extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	/**
	 * 下拉刷新
	 */
	@AbIocView(id = R.id.pulltorefresh)
	private AbPullToRefreshView pullToRefreshView;
	/**
	 * 列表
	 */
	@AbIocView(id = R.id.lv_history)
	private ListView lv_history;
	/**
	 * 适配器
	 */
	private AdapterTab01History adapter;
	/**
	 * 消息列表
	 */
	private List<GetInformationListData> list;
	/**
	 * page
	 */
	private int page = 1;
	/**
	 * nids
	 */
	private StringBuffer nids;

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
		setContentView(R.layout.activity_tab01_histroy);
		// The title-bar icon is the delete icon, and its click arrives as app_add_click in
		// onClick.
		initTitleIcon("历史记录", 1, R.mipmap.delete, "", "");
		initView();
		initData();
	}

	private void initData() {
		getHistory();
	}

	private void initView() {
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterLoadListener(this);
		lv_history.setOnItemClickListener(this);
		add.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_add_click:
			// Deletion happens only from the positive button. The negative button just removes the
			// dialog.
			AbDialogUtil.showAlertDialog(this, "提示", "是否清空历史记录", new AbAlertDialogFragment.AbDialogOnClickListener() {

				@Override
				public void onPositiveClick() {
					delNews();
				}

				@Override
				public void onNegativeClick() {
					AbDialogUtil.removeDialog(Tab01History.this);
				}

			});
			break;
		default:
			break;
		}
	}

	private void getHistory() {
		// Resets paging so a later footer load asks for page 2.
		page = 1;
		SetUidTokenPage set = new SetUidTokenPage();
		set.setPage(page);
		set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
		set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
		// This page size of 20 must match the 20 the callbacks use to decide whether another page
		// may exist.
		set.setPagesize(20);
		HttpUtil sender = new HttpUtil(this, "获取历史记录", "http://app-server.example:8976/app/index.php?c=News&a=myPublishList", set, new MyHttpResListener(this) {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				super.doSuccess(data, name, info, status);
				GetInformationList temp = gsonUtil.getInstance().json2Bean(data, GetInformationList.class);
				// A short first page disables load-more, and an empty one also shows the no-data
				// toast. A full page of 20 enables it, since more may follow.
				if (temp.getNewsList().size() < 20) {
					pullToRefreshView.setLoadMoreEnable(false);
					if (temp.getNewsList().size() == 0) {
						Tab01History.this.toast("暂无数据");
					}
				} else {
					pullToRefreshView.setLoadMoreEnable(true);
				}
				// The first load replaces list and the adapter outright instead of appending.
				list = temp.getNewsList();
				adapter = new AdapterTab01History(Tab01History.this, list);
				lv_history.setAdapter(adapter);
			}
		});
		sender.send(uurl.HTTP_MODE);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// A refresh starts over at page 1, dropping any pages loaded so far.
		page = 1;
		SetUidTokenPage set = new SetUidTokenPage();
		set.setPage(page);
		set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
		set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
		set.setPagesize(20);
		HttpUtil sender = new HttpUtil(this, "获取信息列表", "http://app-server.example:8976/app/index.php?c=News&a=myPublishList", set, new MyHttpResListener(this) {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				super.doSuccess(data, name, info, status);
				GetInformationList temp = gsonUtil.getInstance().json2Bean(data, GetInformationList.class);
				list = temp.getNewsList();
				adapter = new AdapterTab01History(Tab01History.this, list);
				lv_history.setAdapter(adapter);
				// The header spinner is finished on success, failure and error alike. Leaving out
				// any of these paths would leave it spinning.
				pullToRefreshView.onHeaderRefreshFinish();
				if (list.size() < 20) {
					pullToRefreshView.setLoadMoreEnable(false);
				} else {
					pullToRefreshView.setLoadMoreEnable(true);
				}
			}

			@Override
			public void doFailure(String data, String name, String info, int status) {
				super.doFailure(data, name, info, status);
				pullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void doError(String info, String name) {
				super.doError(info, name);
				pullToRefreshView.onHeaderRefreshFinish();
			}
		});
		// The pull view shows its own progress indicator, so the request's dialog is turned off.
		sender.setIsShowDialog(false);
		sender.send(uurl.HTTP_MODE);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// page advances before the request so set carries the next page. The failure paths undo
		// this: if page 2 fails, page returns to 1, and the next pull asks for page 2 again.
		page++;
		SetUidTokenPage set = new SetUidTokenPage();
		set.setPage(page);
		set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
		set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
		set.setPagesize(20);
		HttpUtil sender = new HttpUtil(this, "获取信息列表", "http://app-server.example:8976/app/index.php?c=News&a=myPublishList", set, new MyHttpResListener(this) {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				super.doSuccess(data, name, info, status);
				GetInformationList temp = gsonUtil.getInstance().json2Bean(data, GetInformationList.class);
				// A page shorter than 20 means this was the last one, so further pull-up loads are
				// disabled.
				if (temp.getNewsList().size() < 20) {
					pullToRefreshView.setLoadMoreEnable(false);
				}
				// An empty page only toasts and stops the footer spinner, and list is left as it
				// was.
				if (temp.getNewsList().size() == 0) {
					Tab01History.this.toast("没有更多数据");
					pullToRefreshView.onFooterLoadFinish();
				} else {
					List<GetInformationListData> tempList = temp.getNewsList();
					// list can still be null if the first load has not returned. In that case this
					// page becomes the list and an adapter is created for it.
					if (list == null) {
						list = tempList;
						adapter = new AdapterTab01History(Tab01History.this, list);
						lv_history.setAdapter(adapter);
					} else {
						list.addAll(tempList);
					}
					// Notifying after the change tells the list view to redraw from the adapter.
					adapter.notifyDataSetChanged();
					pullToRefreshView.onFooterLoadFinish();
				}
			}

			@Override
			public void doFailure(String data, String name, String info, int status) {
				super.doFailure(data, name, info, status);
				pullToRefreshView.onFooterLoadFinish();
				// Undoes the increment from the start of onFooterLoad so the same page is
				// requested next time.
				page--;
			}

			@Override
			public void doError(String info, String name) {
				super.doError(info, name);
				pullToRefreshView.onFooterLoadFinish();
				page--;
			}
		});
		sender.setIsShowDialog(false);
		sender.send(uurl.HTTP_MODE);
	}

	/**
	 * 删除历史记录
	 */
	private void delNews() {
		// 没有可删除的记录
		if (list == null || list.isEmpty()) {
			return;
		}
		SetDelNews set = new SetDelNews();
		set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
		set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
		nids = new StringBuffer("");
		// Joins every loaded id with commas, e.g. ids 5, 8 and 13 give "5,8,13,". Only pages
		// loaded so far are included.
		for (int x = 0; x < list.size(); x++) {
			nids.append(list.get(x).getId() + ",");
		}
		// The early return above guarantees at least one id was appended, so there is always a
		// trailing comma to delete.
		nids.deleteCharAt(nids.length() - 1);
		set.setNids(nids.toString());
		HttpUtil sender = new HttpUtil(this, "清空历史记录", "http://app-server.example:8976/app/index.php?c=News&a=delNews", set, new MyHttpResListener(this) {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				super.doSuccess(data, name, info, status);
				// On success the screen closes instead of clearing the list in place.
				Tab01History.this.finish();
			}
		});
		sender.send(uurl.HTTP_MODE);
	}
}
