/*
 * Exercises the reminder pages under the message settings, reached by logging in and opening the
 * more tab. The free check-in test adds a reminder through the add form, checks both the list row
 * and the ReminderDao record, switches the reminder off, and deletes it with a swipe. The visit
 * test reads the plan and memo reminder settings served by the test server and checks what each
 * change posts back. pickTime and text are helpers shared by both tests, and pickTime only works
 * right after a row has opened the time dialog.
 */
package com.wellavan.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.zydk.ReminderDao;
import com.wellavan.base.db.zydk.ReminderEntity;
import com.wellavan.base.login.fragment.activity.VisitMemoTiXingSettingActy;
import com.wellavan.base.login.fragment.activity.VisitPlanTiXingSettingActy;
import com.wellavan.base.login.fragment.activity.XiaoxiSettingActivity;
import com.wellavan.base.login.fragment.activity.ZYDKTixingAddActivity;
import com.wellavan.base.login.fragment.activity.ZYDKTixingSettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The reminder settings under 我的 → 消息设置. */
@RunWith(RobolectricTestRunner.class)
public class ReminderSettingsTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Every test starts from a fresh login through LoginFlows, then taps the more tab and its
     * message row, and returns the XiaoxiSettingActivity that AppTestRule.next reports.
     */
    private static XiaoxiSettingActivity openMessageSettings() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        home.findViewById(R.id.login_main_tab_more).performClick();
        // The message row is looked up inside the view pager, because it belongs to the page the
        // more tab brings up.
        home.viewPager.findViewById(R.id.login_main_more_message).performClick();
        return AppTestRule.next(home, XiaoxiSettingActivity.class);
    }

    /** Picks a time in the time dialog that the row opened. */
    private static void pickTime(int hour, int minute) {
        // Takes whatever dialog was shown last, so it depends on the row click having just opened
        // the time dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        TimePicker time = (TimePicker) picker.findViewById(R.id.dtp_tp_time);
        time.setCurrentHour(hour);
        time.setCurrentMinute(minute);
        // Hour and minute are set on the picker before ok is clicked, so the confirmed dialog
        // carries the chosen values.
        picker.findViewById(R.id.dtp_tv_ok).performClick();
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // view is not on the screen.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void freeCheckInRemindersAreAddedSwitchedAndDeleted() {
        XiaoxiSettingActivity settings = openMessageSettings();
        settings.findViewById(R.id.xiaoxi_zydk).performClick();
        ZYDKTixingSettingActivity list = AppTestRule.next(settings, ZYDKTixingSettingActivity.class);
        // With no reminders stored, the empty placeholder must be showing.
        assertTrue(list.findViewById(R.id.zydk_empty).isShown());

        list.findViewById(R.id.zydk_add).performClick();
        // The add form is started for a result. It is built by hand from the captured intent,
        // because Robolectric records started activities instead of launching them.
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        ZYDKTixingAddActivity form = Robolectric.buildActivity(ZYDKTixingAddActivity.class, add.intent).setup().get();
        form.findViewById(R.id.zydk_add_time_row).performClick();
        pickTime(7, 45);
        // Hour 7 and minute 45 come back zero-padded as "07:45".
        assertEquals("07:45", text(form, R.id.zydk_add_time));
        ((CheckBox) form.findViewById(R.id.zydk_add_day5)).setChecked(false);
        // Saving must finish the form. Its result is then fed to the list by hand, and idle runs
        // the pending work before the rows are read.
        form.findViewById(R.id.zydk_add_save).performClick();
        assertTrue(form.isFinishing());
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, null);
        AppTestRule.idle();

        ListView rows = (ListView) list.findViewById(R.id.zydk_list);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getChildAt(0);
        assertEquals("07:45", ((TextView) row.findViewById(R.id.txitem_time)).getText().toString());
        // With the fifth day box unchecked, the row lists four weekdays and the record stores
        // "1111000", one flag per day in the same order as the row text.
        assertEquals("周一 周二 周三 周四", ((TextView) row.findViewById(R.id.txitem_frequency)).getText().toString());
        // Tapping the row's notification toggle turns the reminder off, and this is read back
        // straight from ReminderDao rather than from the row.
        row.findViewById(R.id.txitem_notification).performClick();
        ReminderEntity saved = ReminderDao.getInstance(list).listAll().get(0);
        assertEquals("1111000", saved.getRepeatDays());
        assertFalse(saved.isOpen());

        // 左滑出删除按钮
        float y = row.getTop() + row.getHeight() / 2f;
        // The down event lands near the right edge and the up event 10px from the left on the
        // row's vertical middle. This makes a 100 ms leftward swipe that uncovers the delete
        // button.
        long now = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rows.getWidth() - 10, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, y, 0));
        AppTestRule.idle();
        // After the swipe, the row's second child holds the delete control, and its first child
        // carries the label checked below.
        View delete = ((ViewGroup) rows.getChildAt(0)).getChildAt(1);
        assertEquals("删除", ((TextView) ((ViewGroup) delete).getChildAt(0)).getText().toString());
        ((ViewGroup) delete).getChildAt(0).performClick();
        // Deleting removes the record from the database as well as from the list, so the empty
        // placeholder returns.
        assertEquals(0, ReminderDao.getInstance(list).listAll().size());
        assertTrue(list.findViewById(R.id.zydk_empty).isShown());
    }

    @Test
    public void visitRemindersShowAndSaveTheServerSettings() {
        XiaoxiSettingActivity settings = openMessageSettings();
        settings.findViewById(R.id.xiaoxi_visit_plan).performClick();
        VisitPlanTiXingSettingActy plan = AppTestRule.next(settings, VisitPlanTiXingSettingActy.class);
        // Waits for the time layout to show before reading the day and time the page loaded.
        AppTestRule.waitFor(() -> plan.findViewById(R.id.visit_plantx_time_layout).isShown());
        assertEquals("前一天", text(plan, R.id.visit_plantx_day));
        assertEquals("18:00", text(plan, R.id.visit_plantx_time));
        plan.findViewById(R.id.visit_plantx_time_row).performClick();
        pickTime(17, 30);
        // Picking a time has no save button, so the test waits until the server holds a planRemind
        // entry for the user.
        AppTestRule.waitFor(() -> app.server.data().user("demo", "zhangsan").has("planRemind"));
        JsonObject saved = app.server.data().user("demo", "zhangsan").getAsJsonObject("planRemind");
        assertEquals("17:30", saved.get("send_time").getAsString());
        // The posted record carries the new time together with the mode and on flag the page
        // already had.
        assertEquals("2", saved.get("send_date_mode").getAsString());
        assertEquals("1", saved.get("is_open").getAsString());

        settings.findViewById(R.id.xiaoxi_visit_memo).performClick();
        VisitMemoTiXingSettingActy memo = AppTestRule.next(settings, VisitMemoTiXingSettingActy.class);
        // The memo page is checked only after the server has logged its getMemoRemindSetting call,
        // and idle then lets the response reach the views.
        AppTestRule.waitFor(() -> app.server.data().calls().toString().contains("getMemoRemindSetting"));
        AppTestRule.idle();
        // The memo reminder starts switched off, so its time row is hidden.
        assertFalse(memo.findViewById(R.id.visit_memotx_time_row).isShown());
        memo.findViewById(R.id.visit_memotx_switch).performClick();
        AppTestRule.waitFor(() -> app.server.data().user("demo", "zhangsan").has("memoRemind"));
        assertEquals("1", app.server.data().user("demo", "zhangsan").getAsJsonObject("memoRemind").get("is_open").getAsString());
        // Turning the switch on is posted first, and only afterwards does the time row appear,
        // showing 08:00.
        AppTestRule.waitFor(() -> memo.findViewById(R.id.visit_memotx_time_row).isShown());
        assertEquals("08:00", text(memo, R.id.visit_memotx_time));
    }
}
