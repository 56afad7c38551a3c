/*
 * Builds the "me" tab as a fragment: it themes its host activity, shows the signed-in user's
 * profile from the local database and preferences, and routes taps to the sub-screens.
 * onCreateView inflates the layout and binds every view through findView, so the view fields stay
 * null until that has run. onResume then fills the views through initData and colours the title
 * bar. The preference flag "isPoint" drives a dot marker, which the "applied to me" entry clears.
 * The "applicationMeNumber" counter drives a badge, which the screen opened from that entry resets
 * to zero.
 */
package com.dh.jipin.Tab03;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.dh.jipin.App.BaseFragment;
import com.dh.jipin.Enity.GetLogin;
import com.dh.jipin.R;
import com.dh.jipin.Tab00.LoginAct;
import com.vallelia.util.ImageLoaderUtil;
import com.vallelia.util.StringUtil;
import com.vallelia.util.dbUtil;

import java.util.List;

/**
 * TAB 我
 */

public class Tab03 extends BaseFragment implements View.OnClickListener {

	/**
	 * Root view inflated in onCreateView; findView looks every child up inside it, so it must be
	 * assigned first.
	 */
	private View mView;
	private LinearLayout ll_my_data, ll_collection, ll_application,
			ll_application_me, ll_comment, ll_deal_list;

	/**
	 * Button
	 */
	private Button btn_logout;

	/**
	 * TextView
	 */
	private TextView tv_vip, tv_online, tv_name, tv_level, tv_count;

	/**
	 * ImageView
	 */
	private ImageView iv_head,iv_point;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// The hint can arrive before onCreateView has bound iv_point, hence the null check. Each
		// time the tab becomes visible the dot is re-read from "isPoint", which defaults to true,
		// so it shows until the user opens the "applied to me" screen.
		if (iv_point != null && isVisibleToUser) {
			if (AbSharedUtil.getBoolean(getActivity(), "isPoint", true)) {
				iv_point.setVisibility(View.VISIBLE);
			} else {
				iv_point.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The theme is applied before the layout is inflated so the views pick up its attributes.
		// A stored 1, 2 or 3 selects theme1, theme2 or theme3; any other value, including an unset
		// preference, falls back to theme2.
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

		mView = inflater.inflate(R.layout.activity_tab03, null);

		initTitleIcon(mView, "我", 0, 0, "", "");

		// 初始化view
		findView();

		return mView;
	}

	/**
	 * Runs on every resume. It refreshes the dot, then the profile from the GetLogin rows whose
	 * uid equals the stored uid, then the badge.
	 */
	private void initData() {

		if (AbSharedUtil.getBoolean(getActivity(), "isPoint", true)) {
			iv_point.setVisibility(View.VISIBLE);
		} else {
			iv_point.setVisibility(View.GONE);
		}

		List<GetLogin> temp = dbUtil.selectByWhere(
				getActivity(),
				GetLogin.class,
				"uid = '"
						+ AbSharedUtil.getString(getActivity(),
								getString(R.string.uid)) + "'");
		// Only the first matching row is used.
		GetLogin get = temp.get(0);
		// A blank name falls back to the phone number, so a user who never set a name still sees
		// an identifier.
		if (StringUtil.isBlank(get.getName())) {
			tv_name.setText(get.getCellnumber() + "");
		} else {
			tv_name.setText(get.getName());
		}
		// The level is shown with the star unit appended; for example, level 3 becomes "3 星".
		tv_level.setText(get.getLevel() + " 星");

		// The avatar is drawn with rounded corners of radius 10.
		ImageLoaderUtil.getInstance().setImageRound(get.getAvatar(), iv_head,
				10);

		// A zero count hides the badge rather than showing "0". Tab03ApplicationMe writes 0 after
		// a successful load, so returning from it hides the badge on the next resume.
		if (AbSharedUtil.getInt(getActivity(), "applicationMeNumber") == 0) {
			tv_count.setVisibility(View.GONE);
		} else {
			tv_count.setVisibility(View.VISIBLE);
			tv_count.setText(AbSharedUtil.getInt(getActivity(),
					"applicationMeNumber")
					+ "");
		}

	}

	/**
	 * 初始化view
	 */
	private void findView() {
		ll_my_data = (LinearLayout) mView.findViewById(R.id.ll_my_data);
		ll_my_data.setOnClickListener(this);

		ll_collection = (LinearLayout) mView.findViewById(R.id.ll_collection);
		ll_collection.setOnClickListener(this);

		ll_application = (LinearLayout) mView.findViewById(R.id.ll_application);
		ll_application.setOnClickListener(this);

		ll_application_me = (LinearLayout) mView
				.findViewById(R.id.ll_application_me);
		ll_application_me.setOnClickListener(this);

		ll_comment = (LinearLayout) mView.findViewById(R.id.ll_comment);
		ll_comment.setOnClickListener(this);

		ll_deal_list = (LinearLayout) mView.findViewById(R.id.ll_deal_list);
		ll_deal_list.setOnClickListener(this);

		tv_vip = (TextView) mView.findViewById(R.id.tv_vip);
		tv_vip.setOnClickListener(this);
		tv_online = (TextView) mView.findViewById(R.id.tv_online);
		tv_online.setOnClickListener(this);

		btn_logout = (Button) mView.findViewById(R.id.btn_logout);
		btn_logout.setOnClickListener(this);

		tv_name = (TextView) mView.findViewById(R.id.tv_name);
		tv_level = (TextView) mView.findViewById(R.id.tv_level);
		tv_count = (TextView) mView.findViewById(R.id.tv_count);

		iv_head = (ImageView) mView.findViewById(R.id.iv_head);
		
		iv_point = (ImageView)mView.findViewById(R.id.iv_point);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 初始化数据
		initData();

		// Uses the same numbering as onCreateView: 1 gives the black background, 3 blue, and 2 or
		// any unknown value green.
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

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_my_data:
			// 我的资料
			intentAct(Tab03MyData.class);
			break;

		case R.id.tv_vip:
			// 会员中心
			intentAct(Tab03Vip.class);
			break;

		case R.id.tv_online:
			// 在线充值：打开支付宝
			 PackageManager packageManager = getActivity().getPackageManager();
			 Intent it = packageManager
			 .getLaunchIntentForPackage("com.eg.android.AlipayGphone");
			 if (it != null) {
				 getActivity().startActivity(it);
			 } else {
				 toast("请安装支付宝APP");
			 }
			break;

		case R.id.ll_collection:
			// 我的收藏
			intentAct(Tab03MyCollection.class);
			break;

		case R.id.ll_application:
			// 我的申请
			intentAct(Tab03Application.class);
			break;

		case R.id.ll_application_me:
			// 向我申请
			intentAct(Tab03ApplicationMe.class);
			// Opening the "applied to me" list clears the dot both in preferences and on screen,
			// so setUserVisibleHint and initData keep it hidden afterwards.
			AbSharedUtil.putBoolean(getActivity(), "isPoint", false);
			iv_point.setVisibility(View.GONE);
			break;

		case R.id.ll_comment:
			// 等待评价
			intentAct(Tab03Comment.class);
			break;

		case R.id.ll_deal_list:
			// 成交列表
			intentAct(Tab03DealList.class);
			break;
		case R.id.btn_logout:
			// 退出
			intentAct(LoginAct.class);
			getActivity().finish();
			break;
		default:
			break;
		}

	}

}
