/*
 * About screen activity. On creation it requests update info from the server, fills the website
 * and phone text views, stores share text, and shows a red dot when the reply's version is above
 * 6. The parsed reply is kept in get, which checkUpdate reads when the version row is tapped;
 * until the request succeeds, get is null and that tap does nothing. Confirming the update dialog
 * downloads the package through AbHttpUtil, and hasMatchingSignature must accept the file before
 * it is installed; otherwise the file is deleted.
 */
package com.dh.jipin.Tab02;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.GetUpdate;
import com.dh.jipin.Enity.SetUpdate;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.R;
import com.dh.jipin.Tab00.LoginAct;
import com.dh.jipin.Tab00.MainTab;
import com.dh.jipin.Util.uurl;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.ActUtil;
import com.vallelia.util.AndroidUtil;
import com.vallelia.util.StringUtil;
import com.vallelia.util.gsonUtil;

import java.io.File;
import java.util.Arrays;

/**
 * Tab02 关于集拼 界面
 * 
 */
public class Tab02AboutUs extends BaseActivity implements View.OnClickListener {

	@AbIocView(id = R.id.ll_version)
	private LinearLayout ll_version;// 版本检测

	@AbIocView(id = R.id.iv_red)
	private ImageView iv_red;

	@AbIocView(id = R.id.ll_introduce)
	private LinearLayout ll_introduce;// 功能介绍

	@AbIocView(id = R.id.ll_question)
	private LinearLayout ll_question;// 常见问题

	@AbIocView(id = R.id.ll_feedback)
	private LinearLayout ll_feedback;// 意见反馈

	@AbIocView(id = R.id.tv_web)
	private TextView tv_web;

	@AbIocView(id = R.id.tv_tel)
	private TextView tv_tel;
	
	/**
	 * Null until checkUpdateNotify succeeds, and replaced by each later successful reply.
	 */
	private GetUpdate get;
	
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
		setContentView(R.layout.activity_tab02_about_us);
		initTitleIcon("关于集拼", 1, 0, "", "");
		findView();
		checkUpdateNotify();
	}

	private void findView() {
		ll_version.setOnClickListener(this);
		ll_introduce.setOnClickListener(this);
		ll_question.setOnClickListener(this);
		ll_feedback.setOnClickListener(this);
		tv_web.setOnClickListener(this);
		tv_tel.setOnClickListener(this);
		// add is inherited, not declared here; its clicks arrive in onClick as R.id.app_add_click.
		add.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_web:
			// Web
			Uri uri = Uri.parse(StringUtil.getTextView(tv_web));
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			break;
		case R.id.tv_tel:
			// TEL
			AndroidUtil.sendPhone(this, StringUtil.getTextView(tv_tel));
			break;
		case R.id.ll_version:
			checkUpdate();
			break;
		case R.id.ll_introduce:
			// Both rows open Tab02IntroduceQuestion and differ only in the title and add extras;
			// the introduce row passes an empty add.
			Intent introduce = new Intent(this, Tab02IntroduceQuestion.class);
			introduce.putExtra("title", "功能介绍");
			introduce.putExtra("add", "");
			startActivity(introduce);
			break;
		case R.id.ll_question:
			Intent question = new Intent(this, Tab02IntroduceQuestion.class);
			question.putExtra("title", "常见问题");
			question.putExtra("add", "意见反馈");
			startActivity(question);
			break;
		case R.id.ll_feedback:
			intentAct(Tab02FeedBack.class);
			break;
		case R.id.app_add_click:
			// Sends an empty message with what -1 to MainTab's static handler, then opens login
			// and finishes this screen.
			MainTab.mHandler.sendEmptyMessage(-1);
			intentAct(LoginAct.class);
			finish();
			break;

		default:
			break;
		}
	}

	/** 检测版本更新 **/
	private void checkUpdate() {
		// 版本信息尚未获取到
		if (get == null) {
			return;
		}

		// Integer.parseInt throws NumberFormatException if the server version is not numeric; a
		// value above 6, for example 7, opens the update dialog, while 6 or less only shows a
		// toast.
		if (Integer.parseInt(get.getVersion()) > 6) {
			// dialog
			AbDialogUtil.showAlertDialog(this, "是否更新应用", get.getInfo(),
					new AbAlertDialogFragment.AbDialogOnClickListener() {

						@Override
						public void onPositiveClick() {
							AbHttpUtil down = AbHttpUtil.getInstance(Tab02AboutUs.this);
							down.get(get.getUrl(), new AbFileHttpResponseListener() {

								@Override
								public void onStart() {
									toast("开始下载...");
								}

								@Override
								public void onSuccess(int statusCode, File file) {
									super.onSuccess(statusCode, file);
									toast("开始安装...");
									// A null file gets only the install toast shown above and
									// nothing else.
									if (file != null) {
										if (hasMatchingSignature(file)) {
											wll.afrolee.utils.AndroidUtil.installApk(Tab02AboutUs.this, file);
										} else {
											file.delete();
											toast("安装包校验失败");
										}
									}
								}

								@Override
								public void onFailure(int statusCode, String content, Throwable error) {
									toast("下载失败");
								}

								@Override
								public void onFinish() {

								}

							});
						}

						@Override
						public void onNegativeClick() {
							AbDialogUtil.removeDialog(Tab02AboutUs.this);
						}
					});
		}else{
			toast("您已是最新版本!");
		}
	}

	/** 安装包须与当前应用同包名且同签名 **/
	private boolean hasMatchingSignature(File apk) {
		try {
			PackageManager pm = getPackageManager();
			// Reads the package name and signatures from the downloaded archive and from the
			// installed app; a missing archive, an empty signature list or a different package
			// name rejects the file.
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			// Arrays.equals compares element by element with Signature.equals, so the two lists
			// must match in count and in order.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			// A NameNotFoundException for this app's own package also counts as a mismatch.
			return false;
		}
	}

	/** 检测版本更新 请求**/
	private void checkUpdateNotify() {
		SetUpdate set = new SetUpdate();
		set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
		set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
		set.setOs("android");
		// setIsShowDialog(false) below suppresses the progress dialog, so this check runs silently
		// when the screen opens.
		HttpUtil sender = new HttpUtil(this, "检查更新",
				"http://api.app.example:8976/app/index.php?c=Public&a=checkUpdate", set, new MyHttpResListener(this){

			@Override
			public void doSuccess(String data, String name, String info, int status) {
				super.doSuccess(data, name, info, status);
				AbDialogUtil.removeDialog(Tab02AboutUs.this);
				get = gsonUtil.getInstance().json2Bean(data, GetUpdate.class);
				tv_web.setText(get.getIurl());
				tv_tel.setText(get.getIphone());
				// 将分享文字存入本地
				AbSharedUtil.putString(Tab02AboutUs.this, getString(R.string.share_text), get.getIaddress());
				// Uses the same greater-than-6 rule as checkUpdate, so for one reply the red dot
				// and the dialog always agree.
				if (Integer.parseInt(get.getVersion()) > 6) {
					// 需更新
					iv_red.setVisibility(View.VISIBLE);
				} else {
					// 无更新
					iv_red.setVisibility(View.GONE);
				}
			}

		});
		sender.setIsShowDialog(false);
		sender.send(uurl.HTTP_MODE);
	}

}
