package com.dh.jipin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.dh.jipin.Tab00.MainTab;
import com.dh.jipin.Tab01.Tab01DealPlease;
import com.dh.jipin.Tab01.Tab01Detail;
import com.dh.jipin.Tab01.Tab01History;
import com.dh.jipin.Tab01.Tab01Image;
import com.dh.jipin.Tab01.Tab01ImageDetail;
import com.dh.jipin.Tab01.Tab01InformationIssue;
import com.dh.jipin.Tab01.Tab01Issue;
import com.dh.jipin.Tab01.Tab01Sub;
import com.dh.jipin.Tab01.Tab01UserComment;
import com.dh.jipin.Tab01.Tab01UserData;
import com.dh.jipin.Tab01.Tab01UserIssue;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9-13: the screens 信息 opens (detail, trade application, member info, publishing, subscriptions). */
public class InfoScreensTest extends AppTestBase {
    private static final String WANG = "13800000003";

    /** Calls the backend as the app does (GET, fields as parameters) and returns the answer's data. */
    private static JsonElement api(String action, String... kv) throws Exception {
        StringBuilder url = new StringBuilder("http://app-server.example:8976/app/index.php?c=" + action);
        for (int i = 0; i < kv.length; i += 2) url.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        try (InputStream in = new URL(url.toString()).openStream()) {
            JsonObject o = JsonParser.parseString(new String(in.readAllBytes(), UTF_8)).getAsJsonObject();
            assertEquals(o.toString(), 1, o.get("status").getAsInt());
            return o.get("data");
        }
    }

    /** Logs a member in over HTTP and returns the uid/token fields for api(). */
    private static String[] as(String phone, String password) throws Exception {
        JsonObject d = api("User&a=login", "cellnumber", phone, "password", password).getAsJsonObject();
        return new String[]{"uid", d.get("uid").getAsString(), "token", d.get("token").getAsString()};
    }

    private static String[] with(String[] who, String... kv) {
        String[] r = Arrays.copyOf(who, who.length + kv.length);
        System.arraycopy(kv, 0, r, who.length, kv.length);
        return r;
    }

