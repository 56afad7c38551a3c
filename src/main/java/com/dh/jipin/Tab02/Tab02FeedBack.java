/*
 * Feedback screen: it checks the text box, then posts the text with the stored uid and token
 * through HttpUtil; only the success callback shows the server's info message and closes the
 * screen.
 */
package com.dh.jipin.Tab02;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.SetFeedback;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.R;
import com.dh.jipin.Util.uurl;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.ActUtil;
import com.vallelia.util.StringUtil;

/**
 * 意见反馈
 * 
 */
public class Tab02FeedBack extends BaseActivity implements View.OnClickListener {

	@AbIocView(id = R.id.edt_feedback)
	private EditText edt_feedback;// 反馈内容
	
	@AbIocView(id = R.id.btn_confirm)
	private Button btn_confirm;// 确定
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		setContentView(R.layout.activity_tab02_feed_back);
		initTitleIcon("意见反馈", 1, 0, "", "");
		findView();
	}

	private void findView() {
		btn_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// onClick does not check the view id because btn_confirm is the only view given this
		// listener; input that StringUtil.isBlank rejects stops with a toast and sends nothing.
		if (StringUtil.isBlank(StringUtil.getEditText(edt_feedback))) {
			toast("请输入反馈信息");
		} else {
			// 提交
			addFeedBack();
		}
	}
	/** 意见反馈提交 **/
	private void addFeedBack() {
		SetFeedback set = new SetFeedback();
		set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
		set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
		// The text is read again here rather than passed in from onClick.
		set.setContent(StringUtil.getEditText(edt_feedback));
		
		HttpUtil sender = new HttpUtil(this, "提交意见反馈",
				"http://api.app.example:8976/app/index.php?c=Public&a=suggestion", set, new MyHttpResListener(this){

			@Override
			public void doSuccess(String data, String name, String info, int status) {
				super.doSuccess(data, name, info, status);
				toast(info);
				// finish is only called here, so when doSuccess does not run, the screen stays
				// open with its text.
				finish();
			}
			
		});
		sender.send(uurl.HTTP_MODE);
	}
}
