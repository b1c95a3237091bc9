/*
 * Checks two refusals. A sign-in confirmed through onDakaClick hides the submit button; confirming
 * the same slot again before any reload must show the activity's dialog and leave the server with
 * a single signIn post. A flexible-hours submit with no position fix must open the confirm dialog,
 * keep the punch button enabled after dismissing it, and post nothing.
 */
package com.wellavan.lightapp.kaoqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Refusals: a slot punched twice, a flexible-hours punch without a position. */
@RunWith(RobolectricTestRunner.class)
public class KaoQinErrorPathsTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void secondSignInOfTheSameSlotIsRefused() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        NewKaoQinActy acty = Robolectric.buildActivity(NewKaoQinActy.class, new Intent(home, NewKaoQinActy.class))
                .setup().get();
        AppTestRule.waitFor(() -> acty.adapter.getCount() == 1);
        KaoQinTestSupport.locate(39.9088, 116.4606, "08:55:00");
        // The row handler is called directly for row 0, and the same arguments are used for both
        // attempts.
        acty.onDakaClick(0, true);
        acty.popup.getContentView().findViewById(R.id.id_newkaoqin_btn_ok).performClick();
        KaoQinTestSupport.lastPost(app.server.data(), "signIn.action");
        // The submit button being gone marks the first sign-in as accepted.
        AppTestRule.waitFor(() -> acty.submitButton.getVisibility() == View.GONE);

        // the row is tapped again before the list is reloaded
        acty.onDakaClick(0, true);
        acty.popup.getContentView().findViewById(R.id.id_newkaoqin_btn_ok).performClick();
        // The dialog appears asynchronously, so it is polled.
        AppTestRule.waitFor(() -> acty.dialog != null && acty.dialog.isShowing());
        assertEquals(View.GONE, acty.submitButton.getVisibility());
        // Exactly one post proves that the second confirm never reached the server.
        assertEquals(1, app.server.data().posted("kaoqin.signIn.action").size());
    }

    @Test
    public void flexPunchWithoutPositionIsNotSent() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        NewTGangDakaActivity daka = Robolectric.buildActivity(NewTGangDakaActivity.class,
                new Intent(home, NewTGangDakaActivity.class)).setup().get();
        // No locate call precedes this, so the screen has no fix when submit is pressed.
        daka.submitButton.performClick();
        assertTrue(daka.confirmDialog.isShowing());
        daka.confirmDialog.findViewById(R.id.button3).performClick();
        assertTrue(daka.dakaButton.isEnabled());
        // Idling drains pending work before the check, so a post sent late would still be seen.
        AppTestRule.idle();
        assertTrue(app.server.data().posted("kaoqin.saveFlexSign").isEmpty());
    }
}
