/*
 * Exercises the rules behind login directly rather than through the screens: LoginResponse refuses
 * a server clock more than an hour off, the session token is refreshed on return to the foreground
 * only once less than half its validity remains and never for login type 5, menus past their
 * maxver are left out and kept as hidden, and a saved phone login with no password falls back to
 * the form. Storage is prepared before each test, and logins run on a separate thread that is
 * joined.
 */
package com.wellavan.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.base.login.model.CompanyInfo;
import com.wellavan.base.login.request.RequestExecutor;
import com.wellavan.base.login.request2.LoginRequest;
import com.wellavan.base.login.request2.LoginResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The rules the login jobs rest on: clock check, token refresh threshold, menus hidden by version, saved-login branches. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {
    @Rule
    public AppTestRule app = new AppTestRule();
    private final Context context = RuntimeEnvironment.getApplication();

    /** The app's storage and settings, as the launcher's startup task prepares them. */
    @Before
    public void initStorage() {
        // Done before each test because these tests use LoginSettings and AppHelper without
        // running the launcher's startup task.
        com.welmerex.gaea.client.base.AppHelper.initStorage(context);
    }

    /**
     * A successful reply with the given server time and token t-1; code is 1 and the message is
     * empty.
     */
    private static String reply(long datetime) {
        return "{\"code\":\"1\",\"message\":\"\",\"data\":{\"datetime\":\"" + datetime + "\",\"auth-code\":\"t-1\"}}";
    }

    @Test
    public void serverTimeMoreThanAnHourOffIsRefused() {
        long now = System.currentTimeMillis();
        LoginResponse off = new LoginResponse();
        // accepts returns true for both replies, so the clock rule shows in code, message and
        // token. One hour plus one minute behind: code becomes 0 with the time-error message.
        assertTrue(off.accepts(reply(now - 3600000L - 60000L)));
        assertEquals("0", off.code);
        assertEquals(context.getString(R.string.cuslogin_time_error), off.message);
        // An empty token shows nothing was stored from the refused reply.
        assertEquals("", LoginSettings.getInstance().getToken(context));

        LoginResponse near = new LoginResponse();
        // One hour minus one minute behind is within range, so code stays 1 and t-1 is stored.
        assertTrue(near.accepts(reply(now - 3600000L + 60000L)));
        assertEquals("1", near.code);
        assertEquals("t-1", LoginSettings.getInstance().getToken(context));
    }

    /** Logs in on a background thread as a request thread would, so that a session and its tokens exist. */
    private void loginAs(String company, String account, String password) throws Exception {
        // join() holds the test until the request call has returned, so the session it stored can
        // be read.
        Thread t = new Thread(() -> RequestExecutor.executeRequest(new LoginRequest("1", company, account, password), false));
        t.start();
        t.join();
    }

    @Test
    public void tokenIsRefreshedOnlyPastHalfItsValidity() throws Exception {
        loginAs("demo", "zhangsan", "123456");
        long valid = LoginSettings.getInstance().getValidTimestamp(context);
        // The seeded session is valid for two hours, 7200000 ms; the cases below are fractions of
        // that.
        assertEquals(2 * 3600000L, valid);
        ActivityController<LoginSoftforbitActivity> screen = Robolectric.buildActivity(LoginSoftforbitActivity.class).setup();

        // 剩余 60%：回到前台不刷新
        LoginSettings.getInstance().setZkExpireTime(String.valueOf(System.currentTimeMillis() + valid * 6 / 10));
        screen.pause().stop();
        screen.restart().resume();
        // With no refresh expected there is nothing to wait on, so a short sleep and idle() give
        // any refresh a chance to reach the request log.
        Thread.sleep(500);
        AppTestRule.idle();
        assertTrue(app.server.data().calls().stream().noneMatch(c -> c.startsWith("/client/v1/refreshToken.action")));

        // 剩余 40%：刷新，得到新的 zk_token
        String oldToken = LoginSettings.getInstance().getZkToken(context);
        // 40% ahead, 48 minutes, is below half, so coming back to the foreground refreshes and
        // zk_token changes.
        LoginSettings.getInstance().setZkExpireTime(String.valueOf(System.currentTimeMillis() + valid * 4 / 10));
        screen.pause().stop();
        screen.restart().resume();
        // The changed token also means the refresh call has been logged before the next case runs.
        AppTestRule.waitFor(() -> !oldToken.equals(LoginSettings.getInstance().getZkToken(context)));

        // 试用账号不刷新
        AppHelper.saveString(context, "_loginType", "5");
        LoginSettings.getInstance().setZkExpireTime(String.valueOf(System.currentTimeMillis() + valid / 10));
        screen.pause().stop();
        screen.restart().resume();
        Thread.sleep(500);
        AppTestRule.idle();
        // Exactly one refresh call over the whole test: the one from the 40% case.
        assertEquals(1, app.server.data().calls().stream().filter(c -> c.startsWith("/client/v1/refreshToken.action")).count());
    }

    @Test
    public void menuAboveItsMaxVersionIsHidden() throws Exception {
        // 旧版日程 made for clients up to 0.1 only
        for (com.google.gson.JsonElement menu : app.server.data().array("menuGroups").get(0).getAsJsonObject().getAsJsonArray("menu")) {
            if ("1000000000000000107".equals(menu.getAsJsonObject().get("id").getAsString())) {
                menu.getAsJsonObject().addProperty("maxver", "0.1");
            }
        }
        loginAs("demo", "zhangsan", "123456");
        // loadMenuGroups rebuilds menuGroups from what the login stored; the menu's maxver of 0.1
        // is what drops it.
        LoginSettings.getInstance().loadMenuGroups(context);
        CompanyInfo work = LoginSettings.getInstance().menuGroups.get(0);
        assertEquals("日常办公", work.companyName);
        for (AppMenuInfo menu : work.menus) {
            assertFalse(menu.title, "旧版日程".equals(menu.title));
        }
        // Nine menus remain in the group once the hidden one is left out; the number follows the
        // seed.
        assertEquals(9, work.menus.size());
        // The left-out menu is kept under its id in hiddenMenuItems rather than discarded.
        assertNotNull(LoginSettings.getInstance().hiddenMenuItems.get("1000000000000000107"));
    }

    @Test
    public void savedLoginWithoutPasswordOpensTheForm() {
        // A saved phone login type and account but no saved password, so the splash goes to the
        // form instead of logging in.
        AppHelper.saveString(context, "_loginType", "2");
        AppHelper.saveString(context, "_loginAccount", "13800000001");
        LoginSplashActivity splash = Robolectric.buildActivity(LoginSplashActivity.class).setup().get();
        LoginHomeActivity form = AppTestRule.next(splash, LoginHomeActivity.class);
        // The form is filled with the saved phone number, and no login request was sent.
        assertEquals("13800000001", form.phoneInput.getText());
        assertTrue(app.server.data().calls().stream().noneMatch(c -> c.startsWith("/client/v1/login.action")));
    }
}
