/*
 * Shares the app through SMS, QQ, WeChat or WeChat Moments using ShareSDK. On start it quietly
 * requests update information and saves the address field of the reply into shared preferences as
 * the share text. share() later reads that preference, so a tap before the reply arrives uses
 * whatever text was stored earlier. For non-SMS platforms the app logo is copied to external
 * storage when missing and attached as the image, and onDestroy hands that file to
 * FileUtil.deleteFileUnderFolder.
 */
package com.dh.jipin.Tab02;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ab.util.AbDialogUtil;
import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.GetUpdate;
import com.dh.jipin.Enity.SetUpdate;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.R;
import com.dh.jipin.Util.uurl;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.ActUtil;
import com.vallelia.util.FileUtil;
import com.vallelia.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;

public class Tab02Share extends BaseActivity implements View.OnClickListener {

	@AbIocView(id = R.id.ll_sms)
	private LinearLayout ll_sms;

	@AbIocView(id = R.id.ll_cheat)
	private LinearLayout ll_cheat;

	@AbIocView(id = R.id.ll_qq)
	private LinearLayout ll_qq;

	@AbIocView(id = R.id.ll_moment)
	private LinearLayout ll_moment;
	
	/**
	 * Holds the last parsed update reply; only its address is used, and it is copied into the
	 * share text preference.
	 */
	private GetUpdate get;
	/**
	 * Created lazily on the first non-SMS share; it stays null if only SMS was used, which is why
	 * onDestroy checks it.
	 */
	private File logoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		setContentView(R.layout.activity_tab02_share);
		initTitleIcon("分享", 1, 0, "", "");
		initView();
		initData();
	}
	
	/**
	 * 获取分享要显示的内容
	 */
	private void initData() {
		checkUpdateNotify();
	}

	private void initView() {
		ll_sms.setOnClickListener(this);
		ll_qq.setOnClickListener(this);
		ll_cheat.setOnClickListener(this);
		ll_moment.setOnClickListener(this);
	}

	/**
	 * 分享
	 * 
	 * @param name 分享平台名
	 */
	private void share(String name) {
		// The SDK is initialised on every share call, before the platform is looked up by name.
		ShareSDK.initSDK(this);

		Platform plat = ShareSDK.getPlatform(name);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(4);
		sp.setTitle(getString(R.string.app_name));
		sp.setText(AbSharedUtil.getString(this,getString(R.string.share_text)));
		// QQ takes the link as the title URL, while the other platforms take it as the plain URL.
		if (name.equals(QQ.NAME)) {
			sp.setTitleUrl("http://www.app-host.example/share.html");
		}else {
			sp.setUrl("http://www.app-host.example/share.html");
		}
		
		// SMS gets only the text and link. The other platforms need a local image, so the logo
		// resource is copied out whenever the file does not exist yet.
		if (!name.equals(ShortMessage.NAME)) {
			if (logoFile == null) {
				logoFile = new File("/sdcard/jp_app.jpg");
			}
			if (!logoFile.exists()) {
				FileUtil.copyResToSdcard(this, R.mipmap.app_logo,
						"/sdcard/jp_app.jpg");
			}
			sp.setImagePath("/sdcard/jp_app.jpg");
		}
		plat.share(sp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_sms:
			LogUtils.i("短信分享");
			share(ShortMessage.NAME);
			break;
		case R.id.ll_qq:
			LogUtils.i("qq分享");
			share(QQ.NAME);
			break;
		case R.id.ll_cheat:
			LogUtils.i("微信分享");
			share(Wechat.NAME);
			break;
		case R.id.ll_moment:
			LogUtils.i("朋友圈分享");
			share(WechatMoments.NAME);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (logoFile != null) {
			FileUtil.deleteFileUnderFolder(logoFile);
		}
	}
	

	/**
	 * 网络请求检测更新
	 */
	private void checkUpdateNotify() {
		SetUpdate set = new SetUpdate();
		set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
		set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
		set.setOs("android");
		HttpUtil sender = new HttpUtil(this, "检查更新",
				"http://www.app-host.example:8976/app/index.php?c=Public&a=checkUpdate", set, new MyHttpResListener(
						this) {
					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						super.doSuccess(data, name, info, status);
						AbDialogUtil.removeDialog(Tab02Share.this);
						get = gsonUtil.getInstance().json2Bean(data, GetUpdate.class);
						// Overwrites the stored share text each time this screen opens and the
						// request succeeds.
						AbSharedUtil.putString(Tab02Share.this, getString(R.string.share_text), get.getIaddress());
					}

				});
		// The request runs without a progress dialog, so opening the share screen isn't blocked
		// while it loads.
		sender.setIsShowDialog(false);
		sender.send(uurl.HTTP_MODE);
	}
}
