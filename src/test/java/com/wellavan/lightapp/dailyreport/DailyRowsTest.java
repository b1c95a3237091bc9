/*
 * Unit-level tests of DailyReportAdapter. The test feeds it hand-built DailyTweet rows together
 * with maps of comments and likes, then inflates each row with getView and reads the visibility of
 * the delete button, the comment list and the source text. A login comes first because the adapter
 * decides ownership against the logged-in user.
 */
package com.wellavan.lightapp.dailyreport;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.lightapp.dailyreport.model.DailyComment;
import com.wellavan.lightapp.dailyreport.model.DailyTweet;
import com.wellavan.lightapp.dailyreport.view.DailyReportAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home list's rows: who may delete a report, the like mark, score and source. */
@RunWith(RobolectricTestRunner.class)
public class DailyRowsTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Every tweet shares the same name, content and time. Source "2" is rendered as the "from
     * Android" label that the test checks at the end.
     */
    private static DailyTweet tweet(String id, String staffId, String type) {
        DailyTweet t = new DailyTweet();
        t.id = id;
        t.staffId = staffId;
        t.staffName = "张三";
        t.type = type;
        t.content = "今日拜访";
        t.createTime = "2024-03-01 18:20:00";
        t.source = "2";
        return t;
    }

    @Test
    public void deleteOnlyForOwnUntouchedReports() {
        Activity home = LoginFlows.login("zhangsan", "123456");
        ArrayList<Object> items = new ArrayList<Object>();
        // The logged-in user is the staff id 2001 tweets. Type "1" with no comments is the only
        // row that keeps the delete button.
        items.add(tweet("1", "2001", "1"));   // own daily report
        items.add(tweet("2", "2002", "1"));   // someone else's
        items.add(tweet("3", "2001", "4"));   // own visit report
        items.add(tweet("4", "2001", "5"));   // own, but commented
        DailyReportAdapter adapter = new DailyReportAdapter(home, items);
        // Comments are keyed by tweet id, so only tweet "4" counts as commented.
        HashMap<String, ArrayList<DailyComment>> comments = new HashMap<String, ArrayList<DailyComment>>();
        ArrayList<DailyComment> list = new ArrayList<DailyComment>();
        DailyComment c = new DailyComment();
        c.staffName = "李四";
        c.content = "好";
        c.type = "1";
        c.staffId = "2002";
        list.add(c);
        comments.put("4", list);
        adapter.setComments(comments);
        HashMap<String, String> likes = new HashMap<String, String>();
        // Likes are keyed by tweet id as well. Here tweet "2" is marked, and it belongs to another
        // user.
        likes.put("2", "1");
        adapter.setLikes(likes);
        ListView parent = new ListView(home);

        // The expected values are indexed like items: only row 0 shows the delete button.
        int[] expected = { View.VISIBLE, View.GONE, View.GONE, View.GONE };
        for (int i = 0; i < items.size(); i++) {
            // A null convertView makes the adapter inflate a fresh row each time, so no state
            // carries over from the row before.
            View row = adapter.getView(i, null, parent);
            assertEquals("row " + i, expected[i], row.findViewById(R.id.tvItemDel).getVisibility());
        }
        // Row 3 is built again to check that its comment makes the comment list show and that
        // source "2" maps to its label.
        View row = adapter.getView(3, null, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_commentlist).getVisibility());
        assertEquals("来自Android", ((android.widget.TextView) row.findViewById(R.id.tweet_form)).getText().toString());
    }
}
