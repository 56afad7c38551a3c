/*
 * Exercises the screens reached from the 信息 tab. Each test seeds posts, trades, uploads or
 * subscriptions over HTTP, then logs PAID in through the UI. openPost and fromIssue chain the
 * usual navigation: from a list row to Tab01Detail, and from the publish screen to its manage and
 * history pages. Results are checked through view text, the resource ids of icons, toasts and the
 * next started activity, waiting on the looper wherever a request answers.
 */
package com.dh.jipin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.ab.util.AbSharedUtil;
import com.ab.view.pullview.AbPullToRefreshView;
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

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9-13: the screens 信息 opens (detail, trade application, member info, publishing, subscriptions). */
public class InfoScreensTest extends AppTestBase {
    /**
     * A third seed member, logged in below with its own password.
     */
    private static final String WANG = "13800000003";

    /** Taps the row of the 信息 list at pos once it shows and opens the detail. */
    private static Tab01Detail openPost(MainTab main, int pos) {
        ListView lv = main.findViewById(R.id.lv_information);
        // Waits for the row to exist, since the list loads in the background.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > pos);
        // The shadow's performItemClick clicks the row at that position.
        shadowOf(lv).performItemClick(pos);
        Tab01Detail detail = next(main, Tab01Detail.class);
        // Non-empty content shows that the detail's request has been answered.
        await(() -> !text(root(detail), R.id.tv_content).isEmpty());
        return detail;
    }

    @Test
    public void detailShowsThePostDialsAndCollects() {
        // Called directly because publish() sends no cellnumber, so the post's contact number
        // differs from the member's phone.
        call("c=News&a=publish" + as(WANG, "111111"), "type", "3", "content", "车辆 上海到杭州", "cellnumber", "0755-26660003");
        MainTab main = login(PAID, PAID_PASSWORD);
        Tab01Detail detail = openPost(main, 0);
        assertEquals("车辆 上海到杭州", text(root(detail), R.id.tv_content));
        assertEquals("0755-26660003", text(root(detail), R.id.tv_phone));
        assertEquals(R.mipmap.qiche, icon(root(detail), R.id.iv_type));
        assertEquals(R.mipmap.main_vip, icon(root(detail), R.id.iv_vip));
        assertEquals(R.mipmap.main_pay_uncheck, icon(root(detail), R.id.iv_pay));
        assertTrue(text(root(detail), R.id.tv_time).matches("\\d\\d:\\d\\d"));
        // Not yet collected, so the plain star shows.
        assertEquals(R.mipmap.wuiaoxing, icon(root(detail), R.id.app_title_iv_right));
        click(root(detail), R.id.ll_phone);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0755-26660003", dial.getDataString());
        // The star toggles the collection on the server.
        click(root(detail), R.id.app_add_click);
        awaitToast("收藏成功");
        assertEquals(R.mipmap.wuiaoxing_check, icon(root(detail), R.id.app_title_iv_right));
        // A fresh detail shows the star checked, so the state comes back from the server and not
        // from the previous screen.
        detail = openPost(main, 0);
        assertEquals(R.mipmap.wuiaoxing_check, icon(root(detail), R.id.app_title_iv_right));
        click(root(detail), R.id.app_add_click);
        awaitToast("已取消收藏");
        assertEquals(R.mipmap.wuiaoxing, icon(root(detail), R.id.app_title_iv_right));
    }

    @Test
    public void detailThatFailedToLoadIgnoresMemberAndStarTaps() {
        publish(as(WANG, "111111"), 1, "拼箱 宁波");
        MainTab main = login(PAID, PAID_PASSWORD);
        ListView lv = list(main, R.id.lv_information, 1);
        as(PAID, PAID_PASSWORD); // a login elsewhere: the app's token is refused
        // Opens the detail with a refused token, so its load fails.
        shadowOf(lv).performItemClick(0);
        Tab01Detail detail = next(main, Tab01Detail.class);
        awaitToast("登录已失效，请重新登录");
        click(root(detail), R.id.btn_vip);
        click(root(detail), R.id.app_add_click);
        // Neither tap started an activity.
        assertNull(shadowOf(detail).peekNextStartedActivity());
    }

    @Test
    public void dealPleaseRefusesBlankPriceAndNoteThenApplies() {
        publish(as(WANG, "111111"), 1, "拼箱 宁波");
        Tab01Detail detail = openPost(login(PAID, PAID_PASSWORD), 0);
        click(root(detail), R.id.btn_deal);
        Tab01DealPlease deal = next(detail, Tab01DealPlease.class);
        // A blank price is refused first, then a blank note, each without a request.
        refused(root(deal), R.id.btn_confirm, "请输入金额");
        type(deal, R.id.edt_money, "1200");
        refused(root(deal), R.id.btn_confirm, "请输入备注内容");
        type(deal, R.id.edt_content, "明天装货");
        click(root(deal), R.id.btn_confirm);
        awaitToast("申请成功");
        // Success closes the form.
        assertTrue(deal.isFinishing());
    }

