package com.wellavan.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.welmerex.shennongke.server.ServerData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first login changes the initial password and binds a phone before the home opens. */
@RunWith(RobolectricTestRunner.class)
public class FirstLoginTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** lisi's first login: the initial password is changed to 222222, and the phone step shows. */
    private static LoginChangePassActivity changeInitialPassword() {
        LoginChangePassActivity change = AppTestRule.next(LoginFlows.submit("demo", "lisi", "111111"),
                LoginChangePassActivity.class);
        change.tipDialog.findViewById(R.id.button3).performClick();

        change.newPasswordInput.setText("222222");
        change.originalPasswordInput.setText("222222");
        assertTrue(change.submitButton.isEnabled());
        change.submitButton.performClick();
        AppTestRule.waitFor(() -> change.container.getChildAt(0) == change.changePassView);
        return change;
    }

    @Test
    public void firstLoginChangesPasswordThenBindsPhone() {
        LoginChangePassActivity change = changeInitialPassword();
        JsonObject lisi = app.server.data().user("demo", "lisi");
        assertEquals("222222", ServerData.str(lisi, "password"));

        change.phoneInput.setText("13800000005");
        change.resendButton.performClick();
        AppTestRule.waitFor(() -> change.confirmDialog != null && change.confirmDialog.isShowing());
        change.confirmDialog.findViewById(R.id.button3).performClick();
        change.codeInput.setText(app.server.data().lastCode("13800000005"));
        change.changePassView.findViewById(R.id.login_change_pass_bind).performClick();
        AppTestRule.waitFor(() -> change.container.getChildAt(0) == change.bindPhoneView);
        assertEquals("13800000005", ServerData.str(lisi, "phone"));

        change.bindPhoneView.findViewById(R.id.login_change_pass_enter).performClick();
        AppTestRule.next(change, LoginMainActivity.class);
    }

    @Test
    public void leavingBeforeTheBindCodeArrivesShowsNoDialog() {
        LoginChangePassActivity change = changeInitialPassword();

        change.phoneInput.setText("13800000005");
        change.resendButton.performClick();
        change.onBackPressed();
        AppTestRule.waitFor(() -> app.server.data().lastCode("13800000005") != null);
        long until = System.currentTimeMillis() + 500;
        AppTestRule.waitFor(() -> System.currentTimeMillis() > until);
        assertNull(change.confirmDialog);
    }
}
