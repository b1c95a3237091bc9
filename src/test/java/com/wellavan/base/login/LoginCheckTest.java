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

    /** 忘记密码: the phone's code is asked for and the send confirmed. */
    private static LoginCheck1Activity requestCode() {
        LoginHomeActivity form = LoginFlows.openForm();
        form.findViewById(R.id.login_home_forget).performClick();
        LoginCheck1Activity check1 = AppTestRule.next(form, LoginCheck1Activity.class);
        check1.phoneEdit.setText("13800000001");
        check1.smsButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.button1).performClick();
        return check1;
    }

    @Test
    public void smsCodeResetsThePassword() {
        LoginCheck1Activity check1 = requestCode();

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
        LoginCheck1Activity check1 = requestCode();
        check1.findViewById(R.id.login_check1_back).performClick();

        AppTestRule.waitFor(() -> app.server.data().lastCode("13800000001") != null);
        long until = System.currentTimeMillis() + 500;
        AppTestRule.waitFor(() -> System.currentTimeMillis() > until);
        assertNull(shadowOf(check1).getNextStartedActivity());
    }
}
