/*
 * Checks two things on a logged-in session. Opening an AppMenuInfo with an h5: url through
 * LoginUtils.openMenu starts WqCordovaActivity on a server url that gains a t parameter, a
 * language and the menu id, and the page then loads exactly that url under the menu title. The
 * white list test asks isBlocked on an open page before and after turning the client white list on
 * and writing a white.list file into the app folder.
 */
package com.wellavan.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.base.login.util.LoginUtils;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.AppTestRule;

import org.apache.cordova.WqCordovaActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

/** An H5 menu page opens in the Cordova host with server, language and menu id; the H5 white list filters its requests. */
@RunWith(RobolectricTestRunner.class)
public class H5PageTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void h5MenuOpensThePageWithLanguageAndMenuId() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        AppMenuInfo menu = new AppMenuInfo();
        menu.id = "m77";
        menu.title = "H5插件";
        // The h5: path ends up appended to the server address in the started intent.
        menu.url = "h5:/h5/plugin.html?name=WqApp";
        LoginUtils.openMenu(home, menu);
        // openMenu only records the start; the test takes that intent and builds the page itself.
        Intent h5 = shadowOf(home).getNextStartedActivity();
        assertEquals(WqCordovaActivity.class.getName(), h5.getComponent().getClassName());
        String url = h5.getStringExtra("url");
        // The path gets &t= first, then &language=, with &menuId=m77 last.
        assertTrue(url, url.startsWith("http://127.0.0.1:18765/h5/plugin.html?name=WqApp&t="));
        assertTrue(url, url.contains("&language="));
        assertTrue(url, url.endsWith("&menuId=m77"));
        assertEquals("H5插件", h5.getStringExtra("title"));

        WqCordovaActivity page = Robolectric.buildActivity(WqCordovaActivity.class, h5).setup().get();
        assertEquals("H5插件", page.getTitle().toString());
        // The page loads after setup, so the test waits until the WebView's last url equals the
        // intent's.
        AppTestRule.waitFor(() -> url.equals(shadowOf(H5Page.webView(page)).getLastLoadedUrl()));
    }

    @Test
    public void whiteListBlocksOtherHostsOnlyWhenEnabled() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        WqCordovaActivity page = H5Page.open(home, "WqApp").activity;
        // off (the login's enable_client_whiteurl "0"): nothing is filtered
        assertFalse(page.isBlocked("http://cdn.example.com/lib.js"));

        // Turns the list on; the file written below supplies the allowed hosts, one per line.
        LoginSettings.getInstance().setClientWhiteUrl("1");
        // The list lives in the same apps folder the resource package unzips into.
        File list = new File(AppConfig.getInstance().getDataRoot() + "apps/" + AppConfig.getInstance().appFolder + "/white.list");
        list.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(list)) {
            w.write("cdn.wellavan.com\n");
        }
        // The unlisted host is blocked once the list is on, while the listed host passes even over
        // https.
        assertTrue(page.isBlocked("http://cdn.example.com/lib.js"));
        assertFalse(page.isBlocked("https://cdn.wellavan.com/lib.js"));
        // addresses by IP (the server's) always pass
        assertFalse(page.isBlocked("http://127.0.0.1:18765/h5/plugin.html"));
    }
}
