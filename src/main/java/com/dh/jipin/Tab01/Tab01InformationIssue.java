/*
 * Lets the signed-in user write and publish an information post. onCreate applies the stored
 * theme. initView then wires the click and spinner listeners, and initData fills the three
 * spinners and the contact labels from the locally stored GetLogin row for the saved uid. The
 * spinner listeners and contact clicks keep the post settings in the fields type, topInterval,
 * topnum and phoneType. The publish button reads them in issueInformation, which sends them with
 * the text and closes the screen once the server reports success.
 */
package com.dh.jipin.Tab01;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.GetLogin;
import com.dh.jipin.Enity.SetInformationIssue;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.R;
import com.dh.jipin.Util.uurl;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.ActUtil;
import com.vallelia.util.StringUtil;
import com.vallelia.util.dbUtil;

import java.util.List;

public class Tab01InformationIssue extends BaseActivity implements View.OnClickListener {

    @AbIocView(id = R.id.edt_issue)
    private EditText edt_issue;

    @AbIocView(id = R.id.tv_contact1)
    private TextView tv_contact1;

    @AbIocView(id = R.id.tv_contact2)
    private TextView tv_contact2;

    @AbIocView(id = R.id.sp_type)
    private Spinner sp_type;

    @AbIocView(id = R.id.sp_time)
    private Spinner sp_time;

    @AbIocView(id = R.id.sp_frame)
    private Spinner sp_frame;

    @AbIocView(id = R.id.tv_history)
    private TextView tv_history;

    @AbIocView(id = R.id.tv_issue)
    private TextView tv_issue;

    @AbIocView(id = R.id.iv_phone1)
    private ImageView iv_phone1;

    @AbIocView(id = R.id.iv_phone2)
    private ImageView iv_phone2;

    @AbIocView(id = R.id.btn_issue)
    private Button btn_issue;

    @AbIocView(id = R.id.ll_time)
    private LinearLayout ll_time;

    /**
     * Login rows read from the local database by uid in initData. onClick and issueInformation
     * read only the first row and check the size first, so with no row both contact choices do
     * nothing and no phone number is sent.
     */
    private List<GetLogin> get;

    /**
     * Category labels in spinner order; a label's index plus one is the value kept in type.
     */
    private String typeText[] = {"拼箱", "散货", "车辆", "其他"};

    /**
     * Pinning options; index 0 means no pinning, and the frame listener maps indexes 1 to 3 to
     * intervals "5", "10" and "20".
     */
    private String frameText[] = {"不置顶", "5分钟置顶一次", "10分钟置顶一次", "20分钟置顶一次"};

    /**
     * Pin counts; each label is its number followed by 次, which the frame listener strips to get
     * topnum.
     */
    private String timeText[] = {"5次", "10次", "20次", "30次"};

    /**
     * Which stored contact number goes with the post: 1 for the first, 2 for the second; it only
     * becomes 2 when a second number exists.
     */
    private int phoneType = 1;

    /**
     * Category sent with the post, from 1 to 4, kept as the sp_type position plus one.
     */
    private int type = 1;

    /**
     * Pinning interval as sent to the server, "0" when no pinning is chosen.
     */
    private String topInterval = "0";

