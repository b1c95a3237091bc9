/*
 * Walks the personal data dashboard. CockpitMainActivity loads the given url with a language
 * parameter; its top-right button opens CockpitFullDetailActivity on a fullscreen url with a
 * cockpit JavaScript bridge; a SharePopupWindow built on the page shows the share menu. With
 * WeChat absent the friend share shows an error toast, and WXEntryActivity, reached through a
 * manifest alias under the app's own package, turns WeChat's error codes into toasts. toast reads
 * the text out of the app's custom toast view.
 */
package com.wellavan.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.cockpit.CockpitFullDetailActivity;
import com.wellavan.lightapp.cockpit.CockpitMainActivity;
import com.wellavan.lightapp.cockpit.share.SharePopupWindow;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.welmerex.imobii.client.wxapi.WXEntryActivity;

import org.apache.cordova.util.Util;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Personal-data dashboard (ScriptExecutor.startMyData): full-screen detail, share to WeChat, WeChat's answer. */
@RunWith(RobolectricTestRunner.class)
public class CockpitShareTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private static String toast() {
        // Every toast here uses a custom layout, so the text comes from its ctv_tv TextView; with
        // no toast shown yet this throws.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ctv_tv)).getText().toString();
    }

    @Test
    public void dashboardOpensFullScreenAndSharesToWechat() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, CockpitMainActivity.class)
                .putExtra("openurl", Util.addLanguageFormatForUrl("http://127.0.0.1:18765/h5/report/my.html"))
                .putExtra("title", "个人中心").putExtra("showFullScreen", true);
        CockpitMainActivity page = Robolectric.buildActivity(CockpitMainActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.cockpit_main_id_webview);
        // addLanguageFormatForUrl appends a language query, so the loaded url is the page address
        // followed by ?language=.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1:18765/h5/report/my.html?language="));

        page.findViewById(R.id.cockpit_topbar_img_right).performClick();
        // next expects the click to have started the full-screen activity.
        CockpitFullDetailActivity full = AppTestRule.next(page, CockpitFullDetailActivity.class);
        WebView fullWeb = (WebView) full.findViewById(R.id.cockpit_main_id_webview);
        // The full-screen page loads its url after setup, so the test waits for one first.
        AppTestRule.waitFor(() -> shadowOf(fullWeb).getLastLoadedUrl() != null);
        // The full url carries fullscreen=true and a time parameter after the existing query.
        assertTrue(shadowOf(fullWeb).getLastLoadedUrl().contains("&fullscreen=true&time="));
        // The page script reaches the activity through a bridge named cockpit.
        assertTrue(shadowOf(fullWeb).getJavascriptInterface("cockpit") != null);

        // WeChat missing: the share says so
        SharePopupWindow menu = new SharePopupWindow(page);
        // The menu is built directly rather than through the page; its screen size is read before
        // it is shown over the dashboard WebView.
        menu.initScreenSize();
        menu.showShareMenu(web, 100);
        menu.getContentView().findViewById(R.id.cockpit_id_share_lay_haoyou).performClick();
        // Compared with the resource, not literal text, so it holds in any language.
        assertEquals(page.getString(R.string.share_error), toast());

        // WeChat answers the app's wxapi.WXEntryActivity: the manifest's alias of the imobii screen
        Intent answer = new Intent().setClassName(page, "com.welmerex.shennongke.client.wxapi.WXEntryActivity");
        // The alias resolves to an activity whose targetActivity must be the imobii
        // WXEntryActivity class.
        assertEquals(WXEntryActivity.class.getName(),
                page.getPackageManager().resolveActivity(answer, 0).activityInfo.targetActivity);
        // ERR_OK with a transaction tag gives the success toast, and the entry screen finishes at
        // once.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                answer.putExtra(WXAPIFactory.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                        .putExtra(WXAPIFactory.EXTRA_TRANSACTION, "img1")).setup().get();
        assertEquals("分享成功", toast());
        assertTrue(entry.isFinishing());
        // A user cancel, even on a bare intent, gives the cancel toast.
        Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL)).setup();
        assertEquals("取消分享", toast());
    }
}
