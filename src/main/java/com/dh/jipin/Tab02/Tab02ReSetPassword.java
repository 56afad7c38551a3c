/*
 * Changes the user's password. onClick validates the three fields in order and only then calls
 * setPsw, which sends the uid, token, old password and new password to the server. On success the
 * server's message is shown and the screen closes.
 */
package com.dh.jipin.Tab02;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.SetReSetPsw;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.R;
import com.dh.jipin.Util.uurl;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.ActUtil;
import com.vallelia.util.StringUtil;

public class Tab02ReSetPassword extends BaseActivity implements View.OnClickListener {

	@AbIocView(id = R.id.btn_confirm)
	private Button btn_confirm;
	
	@AbIocView(id = R.id.edt_old)
	private EditText edt_old;
	
	@AbIocView(id = R.id.edt_new)
	private EditText edt_new;
	
	@AbIocView(id = R.id.edt_new_re)
	private EditText edt_new_re;
	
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
		setContentView(R.layout.activity_tab02_re_set_password);
		initTitleIcon("修改密码", 1, 0, "", "");
		initView();
	}

	private void initView() {
		btn_confirm.setOnClickListener(this);
	}

	/**
	 * 重置密码
	 */
	private void setPsw() {
		SetReSetPsw set = new SetReSetPsw();
		set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
		set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
		set.setOldpassword(StringUtil.getEditText(edt_old));
		// The confirmation field is not sent; it is only compared with the new password in onClick
		// before this method runs.
		set.setNewpassword(StringUtil.getEditText(edt_new));
		
		HttpUtil sender = new HttpUtil(this,"修改密码","http://www.app-host.example:8976/app/index.php?c=User&a=changePassword",set,
				new MyHttpResListener(this) {
					@Override
					public void doSuccess(String data,String name,String info,int status) {
						super.doSuccess(data, name, info, status);
						// Toasts the server-supplied info text rather than a fixed message, then
						// finishes so the user returns to the previous screen.
						toast(info);
						finish();
					}
		});
		sender.send(uurl.HTTP_MODE);
	}

	@Override
	public void onClick(View v) {
		// The checks run in field order and stop at the first failure, so only one toast appears.
		// For example, a blank old password together with mismatched new passwords reports only
		// the old one.
		if (StringUtil.isBlank(StringUtil.getEditText(edt_old))) {
			toast("请输入旧密码");
		}else if (StringUtil.isBlank(StringUtil.getEditText(edt_new))) {
			toast("请输入新密码");
		}else if (StringUtil.isBlank(StringUtil.getEditText(edt_new_re))) {
			toast("请确认新密码");
		}else if (!StringUtil.getEditText(edt_new).equals(StringUtil.getEditText(edt_new_re))) {
			toast("新密码不一致");
		}else {
			setPsw();
		}
	}
}
