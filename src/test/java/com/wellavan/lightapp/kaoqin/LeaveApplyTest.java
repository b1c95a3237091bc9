/*
 * Drives the attendance request screens under Robolectric as a logged-in user. It fills the leave
 * form, checks the day count the form shows, and submits it, then approves a request from the
 * approver's list. Date fields are set with the pick helper instead of the picker dialog. Results
 * are read from the fake server: lastPost for what a screen sent, and the apply helper for seeded
 * requests whose state the server changes in place.
 */
package com.wellavan.lightapp.kaoqin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.view.BaseDateView;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Calendar;

/** Job: leave, overtime, trip and outing requests: apply, to approve, approve. */
@RunWith(RobolectricTestRunner.class)
public class LeaveApplyTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own AppTestRule and
     * its own server data.
     */
    @Rule
    public AppTestRule app = new AppTestRule();

    /** The user picks a date and time in the field's picker. */
    private static void pick(View field, int y, int m, int d, int h, int min) throws Exception {
        Calendar c = Calendar.getInstance();
        // Calendar months count from zero, so m - 1 turns month 12 into Calendar's 11. Seconds are
        // set to 0, and milliseconds keep their current value.
        c.set(y, m - 1, d, h, min, 0);
        // Sets the moment straight into the field through its onPicked(Calendar) hook, so no
        // dialog is shown. getDeclaredMethod finds the hook on BaseDateView whatever its access,
        // and setAccessible lets invoke call it.
        Method picked = BaseDateView.class.getDeclaredMethod("onPicked", Calendar.class);
        picked.setAccessible(true);
        picked.invoke(field, c);
    }

    /**
     * Finds a seeded request by id in kaoqin.applies. It returns the live seed object, so a later
     * read shows changes the server made. It returns null when no entry has that id.
     */
    private JsonObject apply(String id) {
        for (JsonElement e : app.server.data().seed.getAsJsonObject("kaoqin").getAsJsonArray("applies")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void applyForLeaveThenApproveAPendingRequest() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, NewKaoQinApplyActy.class);
        intent.putExtra("type", "1002");
        NewKaoQinApplyActy form = Robolectric.buildActivity(NewKaoQinApplyActy.class, intent).setup().get();
        assertEquals("请假申请", ((TextView) form.findViewById(R.id.wq_newkaoqin_tv_title)).getText().toString());
        // Start at 09:00 on one day and end at 18:00 the next. That covers two calendar days,
        // shown as 共2天 and posted as time_length 2.
        pick(form.formViews.get(0), 2026, 12, 22, 9, 0);
        pick(form.formViews.get(1), 2026, 12, 23, 18, 0);
        assertEquals("共2天", ((TextView) form.formViews.get(2)).getText().toString());
        ((EditText) form.findViewById(R.id.id_newkaoqin_et_explain)).setText("年假");
        form.submitButton.performClick();
        // The latest saveApply post comes back as flat keys. data.type is one key with a dot in
        // its name, not a nested object.
        JsonObject post = KaoQinTestSupport.lastPost(app.server.data(), "saveApply");
        assertEquals("1002", post.get("data.type").getAsString());
        assertEquals("2026-12-22 09:00", post.get("data.start_time").getAsString());
        assertEquals("2", post.get("data.time_length").getAsString());
        AppTestRule.waitFor(form::isFinishing);

        // the approver's list: the seeded request of 李四 and the new one
        NewKaoQinApplyFragmentCheckActy list = Robolectric.buildActivity(NewKaoQinApplyFragmentCheckActy.class,
                new Intent(home, NewKaoQinApplyFragmentCheckActy.class)).setup().get();
        // The list loads asynchronously and should hold two rows: the request seeded for another
        // user, listed first, and the one just sent.
        AppTestRule.waitFor(() -> list.records.size() == 2);
        assertEquals("李四", list.records.get(0).name);
        // Tapping row 0 opens the seeded request, and AppTestRule.next builds the activity that
        // the tap started.
        list.listView.performItemClick(null, 0, 0);
        NewKaoQinApplyActy detail = AppTestRule.next(list, NewKaoQinApplyActy.class);
        // The detail screen loads before its approve button becomes visible, so the click waits
        // for VISIBLE.
        AppTestRule.waitFor(() -> detail.approveButton.getVisibility() == View.VISIBLE);
        detail.approveButton.performClick();
        NewKaoQinApplyCheckActy check = AppTestRule.next(detail, NewKaoQinApplyCheckActy.class);
        ((EditText) check.findViewById(R.id.id_newkaoqin_et_explain)).setText("同意，注意交接");
        check.findViewById(R.id.wq_newkaoqin_btn_submit).performClick();
        // Approving changes seeded request 9401 in place: its state becomes "1" and the note typed
        // on the check screen becomes its comment.
        AppTestRule.waitFor(() -> "1".equals(apply("9401").get("state").getAsString()));
        assertEquals("同意，注意交接", apply("9401").get("comment").getAsString());
        // Request 9402 keeps state "0", so approving touched only the tapped request.
        assertEquals("0", apply("9402").get("state").getAsString());
    }

    @Test
    public void anAfternoonToNextMorningLeaveCountsBothDays() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, NewKaoQinApplyActy.class);
        intent.putExtra("type", "1002");
        NewKaoQinApplyActy form = Robolectric.buildActivity(NewKaoQinApplyActy.class, intent).setup().get();
        // From 14:00 to 09:00 the next morning is only 19 hours, yet it spans two calendar days,
        // so the count is 2 and not 1.
        pick(form.formViews.get(0), 2026, 12, 22, 14, 0);
        pick(form.formViews.get(1), 2026, 12, 23, 9, 0);
        assertEquals("共2天", ((TextView) form.formViews.get(2)).getText().toString());
        ((EditText) form.findViewById(R.id.id_newkaoqin_et_explain)).setText("家中有事");
        form.submitButton.performClick();
        assertEquals("2", KaoQinTestSupport.lastPost(app.server.data(), "saveApply").get("data.time_length").getAsString());
    }

    @Test
    public void aRequestKeptAtThePrefilledDayCountsThatDay() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, NewKaoQinApplyActy.class);
        intent.putExtra("type", "1002");
        NewKaoQinApplyActy form = Robolectric.buildActivity(NewKaoQinApplyActy.class, intent).setup().get();
        // today 09:00 to 18:00, as the form opens
        assertEquals("共1天", ((TextView) form.formViews.get(2)).getText().toString());
        ((EditText) form.findViewById(R.id.id_newkaoqin_et_explain)).setText("看病");
        // Submitting the untouched fields sends the prefilled range. The expected start is built
        // from today() so the test holds on any day it runs.
        form.submitButton.performClick();
        JsonObject post = KaoQinTestSupport.lastPost(app.server.data(), "saveApply");
        assertEquals(KaoQinTestSupport.today() + " 09:00", post.get("data.start_time").getAsString());
        assertEquals("1", post.get("data.time_length").getAsString());
    }
}
