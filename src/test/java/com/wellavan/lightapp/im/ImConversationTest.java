package com.wellavan.lightapp.im;

import static com.wellavan.lightapp.im.ImTestViews.button;
import static com.wellavan.lightapp.im.ImTestViews.click;
import static com.wellavan.lightapp.im.ImTestViews.input;
import static com.wellavan.lightapp.im.ImTestViews.row;
import static com.wellavan.lightapp.im.ImTestViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.im.activity.RcConversationActivity;
import com.wellavan.lightapp.im.activity.SelectFileActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.TextMessage;

/** Chat in a conversation opened from the home's messages page: text and file, unread cleared. */
@RunWith(RobolectricTestRunner.class)
public class ImConversationTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void aChatOpensFromTheListAndSendsTextAndAFile() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        AppTestRule.waitFor(() -> MobclickAgent.events().contains("menu_5003"));
        RongIMClient.deliver(Message.obtain("1001_2002", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("明天九点到店")), "1001_2002");
        home.findViewById(R.id.login_main_tab_message).performClick();
        AppTestRule.waitFor(() -> home.findViewById(R.id.rc_list) != null
                && row((ListView) home.findViewById(R.id.rc_list), "李四") != null);
        click((ListView) home.findViewById(R.id.rc_list), "李四");

        RcConversationActivity chat = AppTestRule.next(home, RcConversationActivity.class);
        AppTestRule.waitFor(() -> texts(chat.getWindow().getDecorView()).contains("明天九点到店"));
        assertEquals("李四", ((TextView) chat.findViewById(R.id.im_topbar_tv_center)).getText().toString());
        assertEquals(0, RongIMClient.getInstance().getConversationList().get(0).getUnreadMessageCount());

        input(chat.findViewById(R.id.im_conversation_container)).setText("好的，九点见");
        button(chat.findViewById(R.id.im_conversation_container), "发送").performClick();
        AppTestRule.waitFor(() -> texts(chat.getWindow().getDecorView()).contains("好的，九点见"));
        List<Message> sent = RongIMClient.sentMessages();
        assertEquals("1001_2002", sent.get(0).getTargetId());
        assertEquals("好的，九点见", ((TextMessage) sent.get(0).getContent()).getContent());

        // 文件：选一个文件发出去
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        File report = new File(dir, "周报.pdf");
        try (FileOutputStream out = new FileOutputStream(report)) {
            out.write("weekly".getBytes("UTF-8"));
        }
        shadowOf(chat.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        button(chat.findViewById(R.id.im_conversation_container), "文件").performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(SelectFileActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("filename", report.getPath()));
        AppTestRule.waitFor(() -> RongIMClient.sentMessages().size() == 2);
        FileMessage file = (FileMessage) RongIMClient.sentMessages().get(1).getContent();
        assertEquals("周报.pdf", file.getName());
        assertEquals("pdf", file.getType());
        assertNotNull(row(ImTestViews.find(chat.findViewById(R.id.im_conversation_container), ListView.class), "周报.pdf"));
    }

    @Test
    public void aConversationIsPinnedOnTopThenRemoved() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        AppTestRule.waitFor(() -> MobclickAgent.events().contains("menu_5003"));
        RongIMClient.deliver(Message.obtain("1001_2002", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("周报发你了")), "1001_2002");
        RongIMClient.deliver(Message.obtain("grp-sales-1", Conversation.ConversationType.GROUP,
                TextMessage.obtain("今天的会改到下午")), "1001_2003");
        home.findViewById(R.id.login_main_tab_message).performClick();
        AppTestRule.waitFor(() -> home.findViewById(R.id.rc_list) != null
                && row((ListView) home.findViewById(R.id.rc_list), "周报发你了") != null
                && row((ListView) home.findViewById(R.id.rc_list), "今天的会改到下午") != null);
        swipemenulistview.SwipeMenuListView list = (swipemenulistview.SwipeMenuListView) home.findViewById(R.id.rc_list);

        // 左滑李四的会话，置顶
        list.smoothOpenMenu(ImTestViews.position(list, "周报发你了"));
        AppTestRule.waitFor(() -> ImTestViews.textView(row(list, "周报发你了"), "置顶此会话") != null);
        ImTestViews.textView(row(list, "周报发你了"), "置顶此会话").performClick();
        AppTestRule.waitFor(() -> RongIMClient.getInstance().getConversationList().get(0).isTop());
        assertEquals("1001_2002", RongIMClient.getInstance().getConversationList().get(0).getTargetId());

        // 再左滑，删除
        list.smoothOpenMenu(ImTestViews.position(list, "周报发你了"));
        AppTestRule.waitFor(() -> ImTestViews.textView(row(list, "周报发你了"), "删除") != null);
        ImTestViews.textView(row(list, "周报发你了"), "删除").performClick();
        AppTestRule.waitFor(() -> row(list, "周报发你了") == null);
        for (Conversation c : RongIMClient.getInstance().getConversationList()) {
            assertTrue(c.getTargetId(), !"1001_2002".equals(c.getTargetId()));
        }
        assertNotNull(row(list, "今天的会改到下午"));
    }

    @Test
    public void aLongPressAfterOneOnTheNoticeRowPinsThatConversation() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        AppTestRule.waitFor(() -> MobclickAgent.events().contains("menu_5003"));
        RongIMClient.deliver(Message.obtain("1001_2002", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("周报发你了")), "1001_2002");
        home.findViewById(R.id.login_main_tab_message).performClick();
        AppTestRule.waitFor(() -> home.findViewById(R.id.rc_list) != null
                && row((ListView) home.findViewById(R.id.rc_list), "春季新品上市通知") != null
                && row((ListView) home.findViewById(R.id.rc_list), "周报发你了") != null);
        ListView list = (ListView) home.findViewById(R.id.rc_list);

        // 先长按通知公告，关掉菜单，再长按李四的会话，置顶
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, "春季新品上市通知"), ImTestViews.position(list, "春季新品上市通知"), 0);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.dismiss();
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, "周报发你了"), ImTestViews.position(list, "周报发你了"), 0);
        ImTestViews.textView(menu.getContentView(), "置顶此会话").performClick();
        assertTrue(RongIMClient.getInstance().getConversationList().get(0).isTop());
        assertEquals("1001_2002", RongIMClient.getInstance().getConversationList().get(0).getTargetId());
    }
}
