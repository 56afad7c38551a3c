/*
 * Drives the 我 tab (Tab03) under Robolectric against the backend the base class provides. Each
 * test seeds posts, applications or deals over HTTP with call, publish and as, logs a member in,
 * and taps an entry of the Tab03 page. It then checks the started screen's views, toasts and
 * lists. Set-up mirrors the app's own requests: as answers a string for a member that is appended
 * to the action query, and apply's tid feeds agreeTrading. Tests share no fields, so each starts
 * from the seed members PAID and FREE.
 */
package com.dh.jipin;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.dh.jipin.Enity.GetLogin;
import com.dh.jipin.Tab00.MainTab;
import com.dh.jipin.Tab01.Tab01DealPlease;
import com.dh.jipin.Tab01.Tab01Detail;
import com.dh.jipin.Tab01.Tab01UserData;
import com.dh.jipin.Tab03.Tab03;
import com.dh.jipin.Tab03.Tab03Application;
import com.dh.jipin.Tab03.Tab03ApplicationMe;
import com.dh.jipin.Tab03.Tab03ApplicationMeDetail;
import com.dh.jipin.Tab03.Tab03ChooseArea;
import com.dh.jipin.Tab03.Tab03Comment;
import com.dh.jipin.Tab03.Tab03DealList;
import com.dh.jipin.Tab03.Tab03MyCollection;
import com.dh.jipin.Tab03.Tab03MyData;
import com.dh.jipin.Tab03.Tab03OnlinePay;
import com.dh.jipin.Tab03.Tab03Vip;
import com.vallelia.util.dbUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我 tab and the screens it opens, with a trade between the two seed members. */
public class MeTest extends AppTestBase {

    // ------------------------------------------------------------ set-up over HTTP, as the app calls

    private static String apply(String member, String nid, String price, String message) {
        // Sends the trade application for post nid as the given member and answers the tid field
        // of the JSON reply, the handle agreeTrading needs to act on that application.
        return call("c=News&a=applyTrading" + member, "nid", nid, "price", price, "message", message).getAsJsonObject().get("tid").getAsString();
    }

    /** PAID publishes each content, FREE applies to each post and PAID agrees: one deal per content. */
    private static void deals(String... contents) {
        // Both member strings are obtained once before the loop, so every deal made here is
        // between the same poster and applicant.
        String poster = as(PAID, PAID_PASSWORD), applicant = as(FREE, FREE_PASSWORD);
        // For each content, publish answers the new post's id, apply turns it into an application
        // and agreeTrading as the poster makes it a deal; deals("甲", "乙") therefore leaves two
        // deals, 乙 the newest.
        for (String c : contents) call("c=News&a=agreeTrading" + poster, "tid", apply(applicant, publish(poster, 1, c), "100", "ok"));
    }

    // ------------------------------------------------------------ screen helpers

    /** Taps an entry of the 我 page and answers the screen it starts. */
    private static <T extends Activity> T open(MainTab main, int id, Class<T> cls) {
        // The Tab03 page is looked up anew on every call, so the tap lands on the page of the
        // MainTab passed in, not on one of an earlier login.
        click(page(main, Tab03.class), id);
        // Answers the activity the tap started from main, typed as cls.
        return next(main, cls);
    }

