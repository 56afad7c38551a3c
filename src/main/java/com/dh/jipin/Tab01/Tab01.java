/*
 * Shows a paged list of information items fetched from a search endpoint, filtered by a type index
 * and by the text in the search box, with a list of saved search keywords under the box. Three
 * request paths share the fields page, type, list and adapter: getInformationList reloads page 1
 * and either replaces the list or puts new rows on top; a header pull prepends rows, using the
 * first row's date as start time; a footer pull appends the next page. The static mHandler lets
 * other code ask for a reload (what 0) or mark a row as deleted by its id. Results for a non-blank
 * keyword can play a notification sound.
 */
package com.dh.jipin.Tab01;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbDialogUtil;
import com.ab.util.AbSharedUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.dh.jipin.Adapter.AdapterTab01Fast;
import com.dh.jipin.Adapter.AdapterTab01Information;
import com.dh.jipin.Adapter.AdapterTab01Menu;
import com.dh.jipin.App.BaseFragment;
import com.dh.jipin.Enity.GetInformationList;
import com.dh.jipin.Enity.GetInformationListData;
import com.dh.jipin.Enity.GetSearchHistory;
import com.dh.jipin.Enity.SetInformationList;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.R;
import com.dh.jipin.Util.uurl;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.DateUtil;
import com.vallelia.util.StringUtil;
import com.vallelia.util.dbUtil;
import com.vallelia.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

/**
 * Acts as its own listener for clicks, pull-to-refresh header and footer, list item clicks, search
 * box text changes and search box touches, so all of these callbacks read and write the same
 * fields.
 */
