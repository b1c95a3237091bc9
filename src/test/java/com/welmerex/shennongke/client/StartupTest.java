/*
 * Checks three start-up paths by launching the package's launcher Activity under the test rule.
 * With nothing saved, it lands on the login form and sends no login request. With a login saved in
 * preferences, it logs in and opens the main screen. With a start-up picture present, a back press
 * on the splash leaves no further Activity started.
 */
package com.welmerex.shennongke.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.base.login.LoginHomeActivity;
import com.wellavan.base.login.LoginMainActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher initialises the app and opens the login form, or logs in with the saved login. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private Activity launch() throws Exception {
        return launcher().setup().get();
    }

    /**
     * Returns the controller before any lifecycle step, so a test can drive create, pause, stop
     * and destroy itself; launch() is the shortcut that runs setup() at once.
     */
    private ActivityController<? extends Activity> launcher() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main);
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
        // The four values are stored before launch so the launcher finds a saved login on its
        // first read. The check below matches the login request by its path and by the account
        // parameter it carries.
        AppHelper.saveString(RuntimeEnvironment.getApplication(), "_loginType", "1");
        AppHelper.saveString(RuntimeEnvironment.getApplication(), "_loginCompany", "demo");
        AppHelper.saveString(RuntimeEnvironment.getApplication(), "_loginAccount", "zhangsan");
        AppHelper.saveString(RuntimeEnvironment.getApplication(), "_loginPassword", "123456");
        AppTestRule.next(launch(), LoginMainActivity.class);
        assertTrue(app.server.data().calls().stream()
                .anyMatch(c -> c.startsWith("/client/v1/login.action") && c.contains("account=zhangsan")));
    }

    @Test
    public void backOnTheStartupPictureLeavesTheAppClosed() throws Exception {
        // An empty file at this path is what the splash is expected to react to; the wait below
        // goes on until the skip control shows.
        File picture = new File(PathConstants.startupPageDir + "/staruppage.jpg");
        picture.getParentFile().mkdirs();
        picture.createNewFile();
        ActivityController<? extends Activity> splash = launcher().setup();
        AppTestRule.waitFor(() -> splash.get().findViewById(R.id.login_splash_skip).getVisibility() == View.VISIBLE);
        // Removed once the splash has shown the skip control, so no later test finds it.
        picture.delete();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Advances the looper clock four seconds so any delayed start the splash had scheduled
        // comes due before the check that none happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
