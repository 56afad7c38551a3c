/*
 * Displays the title and content passed from the question list, with the title in the title bar
 * and the content in a text view.
 */
package com.dh.jipin.Tab02;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.R;
import com.vallelia.util.ActUtil;

public class Tab02QADetail extends BaseActivity {

	private String title;
	private String content;
	@AbIocView(id = R.id.tv_content)
	private TextView tv_content;
	@AbIocView(id = R.id.tv_title)
	private TextView tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the theme under the literal key theme and falls back to theme2 for any value other
		// than 1 to 3.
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
		ActUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_tab02_qadetail);
		initTitleIcon(getIntent().getExtras().getString("title"), 1, 0, "", "");
		initData();
	}

	private void initData() {
		content = getIntent().getExtras().getString("content");
		tv_title.setText(title);
		// The in-layout title view is hidden, so the heading appears only through the title bar
		// set in onCreate.
		tv_title.setVisibility(View.GONE);
		tv_content.setText(content);
	}
}
