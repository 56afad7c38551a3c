package com.dh.jipin;

import android.support.v4.view.ViewPager;

import com.dh.jipin.Tab00.LoginAct;
import com.dh.jipin.Tab00.MainTab;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class StartAccountTest extends AppTestBase {

    @Test
    public void seededMemberLogsInAndTheThreeTabsShow() {
        MainTab main = login(PAID, PAID_PASSWORD);
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("信息", text(main.getWindow().getDecorView(), R.id.tv_tab1));
    }
}
