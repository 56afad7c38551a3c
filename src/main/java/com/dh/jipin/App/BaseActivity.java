/*
 * Base activity that fixes every subclass to portrait and builds a shared title bar from views
 * that the subclass layout must contain. A subclass calls setContentView first and then
 * initTitleIcon. That method looks up the bar's views and shows or hides each side based on its
 * drawable code and its text. It also makes the left container finish the activity. The looked-up
 * views stay in public fields, so subclasses can change them or attach their own listeners
 * afterwards.
 */
package com.dh.jipin.App;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.jipin.R;
import com.vallelia.base.BaseAct;
import com.vallelia.util.StringUtil;

/**
 * 自定义父类
 */

public class BaseActivity extends BaseAct{

    /**
     * These are null until initTitleIcon runs, and each call replaces them with fresh lookups.
     */
    public TextView tv,tv_left,tv_right;
    public ImageView iv_left,iv_right;
    public LinearLayout back,add,ll_title_bar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass inherits this, so its screen is fixed to portrait unless it sets another
        // orientation after calling super.
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 控件title
     */
    public void initTitleIcon(String title, int left_drawable, int right_drawable , String left_text, String right_text){

        // findViewById searches the current content view, so this call must follow setContentView
        // and the layout must hold all eight ids. A missing id returns null, and the first call on
        // that view below throws.
        tv = (TextView) findViewById(R.id.app_title);
        iv_right = (ImageView) findViewById(R.id.app_title_iv_right);
        iv_left = (ImageView) findViewById(R.id.app_title_iv_left);
        back = (LinearLayout) findViewById(R.id.app_back_click);
        add = (LinearLayout) findViewById(R.id.app_add_click);
        tv_left = (TextView) findViewById(R.id.app_title_tv_left);
        tv_right = (TextView) findViewById(R.id.app_title_tv_right);
        ll_title_bar = (LinearLayout) findViewById(R.id.ll_title_bar);

        //标题
        tv.setText(title);
        //左边图片
        switch (left_drawable) {
            // Code 0 removes the icon. Making the container INVISIBLE rather than GONE keeps its
            // space in the bar.
            case 0:
                iv_left.setVisibility(View.GONE);
                back.setVisibility(View.INVISIBLE);
                break;
            // Code 1 shows the icon with whatever image the layout already gives it.
            case 1:
                iv_left.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                break;
            // Any other value is used as a drawable resource id. For example, passing
            // R.mipmap.app_logo shows that image.
            default:
                iv_left.setVisibility(View.VISIBLE);
                iv_left.setImageResource(left_drawable);
                back.setVisibility(View.VISIBLE);
                break;
        }

        //右边图片
        switch (right_drawable) {
            case 0:
                iv_right.setVisibility(View.GONE);
                add.setVisibility(View.INVISIBLE);
                break;
            case 1:
                iv_right.setVisibility(View.VISIBLE);
                add.setVisibility(View.VISIBLE);
                break;
            default:
                iv_right.setVisibility(View.VISIBLE);
                iv_right.setImageResource(right_drawable);
                add.setVisibility(View.VISIBLE);
                break;
        }
        //左边文字
        if (!StringUtil.isBlank(left_text)) {
            tv_left.setText(left_text);
            tv_left.setVisibility(View.VISIBLE);
            back.setVisibility(View.VISIBLE);
        } else {
            // Blank text hides only the label. The container stays as the icon switch left it, so
            // codes 1 and other resource ids keep a visible icon-only button.
            tv_left.setVisibility(View.INVISIBLE);
            if (left_drawable == 0) {
                back.setVisibility(View.INVISIBLE);
            }
        }
        //右边文字
        if (!StringUtil.isBlank(right_text)) {
            tv_right.setText(right_text);
            tv_right.setVisibility(View.VISIBLE);
            add.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.INVISIBLE);
            if (right_drawable == 0) {
                add.setVisibility(View.INVISIBLE);
            }
        }
        //返回按钮
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}
