/*
 * Checks work the home screen starts in the background, reading its effects from the test server's
 * recorded calls and posts and from local stores. Status reports from launch and from returning to
 * the foreground must both reach the server and leave the local report table empty. Offline data
 * must be fetched before the rank. The chat token is requested once, or renewed when the cached
 * one is refused. Unknown groups are fetched into RongYunGroupManager.
 */
package com.wellavan.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.server.ServerData;
import com.wellavan.base.db.im.RongYunGroupManager;
import com.wellavan.base.db.statusreport.StatusReportManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.rong.imkit.userInfoCache.RongUserInfoManager;

/** What runs behind the home screen: status reports, offline data and rank, the chat connection and its groups. */
@RunWith(RobolectricTestRunner.class)
public class HomeServicesTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void startAndReturnAreReportedToTheTrackService() {
        // The splash is built by hand so its lifecycle can be driven. The intent it starts is
        // captured through a one-element array because the lambda can assign to an element but not
        // to a local.
        ActivityController<LoginSplashActivity> splash = Robolectric.buildActivity(LoginSplashActivity.class).setup();
        Intent[] started = new Intent[1];
        AppTestRule.waitFor(() -> (started[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        ActivityController<LoginHomeActivity> form = Robolectric.buildActivity(LoginHomeActivity.class, started[0]).setup();
        // 切到后台再回来：启动时未送出的报告随回到前台的报告一起送出
        splash.pause().stop();
        form.pause().stop();
        form.restart().start().resume();
        // Report codes are matched with spaces on both sides so one code cannot match inside a
        // longer one, and both the launch and the return report must be posted.
        AppTestRule.waitFor(() -> app.server.data().posted("statusReport").toString().contains(" E102 "));
        assertTrue(app.server.data().posted("statusReport").toString().contains(" E001 "));
        // An empty local report table shows the reports were removed once they were sent.
        AppTestRule.waitFor(() -> StatusReportManager.getInstance(form.get()).getStatusReportDao().loadAll().isEmpty());
    }

    @Test
    public void homeBringsOfflineDataUpToDateThenRefreshesTheRank() {
        LoginFlows.login("zhangsan", "123456");
        AppTestRule.waitFor(() -> app.server.data().calls().toString().contains("/client/v1/getScoreRank.action"));
        String calls = app.server.data().calls().toString();
        // The order is checked on the first occurrence of each path in the recorded call log.
        assertTrue(calls, calls.indexOf("/client/cache_getData.action") < calls.indexOf("/client/v1/getScoreRank.action"));
        // The read defaults to true, so false can only come from a value the client stored.
        assertFalse(AppHelper.getBoolean2(RuntimeEnvironment.getApplication(), "emp", true));
    }

    @Test
    public void homeConnectsToChatWithTheServersToken() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        AppTestRule.waitFor(() -> MobclickAgent.events().contains("menu_5003"));
        // Exactly one token request is recorded, in the form the renewal case compares against
        // 2001:1.
        assertEquals("[2001:0]", app.server.data().posted("rongToken").toString());
        String token = ServerData.str(app.server.data().user("demo", "zhangsan"), "rongToken");
        // The server's token is cached under the same key that aRefusedCachedTokenIsRenewed seeds.
        assertEquals(token, AppHelper.getString2(home, "2001rongyunCacheToken", ""));

        // 聊天界面要显示未知群组的名称时，取回用户所在的群组
        RongUserInfoManager.getInstance().getGroupInfo("grp-sales-1");
        AppTestRule.waitFor(() -> RongYunGroupManager.getInstance().getGroupOfCurrentUser("grp-sales-1") != null);
        assertEquals("销售一部", RongYunGroupManager.getInstance().getGroupOfCurrentUser("grp-sales-1").getGroupName());
        // The group's members are stored along with it, three for this group.
        assertEquals(3, RongYunGroupManager.getInstance().listMembersByGroupId("grp-sales-1").size());
        assertTrue(RongYunGroupManager.getInstance().getGroupOfCurrentUser("grp-2001-2002") != null);
    }

    @Test
    public void aRefusedCachedTokenIsRenewed() {
        // Seeding a cached token that the chat connection refuses makes the client request a new
        // one, which then replaces the cached value.
        AppHelper.putString(RuntimeEnvironment.getApplication(), "2001rongyunCacheToken", "rc-expired");
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        AppTestRule.waitFor(() -> MobclickAgent.events().contains("menu_5003"));
        assertEquals("[2001:1]", app.server.data().posted("rongToken").toString());
        assertEquals(ServerData.str(app.server.data().user("demo", "zhangsan"), "rongToken"),
                AppHelper.getString2(home, "2001rongyunCacheToken", ""));
    }
}
