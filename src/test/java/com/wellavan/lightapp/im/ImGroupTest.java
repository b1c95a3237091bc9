package com.wellavan.lightapp.im;

import static com.wellavan.lightapp.im.ImTestViews.click;
import static com.wellavan.lightapp.im.ImTestViews.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.im.RongYunGroupManager;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.im.activity.GroupChageNameActivty;
import com.wellavan.lightapp.im.activity.GroupDetailsActivity;
import com.wellavan.lightapp.im.activity.RcConversationActivity;
import com.wellavan.lightapp.im.contactlist.DeleteContactsActivity;
import com.wellavan.lightapp.im.contactlist.GroupPickContactsListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

/** Groups: created by picking people, then details, rename, remove a member, dismiss. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ImGroupTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private JsonObject group(String id) {
        for (JsonElement e : app.server.data().array("imGroups")) {
            if (id.equals(e.getAsJsonObject().get("groupId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void pickingTwoPeopleCreatesAGroupAndOpensItsChat() {
        JsonObject zhao = new JsonObject();
        zhao.addProperty("id", "2005");
        zhao.addProperty("company", "demo");
        zhao.addProperty("account", "zhaomin");
        zhao.addProperty("name", "赵敏");
        zhao.addProperty("deptId", "3002");
        zhao.addProperty("status", "1");
        app.server.data().array("users").add(zhao);
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        AppTestRule.waitFor(() -> OfflineDataQuery.getInstance(home).findEmployee("2005") != null);

        GroupPickContactsListActivity pick = Robolectric.buildActivity(GroupPickContactsListActivity.class,
                new Intent(home, GroupPickContactsListActivity.class)).setup().get();
        ListView list = (ListView) pick.findViewById(R.id.im_contact_pick_clv);
        AppTestRule.waitFor(() -> row(list, "李四") != null && row(list, "赵敏") != null);
        // 李四 opens the list and its L group
        TextView letter = (TextView) row(list, "李四").findViewById(R.id.im_grouppickcontactlist_listview_tv_catlog);
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals("L", letter.getText().toString());
        click(list, "李四");
        click(list, "赵敏");
        TextView ok = (TextView) pick.findViewById(R.id.im_contact_pick_btn_ok);
        assertEquals("确定(2)", ok.getText().toString());
        ok.performClick();

        RcConversationActivity chat = AppTestRule.next(pick, RcConversationActivity.class);
        String created = app.server.data().posted("groupCreate").get(0);
        String groupId = created.substring(0, created.indexOf(':'));
        assertTrue(created, created.contains("2002") && created.contains("2005") && created.contains("2001"));
        assertEquals(groupId, chat.getIntent().getData().getQueryParameter("targetId"));
        AppTestRule.waitFor(() -> !RongIMClient.sentMessages().isEmpty());
        assertEquals(Conversation.ConversationType.GROUP, RongIMClient.sentMessages().get(0).getConversationType());
        assertTrue(RongIMClient.sentMessages().get(0).getContent() instanceof InformationNotificationMessage);
        assertTrue(pick.isFinishing());
    }

    @Test
    public void theCreatorRenamesRemovesAMemberAndDismissesTheGroup() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class,
                new Intent(home, GroupDetailsActivity.class).putExtra("groupId", "grp-sales-1")).setup().get();
        AppTestRule.waitFor(() -> "(3)".contentEquals(((TextView) details.findViewById(R.id.im_group_details_tv_count)).getText()));
        assertEquals("销售一部", ((TextView) details.findViewById(R.id.im_group_details_tv_name)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.im_group_details_btn_dismiss).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.im_group_details_btn_quit).getVisibility());

        // 改名
        details.findViewById(R.id.im_group_details_rl_name).performClick();
        Intent renameIntent = shadowOf(details).peekNextStartedActivityForResult().intent;
        GroupChageNameActivty rename = AppTestRule.next(details, GroupChageNameActivty.class);
        EditText name = (EditText) rename.findViewById(R.id.im_group_change_name_et);
        name.setText("销售一部");
        assertFalse(rename.findViewById(R.id.im_group_change_name_btn_save).isEnabled());
        name.setText("华东销售");
        rename.findViewById(R.id.im_group_change_name_btn_save).performClick();
        shadowOf(details).receiveResult(renameIntent, Activity.RESULT_OK, shadowOf(rename).getResultIntent());
        AppTestRule.waitFor(() -> "华东销售".contentEquals(((TextView) details.findViewById(R.id.im_group_details_tv_name)).getText()));
        assertEquals("华东销售", group("grp-sales-1").get("groupName").getAsString());

        // 删除成员王五
        android.widget.GridView grid = (android.widget.GridView) details.findViewById(R.id.im_group_details_gv_members);
        AppTestRule.waitFor(() -> grid.getChildCount() == 5);
        grid.getChildAt(4).performClick();
        Intent deleteIntent = shadowOf(details).peekNextStartedActivityForResult().intent;
        DeleteContactsActivity delete = AppTestRule.next(details, DeleteContactsActivity.class);
        ListView candidates = (ListView) delete.findViewById(R.id.im_contact_pick_clv);
        AppTestRule.waitFor(() -> row(candidates, "王五") != null);
        assertEquals(null, row(candidates, "张三"));
        click(candidates, "王五");
        delete.findViewById(R.id.im_contact_pick_btn_ok).performClick();
        shadowOf(details).receiveResult(deleteIntent, Activity.RESULT_OK, shadowOf(delete).getResultIntent());
        AppTestRule.waitFor(() -> "(2)".contentEquals(((TextView) details.findViewById(R.id.im_group_details_tv_count)).getText()));
        assertEquals("[\"2001\",\"2002\"]", group("grp-sales-1").get("users").toString());

        // 解散
        details.findViewById(R.id.im_group_details_btn_dismiss).performClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.button1).performClick();
        AppTestRule.waitFor(() -> group("grp-sales-1") == null && details.isFinishing());
    }

    @Test
    public void aMemberQuittingOneGroupStaysInHisOtherGroups() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        io.rong.imkit.RongIM.getInstance().startGroupChat(home, "grp-sales-1", "群组");
        AppTestRule.next(home, RcConversationActivity.class);
        RongYunGroupManager groups = RongYunGroupManager.getInstance();
        AppTestRule.waitFor(() -> groups.countMembersByGroupId("grp-sales-1") == 3
                && groups.countMembersByGroupId("grp-2001-2002") == 2);

        // 李四退出销售一部
        InformationNotificationMessage quit = InformationNotificationMessage.obtain("李四退出了群组");
        quit.setExtra("{\"operation\":\"Quit\",\"groupId\":\"grp-sales-1\",\"userIds\":\"2002\"}");
        RongIMClient.deliver(Message.obtain("grp-sales-1", Conversation.ConversationType.GROUP, quit), "1001_2002");
        AppTestRule.waitFor(() -> groups.countMembersByGroupId("grp-sales-1") == 2);
        assertEquals(2, groups.countMembersByGroupId("grp-2001-2002"));
    }

    @Test
    public void typingAtInAGroupMentionsAMember() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        io.rong.imkit.RongIM.getInstance().startGroupChat(home, "grp-sales-1", "群组");
        RcConversationActivity chat = AppTestRule.next(home, RcConversationActivity.class);
        AppTestRule.waitFor(() -> com.wellavan.base.db.im.RongYunGroupManager.getInstance()
                .countMembersByGroupId("grp-sales-1") == 3);
        AppTestRule.waitFor(() -> ((TextView) chat.findViewById(R.id.im_topbar_tv_center)).getText().toString()
                .equals("销售一部(3)"));

        EditText input = ImTestViews.input(chat.findViewById(R.id.im_conversation_container));
        input.setText("@");
        com.wellavan.lightapp.im.contactlist.AtActivity at =
                AppTestRule.next(chat, com.wellavan.lightapp.im.contactlist.AtActivity.class);
        ListView members = (ListView) at.findViewById(R.id.im_contact_pick_clv);
        AppTestRule.waitFor(() -> row(members, "李四") != null);
        assertEquals(null, row(members, "张三"));
        click(members, "李四");
        assertEquals("@李四 ", input.getText().toString());
        assertTrue(at.isFinishing());
    }
}
