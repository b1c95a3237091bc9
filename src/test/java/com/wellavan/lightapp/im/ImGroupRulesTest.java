/*
 * Checks group membership rules against the fake server's imGroups array and RongYunGroupManager's
 * local records. The first test seeds a group that the logged-in user only belongs to. Its details
 * must offer quit but not dismiss, and quitting must remove the user from both stores. The second
 * test checks that the contact picker refuses the user himself and posts no groupCreate. group
 * looks up a seeded group by id.
 */
package com.wellavan.lightapp.im;

import static com.wellavan.lightapp.im.ImTestViews.click;
import static com.wellavan.lightapp.im.ImTestViews.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.im.RongYunGroupManager;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.im.activity.AlertDialog;
import com.wellavan.lightapp.im.activity.GroupDetailsActivity;
import com.wellavan.lightapp.im.contactlist.GroupPickContactsListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The rules of groups: who may dismiss or only quit, whom a group can take, what a member sees. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ImGroupRulesTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void aMemberWhoIsNotTheCreatorCanOnlyQuit() {
        // The group is seeded with an empty name and users 2002 then 2001. After the logged-in
        // user quits, only 2002 may remain.
        JsonObject g = new JsonObject();
        g.addProperty("groupId", "grp-li");
        g.addProperty("groupName", "");
        JsonArray users = new JsonArray();
        users.add("2002");
        users.add("2001");
        g.add("users", users);
        app.server.data().array("imGroups").add(g);
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");

        GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class,
                new Intent(home, GroupDetailsActivity.class).putExtra("groupId", "grp-li")).setup().get();
        // The count text reading (2) shows that both seeded users have loaded before the button
        // visibility is checked.
        AppTestRule.waitFor(() -> "(2)".contentEquals(((TextView) details.findViewById(R.id.im_group_details_tv_count)).getText()));
        assertEquals(View.GONE, details.findViewById(R.id.im_group_details_btn_dismiss).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.im_group_details_btn_quit).getVisibility());
        // The local record must exist before quitting so that its disappearance afterwards proves
        // the quit removed it.
        AppTestRule.waitFor(() -> RongYunGroupManager.getInstance().getGroupOfCurrentUser("grp-li") != null);

        details.findViewById(R.id.im_group_details_btn_quit).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.button1).performClick();
        // button1 of the ConfirmDialog confirms the quit, and the activity must then finish.
        AppTestRule.waitFor(details::isFinishing);
        assertEquals("[\"2002\"]", group("grp-li").get("users").toString());
        assertNull(RongYunGroupManager.getInstance().getGroupOfCurrentUser("grp-li"));
    }

    @Test
    public void theUserCannotPickHimselfForAGroup() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        GroupPickContactsListActivity pick = Robolectric.buildActivity(GroupPickContactsListActivity.class,
                new Intent(home, GroupPickContactsListActivity.class)).setup().get();
        ListView list = (ListView) pick.findViewById(R.id.im_contact_pick_clv);
        AppTestRule.waitFor(() -> row(list, "张三") != null);
        click(list, "张三");
        Intent alert = shadowOf(pick).getNextStartedActivity();
        assertEquals(AlertDialog.class.getName(), alert.getComponent().getClassName());
        // Picking oneself is answered by the app's AlertDialog activity with a msg extra. The
        // selected strip stays hidden and nothing is posted to groupCreate.
        assertEquals("不能添加自己", alert.getStringExtra("msg"));
        assertEquals(View.GONE, pick.findViewById(R.id.im_contact_pick_ll_selected).getVisibility());
        assertTrue(app.server.data().posted("groupCreate").isEmpty());
    }

    /**
     * A linear search of imGroups by groupId that returns null when nothing matches. Every entry
     * must have a groupId, or getAsString fails.
     */
    private JsonObject group(String id) {
        for (JsonElement e : app.server.data().array("imGroups")) {
            if (id.equals(e.getAsJsonObject().get("groupId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
