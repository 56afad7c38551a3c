/*
 * Settings screen fragment: it applies the saved theme, inflates its layout, binds the row
 * listeners, then shows two stored booleans (push enabled and keyword toast) as check box images.
 * A row click either opens a sub-screen through intentAct or flips one of those booleans, swaps
 * its image and writes it back to shared preferences, so isScroll and isToast match both the image
 * and the stored value. The push toggle also calls JPushInterface stopPush or resumePush. onResume
 * recolors the inherited title bar from the same theme preference, so a theme changed in a
 * sub-screen shows on return.
 */
package com.dh.jipin.Tab02;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.ab.util.AbSharedUtil;
import com.dh.jipin.App.BaseFragment;
import com.dh.jipin.R;

/**
 * Tab02 设置页面
 * 
 */
public class Tab02 extends BaseFragment implements View.OnClickListener {

	/**当前页面view**/
	private View mView;
	
	private LinearLayout ll_theme;// 主题设置
	
	private LinearLayout ll_password;// 修改密码
	
	private ImageView iv_msg_scroll;// 消息推送
	
	private LinearLayout ll_scroll;
	
	private LinearLayout ll_font;// 字体设置
	
	private LinearLayout ll_key_color;// 关键字高亮设置
	
	private LinearLayout ll_key_toast;// 关键字提示
	
	private ImageView iv_key_toast;
	
	private LinearLayout ll_about_us;// 关于集拼
	
	private LinearLayout ll_share;// 分享应用
				
	private boolean isToast = false;
	
	/**
	 * Holds the push preference and is flipped by the ll_scroll row; initData loads it from
	 * storage before any click can read it.
	 */
	private boolean isScroll = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Theme values 1 to 3 pick a style, and any other value falls back to theme2; setTheme
		// runs before inflate because a theme only affects views inflated after it.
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
		mView = inflater.inflate(R.layout.activity_tab02, null);
		initTitleIcon(mView, "设置", 0, 0, "", "");
		// findView must run before initData, which sets images on the views that findView looks
		// up.
		findView();
		initData();
		return mView;
	}

	private void initData() {

		// Both preferences default to true when unset, so a fresh install shows both boxes
		// checked; while push is on, resumePush is called again every time the view is created.
		if (AbSharedUtil.getBoolean(getActivity(), getString(R.string.isPush), true)) {
			iv_msg_scroll.setImageResource(R.mipmap.check_box);
			isScroll = true;
			JPushInterface.resumePush(getActivity());
		} else {
			iv_msg_scroll.setImageResource(R.mipmap.uncheck_box);
			isScroll = false;
		}

		if (AbSharedUtil.getBoolean(getActivity(), getString(R.string.isToast), true)) {
			iv_key_toast.setImageResource(R.mipmap.check_box);
			isToast = true;
		} else {
			iv_key_toast.setImageResource(R.mipmap.uncheck_box);
			isToast = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Uses the same 1 to 3 mapping as onCreateView, applied to ll_title_bar, which is
		// inherited rather than declared here.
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

	private void findView() {
		ll_theme = (LinearLayout)mView.findViewById(R.id.ll_theme);
		ll_theme.setOnClickListener(this);
		
		ll_password = (LinearLayout)mView.findViewById(R.id.ll_password);
		ll_password.setOnClickListener(this);
		
		// The two image views get no listener; taps reach the toggles through their parent rows,
		// ll_scroll and ll_key_toast.
		iv_key_toast = (ImageView)mView.findViewById(R.id.iv_key_toast);			
		iv_msg_scroll = (ImageView)mView.findViewById(R.id.iv_msg_scroll);
		
		ll_scroll = (LinearLayout)mView.findViewById(R.id.ll_scroll);
		ll_scroll.setOnClickListener(this);
		
		ll_font = (LinearLayout)mView.findViewById(R.id.ll_font);
		ll_font.setOnClickListener(this);
		
		ll_key_color = (LinearLayout)mView.findViewById(R.id.ll_key_color);
		ll_key_color.setOnClickListener(this);
		
		ll_key_toast = (LinearLayout)mView.findViewById(R.id.ll_key_toast);
		ll_key_toast.setOnClickListener(this);
		
		ll_about_us =  (LinearLayout)mView.findViewById(R.id.ll_about_us);
		ll_about_us.setOnClickListener(this);
		
		ll_share = (LinearLayout)mView.findViewById(R.id.ll_share);
		ll_share.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ll_password:
			intentAct(Tab02ReSetPassword.class);
			break;
		case R.id.ll_scroll:
			// The field is flipped first and the new value is then saved, so after each tap the
			// stored isPush flag equals isScroll.
			if (isScroll) {
				iv_msg_scroll.setImageResource(R.mipmap.uncheck_box);
				isScroll = false;
				JPushInterface.stopPush(getActivity());
			} else {
				iv_msg_scroll.setImageResource(R.mipmap.check_box);
				isScroll = true;
				JPushInterface.resumePush(getActivity());
			}
			AbSharedUtil.putBoolean(getActivity(), getString(R.string.isPush), isScroll);
			break;
		case R.id.ll_font:
			intentAct(Tab02Font.class);
			break;
		case R.id.ll_key_color:
			intentAct(Tab02KeyColor.class);
			break;
		case R.id.ll_key_toast:
			if (isToast) {
				iv_key_toast.setImageResource(R.mipmap.uncheck_box);
				isToast = false;
			} else {
				iv_key_toast.setImageResource(R.mipmap.check_box);
				isToast = true;
			}
			AbSharedUtil.putBoolean(getActivity(), getString(R.string.isToast), isToast);
			break;
		case R.id.ll_theme:
			intentAct(Tab02ThemeSet.class);
			break;
		case R.id.ll_about_us:
			intentAct(Tab02AboutUs.class);
			break;
		case R.id.ll_share:
			intentAct(Tab02Share.class);
			break;

		default:
			break;
		}
	}

}
