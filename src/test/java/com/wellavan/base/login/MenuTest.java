/*
 * Follows taps on home tiles into what they start: an H5 tile launches WqCordovaActivity with its
 * page URL, title and menu id as extras, and that host then loads the same URL in a web view; a
 * tile with children opens the sub-menu screen listing them.
 */
package com.wellavan.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.apache.cordova.WqCordovaActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tile tap, and a sub-menu's, goes through LoginUtils.openMenu. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void h5TileOpensTheH5HostWithItsPage() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        GridView work = LoginFlows.group(home, "日常办公");
        // Position 8 of the daily-work grid is the 我的业绩 tile in the seed; the assertions below
        // depend on that order.
        work.performItemClick(null, 8, 8);
        Intent h5 = shadowOf(home).getNextStartedActivity();
        assertEquals(WqCordovaActivity.class.getName(), h5.getComponent().getClassName());
        // The URL points at the local test server, has t= as its first parameter and carries the
        // tile's menuId.
        assertTrue(h5.getStringExtra("url").startsWith("http://127.0.0.1:18765/sysapp/achievement/h5/index.html?t="));
        assertTrue(h5.getStringExtra("url").contains("menuId=1000000000000000002"));
        assertEquals("我的业绩", h5.getStringExtra("title"));

        // the H5 host opens the page in its web view
        WqCordovaActivity page = Robolectric.buildActivity(WqCordovaActivity.class, h5).setup().get();
        // The wait ends once the web view found in the window's view tree has loaded exactly the
        // URL from the intent.
        AppTestRule.waitFor(() -> h5.getStringExtra("url").equals(
                shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl()));
    }

    /**
     * Depth-first search returning the first WebView found, or null when the tree holds none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void menuWithChildrenOpensSubMenu() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // Position 0 of the customer-visit group is a menu with children, so the tap opens
        // LoginSubMenuActivity rather than a module.
        LoginFlows.group(home, "客户拜访").performItemClick(null, 0, 0);
        LoginSubMenuActivity sub = AppTestRule.next(home, LoginSubMenuActivity.class);
        assertEquals("客户管理", ((TextView) sub.findViewById(R.id.login_sub_menu_title)).getText().toString());
        // The sub-menu lists the menu's five children in the seed's order.
        assertEquals(5, sub.menuList.size());
        assertEquals("客户档案", sub.menuList.get(0).title);
    }
}
