/*
 * Runs one day of punches on the attendance screen. open logs in, opens the attendance tile and
 * waits for its single schedule row; punch presses submit, fills the remark in the popup and
 * confirms. The test places a fix and punches, then reads back the JSON the server kept for
 * signIn.action to check the type, place and time grading. It then reloads and punches again,
 * checking that the same time is sent as a sign-out and graded as early.
 */
package com.wellavan.lightapp.kaoqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: clock in and out at the set places and times, with a remark; late and out of range are graded. */
@RunWith(RobolectricTestRunner.class)
public class ClockInTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private NewKaoQinActy open() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        NewKaoQinActy acty = LoginFlows.openTile(home, "日常办公", "考勤", NewKaoQinActy.class);
        // Waits for exactly one schedule row before returning, which the punches below rely on.
        AppTestRule.waitFor(() -> acty.adapter.getCount() == 1);
        return acty;
    }

    private void punch(NewKaoQinActy acty, String remark) {
        acty.findViewById(R.id.wq_newkaoqin_btn_submit).performClick();
        // The remark popup exists only after submit has been clicked, so its view is fetched
        // afterwards.
        View popup = acty.popup.getContentView();
        ((EditText) popup.findViewById(R.id.id_newkaoqin_et_explain)).setText(remark);
        popup.findViewById(R.id.id_newkaoqin_btn_ok).performClick();
    }

    @Test
    public void signInLateAtHeadOfficeThenSignOut() {
        NewKaoQinActy acty = open();
        assertEquals("考勤", ((TextView) acty.findViewById(R.id.wq_newkaoqin_tv_title)).getText().toString());
        KaoQinTestSupport.locate(39.9088, 116.4606, "09:12:00");

        punch(acty, "路上堵车");
        JsonObject in = KaoQinTestSupport.lastPost(app.server.data(), "signIn.action");
        assertEquals("1", in.get("rg_type").getAsString());
        // lc_status 0 is the grade KaoQinRulesTest gives a fix inside the range's limit.
        assertEquals("9101", in.get("lc_id").getAsString());
        assertEquals("0", in.get("lc_status").getAsString());
        // The fix at 09:12:00 gives an offset of 12 minutes and time_status 1, the grade
        // KaoQinRulesTest gives a delay inside the limit.
        assertEquals("12", in.get("time_offset").getAsString());
        assertEquals("1", in.get("time_status").getAsString());
        assertEquals("路上堵车", in.get("remarks").getAsString());
        TextView status = (TextView) acty.findViewById(R.id.wq_newkaoqin_tv_status);
        AppTestRule.waitFor(() -> status.getText().toString().contains("迟到"));

        // the second punch of the day is the sign-out, at 09:12 far too early
        acty.refreshData();
        AppTestRule.waitFor(() -> acty.records.size() > 0 && acty.records.get(0).signInTime.length() > 1);
        punch(acty, "");
        // lastPost alone would return the first post if the second had not arrived, so the test
        // first waits for a count of two.
        AppTestRule.waitFor(() -> app.server.data().posted("kaoqin.signIn.action").size() == 2);
        JsonObject out = KaoQinTestSupport.lastPost(app.server.data(), "signIn.action");
        assertEquals("2", out.get("rg_type").getAsString());
        // No new fix was placed, so the sign-out carries the same 09:12:00 time.
        assertTrue(out.get("rg_time").getAsString().endsWith("09:12:00"));
        AppTestRule.waitFor(() -> status.getText().toString().contains("早退"));
        // The status now shows only the sign-out's grade, not the earlier late mark.
        assertFalse(status.getText().toString().contains("迟到"));
    }
}