    @Test
    public void memberInfoFromDetailSubscribesAndShowsCommentsAndPictures() {
        String wang = as(WANG, "111111"), li = as(FREE, FREE_PASSWORD);
        String nid = publish(wang, 2, "散货 天津");
        // FREE applies to trade on WANG's post; WANG agrees and FREE comments, which gives WANG
        // one comment.
        String tid = call("c=News&a=applyTrading" + li, "nid", nid, "price", "800", "message", "m").getAsJsonObject().get("tid").getAsString();
        call("c=News&a=agreeTrading" + wang, "tid", tid);
        // The reply is keyed by the trade id, sent as nid.
        call("c=News&a=reply" + li, "nid", tid, "content", "准时守信");
        // The path the upload returns is what the image detail must receive.
        String path = call("c=User&a=uploadImage" + wang, "image", "data:image/jpeg;base64,/9j/4AAQSkZJRg==").getAsJsonObject().get("path").getAsString();
        Tab01Detail detail = openPost(login(PAID, PAID_PASSWORD), 0);
        click(root(detail), R.id.btn_vip);
        Tab01UserData user = next(detail, Tab01UserData.class);
        View v = root(user);
        await(() -> !text(v, R.id.tv_name).isEmpty());
        // Joining every field with | lets one assertion show all the values when it fails.
        assertEquals("王强|南山区蛇口港湾大道6号|深圳海通国际货运代理有限公司|13800000003|深圳市|4 星|货代|查看评价(1)|图片展示(1)|订阅用户",
                String.join("|", text(v, R.id.tv_name), text(v, R.id.tv_address), text(v, R.id.tv_company), text(v, R.id.tv_phone),
                        text(v, R.id.tv_region), text(v, R.id.tv_number), text(v, R.id.tv_type), text(v, R.id.btn_user_comment),
                        text(v, R.id.btn_image), text(v, R.id.btn_collection)));
        assertEquals(R.mipmap.main_vip, icon(root(user), R.id.iv_vip));
        assertEquals(R.mipmap.main_pay_uncheck, icon(root(user), R.id.iv_pay));
        // The subscribe button toggles and relabels itself after each answer.
        click(v, R.id.btn_collection);
        awaitToast("订阅成功");
        assertEquals("取消订阅", text(v, R.id.btn_collection));
        click(v, R.id.btn_collection);
        awaitToast("已取消订阅");
        assertEquals("订阅用户", text(v, R.id.btn_collection));
        click(v, R.id.btn_user_comment);
        Tab01UserComment comments = next(user, Tab01UserComment.class);
        View row = row(list(comments, R.id.lv_user_comment, 1), 0);
        // A comment row shows the commenter's name and text.
        assertEquals("李娜 准时守信", text(row, R.id.tv_name) + " " + text(row, R.id.tv_content));
        click(v, R.id.btn_image);
        Tab01Image images = next(user, Tab01Image.class);
        GridView gv = images.findViewById(R.id.gv_image);
        // The grid has an adapter only once the image list has loaded.
        await(() -> gv.getAdapter() != null);
        assertEquals(1, gv.getAdapter().getCount());
        shadowOf(gv).performItemClick(0);
        // The tapped image's path is passed as the img extra.
        assertEquals(path, next(images, Tab01ImageDetail.class).getIntent().getStringExtra("img"));
    }

    /**
     * Each call starts a new Tab01InformationIssue through app_back_click, then the screen behind
     * the link with this id.
     */
    private static <T extends Activity> T fromIssue(MainTab main, int id, Class<T> cls) {
        click(root(main), R.id.app_back_click);
        Tab01InformationIssue issue = next(main, Tab01InformationIssue.class);
        click(root(issue), id);
        return next(issue, cls);
    }

