/*
 * Exercises dbUtil's add, select and delete using the raw where strings its callers pass, on
 * search history rows for two members. Rows come back in insertion order, which the index checks
 * rely on.
 */
package com.vallelia;

import android.content.Context;

import com.dh.jipin.Enity.GetSearchHistory;
import com.vallelia.util.dbUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DbUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void add(String uid, String key) {
        GetSearchHistory history = new GetSearchHistory();
        history.setUid(uid);
        history.setKey(key);
        dbUtil.addData(context, history);
    }

    /**
     * The uid goes between the quotes unescaped; that only works for the plain digit ids used
     * here.
     */
    private List<GetSearchHistory> of(String uid) {
        // the where string Tab01 builds
        return dbUtil.selectByWhere(context, GetSearchHistory.class, "uid = '" + uid + "'");
    }

    @Test
    public void searchHistoryIsFoundAndDeletedByTheCallersWhereStrings() {
        add("1", "上海");
        // A key containing an apostrophe checks that the stored value survives, and that a doubled
        // quote in the where string matches it.
        add("1", "it's");
        add("2", "上海");
        assertEquals(2, of("1").size());
        assertEquals("it's", of("1").get(1).getKey());

        // AdapterTab01Fast: one entry (quotes doubled), then all of a member's entries
        dbUtil.deleteByWhere(context, GetSearchHistory.class, "uid = '1' and key = 'it''s'");
        assertEquals(1, of("1").size());
        assertEquals("上海", of("1").get(0).getKey());
        // Deleting by uid alone removes this member's remaining rows and leaves member 2's row
        // alone.
        dbUtil.deleteByWhere(context, GetSearchHistory.class, "uid = '1'");
        assertEquals(0, of("1").size());
        assertEquals(1, of("2").size());
    }
}
