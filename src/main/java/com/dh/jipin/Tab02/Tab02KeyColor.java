/*
 * Lets the user pick one of three keyword highlight colours and stores the choice in shared
 * preferences as a hex string. findView marks the saved choice with a visible check image. onClick
 * moves the mark and overwrites the stored string. The three hex values written in onClick must
 * match those in findView's switch, or the saved choice won't be marked when the screen is
 * reopened.
 */
package com.dh.jipin.Tab02;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ab.util.AbSharedUtil;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.R;
import com.vallelia.util.ActUtil;

/**
 * @Description: 关键字颜色
 */
public class Tab02KeyColor extends BaseActivity implements View.OnClickListener {

	private LinearLayout ll_theme1;
	private LinearLayout ll_theme2;
	private LinearLayout ll_theme3;

	private ImageView iv_theme1;
	private ImageView iv_theme2;
	private ImageView iv_theme3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme must be set before the layout is inflated; unknown values use theme2.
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
		setContentView(R.layout.activity_tab02_key_color);
		initTitleIcon("关键字颜色", 1, 0, "", "");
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

		// A switch on a String compares with equals, so letter case matters. For example,
		// "#c8b018" would not match the first case. An unset or unknown value marks the second
		// option, but nothing is written until the user taps.
		switch (AbSharedUtil.getString(this, getString(R.string.keyColor))) {
		case "#C8B018":
			iv_theme1.setVisibility(View.VISIBLE);
			iv_theme2.setVisibility(View.INVISIBLE);
			iv_theme3.setVisibility(View.INVISIBLE);
			break;
		case "#d02c2b":
			iv_theme2.setVisibility(View.VISIBLE);
			iv_theme1.setVisibility(View.INVISIBLE);
			iv_theme3.setVisibility(View.INVISIBLE);
			break;
		case "#468BD9":
			iv_theme3.setVisibility(View.VISIBLE);
			iv_theme2.setVisibility(View.INVISIBLE);
			iv_theme1.setVisibility(View.INVISIBLE);
			break;
		default:
			iv_theme2.setVisibility(View.VISIBLE);
			iv_theme1.setVisibility(View.INVISIBLE);
			iv_theme3.setVisibility(View.INVISIBLE);
			break;
		}
	}

	/**
	 * Only the check marks and the stored string change here; this screen itself is not restyled.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_theme1:
			iv_theme1.setVisibility(View.VISIBLE);
			iv_theme2.setVisibility(View.INVISIBLE);
			iv_theme3.setVisibility(View.INVISIBLE);
			// The value is written immediately on tap, with no confirm step, so leaving the screen
			// keeps the last tapped colour.
			AbSharedUtil.putString(this, getString(R.string.keyColor), "#C8B018");
			break;
		case R.id.ll_theme2:
			iv_theme2.setVisibility(View.VISIBLE);
			iv_theme1.setVisibility(View.INVISIBLE);
			iv_theme3.setVisibility(View.INVISIBLE);
			AbSharedUtil.putString(this, getString(R.string.keyColor), "#d02c2b");
			break;
		case R.id.ll_theme3:
			iv_theme3.setVisibility(View.VISIBLE);
			iv_theme2.setVisibility(View.INVISIBLE);
			iv_theme1.setVisibility(View.INVISIBLE);
			AbSharedUtil.putString(this, getString(R.string.keyColor), "#468BD9");
			break;

		default:
			break;
		}
	}
}
