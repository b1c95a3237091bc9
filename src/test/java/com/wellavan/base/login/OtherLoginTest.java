/*
 * Checks that the re-login screen signs in again from the login saved in preferences and then
 * opens the home screen. The form is opened first, the saved login is written, and then retry is
 * tapped.
 */
package com.wellavan.base.login;

import static org.junit.Assert.assertEquals;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.AppTestRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logged in elsewhere, the user logs in again with the saved login. */
@RunWith(RobolectricTestRunner.class)
public class OtherLoginTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void reloginWithSavedAccountOpensHome() {
        LoginFlows.openForm();
        // Type, company, account and password are stored before OtherLoginActivity is built, so
        // the retry has a saved login to use without any input.
        AppHelper.saveString(RuntimeEnvironment.getApplication(), "_loginType", "1");
        AppHelper.saveString(RuntimeEnvironment.getApplication(), "_loginCompany", "demo");
        AppHelper.saveString(RuntimeEnvironment.getApplication(), "_loginAccount", "zhangsan");
        AppHelper.saveString(RuntimeEnvironment.getApplication(), "_loginPassword", "123456");
        OtherLoginActivity other = Robolectric.buildActivity(OtherLoginActivity.class).setup().get();
        other.retryButton.performClick();
        AppTestRule.next(other, LoginMainActivity.class);
        // Counts the recorded calls whose path starts with the login action. Zero would mean no
        // login was sent, and two would mean a repeated submit.
        assertEquals(1, app.server.data().calls().stream().filter(c -> c.startsWith("/client/v1/login.action")).count());
    }
}
