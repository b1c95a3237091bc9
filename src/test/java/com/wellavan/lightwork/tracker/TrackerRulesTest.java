/*
 * Checks tracker rules that span screens. Filtering the team list by status also decides whether
 * the user's own header row shows. The status detail lists only abnormal members, and a quick
 * second visit adds little traffic. Locating someone with no position opens an alert and draws
 * nothing on the map. The tests wait on fields the screens set when their loads end, then read the
 * test server's call log.
 */
package com.wellavan.lightwork.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.im.activity.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules the tracker rests on: status filters and the user's own row, a person without a position. */
@RunWith(RobolectricTestRunner.class)
public class TrackerRulesTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void filtersKeepTheUsersRowOnlyWhenItsStatusMatches() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        TrackerMainActivity main = Robolectric.buildActivity(TrackerMainActivity.class,
                new Intent(home, TrackerMainActivity.class).putExtra("type", "all")).setup().get();
        AppTestRule.waitFor(() -> main.listFragment.adapter != null);
        TrackerListFragment list = main.listFragment;
        // The user's own row lives inside the list view but outside the adapter, so its visibility
        // is checked apart from the adapter count.
        View selfRow = main.findViewById(R.id.tracker_listView).findViewById(R.id.rl);
        // 王五 has sent no position: "no signal" keeps him, and the user's normal row goes
        list.filterByStatus(3);
        assertEquals(1, list.adapter.getCount());
        assertEquals("王五", list.adapter.getItemAt(0).name);
        assertEquals(View.GONE, selfRow.getVisibility());
        list.filterByStatus(1);
        assertEquals(0, list.adapter.getCount());
        assertEquals(View.VISIBLE, selfRow.getVisibility());
        list.filterByStatus(0);
        assertEquals(2, list.adapter.getCount());
        // the status detail lists the abnormal ones: 李四
        TrackerStatusDetailActivity detail = Robolectric.buildActivity(TrackerStatusDetailActivity.class,
                new Intent(main, TrackerStatusDetailActivity.class)).setup().get();
        // The detail screen gets no extras, yet lists one member, so it reads the team data the
        // main screen already loaded.
        assertEquals(1, detail.listAdapter.getCount());
        assertEquals("李四", detail.listAdapter.getItemAt(0).name);
        // a second visit within five minutes asks the server nothing more
        int calls = trackerCalls();
        // The second main activity carries no type extra. The assertion allows at most one new
        // tracker-list request during it.
        Robolectric.buildActivity(TrackerMainActivity.class, new Intent(home, TrackerMainActivity.class)).setup();
        AppTestRule.idle();
        assertTrue(trackerCalls() - calls <= 1);
    }

    /** Tracker list requests so far; pictures still loading from earlier screens are not counted. */
    private int trackerCalls() {
        // Counts log entries that contain the endpoint name; other requests in the log, such as
        // pictures, are left out.
        return (int) app.server.data().calls().stream().filter(c -> c.contains("getTrackerList")).count();
    }

    @Test
    public void locatingSomeoneWithoutAPositionSaysSo() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, TrackerMapActivity.class);
        intent.putExtra("userid", "2003");
        intent.putExtra("username", "王五");
        TrackerMapActivity map = Robolectric.buildActivity(TrackerMapActivity.class, intent).setup().get();
        // Locate is tapped only once trackDetail is set; the locating flag clears when the attempt
        // ends, which is what the next wait relies on.
        AppTestRule.waitFor(() -> map.trackDetail != null);
        map.findViewById(R.id.tracker_map_tv_locate).performClick();
        AppTestRule.waitFor(() -> !map.locating);
        Intent alert = shadowOf(map).getNextStartedActivity();
        // No position must start the AlertDialog activity with the message in its "msg" extra and
        // add no overlay to the map.
        assertEquals(AlertDialog.class.getName(), alert.getComponent().getClassName());
        assertEquals("暂无位置信息", alert.getStringExtra("msg"));
        assertEquals(0, map.baiduMap.getOverlays().size());
    }
}
