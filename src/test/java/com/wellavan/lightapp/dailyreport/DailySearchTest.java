/*
 * Robolectric tests of the report search screen, which is opened from the daily tab of the home.
 * They type keywords and fire the keyboard's search action, then poll the result list, which mixes
 * report rows with other items. They also run the advanced-search screen by hand and hand its
 * result back to the search screen, as the system would. The checks cover keyword matching, the
 * comment and like batch, recent tags, the type keys, the empty text, and filtering by position
 * and date.
 */
package com.wellavan.lightapp.dailyreport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.dailyreport.model.ReportItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search and advanced search of reports, from the home's daily page. */
@RunWith(RobolectricTestRunner.class)
public class DailySearchTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Unlike DailyHomeTest.rows, this walks every adapter position and keeps only ReportItem ids,
     * so headers, footers and other item kinds drop out by their type.
     */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof ReportItem) {
                rows.add(((ReportItem) item).id);
            }
        }
        return rows;
    }

    /**
     * Logs in fresh each time and follows the taps a user would make to reach the search screen.
     */
    private SearchDailyReportActivity openSearch() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // 日报页标题栏的“搜索”
        home.findViewById(R.id.login_main_tab_daily).performClick();
        home.findViewById(R.id.login_main_daily_search).performClick();
        return AppTestRule.next(home, SearchDailyReportActivity.class);
    }

    @Test
    public void keywordSearchListsReportsWithComments() {
        SearchDailyReportActivity search = openSearch();
        EditText input = (EditText) search.findViewById(R.id.dasr_et_keyword);
        // The keyword is padded with spaces. The search still matches the two reports and records
        // one tag, so the padding has no effect on the result.
        input.setText(" 拜访 ");
        // Pressing the keyboard's search action is what starts the query; setting the text alone
        // does not.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        ListView list = (ListView) search.findViewById(R.id.dasr_lv_result);
        // The rows and the comment batch arrive separately, so the test waits for both before it
        // reads the counts.
        AppTestRule.waitFor(() -> rows(list).size() == 2 && search.commentMap.containsKey("9001"));
        assertEquals("[9001, 9002]", rows(list).toString());
        // Runs pending main-looper work so the adapter already holds the comment batch when a row
        // is built.
        AppTestRule.idle();
        // the comment batch: one comment and one like on 9001
        TextView counts = (TextView) search.reportAdapter.getView(0, null, list).findViewById(R.id.dsi_tv_counts);
        assertEquals("评论 1 · 赞 1", counts.getText().toString().trim());
        // the keyword became a recent tag; tapping the "周报" key searches that type's name
        assertEquals(1, ((LinearLayout) search.findViewById(R.id.dasr_ll_tags)).getChildCount());
        // The key puts the type's name into the input and searches for it, which matches only
        // report 9004.
        search.findViewById(R.id.dasr_bt_key_week).performClick();
        AppTestRule.waitFor(() -> rows(list).size() == 1);
        assertEquals("[9004]", rows(list).toString());
        assertEquals("周报", input.getText().toString());
        // nothing found shows the empty text
        input.setText("没有这个词");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppTestRule.waitFor(() -> rows(list).isEmpty());
        assertEquals(android.view.View.VISIBLE, search.findViewById(R.id.dasr_tv_empty).getVisibility());
    }

    @Test
    public void advancedSearchByPositionAndDates() {
        SearchDailyReportActivity search = openSearch();
        search.findViewById(R.id.dasr_tv_advanced).performClick();
        // The intent is taken from the shadow here, so the test builds the advanced screen itself
        // from that same intent.
        Intent started = shadowOf(search).getNextStartedActivityForResult().intent;
        AdvancedSearchDailyReportActivity advanced = org.robolectric.Robolectric
                .buildActivity(AdvancedSearchDailyReportActivity.class, started).setup().get();
        LinearLayout positions = (LinearLayout) advanced.findViewById(R.id.daas_ll_positions);
        // The position checkboxes are filled in asynchronously, one for each position the server
        // returns.
        AppTestRule.waitFor(() -> positions.getChildCount() == 2);
        assertEquals("业务代表", ((CheckBox) positions.getChildAt(0)).getText().toString());
        ((CheckBox) positions.getChildAt(0)).setChecked(true);
        java.util.HashMap<String, String> day = new java.util.HashMap<String, String>();
        day.put("year", "2024");
        day.put("month", "3");
        day.put("day", "1");
        // setDate takes a map of string parts under the keys year, month and day.
        advanced.startDateView.setDate(day);
        advanced.findViewById(R.id.daas_bt_search).performClick();
        // A click on search finishes the advanced screen with its result set.
        assertEquals(true, advanced.isFinishing());
        // Robolectric does not deliver results between activities, so the advanced screen's result
        // intent is passed back to the search screen by hand.
        shadowOf(search).receiveResult(started, Activity.RESULT_OK, shadowOf(advanced).getResultIntent());

        ListView list = (ListView) search.findViewById(R.id.dasr_lv_result);
        // members of 业务代表 (李四, 王五) from 2024-03-01 on
        AppTestRule.waitFor(() -> rows(list).size() == 2);
        assertEquals("[9001, 9002]", rows(list).toString());
    }
}
