/*
 * Drives the location task and its tracker under Robolectric with a logged-in user and a test
 * server that records posts by name. The home helper logs in, sets the mock-location setting and
 * saves the task keys, and the baidu helper builds a Baidu fix. Fixes enter only through the
 * static deliver hooks on LocationClient and AMapLocationClient, and those reach only clients
 * already started, so each test lets queued work run before it delivers. The first test checks the
 * alarm, the post and the emptied store. The second checks the schedule filters, that a mock
 * location is not recorded, and the fallback to AMap.
 */
package com.welmerex.xloc.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.provider.Settings;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.xloc.broadcast.LocTaskReceiver;
import com.welmerex.xloc.storage.LocationDbManager;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.compons.location.LocationCallback;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The location task records a position into xdoc.db on its schedule and reports it to
 * <xloc_url>/services/xLocService; the tracker under it falls back from Baidu to AMap and keeps
 * a mock location marked.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTaskTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Builds a fix with locType 161, which BDLocation documents as a network fix, plus fixed place
     * names; radius is the accuracy in metres, which the tests vary: 30 for a usable fix, 500 for
     * one the tracker should distrust.
     */
    private static BDLocation baidu(double lat, double lon, float radius) {
        BDLocation fix = new BDLocation();
        fix.setLocType(161);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setRadius(radius);
        fix.setProvince("北京市");
        fix.setCity("北京市");
        fix.setDistrict("海淀区");
        fix.setStreet("中关村大街");
        return fix;
    }

    /**
     * Saves the task keys after login: policy 1, task id T9, week filter 1111111 for all seven
     * days and time filter 00002400 for the whole day, so whatever the clock says the task is in
     * schedule; mock is the ALLOW_MOCK_LOCATION value, "0" or "1".
     */
    private static LoginMainActivity home(String mock) {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Settings.Secure.putString(home.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, mock);
        AppHelper.saveKeyValues(home, Arrays.asList(new KeyValueItem("loc_task_policy", "1"),
                new KeyValueItem("loc_task_id", "T9"), new KeyValueItem("loc_task_weekfilter", "1111111"),
                new KeyValueItem("loc_task_timefilter", "00002400")));
        return home;
    }

    @Test
    public void theTaskRecordsAPositionAndReportsIt() {
        LoginMainActivity home = home("0");
        LocTaskReceiver.startLocationTask(home);
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        // Starting the task must leave a repeating alarm every five minutes, 300000 ms, read from
        // the next scheduled alarm.
        assertEquals(5 * 60 * 1000L, shadowOf(alarms).getNextScheduledAlarm().interval);
        // Lets queued work run first, because deliver skips any client that has not started yet
        // and the fix would be lost.
        AppTestRule.idle();

        LocationClient.deliver(baidu(39.984, 116.316, 30));
        AppTestRule.waitFor(() -> !app.server.data().posted("location").isEmpty());
        String point = app.server.data().posted("location").get(0);
        // The posted point names longitude before latitude, comma-separated and framed by spaces;
        // the point itself is the failure message, so a mismatch shows what was sent.
        assertTrue(point, point.contains(" 116.316,39.984 "));
        // After the post, the row the task recorded must leave the local store again.
        AppTestRule.waitFor(() -> LocationDbManager.getInstance(home).count() == 0);
    }

    @Test
    public void scheduleMockLocationAndFallbackRules() {
        // the task's days and hours
        Calendar monday = Calendar.getInstance();
        // The day set here must be a Monday, since the week-filter cases below hinge on it; months
        // are zero-based, hence the Calendar constant.
        monday.set(2026, Calendar.DECEMBER, 14, 9, 30);
        // The week filter's first character is Monday, so 1000000 admits this day and 0111111
        // rejects it; the time filter is start then end as HHmm, so 9:30 lies inside 08001800 but
        // before 10001800; empty filters admit any time.
        assertTrue(LocationTask.isInSchedule(monday, "1000000", "08001800"));
        assertFalse(LocationTask.isInSchedule(monday, "0111111", "08001800"));
        assertFalse(LocationTask.isInSchedule(monday, "1111111", "10001800"));
        assertTrue(LocationTask.isInSchedule(monday, "", ""));

        // a mock location is not recorded
        LoginMainActivity home = home("1");
        LocationTask.execute(home);
        AppTestRule.idle();
        LocationClient.deliver(baidu(39.984, 116.316, 30));
        AppTestRule.idle();
        // With mock locations allowed, the fix reached the started locator but must leave neither
        // a row nor a post.
        assertEquals(0, LocationDbManager.getInstance(home).count());
        assertTrue(app.server.data().posted("location").isEmpty());

        // an inaccurate Baidu fix: the tracker asks AMap, whose better fix wins
        Settings.Secure.putString(home.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, "0");
        List<LocationInfo> got = new ArrayList<>();
        // got collects every fix passed on; failures are not recorded, so the size check below
        // proves exactly one fix came through.
        LocationTracker tracker = new LocationTracker(new LocationCallback() {
            @Override
            public void onLocationReceived(LocationInfo info) {
                got.add(info);
            }

            @Override
            public void onLocationFailed() {
            }
        });
        // Baidu is asked first; AMapLocationClient.deliver reaches only a started client, so a fix
        // arriving in got shows the 500-metre Baidu fix made the tracker start AMap.
        tracker.selectBaiduWithAmapFallback();
        tracker.start(home);
        tracker.startLocating();
        LocationClient.deliver(baidu(39.9, 116.3, 500));
        AppTestRule.idle();
        AMapLocation amap = new AMapLocation("amap");
        amap.setLatitude(39.985);
        amap.setLongitude(116.317);
        amap.setAccuracy(20);
        amap.setTime(System.currentTimeMillis());
        amap.setAddress("北京市海淀区中关村大街27号");
        AMapLocationClient.deliver(amap);
        AppTestRule.idle();
        assertEquals(1, got.size());
        assertNotNull(got.get(0));
        // The AMap fix wins: its type, its latitude 39.985 instead of Baidu's 39.9, and no mock
        // flag since the setting went back to "0".
        assertEquals(LocationInfo.TYPE_AMAP, got.get(0).locType);
        assertEquals(39.985, got.get(0).latitude, 1e-9);
        assertFalse(got.get(0).mockLocation);
    }
}
