/*
 * Shows the online trading screen. It applies the saved theme (1 to 3, otherwise theme2) before
 * inflating the layout, registers with ActUtil and sets the title; it holds no state and makes no
 * requests.
 */
package com.dh.jipin.Tab03;

import android.os.Bundle;

import com.ab.util.AbSharedUtil;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.R;
import com.vallelia.util.ActUtil;

public class Tab03OnlinePay extends BaseActivity {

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
        setContentView(R.layout.activity_tab03_online_pay);
        initTitleIcon("在线交易",1,0,"","");
    }
}
