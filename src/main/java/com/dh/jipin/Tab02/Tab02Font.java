/*
 * Font size picker with three rows, ll_theme1 to ll_theme3, that stand for sizes 12, 16 and 18.
 * findView reads the stored fontSize preference to show a single checkmark and size the tv_example
 * preview. Each row click moves the checkmark, saves the size and resizes the preview at once.
 */
package com.dh.jipin.Tab02;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.R;
import com.vallelia.util.ActUtil;

/**
 * Tab02 字体设置 界面
 * 
 */
public class Tab02Font extends BaseActivity implements View.OnClickListener {

	private LinearLayout ll_theme1;
	private LinearLayout ll_theme2;
	private LinearLayout ll_theme3;

	private ImageView iv_theme1;
	private ImageView iv_theme2;
	private ImageView iv_theme3;

	/**
	 * Injected through AbIocView, unlike the row and check views that findView looks up by hand.
	 */
	@AbIocView(id = R.id.tv_example)
	private TextView tv_example;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keyed by getString(R.string.theme); a value of 1 to 3 picks theme1 to theme3, and
		// anything else uses theme2.
		switch (AbSharedUtil.getInt(this, getString(R.string.theme))) {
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
		setContentView(R.layout.activity_tab02_font);
		initTitleIcon("字体设置", 1, 0, "", "");
		findView();
	}

	private void findView() {

		ll_theme1 = (LinearLayout) findViewById(R.id.ll_theme1);
		ll_theme1.setOnClickListener(this);

		ll_theme2 = (LinearLayout) findViewById(R.id.ll_theme2);
		ll_theme2.setOnClickListener(this);

		ll_theme3 = (LinearLayout) findViewById(R.id.ll_theme3);
		ll_theme3.setOnClickListener(this);

		iv_theme1 = (ImageView) findViewById(R.id.iv_theme1);
		iv_theme2 = (ImageView) findViewById(R.id.iv_theme2);
		iv_theme3 = (ImageView) findViewById(R.id.iv_theme3);

		// Any stored value other than 12, 16 or 18 is shown as 16 but not written back, so storage
		// keeps that value until a row is tapped.
		switch (AbSharedUtil.getInt(this, getString(R.string.fontSize))) {
		case 12:
			iv_theme1.setVisibility(View.VISIBLE);
			iv_theme2.setVisibility(View.INVISIBLE);
			iv_theme3.setVisibility(View.INVISIBLE);
			tv_example.setTextSize(12.0F);
			break;
		case 16:
			iv_theme2.setVisibility(View.VISIBLE);
			iv_theme1.setVisibility(View.INVISIBLE);
			iv_theme3.setVisibility(View.INVISIBLE);
			tv_example.setTextSize(16.0F);
			break;
		case 18:
			iv_theme3.setVisibility(View.VISIBLE);
			iv_theme2.setVisibility(View.INVISIBLE);
			iv_theme1.setVisibility(View.INVISIBLE);
			tv_example.setTextSize(18.0F);
			break;
		default:
			iv_theme2.setVisibility(View.VISIBLE);
			iv_theme1.setVisibility(View.INVISIBLE);
			iv_theme3.setVisibility(View.INVISIBLE);
			tv_example.setTextSize(16.0F);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Each case makes its own check visible and the other two invisible, so exactly one stays
		// visible, then saves the size before resizing the preview; setTextSize with a float uses
		// sp units.
		switch (v.getId()) {
		case R.id.ll_theme1:
			iv_theme1.setVisibility(View.VISIBLE);
			iv_theme2.setVisibility(View.INVISIBLE);
			iv_theme3.setVisibility(View.INVISIBLE);
			AbSharedUtil.putInt(this, getString(R.string.fontSize), 12);
			tv_example.setTextSize(12.0F);
			break;
		case R.id.ll_theme2:
			iv_theme2.setVisibility(View.VISIBLE);
			iv_theme1.setVisibility(View.INVISIBLE);
			iv_theme3.setVisibility(View.INVISIBLE);
			AbSharedUtil.putInt(this, getString(R.string.fontSize), 16);
			tv_example.setTextSize(16.0F);
			break;
		case R.id.ll_theme3:
			iv_theme3.setVisibility(View.VISIBLE);
			iv_theme2.setVisibility(View.INVISIBLE);
			iv_theme1.setVisibility(View.INVISIBLE);
			AbSharedUtil.putInt(this, getString(R.string.fontSize), 18);
			tv_example.setTextSize(18.0F);
			break;
		default:
			break;
		}
	}

}
