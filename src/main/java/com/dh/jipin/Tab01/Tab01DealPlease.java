/*
 * Collects a price and a remark for one item, named by the nid extra, and posts them with the
 * stored uid and token as a trading request. On a success reply it toasts the server's info text
 * and closes. onCreate must apply the saved theme before setContentView so the layout inflates
 * with it. It also reads nid before any click can use it. Validation in onClick gates the request:
 * both fields must be non-blank before dealPlease runs.
 */
package com.dh.jipin.Tab01;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.SetDealPlease;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.R;
import com.dh.jipin.Util.uurl;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.ActUtil;
import com.vallelia.util.StringUtil;

/**
 * 申请交易
 *
 */
public class Tab01DealPlease extends BaseActivity implements View.OnClickListener {
	/**
	 * 确认
	 */
	@AbIocView(id = R.id.btn_confirm)
	private Button btn_confirm;
	/**
	 * 价格
	 */
	@AbIocView(id = R.id.edt_money)
	private EditText edt_money;
	/**
	 * 备注
	 */
	@AbIocView(id = R.id.edt_content)
	private EditText edt_content;
	/**
	 * 信息ID
	 */
	private String nid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme index comes from shared preferences. 1, 2 and 3 pick their styles, and any
		// other value falls back to theme2, the same as case 2.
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
		// Registers this activity with ActUtil's shared instance, as the other screens here do.
		ActUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_tab01_deal_please);
		initTitleIcon("申请交易", 1, 0, "", "");
		// nid comes from the launching intent (Tab01Detail puts it there) and is sent unchanged as
		// the item id.
		nid = getIntent().getExtras().getString("nid");
		initView();
		initData();
	}

	private void initView() {
		btn_confirm.setOnClickListener(this);
	}

	private void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// Checks run in field order, so with both fields blank only the amount prompt shows.
			// The request is sent only once both fields are filled.
			if (StringUtil.isBlank(StringUtil.getEditText(edt_money))) {
				toast("请输入金额");
				return;
			}
			if (StringUtil.isBlank(StringUtil.getEditText(edt_content))) {
				toast("请输入备注内容");
				return;
			}
			dealPlease();
			break;
		default:
			break;
		}
	}

	/**
	 * 申请交易
	 */
	private void dealPlease() {
		SetDealPlease set = new SetDealPlease();
		set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
		set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
		set.setNid(nid);
		set.setPrice(StringUtil.getEditText(edt_money));
		set.setMessage(StringUtil.getEditText(edt_content));
		// Only doSuccess is overridden, so finish is called only on a success reply. Failure and
		// error go to MyHttpResListener's own handling.
		HttpUtil sender = new HttpUtil(this, "申请交易", "http://app-server.example:8976/app/index.php?c=News&a=applyTrading", set, new MyHttpResListener(this) {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				super.doSuccess(data, name, info, status);
				Tab01DealPlease.this.toast(info);
				Tab01DealPlease.this.finish();
			}
		});
		// The request is built first and sent separately. uurl.HTTP_MODE picks the send mode.
		sender.send(uurl.HTTP_MODE);
	}
}
