package com.wellavan.lightapp.im;

import static com.wellavan.lightapp.im.ImTestViews.click;
import static com.wellavan.lightapp.im.ImTestViews.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.imnotice.IMNotice;
import com.wellavan.base.db.imnotice.IMNoticeManager;
import com.wellavan.base.db.imnotice.ImNoticeMessage;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.im.activity.DaibanrenwuActivity;
import com.wellavan.lightapp.im.activity.WQ365Activity;
import com.wellavan.lightapp.im.activity.XiaomishuActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * System conversations: the team's messages, the secretary's and the todo list, read and
 * counted. The served hyphenate-chat AAR's classes lack stack map frames: instrumenting them
 * rebuilds the frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.hyphenate")
public class ImNoticesTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private static ImNoticeMessage message(String id, String targetId, String title, String status, String time) {
        return new ImNoticeMessage(id, targetId, title, title + "的内容", status, time, "2001", "1", time, time, "");
    }

    @Test
    public void theTeamMessagesShowAndCountAsRead() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        IMNoticeManager notices = IMNoticeManager.getInstance(home);
        notices.saveNoticeWithCount(new IMNotice("2001", "0", ImConstants.teamId, ImConstants.teamName, "wq365", 0));
        notices.saveMessage(message("t1", ImConstants.teamId, "新版本上线", "0", "2026-12-01 09:00:00"), false);
        notices.saveMessage(message("t2", ImConstants.teamId, "年终盘点通知", "0", "2026-12-02 09:00:00"), false);
        notices.saveNoticeWithCount(notices.getNoticeById(ImConstants.teamId));
        assertEquals(2, notices.countType0Notices("2001"));

        WQ365Activity team = Robolectric.buildActivity(WQ365Activity.class, new Intent(home, WQ365Activity.class)).setup().get();
        ListView list = (ListView) team.findViewById(R.id.customListview1);
        AppTestRule.waitFor(() -> row(list, "年终盘点通知") != null && row(list, "新版本上线") != null);
        assertEquals(0, notices.countType0Notices("2001"));
    }

    @Test
    public void anOlderTeamMessageWithACoverShowsItWhenPulledIn() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        IMNoticeManager notices = IMNoticeManager.getInstance(home);
        notices.saveMessage(new ImNoticeMessage("c0", ImConstants.teamId, "春季新品", "新品上市_,_/sdcard/cover.jpg", "0",
                "2026-11-30 09:00:00", "2001", "1", "2026-11-30 09:00:00", "2026-11-30 09:00:00", ""), false);
        for (int i = 1; i <= 20; i++) {
            notices.saveMessage(message("t" + i, ImConstants.teamId, "通知" + i, "0", String.format("2026-12-%02d 09:00:00", i)), false);
        }
        WQ365Activity team = Robolectric.buildActivity(WQ365Activity.class, new Intent(home, WQ365Activity.class)).setup().get();
        CustomListview list = (CustomListview) team.findViewById(R.id.customListview1);
        AppTestRule.waitFor(() -> row(list, "通知1") != null);

        // 下拉载入更早的一条，复用已显示的行
        list.refresh();
        AppTestRule.waitFor(() -> row(list, "春季新品") != null);
        View cover = row(list, "春季新品");
        assertEquals(View.VISIBLE, cover.findViewById(R.id.ikfnm_iv_fengmian).getVisibility());
        assertEquals(Integer.MAX_VALUE, ((TextView) cover.findViewById(R.id.ikfnm_tv_content)).getMaxLines());
    }

    @Test
    public void theSecretaryRowOpensItsMessagesAndReadsThem() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        home.findViewById(R.id.login_main_tab_message).performClick();
        AppTestRule.waitFor(() -> home.findViewById(R.id.rc_list) != null
                && row((ListView) home.findViewById(R.id.rc_list), "欢迎使用移动销售助手") != null);
        click((ListView) home.findViewById(R.id.rc_list), "欢迎使用移动销售助手");
        XiaomishuActivity secretary = AppTestRule.next(home, XiaomishuActivity.class);
        ListView list = (ListView) secretary.findViewById(R.id.customListview1);
        AppTestRule.waitFor(() -> row(list, "欢迎使用移动销售助手") != null);
        AppTestRule.waitFor(() -> IMNoticeManager.getInstance(home).countType1Notices("2001") == 0);
    }

    @Test
    public void todosFilterByStateAndDelete() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        IMNoticeManager notices = IMNoticeManager.getInstance(home);
        notices.saveMessage(message("d1", ImConstants.todoId, "审批李四的请假", "0", "2026-12-01 09:00:00"), false);
        notices.saveMessage(message("d2", ImConstants.todoId, "审核订单DD001", "1", "2026-12-02 09:00:00"), false);

        // 消息页的待办工作一行（登录后的通知数：3条未读）
        home.findViewById(R.id.login_main_tab_message).performClick();
        AppTestRule.waitFor(() -> home.findViewById(R.id.rc_list) != null
                && row((ListView) home.findViewById(R.id.rc_list), "您有3条待审批的拜访计划") != null);
        ListView conversations = (ListView) home.findViewById(R.id.rc_list);
        assertEquals("3", ((TextView) row(conversations, "您有3条待审批的拜访计划")
                .findViewById(R.id.rc_unread_message)).getText().toString());
        click(conversations, "您有3条待审批的拜访计划");
        DaibanrenwuActivity todo = AppTestRule.next(home, DaibanrenwuActivity.class);
        ListView list = (ListView) todo.findViewById(R.id.im_daibanrenwu_clv);
        AppTestRule.waitFor(() -> row(list, "审批李四的请假") != null && row(list, "审核订单DD001") != null);

        // 只看已读的
        todo.findViewById(R.id.im_daibanrenwu_tv_filter).performClick();
        AppTestRule.waitFor(() -> row((ListView) todo.findViewById(R.id.im_daibanrenwu_lv_filter), "已读") != null);
        click((ListView) todo.findViewById(R.id.im_daibanrenwu_lv_filter), "已读");
        assertEquals("已读", ((TextView) todo.findViewById(R.id.im_daibanrenwu_tv_filter)).getText().toString());
        AppTestRule.waitFor(() -> row(list, "审批李四的请假") == null);
        assertNotNull(row(list, "审核订单DD001"));

        // 编辑：选中后删除
        todo.findViewById(R.id.im_topbar_tv_right).performClick();
        click(list, "审核订单DD001");
        assertEquals("删除(1)", ((TextView) todo.findViewById(R.id.im_daibanrenwu_btn_delete)).getText().toString());
        todo.findViewById(R.id.im_daibanrenwu_btn_delete).performClick();
        AppTestRule.waitFor(() -> row(list, "审核订单DD001") == null);
        assertEquals(1, notices.getMessagesBefore(ImConstants.todoId, null, null).size());
        assertTrue(notices.getMessagesBefore(ImConstants.todoId, null, "1").isEmpty());
    }
}
