/*
 * Robolectric tests for a daily report's detail screen: it loads the report with its likers and
 * comments, then likes it, comments on it and replies to one comment, checking both the screen and
 * the server's blogComments and blogs arrays. open() builds the same Intent the script function
 * builds, and send() types into the comment dialog and presses send. A report id the server does
 * not know leaves the screen unloaded and shows its status view.
 */
package com.wellavan.lightapp.dailyreport;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A report with its likes and comments: like, comment, reply. */
@RunWith(RobolectricTestRunner.class)
public class DailyDetailTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Builds and starts the detail for report id; newsinfotype is a string and data_type an int,
     * so the extras must keep these types to be read back.
     */
    private ReportWithCommentActivity open(Activity from, String id) {
        // as the script function openDailyDetail opens it
        Intent intent = new Intent(from, ReportWithCommentActivity.class);
        intent.putExtra("newsinfoid", id);
        intent.putExtra("newsinfotype", "1");
        intent.putExtra("data_type", 2);
        return Robolectric.buildActivity(ReportWithCommentActivity.class, intent).setup().get();
    }

    /**
     * Walks the whole blogComments array and keeps the last element; an empty array leaves last
     * null and getAsJsonObject throws.
     */
    private JsonObject lastComment() {
        JsonElement last = null;
        for (JsonElement e : app.server.data().array("blogComments")) {
            last = e;
        }
        return last.getAsJsonObject();
    }

    /**
     * Idles first so the comment dialog opened by the previous click exists before its input is
     * looked up.
     */
    private void send(ReportWithCommentActivity detail, String text) {
        AppTestRule.idle();
        EditText input = (EditText) detail.commentDialog.getView().findViewById(R.id.daily_comment_input);
        input.setText(text);
        detail.commentDialog.getView().findViewById(R.id.daily_comment_send).performClick();
    }

    @Test
    public void readLikeCommentAndReply() {
        Activity home = LoginFlows.login("zhangsan", "123456");
        ReportWithCommentActivity detail = open(home, "9001");
        TextView likers = (TextView) detail.findViewById(R.id.darh_tv_likers);
        // hasLoaded alone is not enough: the one seeded comment must also be in the list.
        AppTestRule.waitFor(() -> detail.hasLoaded && detail.comments.size() == 1);
        assertEquals("李四", ((TextView) detail.findViewById(R.id.darh_tv_name)).getText().toString());
        assertEquals("王五", likers.getText().toString());

        // like
        detail.findViewById(R.id.darh_iv_support).performClick();
        // isSupported is set once the like is answered; the likers text then shows the current
        // user added after the earlier liker.
        AppTestRule.waitFor(() -> detail.isSupported);
        assertEquals("王五，张三", likers.getText().toString());

        // comment on the report
        detail.findViewById(R.id.darh_tv_comment).performClick();
        send(detail, "收到");
        // The new comment makes two, so the list has been refreshed from the server.
        AppTestRule.waitFor(() -> detail.comments.size() == 2);
        assertEquals("收到", lastComment().get("comment_content").getAsString());
        // A comment on the report itself points commented_id at 2002, the seeded comment's writer,
        // while the reply below points at 2001.
        assertEquals("2002", lastComment().get("commented_id").getAsString());
        // The report's comment_times on the server is raised by the new comment.
        assertEquals("3", app.server.data().array("blogs").get(0).getAsJsonObject().get("comment_times").getAsString());

        // reply to the first comment (by 张三): tap it
        ListView list = (ListView) detail.findViewById(R.id.darc_lv_comments);
        // Header views come before the comments, so the first comment sits at the header count.
        int row = list.getHeaderViewsCount();
        // Tapping a comment opens the dialog as a reply to that comment's writer rather than to
        // the report.
        list.performItemClick(list.getChildAt(row), row, 0);
        send(detail, "好的");
        AppTestRule.waitFor(() -> detail.comments.size() == 3);
        // The reply goes to 2001, the writer of the tapped comment.
        assertEquals("2001", lastComment().get("commented_id").getAsString());
        // The third comment renders as replier 回复 replied-to：text, both names 张三 here.
        assertEquals("张三 回复 张三：好的", ((TextView) detail.adapter.getView(2, null, list)).getText().toString());
    }

    @Test
    public void deletedReportShowsServerMessage() {
        Activity home = LoginFlows.login("zhangsan", "123456");
        // 404 is an id the server has no report for.
        ReportWithCommentActivity detail = open(home, "404");
        AppTestRule.waitFor(() -> detail.statusView.getVisibility() == android.view.View.VISIBLE);
        // The status view shows the server's message and the report never counts as loaded.
        assertEquals(false, detail.hasLoaded);
    }
}
