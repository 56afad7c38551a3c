/*
 * Drives the 信息 list on MainTab as the paid member, with posts seeded over HTTP. It covers row
 * rendering and row actions, the type filter, keyword search with its local history, and paging by
 * pull up and pull down. Failed loads are caused by logging the same member in again over HTTP,
 * which refuses the app's token. The tests then check that the next attempt still works.
 */
package com.dh.jipin;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.jipin.Enity.GetSearchHistory;
import com.dh.jipin.Tab00.MainTab;
import com.dh.jipin.Tab01.Tab01Detail;
import com.vallelia.util.dbUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4–7: the 信息 list, its type filter, keyword search with history, pull down and up. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // fake-bold text needs the native paint
public class InfoListTest extends AppTestBase {

    private static void scrollTo(ListView list, int position) {
        // Idling runs what setSelection posted, so the list is at position before the next drag.
        list.setSelection(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void todaysPostsShowWithTheirIconsAndTheMembersOwnPostsBold() {
        // The list shows newest first, so PAID's post, published second, is row 0.
        publish(as(FREE, FREE_PASSWORD), 2, "杭州到宁波 散货3吨");
        String own = publish(as(PAID, PAID_PASSWORD), 1, "上海到深圳 拼箱");
        MainTab main = login(PAID, PAID_PASSWORD);
        ListView list = list(main, R.id.lv_information, 2);

        View mine = row(list, 0), other = row(list, 1);
        TextView mineText = mine.findViewById(R.id.tv_content);
        assertEquals("上海到深圳 拼箱", mineText.getText().toString());
        // Times show as HH:mm.
        assertTrue(text(mine, R.id.tv_time).matches("\\d\\d:\\d\\d"));
        assertEquals(R.mipmap.pinxiang, icon(mine, R.id.iv_type));
        assertEquals(R.mipmap.main_vip, icon(mine, R.id.iv_vip));
        assertEquals(R.mipmap.main_pay, icon(mine, R.id.iv_pay));
        assertTrue(mineText.getPaint().isFakeBoldText());
        // The expected size is 16 sp in pixels, taken from the same scaledDensity so it holds at
        // any configured density.
        assertEquals(16 * main.getResources().getDisplayMetrics().scaledDensity, mineText.getTextSize(), 0.01);
        assertEquals(R.mipmap.sanhuo, icon(other, R.id.iv_type));
        assertEquals(R.mipmap.main_vip_uncheck, icon(other, R.id.iv_vip));
        assertEquals(R.mipmap.main_pay_uncheck, icon(other, R.id.iv_pay));
        assertFalse(((TextView) other.findViewById(R.id.tv_content)).getPaint().isFakeBoldText());

        mine.findViewById(R.id.iv_phone).performClick();
        // The phone icon dials the poster's number, here PAID's.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + PAID, dial.getDataString());

        // An item click opens the detail with the post's nid as an extra.
        list.performItemClick(mine, 0, 0);
        assertEquals(own, next(main, Tab01Detail.class).getIntent().getStringExtra("nid"));
    }

    @Test
    public void typeDialogNarrowsTheList() {
        String free = as(FREE, FREE_PASSWORD);
        publish(free, 1, "拼箱找车");
        publish(free, 2, "散货找车");
        MainTab main = login(PAID, PAID_PASSWORD);
        list(main, R.id.lv_information, 2);
        click(root(main), R.id.ll_type);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView menu = dialog.findViewById(R.id.lv_menu);
        // Menu position 2 must narrow the list to the type-2 post and relabel tv_type.
        menu.performItemClick(null, 2, 2);
        ListView list = list(main, R.id.lv_information, 1);
        assertEquals("散货找车", text(row(list, 0), R.id.tv_content));
        assertEquals("散货", text(root(main), R.id.tv_type));
        // Picking a type also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void keywordSearchHighlightsCountsAndKeepsAHistory() {
        String free = as(FREE, FREE_PASSWORD);
        publish(free, 2, "上海到杭州 散货");
        publish(free, 1, "北京到天津 拼箱");
        publish(free, 1, "上海到北京 拼箱");
        MainTab main = login(PAID, PAID_PASSWORD);
        View root = root(main);
        list(main, R.id.lv_information, 3);
        EditText search = main.findViewById(R.id.edt_search);
        // 北京 matches two of the three posts.
        search.setText("北京");
        click(root, R.id.iv_search);
        list(main, R.id.lv_information, 2); // its answer first, so it cannot land after the next one
        search.setText("杭州");
        click(root, R.id.iv_search);
        ListView list = list(main, R.id.lv_information, 1);

        Spanned content = (Spanned) ((TextView) row(list, 0).findViewById(R.id.tv_content)).getText();
        ForegroundColorSpan[] spans = content.getSpans(0, content.length(), ForegroundColorSpan.class);
        // There is exactly one colored span, and it covers only the keyword.
        assertEquals(1, spans.length);
        assertEquals(Color.parseColor("#d02c2b"), spans[0].getForegroundColor());
        assertEquals("杭州", content.subSequence(content.getSpanStart(spans[0]), content.getSpanEnd(spans[0])).toString());
        // The title shows the number of matches.
        assertEquals("1", text(root, R.id.app_title));

        // the history shows under the emptied box; one entry, then all, can go
        search.setText("");
        // Emptying the box reloads all three posts.
        list(main, R.id.lv_information, 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_fast).getVisibility());
        // A touch down on the box opens the history list.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ListView history = main.findViewById(R.id.lv_fast);
        // One entry for each search made.
        assertEquals(2, history.getAdapter().getCount());
        click(row(history, 0), R.id.iv_delete);
        assertEquals(1, history.getAdapter().getCount());
        // History is kept in the local database by uid, and PAID is uid 1 here; deleting row 0
        // left the 杭州 entry.
        assertEquals("杭州", dbUtil.selectByWhere(main, GetSearchHistory.class, "uid = '1'").get(0).getKey());
        // tv_clear on a history row removes every entry, both in the view and in the database.
        click(row(history, 0), R.id.tv_clear);
        assertEquals(0, history.getAdapter().getCount());
        assertTrue(dbUtil.selectByWhere(main, GetSearchHistory.class, "uid = '1'").isEmpty());
    }

    @Test
    public void aRefusedSearchClosesItsProgressDialog() {
        MainTab main = login(PAID, PAID_PASSWORD);
        // Waits for the first load, which shows no rows.
        list(main, R.id.lv_information, 0);
        as(PAID, PAID_PASSWORD); // a login elsewhere: the app's token is refused
        ((EditText) main.findViewById(R.id.edt_search)).setText("上海");
        click(root(main), R.id.iv_search);
        awaitToast("登录已失效，请重新登录");
        // The search's progress dialog must be dismissed after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pullUpLoadsTheNextPageAndPullDownAddsNewerPosts() throws InterruptedException {
        String free = as(FREE, FREE_PASSWORD);
        // 51 posts, one more than the first page holds.
        for (int i = 0; i < 51; i++) {
            publish(free, 1, "货" + i);
        }
        MainTab main = login(PAID, PAID_PASSWORD);
        ListView list = list(main, R.id.lv_information, 50);
        scrollTo(list, 49); // a pull up loads more only at the list's bottom, a pull down at its top
        View pull = main.findViewById(R.id.pulltorefresh);
        drag(pull, -300);
        // The extra row is the oldest post, added at the bottom.
        assertEquals("货0", text(row(list(main, R.id.lv_information, 51), 50), R.id.tv_content));

        Thread.sleep(1100); // dates are whole seconds: "newer" means a later second
        publish(free, 3, "新车源");
        scrollTo(list, 0);
        // A pull down at the top adds the newer post above the rest, giving 52 rows.
        drag(pull, 300);
        assertEquals("新车源", text(row(list(main, R.id.lv_information, 52), 0), R.id.tv_content));
    }

    @Test
    public void pullDownFillsAListWhoseFirstLoadFailed() {
        publish(as(FREE, FREE_PASSWORD), 1, "拼箱找车");
        list(login(PAID, PAID_PASSWORD), R.id.lv_information, 1);
        as(PAID, PAID_PASSWORD); // a login elsewhere: this screen's first load is refused
        // A new MainTab starts with the token that is now refused, so its first load fails.
        MainTab main = Robolectric.buildActivity(MainTab.class).setup().get();
        awaitToast("登录已失效，请重新登录");
        // Logging in again stores a fresh token, which the older MainTab's pull down must use.
        login(PAID, PAID_PASSWORD);
        // The pull down must load the list even though the first load never filled it.
        drag(main.findViewById(R.id.pulltorefresh), 300);
        assertEquals("拼箱找车", text(row(list(main, R.id.lv_information, 1), 0), R.id.tv_content));
    }

    @Test
    public void aRefusedPullUpAsksForTheSamePageAgain() {
        String free = as(FREE, FREE_PASSWORD);
        for (int i = 0; i < 51; i++) {
            publish(free, 1, "货" + i);
        }
        MainTab main = login(PAID, PAID_PASSWORD);
        scrollTo(list(main, R.id.lv_information, 50), 49);
        View pull = main.findViewById(R.id.pulltorefresh);
        as(PAID, PAID_PASSWORD); // refused, then asked again after logging in anew
        // Refused, so page two is not loaded.
        drag(pull, -300);
        awaitToast("登录已失效，请重新登录");
        login(PAID, PAID_PASSWORD);
        // Must ask for page two again rather than skip past it.
        drag(pull, -300);
        assertEquals("货0", text(row(list(main, R.id.lv_information, 51), 50), R.id.tv_content));
    }
}
