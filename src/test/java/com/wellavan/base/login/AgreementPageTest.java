/*
 * Opens the about screen from the home screen's more tab and checks two of its rows. The agreement
 * row must start CockpitMainActivity titled 服务协议. Its WebView must load the about page with
 * language and time query parameters and send the login token in an auth-code header. The version
 * row must be visible, and clicking it must report through a custom toast that the client is up to
 * date.
 */
package com.wellavan.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.fragment.activity.AboutMeActivity;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.cockpit.CockpitMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 我的 → 关于: the version check row, and 服务协议 opening in the web page screen with the login token. */
@RunWith(RobolectricTestRunner.class)
public class AgreementPageTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void serviceAgreementOpensWithTheToken() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        home.findViewById(R.id.login_main_tab_more).performClick();
        home.viewPager.findViewById(R.id.login_main_more_about).performClick();
        AboutMeActivity about = AppTestRule.next(home, AboutMeActivity.class);
        about.findViewById(R.id.aboutme_fr_serviceprotocol).performClick();
        CockpitMainActivity page = AppTestRule.next(about, CockpitMainActivity.class);
        assertEquals("服务协议", ((TextView) page.findViewById(R.id.cockpit_topbar_tv_center)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.cockpit_main_id_webview);
        // Robolectric's WebView shadow records the last URL and headers passed to loadUrl, so no
        // page is fetched and the checks read those records.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://www.platform.example/portal/aboutus.html?language="));
        assertTrue(url, url.contains("&time="));
        // The header must equal the token LoginSettings holds for the page's context, which ties
        // the web page to the current login.
        assertEquals(LoginSettings.getInstance().getToken(page), shadowOf(web).getLastAdditionalHttpHeaders().get("auth-code"));
    }

    @Test
    public void versionRowChecksTheClientVersion() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        home.findViewById(R.id.login_main_tab_more).performClick();
        home.viewPager.findViewById(R.id.login_main_more_about).performClick();
        AboutMeActivity about = AppTestRule.next(home, AboutMeActivity.class);
        // shown as assets/sys/client.properties asks (showversion=true)
        assertEquals(View.VISIBLE, about.findViewById(R.id.aboutme_fr_versioncheck).getVisibility());
        about.findViewById(R.id.aboutme_fr_versioncheck).performClick();
        // The toast uses a custom view, so its text is read from the ctv_tv TextView inside it.
        assertEquals("已是最新版本", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ctv_tv)).getText().toString());
    }
}
