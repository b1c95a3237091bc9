package com.wellavan.lightapp.kaoqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: shift clock-in; the shift list shows the punch. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleDakaTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void signsInTheLateShift() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, NewScheduleDakaActy.class);
        intent.putExtra("title", "排班打卡");
        NewScheduleDakaActy acty = Robolectric.buildActivity(NewScheduleDakaActy.class, intent).setup().get();
        ListView shifts = (ListView) acty.findViewById(R.id.wq_newschedule_list);
        AppTestRule.waitFor(() -> shifts.getAdapter().getCount() == 2);
        KaoQinTestSupport.locate(39.9051, 116.4871, "14:05:00");
        AppTestRule.waitFor(() -> acty.dakaButton.isEnabled());

        shifts.performItemClick(null, 1, 1);
        acty.dakaButton.performClick();
        JsonObject sign = KaoQinTestSupport.lastPost(app.server.data(), "scheduleSign.action");
        assertEquals("9202", sign.get("schedule_id").getAsString());
        assertEquals("晚班", sign.get("schedule_name").getAsString());
        assertEquals("1", sign.get("rg_type").getAsString());
        assertEquals("9102", sign.get("lc_id").getAsString());
        AppTestRule.waitFor(() -> shifts.getAdapter().getItem(1).toString().contains("已签到"));
        assertTrue(shifts.getAdapter().getItem(0).toString().startsWith("早班"));

        // my schedule: once the shifts are taken off, a refreshed day keeps none of their lines
        acty.findViewById(R.id.wq_newschedule_tv_my).performClick();
        NewScheduleMyListActy mine = AppTestRule.next(acty, NewScheduleMyListActy.class);
        AppTestRule.waitFor(() -> mine.scheduleList.size() > 0);
        android.view.View row = mine.adapter.getView(0, null, mine.listView);
        app.server.data().object("kaoqin").add("schedules", new com.google.gson.JsonArray());
        mine.listView.refresh();
        AppTestRule.waitFor(() -> mine.scheduleList.size() > 0 && mine.scheduleList.get(0).items.isEmpty());
        mine.adapter.getView(0, row, mine.listView);
        assertEquals(0, ((android.widget.LinearLayout) row.findViewById(R.id.wnsi_ll_content)).getChildCount());
    }

    @Test
    public void signsInAtAPlaceWithoutADistanceLimit() {
        // the warehouse sets no allowed distance
        app.server.data().seed.getAsJsonObject("kaoqin").getAsJsonArray("places").get(1).getAsJsonObject()
                .addProperty("deviation", "");
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        NewScheduleDakaActy acty = LoginFlows.openTile(home, "日常办公", "排班考勤", NewScheduleDakaActy.class);
        ListView shifts = (ListView) acty.findViewById(R.id.wq_newschedule_list);
        AppTestRule.waitFor(() -> shifts.getAdapter().getCount() == 2);
        KaoQinTestSupport.locate(39.9051, 116.4871, "14:05:00");
        AppTestRule.waitFor(() -> acty.dakaButton.isEnabled());

        shifts.performItemClick(null, 1, 1);
        acty.dakaButton.performClick();
        JsonObject sign = KaoQinTestSupport.lastPost(app.server.data(), "scheduleSign.action");
        assertEquals("9102", sign.get("lc_id").getAsString());
        assertEquals("0", sign.get("lc_status").getAsString());
    }
}