    /** Comments through the dialog a row's 评价 opens: blank first (refused), then the text. */
    private static void comment(ListView lv, int pos, String text) {
        // The tap must show a dialog, which getLatestDialog picks up; any other dialog shown in
        // between would be taken instead.
        click(row(lv, pos), R.id.tv_comment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's send button reuses the tv_comment id, so the lookup goes through the
        // dialog's decor view; with the text still blank the tap must be refused with the prompt
        // toast.
        refused(dialog.getWindow().getDecorView(), R.id.tv_comment, "请输入评论内容");
        ((TextView) dialog.findViewById(R.id.edt_comment)).setText(text);
        click(dialog.getWindow().getDecorView(), R.id.tv_comment);
        awaitToast("评论成功");
        // A successful comment must close the dialog, not only toast.
        assertFalse(dialog.isShowing());
    }

    // ------------------------------------------------------------ jobs

    @Test
    public void headerShowsNameOrPhoneLevelAndThePointUntilApplicationsToMeAreOpened() {
        // A member without a name shows the phone number in its place; the point is visible while
        // the count stays hidden because no number is stored.
        View page = page(login("13800000004", "000000"), Tab03.class);
        assertEquals("13800000004", text(page, R.id.tv_name));
        assertEquals("1 星", text(page, R.id.tv_level));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_point).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_count).getVisibility());

        MainTab main = login(PAID, PAID_PASSWORD);
        // Stored in the preferences the page reads; the count shows only after the next login
        // rebuilds the page.
        AbSharedUtil.putInt(main, "applicationMeNumber", 2); // what the push service would store
        main = login(PAID, PAID_PASSWORD);
        page = page(main, Tab03.class);
        assertEquals("张伟", text(page, R.id.tv_name));
        assertEquals("5 星", text(page, R.id.tv_level));
        assertEquals("2", text(page, R.id.tv_count));
        // Opening the applications to me hides the point on the page already on screen, not only
        // on a rebuilt one.
        Tab03ApplicationMe apps = open(main, R.id.ll_application_me, Tab03ApplicationMe.class);
        assertEquals(View.GONE, page.findViewById(R.id.iv_point).getVisibility());
        // The list itself is empty: the 2 came only from the stored number, no application was
        // seeded.
        list(apps, R.id.lv_application_me, 0);

        // After a fresh login both point and count stay hidden, so opening the list also cleared
        // the stored number.
        page = page(login(PAID, PAID_PASSWORD), Tab03.class);
        assertEquals(View.GONE, page.findViewById(R.id.iv_point).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_count).getVisibility());
    }

    @Test
    public void myDataSavesContactsTypeAndTwoLevelAreaToBackendAndStoredRow() {
        MainTab main = login(PAID, PAID_PASSWORD);
        click(page(main, Tab03.class), R.id.ll_my_data);
        // The started intent is built into a controller by hand instead of through next, so the
        // test can pause and resume the screen the way returning from the chooser does.
        ActivityController<Tab03MyData> c = Robolectric.buildActivity(Tab03MyData.class,
                shadowOf(main).getNextStartedActivity()).setup();
        View data = root(c.get());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, c.get().getRequestedOrientation());
        // The area, company and type shown at first come from the login's member row.
        assertEquals("浦东新区", text(data, R.id.tv_area)); // the member's own, from the login
        assertEquals("上海顺达物流有限公司", text(data, R.id.edt_company));
        assertEquals("车主", text(data, R.id.tv_track));

        click(data, R.id.ll_area);
        Tab03ChooseArea area = next(c.get(), Tab03ChooseArea.class);
        // The region list must show three entries before a province is picked.
        ListView regions = list(area, R.id.lv_region, 3);
        // Picking the second of the four lv_area entries reloads lv_region with that province's
        // cities; the await waits until its first row reads 杭州市.
        shadowOf(list(area, R.id.lv_area, 4)).performItemClick(1);
        await(() -> "杭州市".equals(text(row(regions, 0), R.id.tv_menu)));
        // Picking the second city finishes the chooser at once, with no confirm step.
        shadowOf(regions).performItemClick(1);
        assertTrue(area.isFinishing());
        // The chosen city appears on 我的资料 only after the pause and resume.
        c.pause().resume();
        assertEquals("宁波市", text(data, R.id.tv_area));

        type(c.get(), R.id.edt_company, "宁波港通物流");
        // A mobile of a single space counts as blank, so saving is refused and the screen stays
        // open.
        type(c.get(), R.id.edt_mobile1, " ");
        refused(data, R.id.btn_confirm, "联系方式1必须填写");
        assertFalse(c.get().isFinishing());

        click(data, R.id.ll_track);
        // The type list is a dialog; position 2 is 货代.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_menu)).performItemClick(2);
        assertEquals("货代", text(data, R.id.tv_track));
        type(c.get(), R.id.edt_mobile1, "13900000009");
        click(data, R.id.btn_confirm);
        awaitToast("修改成功");
        assertTrue(c.get().isFinishing());

        // Opened from the same MainTab without a new login, so the fields come from the row stored
        // on the device by the save.
        Tab03MyData again = open(main, R.id.ll_my_data, Tab03MyData.class); // from the stored row
        assertEquals("宁波港通物流", text(root(again), R.id.edt_company));
        assertEquals("货代", text(root(again), R.id.tv_track));
        // Saving again without touching the type must keep 货代, which the next login checks.
        click(root(again), R.id.btn_confirm); // saved again, the type untouched
        await(again::isFinishing);

        // A fresh login replaces the stored row with the backend's answer, so the four values
        // below prove the backend kept them.
        main = login(PAID, PAID_PASSWORD); // the row the backend answers now
        again = open(main, R.id.ll_my_data, Tab03MyData.class);
        assertEquals("宁波港通物流", text(root(again), R.id.edt_company));
        assertEquals("13900000009", text(root(again), R.id.edt_mobile1));
        assertEquals("货代", text(root(again), R.id.tv_track));
        assertEquals("宁波市", text(root(again), R.id.tv_area));
        // The stored GetLogin row of uid 1, PAID, holds the new city too.
        GetLogin row = dbUtil.selectByWhere(main, GetLogin.class, "uid = '1'").get(0);
        assertEquals("宁波市", row.getCity());

        // FREE still sees its own city, so the area picked by PAID is not carried over to the next
        // member.
        again = open(login(FREE, FREE_PASSWORD), R.id.ll_my_data, Tab03MyData.class);
        assertEquals("杭州市", text(root(again), R.id.tv_area)); // not the last member's choice
    }

    @Test
    public void collectedPostOpensItsDetailWhereAnApplicationIsMadeAndListedAsPending() {
        String nid = publish(as(PAID, PAID_PASSWORD), 1, "上海到宁波拼箱3方");
        // FREE collects PAID's post directly, so the collection list holds exactly this one row.
        call("c=News&a=addCollection" + as(FREE, FREE_PASSWORD), "nid", nid);
        MainTab main = login(FREE, FREE_PASSWORD);
        Tab03MyCollection collection = open(main, R.id.ll_collection, Tab03MyCollection.class);
        ListView lv = list(collection, R.id.lv_collection, 1);
        assertEquals("上海到宁波拼箱3方", text(row(lv, 0), R.id.tv_content));
        shadowOf(lv).performItemClick(0);
        Tab01Detail detail = next(collection, Tab01Detail.class);
        // The detail loads its content asynchronously, hence the await.
        await(() -> "上海到宁波拼箱3方".equals(text(root(detail), R.id.tv_content)));

        click(root(detail), R.id.btn_deal);
        Tab01DealPlease deal = next(detail, Tab01DealPlease.class);
        type(deal, R.id.edt_money, "800");
        type(deal, R.id.edt_content, "明天装货");
        click(root(deal), R.id.btn_confirm);
        awaitToast("申请成功");

        // The application made through the screens shows in FREE's own list as still untreated.
        Tab03Application mine = open(main, R.id.ll_application, Tab03Application.class);
        View r = row(list(mine, R.id.lv_application, 1), 0);
        assertEquals("上海到宁波拼箱3方", text(r, R.id.tv_content));
        assertEquals("未处理", text(r, R.id.tv_status));
    }

    @Test
    public void agreeAndRefuseShowOnBothSidesAndARowOpensItsDetail() {
        String poster = as(PAID, PAID_PASSWORD), applicant = as(FREE, FREE_PASSWORD);
        // Two applications by FREE; 乙 is made last and so heads PAID's list.
        apply(applicant, publish(poster, 1, "甲"), "800", "明天装货");
        apply(applicant, publish(poster, 1, "乙"), "500", "后天装货");
        MainTab main = login(PAID, PAID_PASSWORD);
        Tab03ApplicationMe toMe = open(main, R.id.ll_application_me, Tab03ApplicationMe.class);
        ListView lv = list(toMe, R.id.lv_application_me, 2); // newest first: 乙, 甲
        View recycled = row(lv, 0);
        assertEquals("同意", text(row(lv, 1), R.id.tv_agree));
        // Agrees 甲, at position 1.
        click(row(lv, 1), R.id.tv_agree);
        awaitToast("已同意申请");
        // 乙's row reused for 甲: its 已同意 sends nothing for 乙
        lv.getAdapter().getView(1, recycled, lv);
        // Counting the shown dialogs before tapping the rebound row; an unchanged count after the
        // tap means no request or prompt was started for 乙.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(recycled, R.id.tv_agree);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // Refuses 乙, at position 0.
        click(row(lv, 0), R.id.tv_confuse);
        awaitToast("已拒绝申请");
        // Each answered row shows only its outcome: the other button is gone.
        assertEquals("已同意", text(row(lv, 1), R.id.tv_agree));
        assertEquals(View.GONE, row(lv, 1).findViewById(R.id.tv_confuse).getVisibility());
        assertEquals("已拒绝", text(row(lv, 0), R.id.tv_confuse));
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.tv_agree).getVisibility());

        // Tapping 甲's row opens its detail with the price and message of the application.
        shadowOf(lv).performItemClick(1);
        Tab03ApplicationMeDetail detail = next(toMe, Tab03ApplicationMeDetail.class);
        assertEquals("800", text(root(detail), R.id.tv_money));
        assertEquals("明天装货", text(root(detail), R.id.tv_content));

        // The applicant's list, same order, shows both outcomes.
        main = login(FREE, FREE_PASSWORD);
        lv = list(open(main, R.id.ll_application, Tab03Application.class), R.id.lv_application, 2);
        assertEquals("已拒绝", text(row(lv, 0), R.id.tv_status));
        assertEquals("已同意", text(row(lv, 1), R.id.tv_status));
    }

    @Test
    public void waitingCommentIsCommentedOrDeletedAndTheCommentCountsOnThePoster() {
        // Two deals, both waiting for FREE's comment.
        deals("甲", "乙");
        // Post 1 is 甲, the first post deals publishes; collecting it gives FREE a way back to
        // PAID's member page later.
        call("c=News&a=addCollection" + as(FREE, FREE_PASSWORD), "nid", "1");
        MainTab main = login(FREE, FREE_PASSWORD);
        Tab03Comment waiting = open(main, R.id.ll_comment, Tab03Comment.class);
        ListView lv = list(waiting, R.id.lv_comment, 2); // latest first: 乙, 甲
        // Commenting 乙, at position 0, removes its row and leaves 甲.
        comment(lv, 0, "装货准时");
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("甲", text(row(lv, 0), R.id.tv_content));
        // Deleting the waiting 甲 removes it from the comment list.
        click(row(lv, 0), R.id.tv_delete);
        awaitToast("删除成功");
        assertEquals(0, lv.getAdapter().getCount());

        // The deal list then holds only 乙, without its 评价 button since it is commented, so the
        // delete removed 甲's deal as well.
        lv = list(open(main, R.id.ll_deal_list, Tab03DealList.class), R.id.lv_list, 1);
        assertEquals("乙", text(row(lv, 0), R.id.tv_content));
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.tv_comment).getVisibility());
        list(open(main, R.id.ll_comment, Tab03Comment.class), R.id.lv_comment, 0);

        Tab03MyCollection collection = open(main, R.id.ll_collection, Tab03MyCollection.class);
        shadowOf(list(collection, R.id.lv_collection, 1)).performItemClick(0);
        Tab01Detail detail = next(collection, Tab01Detail.class);
        await(() -> "甲".equals(text(root(detail), R.id.tv_content)));
        click(root(detail), R.id.btn_vip);
        Tab01UserData poster = next(detail, Tab01UserData.class);
        // The poster's page counts the one comment FREE left on 乙.
        await(() -> "查看评价(1)".equals(text(root(poster), R.id.btn_user_comment)));
    }

    @Test
    public void dealListOfBothMembersOffersCommentUntilDoneAndDeleteRemovesTheRow() {
        deals("甲");
        MainTab main = login(PAID, PAID_PASSWORD);
        // One deal, so PAID too has one deal waiting for a comment.
        list(open(main, R.id.ll_comment, Tab03Comment.class), R.id.lv_comment, 1);
        ListView lv = list(open(main, R.id.ll_deal_list, Tab03DealList.class), R.id.lv_list, 1);
        assertEquals("甲", text(row(lv, 0), R.id.tv_content));
        // Commenting from the deal list hides the row's button and empties the waiting list.
        comment(lv, 0, "付款爽快");
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.tv_comment).getVisibility());
        list(open(main, R.id.ll_comment, Tab03Comment.class), R.id.lv_comment, 0);
        click(row(lv, 0), R.id.tv_delete);
        awaitToast("删除成功");
        assertEquals(0, lv.getAdapter().getCount());
        list(open(main, R.id.ll_deal_list, Tab03DealList.class), R.id.lv_list, 0);

        // PAID's comment and delete leave FREE's side of the same deal untouched: its button and
        // waiting comment remain.
        main = login(FREE, FREE_PASSWORD);
        lv = list(open(main, R.id.ll_deal_list, Tab03DealList.class), R.id.lv_list, 1);
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.tv_comment).getVisibility());
        list(open(main, R.id.ll_comment, Tab03Comment.class), R.id.lv_comment, 1);
    }

    @Test
    public void memberCentreShowsTheStoredRowAndLeadsToOnlinePayment() {
        MainTab main = login(PAID, PAID_PASSWORD);
        Tab03Vip vip = open(main, R.id.tv_vip, Tab03Vip.class);
        assertEquals("5 星", text(root(vip), R.id.tv_level));
        assertEquals("已认证", text(root(vip), R.id.tv_verification));
        // The expected expiry is the seeded timestamp formatted in the default time zone with the
        // screen's pattern, so the check holds in any zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(2524608000000L)),
                text(root(vip), R.id.tv_vip_expire));
        click(root(vip), R.id.btn_pay);
        next(vip, Tab03OnlinePay.class);

        vip = open(login(FREE, FREE_PASSWORD), R.id.tv_vip, Tab03Vip.class);
        assertEquals("未认证", text(root(vip), R.id.tv_verification));
        // FREE is neither verified nor paid.
        assertEquals("未缴费", text(root(vip), R.id.tv_vip_expire));
    }

    @Test
    public void onlineRechargeOpensAlipayOnlyWhenInstalled() {
        MainTab main = login(PAID, PAID_PASSWORD);
        click(page(main, Tab03.class), R.id.tv_online);
        // With no payment app installed the tap only toasts and starts nothing.
        awaitToast("请安装支付宝APP");
        assertNull(shadowOf(main).getNextStartedActivity());

        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.AlipayLogin");
        ShadowPackageManager pm = shadowOf(main.getPackageManager());
        // Registering the payment app's activity with a MAIN and LAUNCHER filter lets the package
        // manager report a launcher activity for that package.
        pm.addActivityIfNotPresent(alipay);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(alipay, launcher);
        click(page(main, Tab03.class), R.id.tv_online);
        // The second tap starts exactly that component.
        assertEquals(alipay, shadowOf(main).getNextStartedActivity().getComponent());
    }
}
