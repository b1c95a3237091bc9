/*
 * Drives the login form through LoginFlows.submit and checks how the client reacts to the account
 * state the test server returns. One case follows the login into the lease screen and waits for
 * its manager line, hint and contact to fill in. The other follows the login to the home screen,
 * waits for the disabled-account dialog and confirms it, then checks that the activity finishes
 * and the stored login password is cleared.
 */
package com.wellavan.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A lapsed subscription shows the lease notice; a disabled account exits. */
@RunWith(RobolectricTestRunner.class)
public class AccountStatusTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Every case uses the same password, so only the company and account decide which server-side
     * state comes back.
     */
    private LoginHomeActivity login(String company, String account) {
        return LoginFlows.submit(company, account, "123456");
    }

    @Test
    public void lapsedSubscriptionShowsLeaseNoticeWithManager() {
        LoginLeaseActivity lease = AppTestRule.next(login("lapsed", "zhaoliu"), LoginLeaseActivity.class);
        // The manager line fills in after the screen starts, so the assertions wait until it is
        // non-empty instead of reading it right away.
        AppTestRule.waitFor(() -> lease.managerText.getText().length() > 0);
        assertEquals("管理员：王经理 13800000009", lease.managerText.getText().toString());
        assertEquals(lease.getString(R.string.cuslogin_lease_managerhint), lease.hintText.getText().toString());
        assertEquals("400-000-0002", lease.contact);
    }

    @Test
    public void disabledAccountExitsAndForgetsPassword() {
        LoginMainActivity home = AppTestRule.next(login("demo", "wangwu"), LoginMainActivity.class);
        // Showing state, the message view's presence and its text are checked together, so the
        // cast and getText never run on a dialog without that view.
        AppTestRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_message) != null
                && home.getString(R.string.login_account_disabled).equals(((TextView) ShadowDialog.getLatestDialog()
                        .findViewById(R.id.confirm_dialog_message)).getText().toString()));
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.button3).performClick();
        assertTrue(home.isFinishing());
        assertEquals("", AppHelper.getString2(home, "_loginPassword", ""));
    }
}