    @Test
    public void publishSendsTypePinAndContactAndHistoryClears() {
        MainTab main = login(PAID, PAID_PASSWORD);
        click(root(main), R.id.app_back_click);
        Tab01InformationIssue issue = next(main, Tab01InformationIssue.class);
        View v = root(issue);
        // Offers two contacts: the member's mobile and a second number.
        assertEquals("手机: 13800000001 手机: 021-58880001", text(v, R.id.tv_contact1) + " " + text(v, R.id.tv_contact2));
        // Blank content is refused before any request.
        refused(root(issue), R.id.btn_issue, "请输入信息内容");
        type(issue, R.id.edt_issue, "散货 青岛到大连");
        ((Spinner) issue.findViewById(R.id.sp_type)).setSelection(1);
        ((Spinner) issue.findViewById(R.id.sp_frame)).setSelection(2);
        // Spinner selection callbacks arrive through the looper, so idling delivers sp_frame's
        // selection before sp_time is set.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) issue.findViewById(R.id.sp_time)).setSelection(2);
        // Choosing the second contact makes it the post's phone, as the detail below shows.
        click(v, R.id.tv_contact2);
        click(v, R.id.btn_issue);
        awaitToast("信息发布成功");
        assertTrue(issue.isFinishing());
        // A pull down on the list shows the new post on top.
        drag(main.findViewById(R.id.pulltorefresh), 1000);
        Tab01Detail detail = openPost(main, 0);
        assertEquals("散货 青岛到大连 021-58880001", text(root(detail), R.id.tv_content) + " " + text(root(detail), R.id.tv_phone));
        assertEquals(R.mipmap.sanhuo, icon(root(detail), R.id.iv_type));
        Tab01Issue manage = fromIssue(main, R.id.tv_issue, Tab01Issue.class);
        // The pin count comes from the spinner choices above.
        assertEquals("已置顶20次", text(row(list(manage, R.id.lv_issue, 1), 0), R.id.tv_topnum));
        Tab01History history = fromIssue(main, R.id.tv_history, Tab01History.class);
        assertEquals("散货 青岛到大连", text(row(list(history, R.id.lv_history, 1), 0), R.id.tv_content));
        // Opens a confirmation whose positive button clears the history and closes the screen.
        click(root(history), R.id.app_add_click);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(history::isFinishing);
        history = fromIssue(main, R.id.tv_history, Tab01History.class);
        // A reopened history finds nothing.
        awaitToast("暂无数据");
        assertEquals(0, ((ListView) history.findViewById(R.id.lv_history)).getAdapter().getCount());
    }

    @Test
    public void pinIntervalAloneSendsTheCountShown() {
        MainTab main = login(PAID, PAID_PASSWORD);
        click(root(main), R.id.app_back_click);
        Tab01InformationIssue issue = next(main, Tab01InformationIssue.class);
        type(issue, R.id.edt_issue, "拼箱 置顶");
        for (int frame : new int[]{2, 0, 1}) { // an interval, no pinning, then an interval again
            ((Spinner) issue.findViewById(R.id.sp_frame)).setSelection(frame);
            shadowOf(Looper.getMainLooper()).idle();
        }
        click(root(issue), R.id.btn_issue);
        awaitToast("信息发布成功");
        Tab01Issue manage = fromIssue(main, R.id.tv_issue, Tab01Issue.class);
        // Reads the value sp_time shows after the frame changes, so the test holds for whatever
        // count those changes leave selected.
        assertEquals("已置顶" + ((Spinner) issue.findViewById(R.id.sp_time)).getSelectedItem(),
                text(row(list(manage, R.id.lv_issue, 1), 0), R.id.tv_topnum));
    }

    @Test
    public void managePagesMarksDealtAndDeletedPostsInTheList() {
        String me = as(PAID, PAID_PASSWORD);
        // 21 posts: one more than the manage page holds, and still within one 信息 page.
        for (int i = 1; i <= 21; i++) publish(me, 1, "p" + i);
        MainTab main = login(PAID, PAID_PASSWORD);
        ListView info = list(main, R.id.lv_information, 21);
        Tab01Issue manage = fromIssue(main, R.id.tv_issue, Tab01Issue.class);
        ListView lv = list(manage, R.id.lv_issue, 20);
        lv.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        // Pulling up at the last row loads the second page, which holds the oldest post, p1.
        drag(manage.findViewById(R.id.pulltorefresh), -1000);
        await(() -> lv.getAdapter().getCount() == 21);
        View row = row(lv, 20);
        assertEquals("p1 成交", text(row, R.id.tv_content) + " " + text(row, R.id.tv_deal));
        // tv_deal marks the post dealt, and the rebuilt row then reads 已成交.
        click(row, R.id.tv_deal);
        awaitToast("操作成功");
        assertEquals("已成交", text(row(lv, 20), R.id.tv_deal));
        // Row 0 is the newest post, p21.
        click(row(lv, 0), R.id.tv_delete);
        awaitToast("删除成功");
        assertEquals(20, lv.getAdapter().getCount());
        // Idling lets the 信息 list refresh after the delete.
        shadowOf(Looper.getMainLooper()).idle();
        // The 信息 list keeps the deleted post with a prefix instead of dropping it.
        assertEquals("【已删除】p21", text(row(info, 0), R.id.tv_content));
        assertEquals("p20", text(row(info, 1), R.id.tv_content));
    }

