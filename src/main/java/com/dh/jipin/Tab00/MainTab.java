/*
 * Home screen hosting three fragment tabs in a ViewPager with three text buttons beneath. Swiping
 * and tapping both go through the pager, and its page-change callback updates which button is
 * selected. The static mHandler is replaced on each onCreate and is how other code reaches this
 * screen.
 */
package com.dh.jipin.Tab00;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.R;
import com.dh.jipin.Tab01.Tab01;
import com.dh.jipin.Tab02.Tab02;
import com.dh.jipin.Tab03.Tab03;

/**
 * 主界面：信息、设置、我 三个页面
 */
public class MainTab extends BaseActivity implements View.OnClickListener {

    /** 收到 -1 时关闭主界面 */
    public static Handler mHandler;

    @AbIocView(id = R.id.vp_main)
    private ViewPager vp_main;

    @AbIocView(id = R.id.tv_tab1)
    private TextView tv_tab1;

    @AbIocView(id = R.id.tv_tab2)
    private TextView tv_tab2;

    @AbIocView(id = R.id.tv_tab3)
    private TextView tv_tab3;

    /**
     * Fragments are created once with the activity and handed out by index; the adapter, onClick
     * and selectTab all assume exactly three entries in this order.
     */
    private final Fragment[] tabs = {new Tab01(), new Tab02(), new Tab03()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        // Each new MainTab overwrites the static handler, so messages reach the most recently
        // created instance.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == -1) {
                    finish();
                }
            }
        };
        // An offscreen limit of length - 1, here 2, keeps all three tab fragments alive, so
        // switching tabs never recreates them.
        vp_main.setOffscreenPageLimit(tabs.length - 1);
        vp_main.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
        vp_main.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        tv_tab1.setOnClickListener(this);
        tv_tab2.setOnClickListener(this);
        tv_tab3.setOnClickListener(this);
        // The page-change listener does not fire for the initial page 0, so the first button is
        // marked selected by hand.
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        // Any view other than tv_tab1 and tv_tab2 maps to page 2; setCurrentItem then triggers
        // onPageSelected, which updates the buttons.
        vp_main.setCurrentItem(v == tv_tab1 ? 0 : v == tv_tab2 ? 1 : 2);
    }

    private void selectTab(int position) {
        tv_tab1.setSelected(position == 0);
        tv_tab2.setSelected(position == 1);
        tv_tab3.setSelected(position == 2);
    }
}
