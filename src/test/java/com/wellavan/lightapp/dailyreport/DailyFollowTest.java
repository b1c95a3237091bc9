/*
 * Robolectric tests for following people from the daily-report tab: the follow list reached
 * through the 关注 channel, a person's page opened from it, an unfollow that asks first, a follow,
 * and turning suggestions off. Checks read the server's blogAttentions array as "user>followed"
 * pairs through follows(). openFollowList clicks through the tabs in the order the screen needs,
 * and the empty case removes the only follow before the list opens.
 */
package com.wellavan.lightapp.dailyreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.compons.view.ConfirmDialog;
import com.google.gson.JsonElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My follow list, a person's page, follow and unfollow. */
@RunWith(RobolectricTestRunner.class)
public class DailyFollowTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Joins each follow as user_id>attention_id with spaces between and trims, so no follows give
     * "" and one gives "2001>2003".
     */
    private String follows() {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : app.server.data().array("blogAttentions")) {
            b.append(e.getAsJsonObject().get("user_id").getAsString()).append(">")
                    .append(e.getAsJsonObject().get("attention_id").getAsString()).append(" ");
        }
        return b.toString().trim();
    }

    /** 日报页的“关注”频道，其表头“我的关注”打开关注列表。 */
    private static MyAttentionListActivity openFollowList(LoginMainActivity home) {
        // The daily tab must be shown before its channel row and pager exist; child 1 of the
        // channel row is the follow channel, matching pager page 1.
        home.findViewById(R.id.login_main_tab_daily).performClick();
        ((LinearLayout) home.findViewById(R.id.id_daily_ll_content)).getChildAt(1).performClick();
        ViewPager pager = (ViewPager) home.findViewById(R.id.id_daily_mViewPager);
        // The channel's list is built asynchronously, so it is fetched only after it exists.
        AppTestRule.waitFor(() -> DailyHomeTest.channelList(home, pager, 1) != null);
        ListView channel = DailyHomeTest.channelList(home, pager, 1);
        channel.findViewById(R.id.daily_attention_entry).performClick();
        return AppTestRule.next(home, MyAttentionListActivity.class);
    }

    @Test
    public void followListPersonPageUnfollowAndFollow() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        MyAttentionListActivity list = openFollowList(home);
        // attentionIndex 1 marks the list as opened from the follow channel.
        assertEquals(1, list.attentionIndex);
        ListView listView = (ListView) list.findViewById(R.id.dama_lv_list);
        // The adapter counting more than the one followed person means the list holds extra rows,
        // such as suggestions, beside the follow.
        AppTestRule.waitFor(() -> list.attentionList.size() == 1 && listView.getAdapter().getCount() > 1);
        assertEquals("王五", list.attentionList.get(0).name);

        // The click skips header views, landing on the first followed person, 王五.
        listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
        NewPersonInfoActivity person = AppTestRule.next(list, NewPersonInfoActivity.class);
        // The person page is for 2003, the id that follows() shows after following again.
        assertEquals("2003", person.personId);
        Button attention = (Button) person.findViewById(R.id.dapi_bt_attention);
        // The button text comes from the server's answer, so it is awaited.
        AppTestRule.waitFor(() -> "已关注".equals(attention.getText().toString()));
        // the person's shares (tab 4) hold their report
        AppTestRule.waitFor(() -> person.pages.get(3).size() == 1);
        assertEquals("9002", person.pages.get(3).get(0).id);

        // unfollow asks first
        attention.performClick();
        // Unfollowing opens a ConfirmDialog; button1 confirms it.
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button1).performClick();
        AppTestRule.waitFor(() -> "关注".equals(attention.getText().toString()));
        // After the unfollow the only follow is gone, so follows() is empty.
        assertEquals("", follows());

        attention.performClick();
        AppTestRule.waitFor(() -> "已关注".equals(attention.getText().toString()));
        // Following again adds 2001's follow of 2003 back.
        assertEquals("2001>2003", follows());

        // no more suggestions: the server keeps it and the list closes
        list.findViewById(R.id.dama_tv_cancel_suggest).performClick();
        AppTestRule.waitFor(list::isFinishing);
        // The posted list's toString shows the one request sent, carrying 2001, the logged-in
        // user.
        assertEquals("[2001]", app.server.data().posted("blogAttentionSuggest").toString());
    }

    @Test
    public void emptyFollowListShowsNoData() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // the user follows nobody
        app.server.data().array("blogAttentions").remove(0);
        MyAttentionListActivity list = openFollowList(home);
        // With no follows the empty view is shown and the list view is hidden.
        AppTestRule.waitFor(() -> list.emptyView.getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, list.listView.getVisibility());
        assertTrue(list.attentionList.isEmpty());
    }
}
