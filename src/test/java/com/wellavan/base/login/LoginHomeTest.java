/*
 * Checks the login form's outcomes: a company login and a phone login each reach the home screen
 * and leave the login type saved, a wrong password brings the server's message up in a dialog, and
 * an empty company code is refused with a toast before any request is sent. Each test starts from
 * a fresh form built by LoginFlows.openForm.
 */
package com.wellavan.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import android.widget.Toast;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login form, company + account + password and phone + password. */
@RunWith(RobolectricTestRunner.class)
public class LoginHomeTest {
    @Rule
    public AppTestRule app = new AppTestRule();
    private LoginHomeActivity form;

    @Before
    public void openForm() {
        form = LoginFlows.openForm();
    }

    @Test
    public void companyLoginOpensHomeAndSavesTheLogin() {
        form.companyInput.setText("demo");
        form.accountInput.setText("zhangsan");
        form.passwordInput.setText("123456");
        form.loginButton.performClick();
        AppTestRule.next(form, LoginMainActivity.class);
        // The saved preferences hold type 1 for a company login, together with the account, read
        // back through the form's context.
        assertEquals("1", AppHelper.getString2(form, "_loginType", ""));
        assertEquals("zhangsan", AppHelper.getString2(form, "_loginAccount", ""));
    }

    @Test
    public void phoneLoginOpensHome() {
        // The phone tab has its own inputs, phoneInput and phonePasswordInput, but shares the
        // login button.
        form.findViewById(R.id.login_home_tab_phone).performClick();
        form.phoneInput.setText("13800000001");
        form.phonePasswordInput.setText("123456");
        form.loginButton.performClick();
        AppTestRule.next(form, LoginMainActivity.class);
        assertEquals("2", AppHelper.getString2(form, "_loginType", ""));
        // Type 2 marks a phone login, and the server's request log shows login.action was called
        // with mobile in its query.
        assertTrue(app.server.data().calls().stream()
                .anyMatch(c -> c.startsWith("/client/v1/login.action") && c.contains("mobile=13800000001")));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        form.companyInput.setText("demo");
        form.accountInput.setText("zhangsan");
        form.passwordInput.setText("000000");
        form.loginButton.performClick();
        // The reply comes back asynchronously, so the test waits on the form's own errorDialog.
        AppTestRule.waitFor(() -> form.errorDialog.isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("用户名或密码错误", ((TextView) dialog.findViewById(R.id.confirm_dialog_message)).getText().toString());
        // Dismissing with button3 must leave the login button enabled, so the user can try again.
        dialog.findViewById(R.id.button3).performClick();
        assertTrue(form.loginButton.isEnabled());
    }

    @Test
    public void emptyFieldIsRefusedWithoutAsking() {
        form.accountInput.setText("zhangsan");
        form.passwordInput.setText("123456");
        form.loginButton.performClick();
        // idle() lets the toast be shown; the check is made before anything is sent, which the
        // empty request log below confirms.
        AppTestRule.idle();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("请输入企业代码", ((TextView) toast.getView().findViewById(R.id.ctv_tv)).getText().toString());
        assertTrue(app.server.data().calls().stream().noneMatch(c -> c.startsWith("/client/v1/login.action")));
    }
}
