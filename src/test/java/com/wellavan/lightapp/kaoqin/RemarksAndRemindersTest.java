/*
 * Covers the remark punch screen and the reminder settings screen. The first test builds the
 * attendance config in code and passes it by intent. It then moves the fake location and checks
 * the fields of the posted signIn.action. The second test reads the settings the server sends,
 * toggles some of them, and checks what TiXingSettings loads back from the home context.
 */
package com.wellavan.lightapp.kaoqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.kaoqin.model.AttendanceItem;
import com.wellavan.lightapp.kaoqin.model.AttendanceRange;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Job: remarks with a punch, and the clock-in reminders. */
@RunWith(RobolectricTestRunner.class)
public class RemarksAndRemindersTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void signOutWithRemarkOutOfRange() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // The config is built here instead of being fetched. It has one working period, 09:00 to
        // 18:00, and one allowed place with a distance limit of 300; the posted punch is judged
        // against these.
        NewRemarksActivity.AttendanceInfo info = new NewRemarksActivity.AttendanceInfo();
        AttendanceItem item = new AttendanceItem();
        item.startTime = "09:00:00";
        item.endTime = "18:00:00";
        info.config.items.add(item);
        info.config.earlyLimit = "30";
        info.config.timeCheckFlag = "1";
        AttendanceRange office = new AttendanceRange();
        office.id = "9101";
        office.location = "39.9087,116.4605";
        office.distanceLimit = "300";
        info.config.ranges = new ArrayList<AttendanceRange>();
        info.config.ranges.add(office);
        Intent intent = new Intent(home, NewRemarksActivity.class);
        // signType "2" comes back in the post as rg_type.
        intent.putExtra("attendanceInfo", info);
        intent.putExtra("signType", "2");
        NewRemarksActivity acty = Robolectric.buildActivity(NewRemarksActivity.class, intent).setup().get();
        // Waits for the portrait to load. The submit button stays disabled until a location
        // arrives.
        AppTestRule.waitFor(() -> acty.portrait.length() > 0);
        assertFalse(acty.submitButton.isEnabled());

        // about 3 km east of the office, 10 minutes before the end of the day
        KaoQinTestSupport.locate(39.9087, 116.4950, "17:50:00");
        // The new point lies 0.0345 degrees of longitude east of the office. At this latitude that
        // is roughly 2.9 km, far past the 300 limit. The time 17:50 is ten minutes before the
        // 18:00 end, and submit enables once the location arrives.
        AppTestRule.waitFor(() -> acty.submitButton.isEnabled());
        ((TextView) acty.findViewById(R.id.id_newkaoqin_et_explain)).setText("去客户处");
        acty.submitButton.performClick();
        JsonObject out = KaoQinTestSupport.lastPost(app.server.data(), "signIn.action");
        assertEquals("2", out.get("rg_type").getAsString());
        // lc_status is posted as "1" for this point beyond the limit. The place without a limit in
        // ScheduleDakaTest posts "0".
        assertEquals("1", out.get("lc_status").getAsString());
        // time_offset is the punch time minus the period end, in minutes: 17:50 − 18:00 = −10.
        assertEquals("-10", out.get("time_offset").getAsString());
        assertEquals("1", out.get("time_status").getAsString());
        assertEquals("去客户处", out.get("remarks").getAsString());
        TextView status = (TextView) acty.findViewById(R.id.wq_newkaoqin_tv_status);
        AppTestRule.waitFor(() -> status.getText().toString().startsWith("打卡成功"));
    }

    @Test
    public void reminderSettingsAreKept() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        TiXingActivity acty = Robolectric.buildActivity(TiXingActivity.class, new Intent(home, TiXingActivity.class))
                .setup().get();
        // The checkbox states come from getReminderList, so they are read only after that call has
        // been made.
        AppTestRule.waitFor(() -> app.server.data().calls().stream().anyMatch(c -> c.contains("getReminderList")));
        CheckBox checkout = (CheckBox) acty.findViewById(R.id.wq_tixing_cb_checkout);
        CheckBox saturday = (CheckBox) acty.findViewById(R.id.wq_tixing_cb_day6);
        assertTrue(checkout.isChecked());
        assertFalse(saturday.isChecked());
        checkout.performClick();
        saturday.performClick();
        acty.findViewById(R.id.wq_tixing_rb_high).performClick();
        acty.findViewById(R.id.wq_newkaoqin_btn_submit).performClick();

        // Loading from the home context shows that submit stored the changes, not just the
        // screen's own state.
        TiXingSettings saved = TiXingSettings.load(home);
        assertFalse(saved.checkoutEnabled);
        assertTrue(saved.remindSaturday);
        assertEquals(TiXingSettings.checkinTypeHigh, saved.checkinType);
        // Choosing the high radio option sets the check-in advance to 15 minutes.
        assertEquals(15, saved.getCheckinAdvanceMinutes());
    }
}
