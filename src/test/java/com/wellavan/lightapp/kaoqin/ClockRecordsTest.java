/*
 * Punches in once at 09:40 and then switches to the records tab, checking both the day's record
 * data and how its row is drawn. The record list is read from the records fragment's private
 * dataList through reflection, since the activity exposes only the fragment. The test waits for
 * that list to fill, then for the row views to be inflated.
 */
package com.wellavan.lightapp.kaoqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: attendance records by day (the clockin list fragment), with an explanation of a late sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ClockRecordsTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void recordsTabListsTheDaysPunches() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        NewKaoQinActy acty = LoginFlows.openTile(home, "日常办公", "考勤", NewKaoQinActy.class);
        AppTestRule.waitFor(() -> acty.adapter.getCount() == 1);
        KaoQinTestSupport.locate(39.9088, 116.4606, "09:40:00");
        acty.findViewById(R.id.wq_newkaoqin_btn_submit).performClick();
        // Only OK is pressed, so the punch goes out with an empty remark.
        acty.popup.getContentView().findViewById(R.id.id_newkaoqin_btn_ok).performClick();
        // Used only to wait until the sign-in has reached the server; the body is not checked.
        KaoQinTestSupport.lastPost(app.server.data(), "signIn.action");

        acty.findViewById(R.id.wq_newkaoqin_tv_records).performClick();
        // Idling lets the tab switch take effect before its visibility is checked.
        AppTestRule.idle();
        assertEquals(View.VISIBLE, acty.findViewById(R.id.wq_newkaoqin_records).getVisibility());
        AppTestRule.waitFor(() -> !recordsOf(acty).isEmpty());
        AttendanceRecord today = recordsOf(acty).get(0);
        assertEquals(KaoQinTestSupport.today(), today.date);
        assertEquals("张三", today.userName);
        assertTrue(today.schedules.get(0).inTime.endsWith("09:40:00"));
        // A 40-minute delay is graded 2 here, the grade KaoQinRulesTest gives past the limit.
        assertEquals("2", today.schedules.get(0).inStatus);
        // the day's row shows the sign-in time and its grade; no sign-out yet
        View tab = acty.findViewById(R.id.wq_newkaoqin_records);
        // The row views are inflated after the data arrives, so the test waits for them
        // separately.
        AppTestRule.waitFor(() -> tab.findViewById(R.id.newkaoqin_id_dakalistitem_tv_qiandaocontent) != null);
        assertTrue(((TextView) tab.findViewById(R.id.newkaoqin_id_dakalistitem_tv_qiandaocontent)).getText().toString().endsWith("09:40:00"));
        // The grade-2 sign-in is labelled 缺勤, and the missing sign-out reads 未打卡.
        assertEquals("缺勤", ((TextView) tab.findViewById(R.id.newkaoqin_id_dakalistitem_tv_qiandaostatus)).getText().toString());
        assertEquals("未打卡", ((TextView) tab.findViewById(R.id.newkaoqin_id_dakalistitem_tv_qiantuicontent)).getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static java.util.List<AttendanceRecord> recordsOf(NewKaoQinActy acty) {
        try {
            // The field is looked up on the fragment's runtime class, and getDeclaredField finds
            // it only if that exact class declares it. Any reflection failure becomes a test
            // failure.
            java.lang.reflect.Field f = acty.recordsFragment.getClass().getDeclaredField("dataList");
            f.setAccessible(true);
            return (java.util.List<AttendanceRecord>) f.get(acty.recordsFragment);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
