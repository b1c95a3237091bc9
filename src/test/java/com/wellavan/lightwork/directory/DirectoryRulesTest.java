/*
 * Checks three edge rules of the directory screens. Each screen is built directly with Robolectric
 * after an offline-data login instead of being reached through the home tiles. The search activity
 * matches on mobile digits and toggles its empty-state text. The multiple picker refuses to toggle
 * ids listed in unEnableIds, while its selected strip can still remove a pick. The details screen
 * hides the card section for a person with no card rows. That last case waits on the test server's
 * call log and on background fetch threads before it asserts anything.
 */
package com.wellavan.lightwork.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.lightwork.directory.adapter.DirectorySelectParam;
import com.wellavan.lightwork.directory.net.FetchThread;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules the directory screens rest on: number search, locked picks, a person without a card. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryRulesTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Scans every thread in the JVM for a live FetchThread. Tests use it as a wait condition,
     * because a logged server call does not mean its response has been applied yet.
     */
    private static boolean fetching() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof FetchThread && t.isAlive()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void searchMatchesMobileDigitsAndShowsNoDataOtherwise() {
        DirectorSearchActivity search = Robolectric.buildActivity(DirectorSearchActivity.class,
                new Intent(LoginFlows.loginWithOfflineData("zhangsan", "123456"), DirectorSearchActivity.class)).setup().get();
        EditText input = search.findViewById(R.id.sv_et_input);
        // The results are asserted right after setText with no idle, so the filtering runs
        // synchronously in the input's text listener.
        input.setText("13800000001");
        assertEquals(1, search.results.size());
        assertEquals("张三", search.results.get(0).name);
        // A prefix that matches no mobile empties the results and must show the no-data text.
        input.setText("139");
        assertEquals(0, search.results.size());
        assertEquals(View.VISIBLE, search.noDataText.getVisibility());
        // Clearing the query must hide the no-data text rather than treat an empty query as a
        // miss.
        input.setText("");
        assertEquals(View.GONE, search.noDataText.getVisibility());
    }

    @Test
    public void lockedPeopleOfTheMultiplePickerCannotBeToggled() {
        DirectorySelectParam param = new DirectorySelectParam();
        param.returnTo = "form-3";
        // unEnableIds is a list of ids whose rows the picker locks; returnTo names the caller that
        // will receive the result.
        param.unEnableIds = Arrays.asList("2002");
        Intent intent = new Intent(LoginFlows.loginWithOfflineData("zhangsan", "123456"), DirectorySelectMultiModeActivity.class);
        intent.putExtra("param", param);
        DirectorySelectMultiModeActivity picker = Robolectric.buildActivity(DirectorySelectMultiModeActivity.class, intent).setup().get();
        // 李四 (row 1) is locked, 张三 (row 2) is not
        picker.listView.performItemClick(null, 1, 1);
        // The ok label carries the pick count in parentheses, so a count still at zero after
        // tapping the locked row shows the lock held.
        assertEquals("确定(0)", picker.okButton.getText().toString());
        picker.listView.performItemClick(null, 2, 2);
        assertEquals("确定(1)", picker.okButton.getText().toString());
        // a tap on the strip takes the pick out again
        picker.findViewById(R.id.dsm_ll_selected).setVisibility(View.VISIBLE);
        new SelectedItemClickListener(picker).onItemClick(null, null, 0, 0);
        assertTrue(picker.selectedList.isEmpty());
        // Removing the pick from the strip must also reset the row's string flag in contacts to
        // "0". Index 1 here is the row tapped at list position 2, one lower because of the list
        // header.
        assertEquals("0", picker.contacts.get(1).selectedFlag);
    }

    @Test
    public void aPersonWithoutCardRowsHidesTheCardSection() {
        Intent intent = new Intent(LoginFlows.loginWithOfflineData("zhangsan", "123456"), DirectoryPersonnelDetailsActivity.class);
        intent.putExtra("id", "2003");
        intent.putExtra("name", "王五");
        DirectoryPersonnelDetailsActivity details = Robolectric.buildActivity(DirectoryPersonnelDetailsActivity.class, intent).setup().get();
        // The order matters: wait until the request for id 2003 is logged, then until no
        // FetchThread runs, then drain the main looper so the response is handled before any view
        // is checked.
        AppTestRule.waitFor(() -> app.server.data().calls().toString().contains("params.id=2003"));
        AppTestRule.waitFor(() -> !fetching());
        AppTestRule.idle();
        assertEquals(View.GONE, details.findViewById(R.id.dpd_ll_extends).getVisibility());
        // The container holds no card rows at all, not merely hidden ones.
        assertFalse(details.extendsContainer.getChildCount() > 0);
        // the message button shows unless the caller said otherwise
        assertEquals(View.VISIBLE, details.findViewById(R.id.dpd_tv_send).getVisibility());
        details.findViewById(R.id.dpd_tv_send).performClick();
        // Tapping send starts an activity whose data URI must use the scheme checked here.
        assertTrue(shadowOf(details).getNextStartedActivity().getDataString().startsWith("rong://"));
    }
}
