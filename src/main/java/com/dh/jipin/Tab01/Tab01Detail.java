/*
 * Shows one published item fetched by its nid. From it the user can call the listed number, open
 * the trading request screen, open the poster's user data, or toggle a favourite flag from the
 * title bar. getDetail fills the field get in its success callback. The user-data and favourite
 * actions read that field, so they do nothing until the fetch has returned. The favourite state
 * lives in get and is kept in step with the title icon: the add and remove callbacks change both
 * only after the server reports success.
 */
package com.dh.jipin.Tab01;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.GetInformationListData;
import com.dh.jipin.Enity.SetUidTokenNid;
import com.dh.jipin.Enity.SetUidTokenNids;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.R;
import com.dh.jipin.Util.uurl;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.AndroidUtil;
import com.vallelia.util.DateUtil;
import com.vallelia.util.StringUtil;
import com.vallelia.util.gsonUtil;

/**
 * 信息详情
 */
public class Tab01Detail extends BaseActivity implements View.OnClickListener {
	/**
	 * 类型
	 */
	@AbIocView(id = R.id.iv_type)
	private ImageView iv_type;
	/**
	 * 是否实名认证
	 */
	@AbIocView(id = R.id.iv_vip)
	private ImageView iv_vip;
	/**
	 * 是否缴费
	 */
	@AbIocView(id = R.id.iv_pay)
	private ImageView iv_pay;
	/**
	 * 时间
	 */
	@AbIocView(id = R.id.tv_time)
	private TextView tv_time;
	/**
	 * 内容
	 */
	@AbIocView(id = R.id.tv_content)
	private TextView tv_content;
	/**
	 * 拨打电话
	 */
	@AbIocView(id = R.id.ll_phone)
	private LinearLayout ll_phone;
	/**
	 * 电话号码
	 */
	@AbIocView(id = R.id.tv_phone)
	private TextView tv_phone;
	/**
	 * 申请交易
	 */
	@AbIocView(id = R.id.btn_deal)
	private Button btn_deal;
	/**
	 * 会员信息
	 */
	@AbIocView(id = R.id.btn_vip)
	private Button btn_vip;
	/**
	 * 信息ID
	 */
	private String nid;
	/**
	 * 信息详情
	 */
	private GetInformationListData get;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same theme choice as the other screens: 1, 2 and 3 map to their styles and anything else
		// to theme2. It runs before setContentView.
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
		setContentView(R.layout.activity_tab01_detail);
		// The title bar starts with the unfilled star icon. getDetail later sets it to match the
		// item's favourite state.
		initTitleIcon("信息详情", 1, R.mipmap.wuiaoxing, "", "");
		// nid is needed by the detail fetch, the trading screen and both favourite calls.
		nid = getIntent().getExtras().getString("nid");
		findView();
		initData();
	}

	private void initData() {
		getDetail();
	}

	private void findView() {
		ll_phone.setOnClickListener(this);
		btn_deal.setOnClickListener(this);
		btn_vip.setOnClickListener(this);
		// add is inherited from BaseActivity. The favourite toggle it triggers is handled under
		// app_add_click in onClick.
		add.setOnClickListener(this);
		// Content text size is taken from the saved fontSize preference and passed as is to
		// setTextSize.
		tv_content.setTextSize(AbSharedUtil.getInt(this, "fontSize"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_phone:
			// Dials whatever number the detail fetch put into tv_phone.
			AndroidUtil.sendPhone(this, StringUtil.getTextView(tv_phone));
			break;
		case R.id.btn_deal:
			Intent i = new Intent(this, Tab01DealPlease.class);
			// The trading screen reads this same nid extra to know which item the request is for.
			i.putExtra("nid", nid);
			startActivity(i);
			break;
		case R.id.btn_vip:
			if (get == null) break; // 详情尚未取到
			Intent userData = new Intent(this, Tab01UserData.class);
			userData.putExtra("mid", get.getUid());
			startActivity(userData);
			break;
		case R.id.app_add_click://收藏/取消收藏
			if (get == null) break; // 详情尚未取到
			// The request is chosen by the current flag: a favourited item is removed, otherwise
			// it is added.
			if (get.isCollection()) {
				disCollectionInformation();
			} else {
				collectionInformation();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取信息详情
	 */
	private void getDetail() {
		SetUidTokenNid set = new SetUidTokenNid();
		set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
		set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
		set.setNid(nid);
		HttpUtil sender = new HttpUtil(this, "信息详情", "http://app-server.example:8976/app/index.php?c=News&a=viewNews", set, new MyHttpResListener(this) {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				super.doSuccess(data, name, info, status);
				// Parses the reply data into get, replacing any earlier detail, and the views
				// below are filled from it.
				get = gsonUtil.getInstance().json2Bean(data, GetInformationListData.class);
				// Types 1 to 4 each pick a category icon. Any other type leaves iv_type as the
				// layout set it.
				switch (get.getType()) {
				case 1:
					iv_type.setImageResource(R.mipmap.pinxiang);
					break;
				case 2:
					iv_type.setImageResource(R.mipmap.sanhuo);
					break;
				case 3:
					iv_type.setImageResource(R.mipmap.qiche);
					break;
				case 4:
					iv_type.setImageResource(R.mipmap.qita);
					break;
				default:
					break;
				}
				// Only a verification value of exactly 1 shows the checked badge.
				if (get.getVerification() == 1) {
					iv_vip.setImageResource(R.mipmap.main_vip);
				} else {
					iv_vip.setImageResource(R.mipmap.main_vip_uncheck);
				}
				// vipExpire is treated as seconds. Appending three zeros turns it into
				// milliseconds for comparison with the current time, e.g. 1700000000 becomes
				// 1700000000000. A time already passed shows the unpaid icon.
				if (Long.parseLong((get.getVipExpire() + "000")) < System.currentTimeMillis()) {
					iv_pay.setImageResource(R.mipmap.main_pay_uncheck);
				} else {
					iv_pay.setImageResource(R.mipmap.main_pay);
				}
				// DateUtil formats the item's date as an hour-minute string.
				tv_time.setText(DateUtil.dateToStringHHmm(get.getDate()));
				tv_content.setText(get.getContent());
				tv_phone.setText(get.getCellnumber());
				// 是否收藏
				if (get.isCollection()) {
					iv_right.setImageResource(R.mipmap.wuiaoxing_check);
				} else {
					iv_right.setImageResource(R.mipmap.wuiaoxing);
				}
			}
		});
		sender.send(uurl.HTTP_MODE);
	}

	/**
	 * 添加收藏
	 */
	private void collectionInformation() {
		SetUidTokenNid set = new SetUidTokenNid();
		set.setNid(nid);
		set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
		set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
		// On success both the icon and get's flag switch to favourited, so the next tap sends a
		// remove.
		HttpUtil sender = new HttpUtil(this, "收藏", "http://app-server.example:8976/app/index.php?c=News&a=addCollection", set, new MyHttpResListener(this) {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				super.doSuccess(data, name, info, status);
				Tab01Detail.this.toast(info);
				iv_right.setImageResource(R.mipmap.wuiaoxing_check);
				// get is non-null here because onClick only reaches this method after the detail
				// has loaded.
				get.setIsCollection(true);
			}
		});
		sender.send(uurl.HTTP_MODE);
	}

	/**
	 * 取消收藏
	 */
	private void disCollectionInformation() {
		// Removal uses SetUidTokenNids and puts the single nid into its nids field. Adding uses
		// the single-id SetUidTokenNid.
		SetUidTokenNids set = new SetUidTokenNids();
		set.setNids(nid);
		set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
		set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
		HttpUtil sender = new HttpUtil(this, "取消收藏", "http://app-server.example:8976/app/index.php?c=News&a=removeCollection", set, new MyHttpResListener(this) {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				super.doSuccess(data, name, info, status);
				Tab01Detail.this.toast(info);
				// Mirrors the add callback: the icon and the flag both go back to not favourited,
				// so the next tap sends an add.
				iv_right.setImageResource(R.mipmap.wuiaoxing);
				get.setIsCollection(false);
			}
		});
		sender.send(uurl.HTTP_MODE);
	}
}