public class Tab01 extends BaseFragment implements View.OnClickListener, AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener, TextWatcher, View.OnTouchListener {
    private View mView;
    private LinearLayout ll_fast;
    private LinearLayout ll_search;
    private ListView lv_info;
    private ListView lv_fast;
    private ProgressDialog dialog;
    private EditText edt_search;
    private TextView tv_type, tv_cancel;
    private LinearLayout ll_type;
    private ImageView iv_search;
    private MediaPlayer player;
    /**
     * Only the index of the chosen entry is sent to the server as type; the text is shown in
     * tv_type.
     */
    private String[] typeNames = {"全部", "拼箱", "散货", "车辆", "其他"};
    /**
     * One-based page number. Fresh loads reset it to 1, a footer load adds one before sending, and
     * a failed footer load takes that one back.
     */
    private int page = 1;
    //信息类型，对应 typeNames 的下标
    private int type = 0;
    /**
     * Sent as pagesize; a footer page with fewer rows than this turns load-more off.
     */
    private int defaultPageSize = 50;
    /**
     * Read only by getInformationList's success callback: true replaces list and adapter with the
     * response, false puts the response on top of the current list.
     */
    private boolean isSearch = false;
    private InputMethodManager imm;
    private AbPullToRefreshView pullToRefreshView;
    private AdapterTab01Information adapter;
    /**
     * Null until the first successful response; the adapter holds the same instance, so every
     * change to it is followed by notifyDataSetChanged.
     */
    private List<GetInformationListData> list;
    private AdapterTab01Fast fastAdapter;
    private List<GetSearchHistory> historyList;
    /**
     * Static and reassigned on every onCreateView, so messages always reach the handler built by
     * the most recent view creation.
     */
    public static Handler mHandler;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Redraws rows when this tab becomes visible, but only once a response has built both the
        // list and the adapter.
        if (isVisibleToUser && list != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The theme is chosen before the layout is inflated; 1, 2 and 3 map to their styles, and
        // any other stored value, including an unset one, falls back to theme2.
        switch (AbSharedUtil.getInt(getActivity(), "theme")) {
            case 1:
                getActivity().setTheme(R.style.theme1);
                break;
            case 2:
                getActivity().setTheme(R.style.theme2);
                break;
            case 3:
                getActivity().setTheme(R.style.theme3);
                break;
            default:
                getActivity().setTheme(R.style.theme2);
                break;
        }
        mView = inflater.inflate(R.layout.activity_tab01, null);
        initTitleIcon(mView, "信息", 0, R.mipmap.subscribe, "发布", "");
        // initView must run before initData because initData sets an adapter on lv_fast, and it
        // also assigns imm, which onResume and the click handlers use.
        initView();
        initData();
        // Created on the thread running onCreateView, so handleMessage runs there too and may
        // touch views directly.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages that arrive after the fragment is detached are dropped, because the
                // work below needs getActivity and getResources.
                if (!isAdded()) {
                    LogUtils.e("tab01 is not added");
                    return;
                }
                if (msg.what == 0) {
                    if (list == null || adapter == null) {
                        return;
                    }
                    // Clearing isSearch makes the response go on top of the current rows instead
                    // of replacing them.
                    isSearch = false;
                    if (list == null || list.size() == 0) {
                        // Start time is local midnight today in seconds: the parsed date's
                        // milliseconds divided by 1000, so 1234567000 ms is sent as "1234567".
                        getInformationList((DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", DateUtil.getDateNow() + " 00:00:00").getTime() / 1000) + "");
                    } else {
                        // With rows loaded, the first row's date is sent as start time.
                        getInformationList(list.get(0).getDate());
                    }
                    LogUtils.i("刷新ing");
                } else {
                    if (list == null) {
                        return;
                    }
                    // 其他消息值为被删除信息的 id，给对应条目加上删除标记
                    for (int x = 0; x < list.size(); x++) {
                        // Any value other than 0 is treated as a row id; ids are parsed as int, so
                        // a non-numeric id throws here.
                        if (Integer.parseInt(list.get(x).getId()) == msg.what) {
                            // The contains check keeps a repeated message from adding the marker
                            // twice; the loop stops at the first matching id.
                            if (!list.get(x).getContent().contains("【已删除】")) {
                                list.get(x).setContent("【已删除】" + list.get(x).getContent());
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
            }
        };
        isSearch = false;
        // The first load after creating the view follows the same start-time rule as the what 0
        // message.
        if (list == null || list.size() == 0) {
            getInformationList((DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", DateUtil.getDateNow() + " 00:00:00").getTime() / 1000) + "");
        } else {
            getInformationList(list.get(0).getDate());
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every return to the screen the keyboard and the history panel are hidden and the
        // title bar colour is reapplied with the same theme mapping as onCreateView.
        imm.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
        ll_fast.setVisibility(View.GONE);
        switch (AbSharedUtil.getInt(getActivity(), "theme")) {
            case 1:
                ll_title_bar.setBackgroundResource(R.drawable.bgResBlack);
                break;
            case 2:
                ll_title_bar.setBackgroundResource(R.drawable.bgResGreen);
                break;
            case 3:
                ll_title_bar.setBackgroundResource(R.drawable.bgResBlue);
                break;
            default:
                ll_title_bar.setBackgroundResource(R.drawable.bgResGreen);
                break;
        }
        // Ends any pull animation still running, so a request that finished while the screen was
        // away does not leave the header or footer indicator showing.
        if (pullToRefreshView.isPullRefreshing())
            pullToRefreshView.onHeaderRefreshFinish();
        if (pullToRefreshView.isPullLoading())
            pullToRefreshView.onFooterLoadFinish();
        tv_cancel.setVisibility(View.GONE);
        iv_search.setVisibility(View.VISIBLE);
    }

    private void initView() {
        mView.findViewById(R.id.app_back_click).setOnClickListener(this);
        mView.findViewById(R.id.app_add_click).setOnClickListener(this);
        ll_fast = (LinearLayout) mView.findViewById(R.id.ll_fast);
        ll_fast.setOnClickListener(this);
        ll_search = (LinearLayout) mView.findViewById(R.id.ll_search);
        ll_fast.setVisibility(View.GONE);
        lv_info = (ListView) mView.findViewById(R.id.lv_information);
        pullToRefreshView = (AbPullToRefreshView) mView.findViewById(R.id.pulltorefresh);
        pullToRefreshView.setOnFooterLoadListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setPullRefreshEnable(true);
        tv_type = (TextView) mView.findViewById(R.id.tv_type);
        tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        ll_type = (LinearLayout) mView.findViewById(R.id.ll_type);
        ll_type.setOnClickListener(this);
        lv_info.setOnItemClickListener(this);
        edt_search = (EditText) mView.findViewById(R.id.edt_search);
        edt_search.addTextChangedListener(this);
        edt_search.setOnTouchListener(this);
        // The focus listener swaps the search icon and the cancel text; iv_search is assigned a
        // few lines below, and the listener only reads it when focus changes.
        edt_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_search.setVisibility(View.GONE);
                    tv_cancel.setVisibility(View.VISIBLE);
                } else {
                    iv_search.setVisibility(View.VISIBLE);
                    tv_cancel.setVisibility(View.GONE);
                }
            }
        });
        iv_search = (ImageView) mView.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        lv_fast = (ListView) mView.findViewById(R.id.lv_fast);
        lv_fast.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // setText fires onTextChanged, which hides the history panel for a non-blank key
                // before the search starts.
                edt_search.setText(historyList.get(position).getKey());
                imm.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
                // A chosen history key starts a new search from midnight today, and isSearch makes
                // the response replace the list.
                isSearch = true;
                getInformationList((DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", DateUtil.getDateNow() + " 00:00:00").getTime() / 1000) + "");
            }
        });
        //输入法管理者
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initData() {
        // History rows are selected by the uid stored in shared preferences; the same query runs a
        // second time to fill historyList.
        if (dbUtil.selectByWhere(getActivity(), GetSearchHistory.class, "uid = '" + AbSharedUtil.getString(getActivity(), getString(R.string.uid)) + "'") == null) {
        } else {
            historyList = dbUtil.selectByWhere(getActivity(), GetSearchHistory.class, "uid = '" + AbSharedUtil.getString(getActivity(), getString(R.string.uid)) + "'");
            // When there is no history, lv_fast is left without an adapter until onTouch sets one.
            if (historyList != null && historyList.size() != 0) {
                fastAdapter = new AdapterTab01Fast(getActivity(), historyList);
                lv_fast.setAdapter(fastAdapter);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-blank text only changes which controls are shown; typing alone sends no request.
        if (!(StringUtil.isBlank(s.toString()))) {
            ll_fast.setVisibility(View.GONE);
            iv_search.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.GONE);
        } else {
            // Emptying the box reloads from midnight today with an empty keyword, replaces the
            // list, and opens the history panel with the cancel text.
            isSearch = true;
            getInformationList((DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", DateUtil.getDateNow() + " 00:00:00").getTime() / 1000) + "");
            iv_search.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.VISIBLE);
            ll_fast.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the history panel is open, each touch reloads history from the database, so
        // keywords saved by a search since then appear.
        if (ll_fast.getVisibility() != View.GONE) {
            historyList = dbUtil.selectByWhere(getActivity(), GetSearchHistory.class, "uid = '" + AbSharedUtil.getString(getActivity(), getString(R.string.uid)) + "'");
            fastAdapter = new AdapterTab01Fast(getActivity(), historyList);
            lv_fast.setAdapter(fastAdapter);
            if (StringUtil.isBlank(StringUtil.getEditText(edt_search))) {
                iv_search.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.VISIBLE);
            } else {
                iv_search.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.GONE);
            }
        }
        // Returning false lets the EditText handle the touch as well, so it still gets focus and
        // the cursor moves.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_type:
                showTypeDialog();
                break;
            case R.id.iv_search:
                ll_fast.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
                // A non-blank keyword is stored for the current uid before searching; addData runs
                // on every search, so the same key can be stored more than once.
                if (!(StringUtil.isBlank(StringUtil.getEditText(edt_search)))) {
                    //不为空，保存到数据库
                    GetSearchHistory set = new GetSearchHistory();
                    set.setUid(AbSharedUtil.getString(getActivity(), getString(R.string.uid)));
                    set.setKey(StringUtil.getEditText(edt_search));
                    dbUtil.addData(getActivity(), set);
                }
                // The progress dialog is dismissed by getInformationList's success, failure and
                // error callbacks.
                showDialog();
                isSearch = true;
                getInformationList((DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", DateUtil.getDateNow() + " 00:00:00").getTime() / 1000) + "");
                break;
            case R.id.tv_cancel:
                ll_fast.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
                tv_cancel.setVisibility(View.GONE);
                iv_search.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_fast:
                ll_fast.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
                tv_cancel.setVisibility(View.GONE);
                iv_search.setVisibility(View.VISIBLE);
                break;
            case R.id.app_back_click:
                intentAct(Tab01InformationIssue.class);
                break;
            case R.id.app_add_click:
                intentAct(Tab01Sub.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The page number goes up before the request so it can be sent; the failure and error
        // callbacks undo this so the next pull asks for the same page again.
        page += 1;
        SetInformationList set = new SetInformationList();
        // No start time is set here, unlike the header refresh and getInformationList.
        set.setPagesize(defaultPageSize + "");
        set.setPage(page + "");
        set.setType(type);
        set.setKeyword(StringUtil.getEditText(edt_search));
        set.setUid(AbSharedUtil.getString(getActivity(), getString(R.string.uid)));
        set.setToken(AbSharedUtil.getString(getActivity(), getString(R.string.token)));
        HttpUtil sender = new HttpUtil(getActivity(), "获取信息列表", "http://info-service.example:8976/app/index.php?c=News&a=search", set, new MyHttpResListener(getActivity()) {

            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(data, name, info, status);
                pullToRefreshView.onFooterLoadFinish();
                GetInformationList temp = gsonUtil.getInstance().json2Bean(data, GetInformationList.class);
                // Example with page size 50: a page of 50 rows keeps load-more on, and 30 rows
                // turns it off; an empty page stops here after closing the footer.
                if (temp.getNewsList().size() < defaultPageSize) {
                    pullToRefreshView.setLoadMoreEnable(false);
                }
                if (temp.getNewsList().size() == 0) {
                    return;
                }
                List<GetInformationListData> tempList = temp.getNewsList();
                // A null list means no earlier load succeeded, so this page becomes the whole list
                // and the adapter is built with the current keyword.
                if (list == null) {
                    list = tempList;
                    adapter = new AdapterTab01Information(getActivity(), list, StringUtil.getEditText(edt_search));
                    lv_info.setAdapter(adapter);
                } else {
                    list.addAll(tempList);
                }
                if (tempList.size() != 0) {
                    if (!StringUtil.isBlank(StringUtil.getEditText(edt_search))) {
                        playNotify();
                    }
                }
                if (tempList.size() > 0) {
                    //设置新信息数目
                    tv.setText(temp.getCnum());
                }
                // Same rule as above, applied again after the rows are added: a full page turns
                // load-more back on.
                if (tempList.size() < defaultPageSize) {
                    pullToRefreshView.setLoadMoreEnable(false);
                } else {
                    pullToRefreshView.setLoadMoreEnable(true);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void doFailure(String data, String name, String info, int status) {
                super.doFailure(data, name, info, status);
                pullToRefreshView.onFooterLoadFinish();
                page -= 1;
            }

            @Override
            public void doError(String info, String name) {
                super.doError(info, name);
                pullToRefreshView.onFooterLoadFinish();
                page -= 1;
            }
        });
        sender.setIsShowDialog(false);
        sender.send(uurl.HTTP_MODE);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // The keyword is reset to the normal colour; the success callback turns it red only when
        // new rows came back.
        edt_search.setTextColor(getResources().getColor(R.color.keyColor));
        page = 1;
        SetInformationList set = new SetInformationList();
        set.setPagesize(defaultPageSize + "");
        set.setPage(page + "");
        set.setType(type);
        // Start time is the first row's date, or midnight today in seconds when nothing is loaded,
        // the same rule getInformationList's callers use.
        if (list == null || list.size() == 0) {
            set.setStartTime((DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", DateUtil.getDateNow() + " 00:00:00").getTime() / 1000) + "");
        } else {
            set.setStartTime(list.get(0).getDate());
        }
        set.setKeyword(StringUtil.getEditText(edt_search));
        set.setUid(AbSharedUtil.getString(getActivity(), getString(R.string.uid)));
        set.setToken(AbSharedUtil.getString(getActivity(), getString(R.string.token)));
        HttpUtil sender = new HttpUtil(getActivity(), "获取信息列表", "http://info-service.example:8976/app/index.php?c=News&a=search", set,
                new MyHttpResListener(getActivity()) {

                    @Override
                    public void doSuccess(String data, String name,
                                          String info, int status) {
                        super.doSuccess(data, name, info, status);
                        GetInformationList temp = gsonUtil.getInstance().json2Bean(data, GetInformationList.class);
                        List<GetInformationListData> tempList = temp.getNewsList();
                        if (tempList.size() != 0) {
                            if (!StringUtil.isBlank(StringUtil.getEditText(edt_search))) {
                                playNotify();
                            }
                        }
                        if (tempList.size() > 0) {
                            edt_search.setTextColor(getResources().getColor(R.color.keyColorRed));
                        } else {
                            edt_search.setTextColor(getResources().getColor(R.color.keyColor));
                        }
                        // This path ignores isSearch: rows are always inserted at index 0 of the
                        // current list, so the newest response stays on top.
                        if (list == null) {
                            list = tempList;
                            adapter = new AdapterTab01Information(getActivity(), list, StringUtil.getEditText(edt_search));
                            lv_info.setAdapter(adapter);
                        } else {
                            list.addAll(0, tempList);
                            adapter.notifyDataSetChanged();
                        }
                        pullToRefreshView.onHeaderRefreshFinish();
                        // Both branches turn load-more on, whatever the list size.
                        if (list.size() < defaultPageSize) {
                            pullToRefreshView.setLoadMoreEnable(true);
                        } else {
                            pullToRefreshView.setLoadMoreEnable(true);
                        }
                        if (tempList.size() > 0) {
                            //设置新信息数目
                            tv.setText(temp.getCnum());
                        }
                    }

                    @Override
                    public void doFailure(String data, String name,
                                          String info, int status) {
                        super.doFailure(data, name, info, status);
                        pullToRefreshView.onHeaderRefreshFinish();
                    }

                    @Override
                    public void doError(String info, String name) {
                        super.doError(info, name);
                        pullToRefreshView.onHeaderRefreshFinish();
                    }
                });
        sender.setIsShowDialog(false);
        sender.send(uurl.HTTP_MODE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent i = new Intent(getActivity(), Tab01Detail.class);
        // The row position indexes straight into list, and that row's id is passed to the detail
        // screen as "nid".
        i.putExtra("nid", list.get(position).getId());
        startActivity(i);
    }

    private void getInformationList(String startTime) {
        // Every call resets page to 1, so a later footer load asks for page 2 of this result.
        LogUtils.i("调用getInformationList方法,startTime: " + DateUtil.dateToStringS(startTime));
        edt_search.setTextColor(getResources().getColor(R.color.keyColor));
        page = 1;
        SetInformationList set = new SetInformationList();
        set.setPagesize(defaultPageSize + "");
        set.setPage(page + "");
        set.setType(type);
        set.setKeyword(StringUtil.getEditText(edt_search));
        set.setUid(AbSharedUtil.getString(getActivity(), getString(R.string.uid)));
        set.setToken(AbSharedUtil.getString(getActivity(), getString(R.string.token)));
        set.setStartTime(startTime);
        HttpUtil sender = new HttpUtil(getActivity(), "获取信息列表", "http://info-service.example:8976/app/index.php?c=News&a=search", set, new MyHttpResListener(getActivity()) {

            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(data, name, info, status);
                GetInformationList temp = gsonUtil.getInstance().json2Bean(data, GetInformationList.class);
                // For a response shorter than a page, the keyword turns red when it has rows and
                // keeps the normal colour when empty; a full page keeps the normal colour set
                // above.
                if (temp.getNewsList().size() < defaultPageSize) {
                    pullToRefreshView.setLoadMoreEnable(true);
                    if (temp.getNewsList().size() == 0) {
                        edt_search.setTextColor(getResources().getColor(R.color.keyColor));
                    } else {
                        if (!StringUtil.isBlank(StringUtil.getEditText(edt_search))) {
                            playNotify();
                        }
                        edt_search.setTextColor(getResources().getColor(R.color.keyColorRed));
                    }
                } else {
                    pullToRefreshView.setLoadMoreEnable(true);
                }
                List<GetInformationListData> tempList = temp.getNewsList();
                if (tempList.size() != 0) {
                    if (!StringUtil.isBlank(StringUtil.getEditText(edt_search))) {
                        playNotify();
                    }
                }
                // No list yet builds list and adapter from this response; isSearch also builds
                // them anew, so the adapter gets the current keyword; otherwise the rows go on top
                // of the current list.
                if (list == null) {
                    list = tempList;
                    adapter = new AdapterTab01Information(getActivity(), list, StringUtil.getEditText(edt_search));
                    lv_info.setAdapter(adapter);
                } else {
                    if (isSearch) {
                        list = tempList;
                        adapter = new AdapterTab01Information(getActivity(), list, StringUtil.getEditText(edt_search));
                        lv_info.setAdapter(adapter);
                    } else {
                        list.addAll(0, tempList);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Closes the dialog opened by the search icon, if one is showing.
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                // Load-more is turned on in both branches, whatever the list size.
                if (list.size() < defaultPageSize) {
                    pullToRefreshView.setLoadMoreEnable(true);
                } else {
                    pullToRefreshView.setLoadMoreEnable(true);
                }
                if (tempList.size() > 0) {
                    tv.setText(temp.getCnum());
                }
            }

            @Override
            public void doFailure(String data, String name, String info, int status) {
                // On failure or error the list and adapter are left as they were; only the dialog
                // is closed.
                super.doFailure(data, name, info, status);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void doError(String info, String name) {
                super.doError(info, name);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        sender.setIsShowDialog(false);
        sender.send(uurl.HTTP_MODE);
    }

    private void showDialog() {
        // The dialog is built once and reused; setCancelable(false) stops the back key from
        // closing it, so the request callbacks are what dismiss it.
        if (dialog == null) {
            dialog = new ProgressDialog(getActivity());
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("正在搜索内容,请稍等...");
            dialog.setIndeterminate(false);//设置进度条是否为不明确  
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the sound player built by playNotify; nulling it lets a later playNotify build
        // a new one.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * 播放声音提示音
     */
    private void playNotify() {
        // Plays only when the isToast preference is true, and an unset preference counts as true;
        // the player is built on first use and reused afterwards.
        if (AbSharedUtil.getBoolean(getActivity(), getString(R.string.isToast), true)) {
            if (player == null) {
                player = MediaPlayer.create(getActivity(), R.raw.notify);
            }
            player.start();
        }
    }

    /**
     * The type picker lists typeNames; picking entry n shows its text, stores n as type, and
     * reloads from midnight today with isSearch set, so the list is replaced by rows of that type.
     */
    private void showTypeDialog() {
        final View menu = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_menu,
                null);
        AbDialogUtil.showDialog(menu);
        ListView lv_menu = (ListView) menu.findViewById(R.id.lv_menu);
        lv_menu.setAdapter(new AdapterTab01Menu(getActivity(), typeNames));
        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                tv_type.setText(typeNames[position]);
                // The dialog is removed before the request so the list stays visible while the new
                // rows load.
                AbDialogUtil.removeDialog(getActivity());
                type = position;
                isSearch = true;
                getInformationList((DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", DateUtil.getDateNow() + " 00:00:00").getTime() / 1000) + "");
                ll_fast.setVisibility(View.GONE);
            }
        });
    }
}
