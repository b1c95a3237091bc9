/*
 * Covers the customer-service chat built on the hyphenate ChatClient. com.hyphenate is
 * instrumented so that the ShadowEMATextMessageBody shadow applies to it. Each test registers the
 * ChatClient user before login, either with the md5Hex of the id or with a wrong password. Where
 * login is meant to succeed, the test waits for that user to become current. The tests then check
 * the notification raised by an incoming answer, the CustomServiceChatActivity list and unread
 * count, draft saving, and a failed send that is retried. Picking pictures through GalleryActivity
 * and GalleryReviewActivity is covered last.
 */
package com.wellavan.lightapp.im;

import static com.wellavan.lightapp.im.ImTestViews.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.compons.camera.CameraTest;
import com.wellavan.lightapp.im.activity.CustomServiceChatActivity;
import com.wellavan.lightapp.im.gallery.GalleryActivity;
import com.wellavan.lightapp.im.gallery.GalleryReviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Customer service: login through ImServiceManager, an answer notifies, the chat shows and sends. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.hyphenate", shadows = ShadowEMATextMessageBody.class)
public class ImCustomServiceTest {
    /**
     * Used as the sender of delivered answers, as the conversation key, as the key of the saved
     * draft, and in the extras that open the chat.
     */
    private static final String SERVICE = "kefuchannelimid_543448";

    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void theServiceAnswerNotifiesAndTheChatSendsText() {
        // A password equal to the md5Hex of the id is what lets the following login succeed. The
        // wait on currentUser confirms it before any message is delivered.
        ChatClient.registerUser("1001_2001", CommonUtils.md5Hex("1001_2001"));
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        AppTestRule.waitFor(() -> "1001_2001".equals(ChatClient.getInstance().currentUser()));

        ChatClient.getInstance().chatManager().deliver(new Message(Message.Type.TXT, Message.Direct.RECEIVE,
                SERVICE, "1001_2001", new EMTextMessageBody("您好，请问有什么可以帮您？")));
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // An incoming answer must raise a notification whose content text is the message body.
        AppTestRule.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals("您好，请问有什么可以帮您？",
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString());

        // The chat is built directly rather than from the notification, with an empty pic_url. Its
        // list must still show the earlier answer, and showing it must bring the unread count to
        // zero.
        CustomServiceChatActivity chat = Robolectric.buildActivity(CustomServiceChatActivity.class,
                new Intent(home, CustomServiceChatActivity.class).putExtra("toChatUsername", SERVICE)
                        .putExtra("userId", SERVICE).putExtra("userName", ImConstants.customServiceName)
                        .putExtra("pic_url", "")).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.im_kefu_chat_lv);
        AppTestRule.waitFor(() -> row(list, "您好，请问有什么可以帮您？") != null);
        assertEquals(0, ChatClient.getInstance().chatManager().getConversation(SERVICE).getUnreadMsgCount());

        ((EditText) chat.findViewById(R.id.im_kefu_chat_et_input)).setText("怎么导出订单？");
        chat.findViewById(R.id.im_kefu_chat_btn_send).performClick();
        AppTestRule.waitFor(() -> row(list, "怎么导出订单？") != null);
        List<Message> messages = ChatClient.getInstance().chatManager().getConversation(SERVICE).getAllMessages();
        // The last message in the conversation is the one just sent. It must be outgoing, marked
        // SUCCESS, and hold the typed text.
        Message sent = messages.get(messages.size() - 1);
        assertEquals(Message.Direct.SEND, sent.direct());
        assertEquals(Message.Status.SUCCESS, sent.status());
        assertEquals("怎么导出订单？", ((EMTextMessageBody) sent.body()).getMessage());

        // 未发出的文字留作草稿
        ((EditText) chat.findViewById(R.id.im_kefu_chat_et_input)).setText("还有");
        // Leaving by the back arrow with text still in the input must store that text as a draft
        // keyed by SERVICE. The draft is read back with an empty-string default.
        chat.findViewById(R.id.im_topbar_iv_left).performClick();
        assertEquals("还有", AppHelper.getString2(chat, SERVICE, ""));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void tappingTheAnswerNotificationOpensTheChat() throws Exception {
        ChatClient.registerUser("1001_2001", CommonUtils.md5Hex("1001_2001"));
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        AppTestRule.waitFor(() -> "1001_2001".equals(ChatClient.getInstance().currentUser()));
        ChatClient.getInstance().chatManager().deliver(new Message(Message.Type.TXT, Message.Direct.RECEIVE,
                SERVICE, "1001_2001", new EMTextMessageBody("您好")));
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        AppTestRule.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());

