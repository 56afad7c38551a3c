/*
 * Shows one application sent to the user. The activity is themed like its sibling screens, then
 * its two text views are filled from the "money" and "content" string extras put by
 * Tab03ApplicationMe. It must be started with an extras bundle, because getExtras is called
 * without a null check.
 */
package com.dh.jipin.Tab03;

import android.os.Bundle;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.R;

public class Tab03ApplicationMeDetail extends BaseActivity {

	/**
	 * TextView
	 */
	@AbIocView(id = R.id.tv_money)
	private TextView tv_money;

	/**
	 * TextView
	 */
	@AbIocView(id = R.id.tv_content)
	private TextView tv_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switch (AbSharedUtil.getInt(Tab03ApplicationMeDetail.this, "theme")) {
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

		setContentView(R.layout.activity_tab03_application_me_detail);
		initTitleIcon("向我申请", 1, 0, "", "");

		tv_money.setText(getIntent().getExtras().getString("money"));
		tv_content.setText(getIntent().getExtras().getString("content"));

	}

}
