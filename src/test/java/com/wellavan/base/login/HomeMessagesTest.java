/*
 * Logs in, delivers a chat message through RongIMClient.deliver, opens the messages tab and finds
 * list rows by their visible text using row and texts. It checks the chat row's preview and unread
 * badge, and the notices row's latest title and unread count. Clicking the notices row must start
 * WqCordovaActivity with the unread extra. The chat search must find both the contact and the
 * message text.
 */
package com.wellavan.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.im.activity.ChatHistorySearchActicity;

import org.apache.cordova.WqCordovaActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** The home's messages page: chats with their unread counts beside the system conversations (the notices open their list), and the chat search. */
@RunWith(RobolectricTestRunner.class)
public class HomeMessagesTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void aReceivedChatMessageShowsOnTheMessagesPage() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // The menu_5003 analytics event is used as the sign that the home screen finished its
        // startup before a message is delivered.
        AppTestRule.waitFor(() -> MobclickAgent.events().contains("menu_5003"));
        // 李四（员工 2002）发来一条消息
        RongIMClient.deliver(Message.obtain("1001_2002", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("明天九点到店")), "1001_2002");

        home.findViewById(R.id.login_main_tab_message).performClick();
        // Both rows are waited for together, since the list can be on screen before either row is
        // added.
        AppTestRule.waitFor(() -> row((ListView) home.findViewById(R.id.rc_list), "李四") != null
                && row((ListView) home.findViewById(R.id.rc_list), "通知公告") != null);
        View chat = row((ListView) home.findViewById(R.id.rc_list), "李四");
        assertTrue(texts(chat), texts(chat).contains("明天九点到店"));
        assertEquals("1", ((TextView) chat.findViewById(R.id.rc_unread_message)).getText().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rc_unread_message).getVisibility());

        // 登录后的通知数：通知公告的最新一条和1条未读，点开通知列表
        ListView list = (ListView) home.findViewById(R.id.rc_list);
        View notice = row(list, "通知公告");
        assertTrue(texts(notice), texts(notice).contains("春季新品上市通知"));
        assertEquals("1", ((TextView) notice.findViewById(R.id.rc_unread_message)).getText().toString());
        // performItemClick needs the adapter position, which is the first visible position plus
        // the child index; a row at child 2 with first visible 0 is position 2.
        int position = list.getFirstVisiblePosition() + list.indexOfChild(notice);
        list.performItemClick(notice, position, list.getItemIdAtPosition(position));
        Intent notices = shadowOf(home).getNextStartedActivity();
        assertEquals(WqCordovaActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("1", notices.getStringExtra("unread"));

        home.findViewById(R.id.login_main_message_search).performClick();
        ChatHistorySearchActicity search = AppTestRule.next(home, ChatHistorySearchActicity.class);
        // Runs queued main-looper work so the search screen is set up before text is typed.
        AppTestRule.idle();
        ((EditText) search.findViewById(R.id.sv_et_input)).setText("李");
        AppTestRule.waitFor(() -> row((ListView) search.findViewById(R.id.ichs_clv), "李四") != null);
        assertNotNull(row((ListView) search.findViewById(R.id.ichs_clv), "明天九点到店"));
    }

    /** The shown row of the list whose texts contain the given one. */
    private static View row(ListView list, String text) {
        // Only children currently attached to the ListView are searched, so a row scrolled out of
        // view is not found and null is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Joins the text of every visible TextView beneath the view, depth first, each followed by
     * "|", and skips hidden subtrees so a hidden badge's text cannot match. A row with a visible
     * name and preview reads like name|preview|.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE) {
                    sb.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return sb.toString();
    }
}