        // Sending the notification's PendingIntent must start CustomServiceChatActivity;
        // AppTestRule.next is used as the check that it did.
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        AppTestRule.next(home, CustomServiceChatActivity.class);
    }

    @Test
    public void aTextSentWhileLoggedOutFailsAndIsResent() {
        // 客服服务端还没有这个账号（密码不对）：登录不上
        ChatClient.registerUser("1001_2001", "not-yet");
        // With the wrong password the ChatClient login does not succeed, so this chat sends while
        // no user is logged in.
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        CustomServiceChatActivity chat = Robolectric.buildActivity(CustomServiceChatActivity.class,
                new Intent(home, CustomServiceChatActivity.class).putExtra("toChatUsername", SERVICE)
                        .putExtra("userName", ImConstants.customServiceName)).setup().get();
        ((EditText) chat.findViewById(R.id.im_kefu_chat_et_input)).setText("在吗");
        chat.findViewById(R.id.im_kefu_chat_btn_send).performClick();
        // The failure is visible right after the click, with no wait: the last message's status is
        // already FAIL.
        Message failed = ChatClient.getInstance().chatManager().getConversation(SERVICE).getLastMessage();
        assertEquals(Message.Status.FAIL, failed.status());
        ListView list = (ListView) chat.findViewById(R.id.im_kefu_chat_lv);
        AppTestRule.waitFor(() -> row(list, "在吗") != null
                && row(list, "在吗").findViewById(R.id.im_kefu_row_iv_fail).getVisibility() == android.view.View.VISIBLE);

        // 服务端有了这个账号，点失败图标确认重发
        ChatClient.registerUser("1001_2001", CommonUtils.md5Hex("1001_2001"));
        // The correct password is registered before the retry so the resend can succeed. Tapping
        // the fail icon starts a confirm activity for result.
        row(list, "在吗").findViewById(R.id.im_kefu_row_iv_fail).performClick();
        Intent confirm = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals("确定重发这条消息吗？", confirm.getStringExtra("msg"));
        // The confirm activity is not run. Its OK result echoes back the position extra it was
        // started with, which is how the chat knows which row to resend. The -1 default applies
        // only if that extra is absent.
        shadowOf(chat).receiveResult(confirm, android.app.Activity.RESULT_OK,
                new Intent().putExtra("position", confirm.getIntExtra("position", -1)));
        // failed is the same Message object, so its status changes in place when the resend
        // succeeds. By then the user must also be current.
        AppTestRule.waitFor(() -> failed.status() == Message.Status.SUCCESS);
        assertEquals("1001_2001", ChatClient.getInstance().currentUser());
    }

    @Test
    public void picturesPreviewedBeforeSendingStayPicked() throws Exception {
        // Album.rows is static, so it is cleared before three red 40 by 30 pictures with ids 41,
        // 42 and 43 are added. The pictures are then served through the provider registered under
        // media.
        CameraTest.Album.rows.clear();
        for (String id : new String[] { "41", "42", "43" }) {
            CameraTest.Album.rows.add(new String[] { id, CameraTest.picture("p" + id + ".jpg", 40, 30, Color.RED).getAbsolutePath() });
        }
        Robolectric.setupContentProvider(CameraTest.Album.class, "media");
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        CustomServiceChatActivity chat = Robolectric.buildActivity(CustomServiceChatActivity.class,
                new Intent(home, CustomServiceChatActivity.class).putExtra("toChatUsername", SERVICE)
                        .putExtra("userName", ImConstants.customServiceName)).setup().get();

        // two pictures picked, looked at in the preview, back, then done: both go to the chat
        chat.findViewById(R.id.im_kefu_chat_iv_picture).performClick();
        GalleryActivity gallery = AppTestRule.next(chat, GalleryActivity.class);
        GridView grid = (GridView) gallery.findViewById(R.id.im_gallery_gridview);
        assertEquals(3, grid.getCount());
        // Tapping the selection markers at positions 0 and 2 picks the first and third pictures.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.im_gallery_gridview_iv_isselected).performClick();
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.im_gallery_gridview_iv_isselected).performClick();
        gallery.findViewById(R.id.im_gallery_review_tv).performClick();
        GalleryReviewActivity review = AppTestRule.next(gallery, GalleryReviewActivity.class);
        review.findViewById(R.id.im_topbar_iv_left).performClick();
        // The review's result is passed back to the gallery by hand. The selection count of 2 must
        // survive that round trip.
        shadowOf(gallery).receiveResult(review.getIntent(), shadowOf(review).getResultCode(),
                shadowOf(review).getResultIntent());
        assertEquals("2", ((TextView) gallery.findViewById(R.id.im_gallery_count_tv)).getText().toString());
        gallery.findViewById(R.id.im_gallery_confirm_ll).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // photoItems carries one entry per picked picture, so two pictures give a size of 2.
        assertEquals(2, ((List<?>) shadowOf(gallery).getResultIntent().getSerializableExtra("photoItems")).size());
    }
}
