/*
 * Drives the tracker from its home tile. It covers the team list with its head count and status
 * filters, the map page, search by spelling, and one person's map. From that map it reaches the
 * day summary, all fixes, a single fix on its own map, the history day picker and the history
 * list. The team is shared through the TrackerDataManager singleton, which holds the logged-in
 * user as the selected entry. Each step waits with waitFor on a field the screen sets when its
 * asynchronous load ends. One test edits the test server's users before logging in to reach the
 * single-user case.
 */
package com.wellavan.lightwork.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightwork.tracker.model.TrackerDataManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Team locations: the list and its filters, a person's map, track summary, fixes and history, search. */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** From the home tile 人员轨迹, once the team's positions have arrived. */
    private TrackerMainActivity tracker() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        TrackerMainActivity main = LoginFlows.openTile(home, "日常办公", "人员轨迹", TrackerMainActivity.class);
        // The list fragment's adapter is created only when the team's positions arrive, so the
        // helper returns a screen ready to count and tap.
        AppTestRule.waitFor(() -> main.listFragment.adapter != null);
        return main;
    }

    private static void tapRow(ListView list, int position) {
        list.performItemClick(null, position, position);
        AppTestRule.idle();
    }

    @Test
    public void teamListShowsEveryonesLastPositionAndFiltersByStatus() {
        TrackerMainActivity main = tracker();
        TrackerListFragment list = main.listFragment;
        // 张三 heads the list as the user; 李四 and 王五 below
        assertEquals("张三", TrackerDataManager.getInstance().getSelected().name);
        assertEquals(2, list.adapter.getCount());
        TextView count = main.findViewById(R.id.tracker_tv_num_top);
        assertEquals("(3人)", count.getText().toString());
        // 李四 is out of his area: the abnormal filter keeps him only
        list.filterByStatus(2);
        assertEquals(1, list.adapter.getCount());
        assertEquals("李四", list.adapter.getItemAt(0).name);
        // The head counter follows the active filter rather than the whole team.
        assertEquals("(1人)", count.getText().toString());
        assertTrue(app.server.data().calls().toString().contains("/app/tracker/client/v1/getTrackerList.action"));

        // the map page puts the team and the user on the map: 张三 and 李四 reported within the hour
        main.findViewById(R.id.tracker_main_tv_map).performClick();
        // recordList holds all three members, the user included; the map fragment must also have
        // finished loading before overlays are counted.
        AppTestRule.waitFor(() -> main.recordList.size() == 3 && !main.mapFragment.loading);
        assertTrue(main.mapFragment.isVisible());
        // The third member, with no recent report, gets no overlay.
        AppTestRule.waitFor(() -> main.mapFragment.baiduMap.getOverlays().size() == 2);

        // search finds a member by spelling
        main.findViewById(R.id.tracker_main_tv_search).performClick();
        TrackerSearchActivity search = AppTestRule.next(main, TrackerSearchActivity.class);
        ((EditText) search.findViewById(R.id.tracker_search_et)).setText("wang");
        // This search runs on the go button rather than while typing, so the results are awaited
        // after the click.
        search.findViewById(R.id.tracker_search_tv_go).performClick();
        AppTestRule.waitFor(() -> search.resultAdapter.getCount() == 1);
        assertEquals("王五", search.resultAdapter.getItemAt(0).name);
    }

    @Test
    public void aUserTrackedAloneIsToldNoOneElseIs() {
        // 李四 and 王五 belong to another company: 张三 is the only one tracked
        for (JsonElement e : app.server.data().array("users")) {
            if (!"2001".equals(e.getAsJsonObject().get("id").getAsString())) {
                e.getAsJsonObject().addProperty("company", "other");
            }
        }
        TrackerMainActivity main = tracker();
        // The main screen creates secondConfirmDialog once it finds the user is the only one
        // tracked.
        AppTestRule.waitFor(() -> main.secondConfirmDialog != null);
        assertTrue(main.secondConfirmDialog.isShowing());
    }

    @Test
    public void personsMapShowsTheDayTrackItsSummaryFixesAndHistory() {
        TrackerMainActivity main = tracker();
        ListView list = main.findViewById(R.id.tracker_listView);
        // row 0 is the user's own header; 李四 comes first below it
        tapRow(list, 1);
        TrackerMapActivity map = AppTestRule.next(main, TrackerMapActivity.class);
        AppTestRule.waitFor(() -> map.trackDetail != null);
        assertEquals("李四", ((TextView) map.findViewById(R.id.tracker_map_tv_title)).getText().toString());
        // Two overlays are expected on the person's map as soon as trackDetail is set.
        assertEquals(2, map.baiduMap.getOverlays().size());

        map.findViewById(R.id.tracker_map_tv_summary).performClick();
        TrackerSummaryDayActy summary = AppTestRule.next(map, TrackerSummaryDayActy.class);
        ListView steps = summary.findViewById(R.id.tsdla_list_lv);
        // Header and footer views are taken off the adapter count, so only the summary's data rows
        // are compared.
        assertEquals(2, steps.getAdapter().getCount() - steps.getHeaderViewsCount() - steps.getFooterViewsCount());

        summary.findViewById(R.id.btb_bt_right).performClick();
        TrackerAllActivity all = AppTestRule.next(summary, TrackerAllActivity.class);
        AppTestRule.waitFor(() -> all.adapter.getCount() == 2);
        // Row 1 of all fixes opens that fix on its own map, which must draw exactly one overlay.
        tapRow(all.findViewById(R.id.tracker_all_lv), 1);
        TrackerDetailMapActivity point = AppTestRule.next(all, TrackerDetailMapActivity.class);
        AppTestRule.waitFor(() -> point.baiduMap.getOverlays().size() == 1);

        // the date opens the days with a track; a day loads its track
        map.findViewById(R.id.tracker_map_tv_date).performClick();
        // The date button fills a popup with the days that have a track. Tapping the first day
        // must set qdate to that day and close the popup.
        AppTestRule.waitFor(() -> map.historyPopup.adapter.getCount() == 2);
        map.historyPopup.listView.performItemClick(null, 0, 0);
        AppTestRule.waitFor(() -> "2026-12-10".equals(map.qdate) && !map.historyPopup.isShown());

        map.findViewById(R.id.tracker_map_tv_history).performClick();
        TrackerHistoryActivity history = AppTestRule.next(map, TrackerHistoryActivity.class);
        AppTestRule.waitFor(() -> history.adapter.getCount() == 2);
        // The history request must carry the uid of the person on the map, not the logged-in
        // user's.
        assertTrue(app.server.data().calls().toString().contains("uid=2002"));
    }
}
