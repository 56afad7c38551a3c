/*
 * Shows one image full-screen from the img URL extra, loaded through ImageLoaderUtil, and closes
 * when the image is tapped.
 */
package com.dh.jipin.Tab01;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ab.view.ioc.AbIocView;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.R;
import com.vallelia.util.ImageLoaderUtil;

/**
 * 图片详情
 */
public class Tab01ImageDetail extends BaseActivity implements View.OnClickListener {
	/**
	 * 图片
	 */
	@AbIocView(id = R.id.iv_img)
	private ImageView iv_img;
	/**
	 * URL
	 */
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab01_image_detail);
		url = getIntent().getExtras().getString("img");
		ImageLoaderUtil.getInstance().setImage(url, iv_img);
		iv_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any click closes the screen, and the image is the only view registered with this
		// listener.
		finish();
	}
}
