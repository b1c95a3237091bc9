package com.wellavan.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.welmerex.shennongke.server.ServerData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Forgotten password, verified by an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginCheckTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void smsCodeResetsThePassword() {
        LoginHomeActivity form = LoginFlows.openForm();
        form.findViewById(R.id.login_home_forget).performClick();
        LoginCheck1Activity check1 = AppTestRule.next(form, LoginCheck1Activity.class);
        check1.phoneEdit.setText("13800000001");
        check1.smsButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.button1).performClick();

        LoginCheck2Activity check2 = AppTestRule.next(check1, LoginCheck2Activity.class);
        String code = app.server.data().lastCode("13800000001");
        check2.codeEdit.setText(code);
        check2.passwordEdit.setText("654321");
        check2.confirmEdit.setText("654321");
        check2.findViewById(R.id.login_check2_submit).performClick();
        AppTestRule.waitFor(check2::isFinishing);
        assertEquals("654321", ServerData.str(app.server.data().userByPhone("13800000001"), "password"));
    }

    @Test
    public void leavingBeforeTheCodeArrivesOpensNothing() {
        LoginHomeActivity form = LoginFlows.openForm();
        form.findViewById(R.id.login_home_forget).performClick();
        LoginCheck1Activity check1 = AppTestRule.next(form, LoginCheck1Activity.class);
        check1.phoneEdit.setText("13800000001");
        check1.smsButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        check1.findViewById(R.id.login_check1_back).performClick();

        AppTestRule.waitFor(() -> app.server.data().lastCode("13800000001") != null);
        long until = System.currentTimeMillis() + 500;
        AppTestRule.waitFor(() -> System.currentTimeMillis() > until);
        assertNull(shadowOf(check1).getNextStartedActivity());
    }
}