    /** Taps the row of the 信息 list at pos once it shows and opens the detail. */
    private static Tab01Detail openPost(MainTab main, int pos) {
        ListView lv = main.findViewById(R.id.lv_information);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > pos);
        shadowOf(lv).performItemClick(pos);
        Tab01Detail detail = next(main, Tab01Detail.class);
        await(() -> !text(detail.getWindow().getDecorView(), R.id.tv_content).isEmpty());
        return detail;
    }

    private static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the view and checks the blank check's toast shows and no request (its progress dialog) starts. */
    private static void refused(Activity a, int id, String toast) {
        ShadowDialog.reset();
        ShadowToast.reset();
        click(a.getWindow().getDecorView(), id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void detailShowsThePostDialsAndCollects() throws Exception {
        api("News&a=publish", with(as(WANG, "111111"), "type", "3", "content", "车辆 上海到杭州", "cellnumber", "0755-26660003"));
        MainTab main = login(PAID, PAID_PASSWORD);
        Tab01Detail detail = openPost(main, 0);
        assertEquals("车辆 上海到杭州", text(detail.getWindow().getDecorView(), R.id.tv_content));
        assertEquals("0755-26660003", text(detail.getWindow().getDecorView(), R.id.tv_phone));
        assertEquals(R.mipmap.qiche, icon(detail, R.id.iv_type));
        assertEquals(R.mipmap.main_vip, icon(detail, R.id.iv_vip));
        assertEquals(R.mipmap.main_pay_uncheck, icon(detail, R.id.iv_pay));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_time).matches("\\d\\d:\\d\\d"));
        assertEquals(R.mipmap.wuiaoxing, icon(detail, R.id.app_title_iv_right));
        click(detail.getWindow().getDecorView(), R.id.ll_phone);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0755-26660003", dial.getDataString());
        click(detail.getWindow().getDecorView(), R.id.app_add_click);
        awaitToast("收藏成功");
        assertEquals(R.mipmap.wuiaoxing_check, icon(detail, R.id.app_title_iv_right));
        detail = openPost(main, 0);
        assertEquals(R.mipmap.wuiaoxing_check, icon(detail, R.id.app_title_iv_right));
        click(detail.getWindow().getDecorView(), R.id.app_add_click);
        awaitToast("已取消收藏");
        assertEquals(R.mipmap.wuiaoxing, icon(detail, R.id.app_title_iv_right));
    }

    @Test
    public void dealPleaseRefusesBlankPriceAndNoteThenApplies() throws Exception {
        api("News&a=publish", with(as(WANG, "111111"), "type", "1", "content", "拼箱 宁波"));
        Tab01Detail detail = openPost(login(PAID, PAID_PASSWORD), 0);
        click(detail.getWindow().getDecorView(), R.id.btn_deal);
        Tab01DealPlease deal = next(detail, Tab01DealPlease.class);
        refused(deal, R.id.btn_confirm, "请输入金额");
        type(deal, R.id.edt_money, "1200");
        refused(deal, R.id.btn_confirm, "请输入备注内容");
        type(deal, R.id.edt_content, "明天装货");
        click(deal.getWindow().getDecorView(), R.id.btn_confirm);
        awaitToast("申请成功");
        assertTrue(deal.isFinishing());
    }

    @Test
    public void memberInfoFromDetailSubscribesAndShowsCommentsAndPictures() throws Exception {
        String[] wang = as(WANG, "111111"), li = as(FREE, FREE_PASSWORD);
        String nid = api("News&a=publish", with(wang, "type", "2", "content", "散货 天津")).getAsJsonObject().get("nid").getAsString();
        String tid = api("News&a=applyTrading", with(li, "nid", nid, "price", "800", "message", "m")).getAsJsonObject().get("tid").getAsString();
        api("News&a=agreeTrading", with(wang, "tid", tid));
        api("News&a=reply", with(li, "nid", tid, "content", "准时守信"));
        String path = api("User&a=uploadImage", with(wang, "image", "data:image/jpeg;base64,/9j/4AAQSkZJRg==")).getAsJsonObject().get("path").getAsString();
        Tab01Detail detail = openPost(login(PAID, PAID_PASSWORD), 0);
        click(detail.getWindow().getDecorView(), R.id.btn_vip);
        Tab01UserData user = next(detail, Tab01UserData.class);
        View v = user.getWindow().getDecorView();
        await(() -> !text(v, R.id.tv_name).isEmpty());
        assertEquals("王强|南山区蛇口港湾大道6号|深圳海通国际货运代理有限公司|13800000003|深圳市|4 星|货代|查看评价(1)|图片展示(1)|订阅用户",
                String.join("|", text(v, R.id.tv_name), text(v, R.id.tv_address), text(v, R.id.tv_company), text(v, R.id.tv_phone),
                        text(v, R.id.tv_region), text(v, R.id.tv_number), text(v, R.id.tv_type), text(v, R.id.btn_user_comment),
                        text(v, R.id.btn_image), text(v, R.id.btn_collection)));
        assertEquals(R.mipmap.main_vip, icon(user, R.id.iv_vip));
        assertEquals(R.mipmap.main_pay_uncheck, icon(user, R.id.iv_pay));
        click(v, R.id.btn_collection);
        awaitToast("订阅成功");
        assertEquals("取消订阅", text(v, R.id.btn_collection));
        click(v, R.id.btn_collection);
        awaitToast("已取消订阅");
        assertEquals("订阅用户", text(v, R.id.btn_collection));
        click(v, R.id.btn_user_comment);
        Tab01UserComment comments = next(user, Tab01UserComment.class);
        ListView lv = comments.findViewById(R.id.lv_user_comment);
        await(() -> lv.getAdapter() != null);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("李娜 准时守信", text(row, R.id.tv_name) + " " + text(row, R.id.tv_content));
        click(v, R.id.btn_image);
        Tab01Image images = next(user, Tab01Image.class);
        GridView gv = images.findViewById(R.id.gv_image);
        await(() -> gv.getAdapter() != null);
        assertEquals(1, gv.getAdapter().getCount());
        shadowOf(gv).performItemClick(0);
        assertEquals(path, next(images, Tab01ImageDetail.class).getIntent().getStringExtra("img"));
    }

    /** Drags the screen's pull view by dy (down: newer posts, up: next page). */
    private static void pull(Activity a, int dy) {
        View pull = a.findViewById(R.id.pulltorefresh);
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
    }

    private static <T extends Activity> T fromIssue(MainTab main, int id, Class<T> cls) {
        click(main.getWindow().getDecorView(), R.id.app_back_click);
        Tab01InformationIssue issue = next(main, Tab01InformationIssue.class);
        click(issue.getWindow().getDecorView(), id);
        return next(issue, cls);
    }

    @Test
    public void publishSendsTypePinAndContactAndHistoryClears() {
        MainTab main = login(PAID, PAID_PASSWORD);
        click(main.getWindow().getDecorView(), R.id.app_back_click);
        Tab01InformationIssue issue = next(main, Tab01InformationIssue.class);
        View v = issue.getWindow().getDecorView();
        assertEquals("手机: 13800000001 手机: 021-58880001", text(v, R.id.tv_contact1) + " " + text(v, R.id.tv_contact2));
        refused(issue, R.id.btn_issue, "请输入信息内容");
        type(issue, R.id.edt_issue, "散货 青岛到大连");
        ((Spinner) issue.findViewById(R.id.sp_type)).setSelection(1);
        ((Spinner) issue.findViewById(R.id.sp_frame)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) issue.findViewById(R.id.sp_time)).setSelection(2);
        click(v, R.id.tv_contact2);
        click(v, R.id.btn_issue);
        awaitToast("信息发布成功");
        assertTrue(issue.isFinishing());
        pull(main, 1000);
        Tab01Detail detail = openPost(main, 0);
        assertEquals("散货 青岛到大连 021-58880001", text(detail.getWindow().getDecorView(), R.id.tv_content) + " "
                + text(detail.getWindow().getDecorView(), R.id.tv_phone));
        assertEquals(R.mipmap.sanhuo, icon(detail, R.id.iv_type));
        Tab01Issue manage = fromIssue(main, R.id.tv_issue, Tab01Issue.class);
        ListView lv = manage.findViewById(R.id.lv_issue);
        await(() -> lv.getAdapter() != null);
        assertEquals("已置顶20次", text(lv.getAdapter().getView(0, null, lv), R.id.tv_topnum));
        Tab01History history = fromIssue(main, R.id.tv_history, Tab01History.class);
        ListView hv = history.findViewById(R.id.lv_history);
        await(() -> hv.getAdapter() != null);
        assertEquals("散货 青岛到大连", text(hv.getAdapter().getView(0, null, hv), R.id.tv_content));
        click(history.getWindow().getDecorView(), R.id.app_add_click);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(history::isFinishing);
        history = fromIssue(main, R.id.tv_history, Tab01History.class);
        awaitToast("暂无数据");
        assertEquals(0, ((ListView) history.findViewById(R.id.lv_history)).getAdapter().getCount());
    }

    @Test
    public void managePagesMarksDealtAndDeletedPostsInTheList() throws Exception {
        String[] me = as(PAID, PAID_PASSWORD);
        for (int i = 1; i <= 21; i++) api("News&a=publish", with(me, "type", "1", "content", "p" + i));
        MainTab main = login(PAID, PAID_PASSWORD);
        ListView info = main.findViewById(R.id.lv_information);
        await(() -> info.getAdapter() != null && info.getAdapter().getCount() == 21);
        Tab01Issue manage = fromIssue(main, R.id.tv_issue, Tab01Issue.class);
        ListView lv = manage.findViewById(R.id.lv_issue);
        await(() -> lv.getAdapter() != null);
        assertEquals(20, lv.getAdapter().getCount());
        lv.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        pull(manage, -1000);
        await(() -> lv.getAdapter().getCount() == 21);
        View row = lv.getAdapter().getView(20, null, lv);
        assertEquals("p1 成交", text(row, R.id.tv_content) + " " + text(row, R.id.tv_deal));
        click(row, R.id.tv_deal);
        awaitToast("操作成功");
        assertEquals("已成交", text(lv.getAdapter().getView(20, null, lv), R.id.tv_deal));
        click(lv.getAdapter().getView(0, null, lv), R.id.tv_delete);
        awaitToast("删除成功");
        assertEquals(20, lv.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("【已删除】p21", text(info.getAdapter().getView(0, null, info), R.id.tv_content));
        assertEquals("p20", text(info.getAdapter().getView(1, null, info), R.id.tv_content));
    }

    @Test
    public void subscriptionsOpenMemberOrTodaysPostsAndFindByPhone() throws Exception {
        api("User&a=addSubscribe", with(as(PAID, PAID_PASSWORD), "mid", "2"));
        api("News&a=publish", with(as(WANG, "111111"), "type", "4", "content", "其他 今日"));
        MainTab main = login(PAID, PAID_PASSWORD);
        click(main.getWindow().getDecorView(), R.id.app_add_click);
        Tab01Sub sub = next(main, Tab01Sub.class);
        refused(sub, R.id.iv_search, "请输入搜索用户手机号");
        type(sub, R.id.edt_search, "13900000000");
        click(sub.getWindow().getDecorView(), R.id.iv_search);
        awaitToast("用户不存在");
        assertNull(shadowOf(sub).peekNextStartedActivity());
        type(sub, R.id.edt_search, WANG);
        click(sub.getWindow().getDecorView(), R.id.iv_search);
        await(() -> shadowOf(sub).peekNextStartedActivity() != null);
        Tab01UserData user = next(sub, Tab01UserData.class);
        await(() -> text(user.getWindow().getDecorView(), R.id.tv_name).equals("王强"));
        click(user.getWindow().getDecorView(), R.id.btn_collection);
        awaitToast("订阅成功");
        click(main.getWindow().getDecorView(), R.id.app_add_click);
        Tab01Sub again = next(main, Tab01Sub.class);
        ListView lv = again.findViewById(R.id.lv_sub);
        await(() -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("李娜 今日暂无发布", text(lv.getAdapter().getView(0, null, lv), R.id.tv_name) + " "
                + text(lv.getAdapter().getView(0, null, lv), R.id.tv_content));
        shadowOf(lv).performItemClick(1);
        Tab01UserIssue posts = next(again, Tab01UserIssue.class);
        ListView pv = posts.findViewById(R.id.lv_information);
        await(() -> pv.getAdapter() != null);
        assertEquals("其他 今日", text(pv.getAdapter().getView(0, null, pv), R.id.tv_content));
        shadowOf(lv).performItemClick(0);
        Tab01UserData li = next(again, Tab01UserData.class);
        await(() -> text(li.getWindow().getDecorView(), R.id.tv_name).equals("李娜"));
        click(li.getWindow().getDecorView(), R.id.btn_collection);
        awaitToast("已取消订阅");
        click(main.getWindow().getDecorView(), R.id.app_add_click);
        ListView left = next(main, Tab01Sub.class).findViewById(R.id.lv_sub);
        await(() -> left.getAdapter() != null);
        assertEquals(1, left.getAdapter().getCount());
        assertEquals("王强", text(left.getAdapter().getView(0, null, left), R.id.tv_name));
    }
}