    /**
     * How many times to pin, as a string; the frame listener forces it to "0" when no pinning is
     * chosen.
     */
    private String topnum = "10";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The stored theme is applied before setContentView so the layout is inflated with it.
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
                // Any stored value other than 1, 2 or 3 uses theme2, the same as 2.
                setTheme(R.style.theme2);
                break;
        }
        ActUtil.getInstance().addActivity(this);
        setContentView(R.layout.activity_tab01_information_issue);


        initTitleIcon("信息发布", 1, 0, "", "");

        // Listeners are attached before initData gives the spinners their adapters.
        initView();
        initData();
    }

    private void initData() {

        initSpinner(sp_type, typeText);

        initSpinner(sp_time, timeText);

        initSpinner(sp_frame, frameText);

        // The stored uid is concatenated into the where clause; when no row matches, the size
        // check below leaves the contact labels as the layout has them.
        get = dbUtil.selectByWhere(this, GetLogin.class, "uid = '" + AbSharedUtil.getString(this, getString(R.string.uid)) + "'");

        if (get.size() != 0) {
            // 如果电话二有的话
            if (!StringUtil.isBlank(get.get(0).getContact2())) {

                tv_contact2.setText("手机: " + get.get(0).getContact2());
                tv_contact2.setVisibility(View.VISIBLE);
                iv_phone2.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the second contact row's space in the layout.
                tv_contact2.setVisibility(View.INVISIBLE);
                iv_phone2.setVisibility(View.INVISIBLE);
            }

            tv_contact1.setText("手机: " + get.get(0).getContact1());
        }

    }

    /**
     * Shared by every spinner adapter on this screen; each getDropDownView call overwrites it
     * before use, so it only ever holds the row being bound.
     */
    private ViewHolder mHolder;

    /**
     * The closed spinner uses spinner_checked_trans, and its drop-down rows use
     * adapter_tab01_spinner_white with the label from text at the row's position.
     */
    private void initSpinner(Spinner spinner, final String[] text) {
        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<String>(this, R.layout.spinner_checked_trans, text) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // A recycled row already carries its ViewHolder as its tag, so only new rows are
                // inflated and looked up.
                if (convertView == null) {
                    convertView = LayoutInflater.from(Tab01InformationIssue.this).inflate(R.layout.adapter_tab01_spinner_white,
                            null);

                    mHolder = new ViewHolder();
                    mHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);

                    convertView.setTag(mHolder);
                } else {
                    mHolder = (ViewHolder) convertView.getTag();
                }

                mHolder.tv_type.setText(text[position]);

                return convertView;
            }
        };
        spinner.setAdapter(adapterSpinner);
    }

    private void initView() {
        edt_issue.setTextSize(AbSharedUtil.getInt(this, getString(R.string.fontSize)));

        // 事件绑定
        iv_phone1.setOnClickListener(this);
        iv_phone2.setOnClickListener(this);

        tv_history.setOnClickListener(this);
        tv_issue.setOnClickListener(this);
        btn_issue.setOnClickListener(this);
        tv_contact1.setOnClickListener(this);
        tv_contact2.setOnClickListener(this);

        sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 3 become type 1 to 4; for example, the third label sends "3".
                type = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_frame.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the first entry, matched by its label, hides the count row.
                if (frameText[position].equals(frameText[0])) {
                    ll_time.setVisibility(View.GONE);
                } else {
                    ll_time.setVisibility(View.VISIBLE);
                    // The count row shows again: send the count it shows, which no pinning set to 0.
                    topnum = timeText[sp_time.getSelectedItemPosition()].replace("次", "");
                }

                // Runs after the visibility branch, so position 0 overrides topnum to "0", while
                // the other positions change only the interval. For example, position 2 with the
                // count spinner on its second entry gives topInterval "10" and topnum "10".
                switch (position) {
                    case 0:
                        topInterval = "0";
                        topnum = "0";
                        break;
                    case 1:
                        topInterval = "5";
                        break;
                    case 2:
                        topInterval = "10";
                        break;
                    case 3:
                        topInterval = "20";
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sets topnum directly from the count position, matching the number shown in that
                // position's label.
                switch (position) {
                    case 0:
                        topnum = "5";
                        break;
                    case 1:
                        topnum = "10";
                        break;
                    case 2:
                        topnum = "20";
                        break;
                    case 3:
                        topnum = "30";
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The history and management screens open on top without closing this one.
            case R.id.tv_history:
                intentAct(Tab01History.class);
                break;
            case R.id.tv_issue:
                intentAct(Tab01Issue.class);
                break;

            case R.id.iv_phone1:
            case R.id.tv_contact1:
                // The selection only switches when the chosen stored number is non-blank, so
                // phoneType always points at a number that exists.
                if (get.size() != 0 && !StringUtil.isBlank(get.get(0).getContact1())) {
                    phoneType = 1;

                    iv_phone1.setImageResource(R.mipmap.checkbox_pressed);
                    iv_phone2.setImageResource(R.mipmap.checkbox_normal);
                }
                break;
            case R.id.iv_phone2:
            case R.id.tv_contact2:
                if (get.size() != 0 && !StringUtil.isBlank(get.get(0).getContact2())) {
                    phoneType = 2;

                    iv_phone2.setImageResource(R.mipmap.checkbox_pressed);
                    iv_phone1.setImageResource(R.mipmap.checkbox_normal);
                }
                break;
            case R.id.btn_issue:
                // Blank content is rejected here, so issueInformation always has text to send.
                if (StringUtil.isBlank(StringUtil.getEditText(edt_issue))) {
                    toast("请输入信息内容");
                } else {
                    issueInformation();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Gathers the current settings into one publish request and sends it; on success it shows a
     * toast and finishes the activity, returning to the previous screen.
     */
    private void issueInformation() {
        SetInformationIssue set = new SetInformationIssue();

        set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
        set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
        set.setTopnum(topnum);
        set.setTopInterval(topInterval);
        set.setType(type + "");
        set.setContent(StringUtil.getEditText(edt_issue));
        // Timestamp in whole seconds; for example, 12345678 ms becomes "12345".
        set.setTtamp(System.currentTimeMillis() / 1000 + "");

        // 电话号码
        if (phoneType == 1) {
            // With no login row, no number is set whatever phoneType holds.
            if (get.size() != 0) {
                set.setCellnumber(get.get(0).getContact1());
            }
        } else {
            if (get.size() != 0) {
                set.setCellnumber(get.get(0).getContact2());
            }
        }

        HttpUtil sender = new HttpUtil(this, "发布信息", "http://api.example:8976/app/index.php?c=News&a=publish", set, new MyHttpResListener(this) {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(data, name, info, status);
                Tab01InformationIssue.this.toast("信息发布成功");
                Tab01InformationIssue.this.finish();
            }

        });

        // The result reaches the listener above; only doSuccess is overridden, so other outcomes
        // get MyHttpResListener's own handling.
        sender.send(uurl.HTTP_MODE);
    }

    /**
     * Holds a drop-down row's label view, stored as the row's tag so recycled rows skip
     * findViewById.
     */
    private class ViewHolder {
        private TextView tv_type;
    }
}
