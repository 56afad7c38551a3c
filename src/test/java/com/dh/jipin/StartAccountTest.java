/*
 * Checks start, login and logout against the seeded member PAID with PAID_PASSWORD. The helpers
 * login, type, click, refused, awaitToast, next, root and text are inherited from AppTestBase. A
 * login yields the MainTab screen, after which the saved preferences, the local GetLogin row and
 * the pager's fragments are inspected.
 */
package com.dh.jipin;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ab.util.AbSharedUtil;
import com.dh.jipin.Enity.GetLogin;
import com.dh.jipin.Tab00.LoginAct;
import com.dh.jipin.Tab00.MainTab;
import com.dh.jipin.Tab01.Tab01;
import com.dh.jipin.Tab02.Tab02;
import com.dh.jipin.Tab03.Tab03;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vallelia.util.dbUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1–3: start, log in, log out. */
public class StartAccountTest extends AppTestBase {

    @Test
    public void startShowsTheLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher must be LoginAct itself, with no screen before it.
        assertEquals(LoginAct.class.getName(), launch.getComponent().getClassName());
        LoginAct login = Robolectric.buildActivity(LoginAct.class, launch).setup().get();
        assertTrue(login.findViewById(R.id.edt_phone).isShown());
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    public void seededMemberLogsInAndTheThreeTabsShow() {
        MainTab main = login(PAID, PAID_PASSWORD);
        Application app = RuntimeEnvironment.getApplication();
        // A successful login stores uid and token in shared preferences and exactly one matching
        // GetLogin row, and the two tokens must agree.
        assertEquals("1", AbSharedUtil.getString(app, "uid"));
        List<GetLogin> rows = dbUtil.selectByWhere(app, GetLogin.class, "uid = '1'");
        assertEquals(1, rows.size());
        assertEquals(AbSharedUtil.getString(app, "token"), rows.get(0).getToken());
        assertEquals("张伟", rows.get(0).getName());

        ViewPager pager = main.findViewById(R.id.vp_main);
        // instantiateItem is called directly, so each position's fragment class is checked without
        // swiping.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof Tab01);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof Tab02);
        assertTrue(pager.getAdapter().instantiateItem(pager, 2) instanceof Tab03);
        // Clicking the third tab label moves the pager to index 2, where the member's name is
        // shown.
        click(root(main), R.id.tv_tab3);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("张伟", text(root(main), R.id.tv_name));
    }

    @Test
    public void blankOrWrongPasswordIsRefused() {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        type(login, R.id.edt_phone, PAID);
        // With a phone but no password the click is refused with a toast. Idling the main looper
        // lets posted work finish before checking that no uid was stored.
        refused(root(login), R.id.btn_login, "请输入密码");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(AbSharedUtil.getString(login, "uid"));

        type(login, R.id.edt_password, "wrong");
        click(root(login), R.id.btn_login);
        // A wrong password reaches the backend and comes back as an error toast; the screen stays
        // open and still nothing is saved.
        awaitToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        assertNull(AbSharedUtil.getString(login, "uid"));
    }

    @Test
    public void logoutReturnsToTheLoginScreen() {
        MainTab main = login(PAID, PAID_PASSWORD);
        click(root(main), R.id.btn_logout);
        assertTrue(main.isFinishing());
        next(main, LoginAct.class);

        main = login(PAID, PAID_PASSWORD);
        // A message with what -1 on MainTab's static handler also ends the main screen, which is
        // why the looper is idled before the check.
        MainTab.mHandler.sendEmptyMessage(-1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
