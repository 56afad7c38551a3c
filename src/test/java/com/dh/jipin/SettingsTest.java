/*
 * Covers the 设置 tab (Tab02): each test logs in, taps a row through open and checks the setting's
 * effect on other screens. These are the theme colour of title bars, the font size and keyword
 * colour on 信息, the detail and the publish screen, the keyword sound, push, password change, the
 * about screen's update and contact links, and sharing. search publishes a matching post as FREE
 * and runs the 信息 search, which is how several settings show their effect. A create listener
 * records each MediaPlayer made during a test in players, so the sound test can count them.
 */
package com.dh.jipin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.jipin.Tab00.LoginAct;
import com.dh.jipin.Tab00.MainTab;
import com.dh.jipin.Tab01.Tab01;
import com.dh.jipin.Tab01.Tab01Detail;
import com.dh.jipin.Tab01.Tab01InformationIssue;
import com.dh.jipin.Tab02.Tab02;
import com.dh.jipin.Tab02.Tab02AboutUs;
import com.dh.jipin.Tab02.Tab02FeedBack;
import com.dh.jipin.Tab02.Tab02Font;
import com.dh.jipin.Tab02.Tab02IntroduceQuestion;
import com.dh.jipin.Tab02.Tab02KeyColor;
import com.dh.jipin.Tab02.Tab02QADetail;
import com.dh.jipin.Tab02.Tab02ReSetPassword;
import com.dh.jipin.Tab02.Tab02Share;
import com.dh.jipin.Tab02.Tab02ThemeSet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14–21: the 设置 tab and the screens it opens. */
public class SettingsTest extends AppTestBase {
    /**
     * JUnit makes a new instance per test, so the list starts empty in each.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void sound() {
        // Every MediaPlayer created during the test is added to players, so a count of zero means
        // no sound was even prepared.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void themeColoursTheTitleBarOfOtherScreens() {
        MainTab main = login(PAID, PAID_PASSWORD);
        // Pairs of a theme row id and the ARGB colour the title bar must take.
        int[][] themes = {{R.id.ll_theme1, 0xFF333333}, {R.id.ll_theme3, 0xFF3A7BD5}, {R.id.ll_theme2, 0xFF2E9E5B}};
        for (int[] theme : themes) {
            Tab02ThemeSet set = open(main, R.id.ll_theme, Tab02ThemeSet.class);
            click(root(set), theme[0]);
            // The theme screen recolours its own bar at once.
            assertEquals(theme[1], bar(set));
            click(root(set), R.id.app_back_click);
            assertTrue(set.isFinishing());
            // A screen opened afterwards takes the same colour.
            assertEquals(theme[1], bar(open(main, R.id.ll_password, Tab02ReSetPassword.class)));
        }
    }

    @Test
    public void passwordChecksFieldsAndOldPasswordAndTheNextLoginTakesTheNewOne() {
        Tab02ReSetPassword screen = open(login(PAID, PAID_PASSWORD), R.id.ll_password, Tab02ReSetPassword.class);
        // The fields are checked in order old, new, confirm, then whether the two new ones match;
        // each blank one is refused with its own toast.
        refused(root(screen), R.id.btn_confirm, "请输入旧密码");
        type(screen, R.id.edt_old, PAID_PASSWORD);
        refused(root(screen), R.id.btn_confirm, "请输入新密码");
        type(screen, R.id.edt_new, "abc123");
        refused(root(screen), R.id.btn_confirm, "请确认新密码");
        type(screen, R.id.edt_new_re, "abc124");
        refused(root(screen), R.id.btn_confirm, "新密码不一致");
        type(screen, R.id.edt_new_re, "abc123");
        // A wrong old password passes the local checks, so the backend answers and the screen
        // stays open.
        type(screen, R.id.edt_old, "999999");
        click(root(screen), R.id.btn_confirm);
        awaitToast("原密码错误");
        assertFalse(screen.isFinishing());
        type(screen, R.id.edt_old, PAID_PASSWORD);
        click(root(screen), R.id.btn_confirm);
        awaitToast("修改成功");
        assertTrue(screen.isFinishing());

        // A login screen built directly shows the old password is now refused; login then succeeds
        // with the new one.
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        type(login, R.id.edt_phone, PAID);
        type(login, R.id.edt_password, PAID_PASSWORD);
        click(root(login), R.id.btn_login);
        awaitToast("手机号或密码错误");
        login(PAID, "abc123");
    }

    @Test
    public void pushSwitchStopsAndResumesPushAndIsKept() {
        View tab = page(login(PAID, PAID_PASSWORD), Tab02.class);
        assertFalse(JPushInterface.isPushStopped(tab.getContext()));
        // The row toggles push off through JPush at once.
        click(tab, R.id.ll_scroll);
        assertTrue(JPushInterface.isPushStopped(tab.getContext()));
        // After a new login the stopped state stays and the box shows unchecked.
        tab = page(login(PAID, PAID_PASSWORD), Tab02.class);
        assertEquals(R.mipmap.uncheck_box, icon(tab, R.id.iv_msg_scroll));
        assertTrue(JPushInterface.isPushStopped(tab.getContext()));
        click(tab, R.id.ll_scroll);
        assertFalse(JPushInterface.isPushStopped(tab.getContext()));
        assertEquals(R.mipmap.check_box, icon(page(login(PAID, PAID_PASSWORD), Tab02.class), R.id.iv_msg_scroll));
    }

    @Test
    public void fontSizeIsUsedByListDetailAndPublish() {
        MainTab main = login(PAID, PAID_PASSWORD);
        Tab02Font font = open(main, R.id.ll_font, Tab02Font.class);
        click(root(font), R.id.ll_theme3);
        // The third font row is expected to mean 18 sp, converted here to pixels for the current
        // display.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, main.getResources().getDisplayMetrics());
        assertEquals(px, ((TextView) font.findViewById(R.id.tv_example)).getTextSize(), 0.01);
        ListView list = search(main, "冷链");
        assertEquals(px, ((TextView) row(list, 0).findViewById(R.id.tv_content)).getTextSize(), 0.01);
        shadowOf(list).performItemClick(0);
        Tab01Detail detail = next(main, Tab01Detail.class);
        assertEquals(px, ((TextView) detail.findViewById(R.id.tv_content)).getTextSize(), 0.01);
        // The Tab01 title bar's back button is what starts the publish screen.
        click(page(main, Tab01.class), R.id.app_back_click);
        Tab01InformationIssue issue = next(main, Tab01InformationIssue.class);
        assertEquals(px, ((TextView) issue.findViewById(R.id.edt_issue)).getTextSize(), 0.01);
    }

    @Test
    public void keyColourHighlightsTheSearchKeyword() {
        MainTab main = login(PAID, PAID_PASSWORD);
        click(root(open(main, R.id.ll_key_color, Tab02KeyColor.class)), R.id.ll_theme1);
        View row = row(search(main, "冷链"), 0);
        Spanned text = (Spanned) ((TextView) row.findViewById(R.id.tv_content)).getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Exactly one span, covering only the keyword, in the first key colour.
        assertEquals(1, spans.length);
        assertEquals(0xFFC8B018, spans[0].getForegroundColor());
        assertEquals("冷链", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
    }

    @Test
    public void keywordTipDecidesWhetherAMatchPlaysTheSound() {
        MainTab main = login(PAID, PAID_PASSWORD);
        View tab = page(main, Tab02.class);
        // Turning the tip off, shown by the unchecked box.
        click(tab, R.id.ll_key_toast);
        assertEquals(R.mipmap.uncheck_box, icon(tab, R.id.iv_key_toast));
        search(main, "冷链");
        assertTrue(players.isEmpty());
        click(page(main, Tab02.class), R.id.ll_key_toast);
        search(main, "冷链");
        // With the tip back on, one matching search creates one player, which is playing.
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void aboutShowsTheUpdateWhoseUnsignedPackageIsDeletedNotInstalled() {
        MainTab main = login(PAID, PAID_PASSWORD);
        Tab02AboutUs about = open(main, R.id.ll_about_us, Tab02AboutUs.class);
        // The red dot shows once the update check answers that a newer version exists.
        await(() -> about.findViewById(R.id.iv_red).getVisibility() == View.VISIBLE);
        click(root(about), R.id.ll_version);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("1. 新增订阅用户功能\n2. 优化信息搜索速度\n3. 修复已知问题", shadowOf(dialog).getMessage().toString());
        // Accepting downloads the package; it fails its check, is deleted from the cache and no
        // installer is started.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("安装包校验失败");
        assertFalse(new File(about.getCacheDir(), "jipin.apk").exists());
        assertNull(shadowOf(about).getNextStartedActivity());

        click(root(about), R.id.tv_web);
        // The site and phone rows each start a view intent with the matching data.
        assertEquals("http://www.app-server.example:8976/", shadowOf(about).getNextStartedActivity().getDataString());
        click(root(about), R.id.tv_tel);
        assertEquals("tel:400-820-8976", shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void introductionAndQuestionsListTheSeededTextsAndFeedbackIsBlankChecked() {
        Tab02AboutUs about = open(login(PAID, PAID_PASSWORD), R.id.ll_about_us, Tab02AboutUs.class);
        click(root(about), R.id.ll_introduce);
        Tab02IntroduceQuestion intro = next(about, Tab02IntroduceQuestion.class);
        // The introduction lists four seeded entries; tapping one opens its title and text.
        ListView list = list(intro, R.id.lv_list, 4);
        assertEquals("关键字提醒", text(row(list, 1), R.id.tv_title));
        shadowOf(list).performItemClick(1);
        Tab02QADetail detail = next(intro, Tab02QADetail.class);
        assertEquals("关键字提醒", text(root(detail), R.id.app_title));
        assertEquals("在首页输入关键字，有新的匹配信息时会声音提醒并高亮显示。", text(root(detail), R.id.tv_content));

        click(root(about), R.id.ll_question);
        Tab02IntroduceQuestion qa = next(about, Tab02IntroduceQuestion.class);
        assertEquals("如何发布货运信息？", text(row(list(qa, R.id.lv_list, 4), 0), R.id.tv_title));
        // The questions screen's title button leads to feedback, which refuses a blank message.
        click(root(qa), R.id.app_add_click);
        Tab02FeedBack feedback = next(qa, Tab02FeedBack.class);
        refused(root(feedback), R.id.btn_confirm, "请输入反馈信息");
        type(feedback, R.id.edt_feedback, "希望增加夜间模式");
        click(root(feedback), R.id.btn_confirm);
        awaitToast("提交成功");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void shareSendsTheSavedShareTextBySmsAndTheShareApps() {
        Tab02Share share = open(login(PAID, PAID_PASSWORD), R.id.ll_share, Tab02Share.class);
        String text = "我正在用集拼找货源、找车源，拼箱散货一手掌握，快来下载安装吧：http://app-server.example:8976/download/jipin.apk";
        // The share text is fetched and saved under share_text in the ab_shared preferences before
        // the rows use it.
        await(() -> text.equals(share.getSharedPreferences("ab_shared", 0).getString("share_text", null)));
        click(root(share), R.id.ll_sms);
        Intent sms = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals(text, sms.getStringExtra("sms_body"));
        // The three share rows each send the same text with the share page appended.
        for (int id : new int[]{R.id.ll_qq, R.id.ll_cheat, R.id.ll_moment}) {
            click(root(share), id);
            Intent send = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(text + " http://www.app-host.example/share.html", send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the row of the 设置 page and answers the screen it starts. */
    private static <T extends Activity> T open(MainTab main, int row, Class<T> cls) {
        click(page(main, Tab02.class), row);
        return next(main, cls);
    }

    private static int bar(Activity activity) {
        // Reads the title bar's background, which the theme sets as a plain colour.
        return ((ColorDrawable) activity.findViewById(R.id.ll_title_bar).getBackground()).getColor();
    }

    /** Member 2 posts "…keyword…" over HTTP, then the search box of 信息 looks for the keyword. */
    private static ListView search(MainTab main, String keyword) {
        View tab = page(main, Tab01.class);
        ListView list = tab.findViewById(R.id.lv_information);
        // Waiting for the first load before publishing means the new post turns up through the
        // search, not the initial list.
        await(() -> list.getAdapter() != null);
        publish(as(FREE, FREE_PASSWORD), 1, "上海到杭州" + keyword + "拼箱，今晚发车");
        ((TextView) tab.findViewById(R.id.edt_search)).setText(keyword);
        click(tab, R.id.iv_search);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The search shows a progress dialog; its closing marks the results as loaded.
        await(() -> !progress.isShowing());
        return list;
    }
}
