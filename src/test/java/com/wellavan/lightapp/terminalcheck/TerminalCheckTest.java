/*
 * Exercises the outlet inspection screens under Robolectric with the rule's fake server: the
 * record list with its date-range filter, and the check step reached from a checked-in visit.
 * Requests are checked through the server's log of posted bodies per method name,
 * returns.reportCusList for the list and returns.getSetting for the templates. The date checks set
 * both pickers and then call the start or end listener directly, so the order in which values are
 * set matters.
 */
package com.wellavan.lightapp.terminalcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.visit.CustomFormActivity;
import com.wellavan.lightapp.visit.SeniorVisitProcessSelectActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: outlet inspection: the record list (startTerminalCheck) and the in-visit check step. */
@RunWith(RobolectricTestRunner.class)
public class TerminalCheckTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void recordListLoadsAndOpensTheForm() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, TerminalCheckActivity.class);
        intent.putExtra("title", "终端检查");
        // The screen shows the title extra in its own title view.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TerminalCheckActivity acty = Robolectric.buildActivity(TerminalCheckActivity.class, intent).setup().get();
        // The list loads on open with the two records from the server data, through exactly one
        // list request.
        AppTestRule.waitFor(() -> acty.recordAdapter.getCount() == 2);
        assertEquals("终端检查", ((TextView) acty.findViewById(R.id.terminalcheck_title)).getText().toString());
        assertEquals(1, app.server.data().posted("returns.reportCusList").size());

        // The row is built from the adapter for the second record, which has no customer code.
        View row = acty.recordAdapter.getView(1, null, acty.recordListView);
        // no customer code: its line is hidden
        assertEquals(View.GONE, row.findViewById(R.id.id_checkitem_cmcode).getVisibility());
        // The remarks line joins the record's time and the employee's name.
        assertEquals("2026-11-02 15:00 张三", ((TextView) row.findViewById(R.id.id_checkitem_remarks)).getText().toString());

        // The position counts header rows, so 1 plus the headers is the second record.
        // getNextStartedActivity then reads the form intent without launching it.
        acty.recordListView.performItemClick(row, 1 + acty.recordListView.getHeaderViewsCount(), 1);
        Intent next = shadowOf(acty).getNextStartedActivity();
        assertEquals(CustomFormActivity.class.getName(), next.getComponent().getClassName());
        // The form intent carries the second record's function id and record id.
        assertEquals("f_tc2", next.getStringExtra("funcid"));
        assertEquals("tc2", next.getStringExtra("id"));
    }

    /** 客户拜访 › 计划拜访, checked in at the first plan's customer, then the step (2 终端检查, 3 资产巡检) of the standard line. */
    public static <T extends Activity> T openVisitStep(int step, Class<T> screen) {
        SeniorVisitProcessSelectActivity visit = LoginFlows.checkedInVisit(LoginFlows.login("zhangsan", "123456"), "客户拜访", "计划拜访");
        ((LinearLayout) visit.findViewById(R.id.visit_mission_items)).getChildAt(step).performClick();
        return AppTestRule.next(visit, screen);
    }

    @Test
    public void checkStepOfAVisitMarksTemplatesDoneForThisOutlet() {
        CheckProcessActivity acty = openVisitStep(2, CheckProcessActivity.class);
        // Two templates are listed. The first, already done for this outlet, shows its status
        // label; the second hides it.
        AppTestRule.waitFor(() -> acty.templateAdapter.getCount() == 2);
        View done = acty.templateAdapter.getView(0, null, acty.templateListView);
        View open = acty.templateAdapter.getView(1, null, acty.templateListView);
        assertEquals(View.VISIBLE, done.findViewById(R.id.statusTv).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.statusTv).getVisibility());
        // The settings request names the checked-in customer through cm_id, so done marks are per
        // outlet.
        assertTrue(app.server.data().posted("returns.getSetting").get(0).contains("cm_id=10001"));
    }

    @Test
    public void dateRangeRulesAndFilteredQuery() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        TerminalCheckActivity acty = Robolectric.buildActivity(TerminalCheckActivity.class,
                new Intent(home, TerminalCheckActivity.class)).setup().get();
        // Waiting for the first load makes its request the first of the two counted later.
        AppTestRule.waitFor(() -> acty.recordAdapter.getCount() == 2);

        // a start after the end is refused: the start is cleared, the end stays
        acty.endDatePicker.setValue("2026-12-01", "yyyy-MM-dd");
        acty.startDatePicker.setValue("2026-12-05", "yyyy-MM-dd");
        // The listener runs directly with a null view after both pickers are set. A start later
        // than the end clears only the start.
        new StartDateCheckListener(acty).onClick(null);
        assertEquals(null, acty.startDatePicker.getDate());
        assertEquals("2026-12-01", acty.endDatePicker.getDateString("yyyy-MM-dd"));

        // an end before the start is refused the other way round
        acty.startDatePicker.setValue("2026-12-05", "yyyy-MM-dd");
        // With the start set again and the end still earlier, the end listener clears the end
        // instead.
        new EndDateCheckListener(acty).onClick(null);
        assertEquals(null, acty.endDatePicker.getDate());

        // the same day passes, and the query sends the range
        acty.endDatePicker.setValue("2026-12-31", "yyyy-MM-dd");
        acty.startDatePicker.setValue("2026-12-01", "yyyy-MM-dd");
        new StartDateCheckListener(acty).onClick(null);
        // The query posts a second list request that carries start_date, and the filtered reply
        // holds one record.
        acty.findViewById(R.id.terminalcheck_query).performClick();
        AppTestRule.waitFor(() -> app.server.data().posted("returns.reportCusList").size() == 2
                && acty.recordAdapter.getCount() == 1);
        assertTrue(app.server.data().posted("returns.reportCusList").get(1).contains("start_date=2026-12-01"));
        assertEquals("华联超市中关村店", acty.recordAdapter.getRecord(0).cmName);
    }
}
