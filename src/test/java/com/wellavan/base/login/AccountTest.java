/*
 * Logs in through LoginFlows.login and walks from the home screen's more tab into the profile,
 * settings and security screens. It checks both the screen state and what the in-memory test
 * server recorded. The avatar case feeds a picked file back as an activity result and waits for
 * the upload. The settings case changes the password and then logs out. The security case rebinds
 * the phone with the code the server last issued. Shared state lives in app.server.data() and in
 * values read through AppHelper.
 */
package com.wellavan.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.welmerex.shennongke.server.ServerData;
import com.wellavan.base.login.fragment.activity.AccountSafeBindActivity;
import com.wellavan.base.login.fragment.activity.AccountSafeModifyPassActivity;
import com.wellavan.base.login.fragment.activity.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Profile and avatar, account security, settings and logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void profileShowsTheUserAndUploadsAvatar() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // The cached profile name is taken as the sign that the profile load finished before the
        // person screen is opened.
        AppTestRule.waitFor(() -> "张三".equals(AppHelper.getString2(home, "cuslogin_mydata_data_name", "")));
        home.findViewById(R.id.login_main_tab_more).performClick();
        home.viewPager.findViewById(R.id.login_main_more_person).performClick();
        CusloginPersonInfoActy person = AppTestRule.next(home, CusloginPersonInfoActy.class);
        assertEquals("张三", ((TextView) person.findViewById(R.id.person_info_name)).getText().toString());
        assertEquals("13800000001", ((TextView) person.findViewById(R.id.person_info_mobile)).getText().toString());

        person.findViewById(R.id.person_info_head_layout).performClick();
        // Clicking the head layout starts an activity for result, and its intent is kept so the
        // result below is delivered to that exact request.
        ShadowActivity.IntentForResult pick = shadowOf(person).getNextStartedActivityForResult();
        File picture = new File(person.getCacheDir(), "me.png");
        // Creates the picture file that the returned intent points at through Uri.fromFile.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4 });
        }
        shadowOf(person).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload runs in the background, so the test waits for the face post and then requires
        // the server's stored pic for the user to equal the first posted value.
        AppTestRule.waitFor(() -> !app.server.data().posted("face").isEmpty());
        assertEquals(app.server.data().posted("face").get(0), ServerData.str(app.server.data().user("demo", "zhangsan"), "pic"));
        // The cached picture path only matches headPicPath after the upload response is handled,
        // so a second wait is needed.
        AppTestRule.waitFor(() -> AppHelper.getString2(person, "cuslogin_mydata_data_pic", "").equals(person.headPicPath));
    }

    @Test
    public void passwordChangeAndLogoutFromSettings() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        home.findViewById(R.id.login_main_tab_more).performClick();
        home.viewPager.findViewById(R.id.login_main_more_setting).performClick();
        SettingActivity settings = AppTestRule.next(home, SettingActivity.class);
        settings.findViewById(R.id.setting_password).performClick();
        AccountSafeModifyPassActivity modify = AppTestRule.next(settings, AccountSafeModifyPassActivity.class);
        ((TextView) modify.findViewById(R.id.account_modify_old)).setText("123456");
        ((TextView) modify.findViewById(R.id.account_modify_new)).setText("abcdef");
        ((TextView) modify.findViewById(R.id.account_modify_confirm)).setText("abcdef");
        // Old, new and confirm are filled in before submit, and the activity finishing is the sign
        // that the change went through.
        modify.findViewById(R.id.account_modify_submit).performClick();
        AppTestRule.waitFor(modify::isFinishing);
        // The new password must reach both the server record and the locally remembered login
        // password.
        assertEquals("abcdef", ServerData.str(app.server.data().user("demo", "zhangsan"), "password"));
        assertEquals("abcdef", AppHelper.getString2(modify, "_loginPassword", ""));

        settings.findViewById(R.id.setting_logout).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Clicking button1 of the logout dialog must lead to the login form and clear the saved
        // password.
        ask.findViewById(R.id.button1).performClick();
        AppTestRule.next(settings, LoginHomeActivity.class);
        assertEquals("", AppHelper.getString2(settings, "_loginPassword", ""));
    }

    @Test
    public void boundPhoneIsChangedWithACode() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // The bound flag is cached before the security screen opens, and that screen shows the
        // masked bound number.
        AppTestRule.waitFor(() -> AppHelper.getBoolean2(home, "cuslogin_mydata_data_mobileBind", false));
        home.findViewById(R.id.login_main_tab_more).performClick();
        home.viewPager.findViewById(R.id.login_main_more_safe).performClick();
        AccountSafeBindActivity safe = AppTestRule.next(home, AccountSafeBindActivity.class);
        // The number keeps its first three and last four digits, so 13800000001 shows as
        // 138****0001.
        assertEquals("138****0001", ((TextView) safe.findViewById(R.id.account_bind_phone_bound)).getText().toString());
        safe.findViewById(R.id.account_bind_start).performClick();
        ((TextView) safe.findViewById(R.id.account_bind_phone).findViewById(R.id.login_input_edit)).setText("13800000008");
        safe.findViewById(R.id.account_bind_send).performClick();
        // Sending the code switches the screen to step 2, and the code typed next is read back
        // from the server's record for the new number.
        AppTestRule.waitFor(() -> safe.findViewById(R.id.account_bind_step2).isShown());
        ((TextView) safe.findViewById(R.id.account_bind_code)).setText(app.server.data().lastCode("13800000008"));
        safe.findViewById(R.id.account_bind_submit).performClick();
        // Submitting raises a dialog; confirming it with button1 returns the screen to step 0 once
        // the change is done.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        AppTestRule.waitFor(() -> safe.findViewById(R.id.account_bind_step0).isShown());
        JsonObject user = app.server.data().user("demo", "zhangsan");
        assertEquals("13800000008", ServerData.str(user, "phone"));
        assertEquals("138****0008", ((TextView) safe.findViewById(R.id.account_bind_phone_bound)).getText().toString());
        // The screen stays open after rebinding, and the cached bound flag stays true.
        assertFalse(safe.isFinishing());
        assertTrue(AppHelper.getBoolean2(safe, "cuslogin_mydata_data_mobileBind", false));
    }
}
