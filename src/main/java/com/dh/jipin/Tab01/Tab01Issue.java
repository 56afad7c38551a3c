/*
 * Lists the user's own published posts, 20 per page, with pull-to-refresh and load-more.
 * getMessage fetches page 1 when the screen opens, and onHeaderRefresh fetches page 1 again
 * without a progress dialog. onFooterLoad fetches the next page and appends it. The shared page
 * counter and the list/adapter pair carry state between these calls: a response shorter than 20
 * turns load-more off, and a full page after a refresh turns it on again. A failed footer load
 * rolls the counter back, so the next pull repeats the same page.
 */
package com.dh.jipin.Tab01;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.ab.view.pullview.AbPullToRefreshView;
import com.dh.jipin.Adapter.AdapterTab01Issue;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.GetInformationList;
import com.dh.jipin.Enity.GetInformationListData;
import com.dh.jipin.Enity.SetUidTokenPage;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.R;
import com.dh.jipin.Util.uurl;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.ActUtil;
import com.vallelia.util.gsonUtil;

import java.util.List;

public class Tab01Issue extends BaseActivity implements AdapterView.OnItemClickListener, AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {

    @AbIocView(id = R.id.lv_issue)
    private ListView lv_issue;

    @AbIocView(id = R.id.pulltorefresh)
    private AbPullToRefreshView pullToRefreshView;

    /**
     * Rows currently shown; the adapter is built on this same list, so appending to it and
     * notifying the adapter updates the view.
     */
    private List<GetInformationListData> list;

    /**
     * Recreated on every page-1 load, so footer loads must append to the list this adapter wraps.
     */
    private AdapterTab01Issue adapter;

    // 页面
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 根据情况设置主题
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
                // Any stored value other than 1, 2 or 3 falls back to theme2.
                setTheme(R.style.theme2);
                break;
        }
        ActUtil.getInstance().addActivity(this);
        setContentView(R.layout.activity_tab01_issue);

        initTitleIcon("发布管理", 1, 0, "", "");

        initView();
        // initView runs first, so the pull listeners are set before the first request.
        initData();
    }

    private void initData() {
        getMessage();
    }

    private void initView() {
        // 点击事件
        lv_issue.setOnItemClickListener(this);

        // 下拉刷新
        pullToRefreshView.setOnHeaderRefreshListener(this);

        // 上拉加载
        pullToRefreshView.setOnFooterLoadListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 获取消息
     */
    private void getMessage() {
        // Resetting to 1 makes later footer loads count on from the first page.
        page = 1;

        SetUidTokenPage set = new SetUidTokenPage();

        // This page size must match the 20 the callbacks compare against when deciding whether
        // more pages exist.
        set.setPage(page);
        set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
        set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
        set.setPagesize(20);

        HttpUtil sender = new HttpUtil(this, "信息管理接口", "http://api.example:8976/app/index.php?c=News&a=publishManage", set, new MyHttpResListener(this) {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(data, name, info, status);

                GetInformationList temp = gsonUtil.getInstance().json2Bean(data, GetInformationList.class);

                // 判断能否上拉加载
                if (temp.getNewsList().size() < 20) {
                    // A short first page means there is no more data; for example, 12 rows turns
                    // load-more off, while 20 rows keeps it on.
                    pullToRefreshView.setLoadMoreEnable(false);

                    if (temp.getNewsList().size() == 0) {
                        Tab01Issue.this.toast("暂无数据");
                    }
                } else {
                    pullToRefreshView.setLoadMoreEnable(true);
                }

                // Replaces both list and adapter, discarding any rows shown before.
                list = temp.getNewsList();
                adapter = new AdapterTab01Issue(Tab01Issue.this, list);
                lv_issue.setAdapter(adapter);
            }

        });

        sender.send(uurl.HTTP_MODE);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A refresh starts paging over, so the next footer load asks for page 2.
        page = 1;

        SetUidTokenPage set = new SetUidTokenPage();

        set.setPage(page);
        set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
        set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
        set.setPagesize(20);

        HttpUtil sender = new HttpUtil(this, "获取信息列表", "http://api.example:8976/app/index.php?c=News&a=publishManage", set, new MyHttpResListener(this) {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(data, name, info, status);

                GetInformationList temp = gsonUtil.getInstance().json2Bean(data, GetInformationList.class);

                // A fresh adapter is built here as in getMessage, so rows appended by earlier
                // footer loads are dropped.
                list = temp.getNewsList();
                adapter = new AdapterTab01Issue(Tab01Issue.this, list);
                lv_issue.setAdapter(adapter);

                // The header indicator is ended in all three outcomes so it does not stay shown.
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

        // No progress dialog, because the pull header already shows the refresh in progress.
        sender.setIsShowDialog(false);
        sender.send(uurl.HTTP_MODE);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Incremented before the request so the body asks for the next page; doFailure and doError
        // undo it.
        page++;

        SetUidTokenPage set = new SetUidTokenPage();

        set.setPage(page);
        set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
        set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
        set.setPagesize(20);

        HttpUtil sender = new HttpUtil(this, "获取信息列表", "http://api.example:8976/app/index.php?c=News&a=publishManage", set, new MyHttpResListener(this) {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(data, name, info, status);

                GetInformationList temp = gsonUtil.getInstance().json2Bean(data, GetInformationList.class);

                // Fewer than 20 rows means this was the last page; for example, page 2 with 7 rows
                // shows them and stops further loads.
                if (temp.getNewsList().size() < 20) {
                    pullToRefreshView.setLoadMoreEnable(false);
                }

                // An empty page leaves the list and adapter untouched.
                if (temp.getNewsList().size() == 0) {
                    Tab01Issue.this.toast("没有更多数据");
                    pullToRefreshView.onFooterLoadFinish();
                } else {
                    List<GetInformationListData> tempList = temp.getNewsList();
                    // Appends to the list the current adapter holds, so notifying it is enough to
                    // show the new rows; after a failed first load this page starts the list.
                    if (list == null) {
                        list = tempList;
                        adapter = new AdapterTab01Issue(Tab01Issue.this, list);
                        lv_issue.setAdapter(adapter);
                    } else {
                        list.addAll(tempList);
                    }

                    adapter.notifyDataSetChanged();
                    pullToRefreshView.onFooterLoadFinish();
                }
            }

            @Override
            public void doFailure(String data, String name, String info, int status) {
                super.doFailure(data, name, info, status);
                pullToRefreshView.onFooterLoadFinish();
                // Rolling back lets the next pull request this same page again instead of skipping
                // it.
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

}