    @Test
    public void manageEndsItsLoadingWhenTheNextPageIsEmpty() {
        String me = as(PAID, PAID_PASSWORD);
        // Exactly one full page, so the next page comes back empty.
        for (int i = 1; i <= 20; i++) publish(me, 1, "p" + i);
        Tab01Issue manage = fromIssue(login(PAID, PAID_PASSWORD), R.id.tv_issue, Tab01Issue.class);
        list(manage, R.id.lv_issue, 20).setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        AbPullToRefreshView pull = manage.findViewById(R.id.pulltorefresh);
        drag(pull, -1000);
        awaitToast("没有更多数据");
        // The empty page must still end the pull's loading state.
        assertFalse(pull.isPullLoading());
    }

    @Test
    public void manageRowsActOnTheirOwnPost() {
        String me = as(PAID, PAID_PASSWORD);
        // p1 is dealt before the manage screen loads.
        call("c=News&a=dealNews" + me, "nid", publish(me, 1, "p1"));
        publish(me, 1, "p2");
        publish(me, 1, "p3");
        Tab01Issue manage = fromIssue(login(PAID, PAID_PASSWORD), R.id.tv_issue, Tab01Issue.class);
        ListView lv = list(manage, R.id.lv_issue, 3);
        View reused = lv.getAdapter().getView(2, row(lv, 0), lv); // p3's row shows the dealt p1
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(reused, R.id.tv_deal);
        // A row reused for the dealt p1 must not offer to deal it again, so no dialog opens.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // Builds the app's own uid and token from its preferences, because calling as() would
        // replace the token and get the app refused.
        String app = "&uid=1&token=" + AbSharedUtil.getString(manage, manage.getString(R.string.token));
        click(row(lv, 0), R.id.tv_delete); // p3, then p2 once p3 is gone but before its answer shows
        while (call("c=News&a=publishManage" + app).toString().contains("\"p3\"")) Thread.yield();
        // The loop above polls the server until p3 is gone, so this delete goes out while the list
        // still shows p3 at row 0 and p2 at row 1; each delete must remove its own post, leaving
        // p1.
        click(row(lv, 1), R.id.tv_delete);
        await(() -> lv.getAdapter().getCount() == 1);
        assertEquals("p1", text(row(lv, 0), R.id.tv_content));
    }

    @Test
    public void subscriptionsOpenMemberOrTodaysPostsAndFindByPhone() {
        // PAID subscribes to member id 2 over HTTP.
        call("c=User&a=addSubscribe" + as(PAID, PAID_PASSWORD), "mid", "2");
        publish(as(WANG, "111111"), 4, "其他 今日");
        MainTab main = login(PAID, PAID_PASSWORD);
        click(root(main), R.id.app_add_click);
        Tab01Sub sub = next(main, Tab01Sub.class);
        // A blank phone is refused with no request.
        refused(root(sub), R.id.iv_search, "请输入搜索用户手机号");
        type(sub, R.id.edt_search, "13900000000");
        click(root(sub), R.id.iv_search);
        awaitToast("用户不存在");
        // An unknown number opens nothing.
        assertNull(shadowOf(sub).peekNextStartedActivity());
        type(sub, R.id.edt_search, WANG);
        click(root(sub), R.id.iv_search);
        await(() -> shadowOf(sub).peekNextStartedActivity() != null);
        Tab01UserData user = next(sub, Tab01UserData.class);
        await(() -> text(root(user), R.id.tv_name).equals("王强"));
        // Subscribes to WANG from the member screen.
        click(root(user), R.id.btn_collection);
        awaitToast("订阅成功");
        click(root(main), R.id.app_add_click);
        Tab01Sub again = next(main, Tab01Sub.class);
        // Both subscriptions are listed.
        ListView lv = list(again, R.id.lv_sub, 2);
        // A subscription with no post today says so in its row.
        assertEquals("李娜 今日暂无发布", text(row(lv, 0), R.id.tv_name) + " " + text(row(lv, 0), R.id.tv_content));
        // Row 1 opens that member's posts for today.
        shadowOf(lv).performItemClick(1);
        Tab01UserIssue posts = next(again, Tab01UserIssue.class);
        assertEquals("其他 今日", text(row(list(posts, R.id.lv_information, 1), 0), R.id.tv_content));
        // Row 0 opens the member's info.
        shadowOf(lv).performItemClick(0);
        Tab01UserData li = next(again, Tab01UserData.class);
        await(() -> text(root(li), R.id.tv_name).equals("李娜"));
        // Unsubscribing here leaves one subscription on the next visit.
        click(root(li), R.id.btn_collection);
        awaitToast("已取消订阅");
        click(root(main), R.id.app_add_click);
        ListView left = list(next(main, Tab01Sub.class), R.id.lv_sub, 1);
        assertEquals("王强", text(row(left, 0), R.id.tv_name));
    }
}
