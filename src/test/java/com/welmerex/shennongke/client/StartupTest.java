package com.welmerex.shennongke.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.base.login.LoginHomeActivity;
import com.wellavan.base.login.LoginMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher initialises the app and opens the login form, or logs in with the saved login. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
    }

    @Test
    public void launcherEndsOnLoginForm() throws Exception {
        LoginHomeActivity home = AppTestRule.next(launch(), LoginHomeActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.login_home_company).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.login_home_password).getVisibility());
        assertEquals("登 录", ((Button) home.findViewById(R.id.login_home_login)).getText().toString());
        assertTrue("no login without a saved one", app.server.data().calls().stream()
                .noneMatch(c -> c.startsWith("/client/v1/login.action")));
    }

    @Test
    public void savedLoginLogsInAndOpensHome() throws Exception {
        AppHelper.saveString(RuntimeEnvironment.getApplication(), "_loginType", "1");
        AppHelper.saveString(RuntimeEnvironment.getApplication(), "_loginCompany", "demo");
        AppHelper.saveString(RuntimeEnvironment.getApplication(), "_loginAccount", "zhangsan");
        AppHelper.saveString(RuntimeEnvironment.getApplication(), "_loginPassword", "123456");
        AppTestRule.next(launch(), LoginMainActivity.class);
        assertTrue(app.server.data().calls().stream()
                .anyMatch(c -> c.startsWith("/client/v1/login.action") && c.contains("account=zhangsan")));
    }
}
