/*
 * Logs in and checks the home screen's shortcut grid, score line, pop-up, startup picture, notice
 * counts and title, then edits the grid. names reads the titles from the grid adapter, so each
 * step compares the whole order as one string. Adding goes through LoginShortcutActivity started
 * for result, and moving uses a long press followed by synthetic touch events. Deleting uses the
 * edit mode that the long press opens. After each edit the test waits for the user's shortMenu on
 * the test server to reflect the change.
 */
package com.wellavan.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.welmerex.shennongke.server.ServerData;
import com.wellavan.base.db.imnotice.IMNoticeManager;
import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.lightapp.im.ImConstants;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The home screen after login, and its shortcuts saved to the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Titles come in adapter order, including the trailing 添加 tile, so the list matches what the
     * grid shows.
     */
    private static ArrayList<String> names(LoginMainActivity home) {
        ArrayList<String> names = new ArrayList<String>();
        for (AppMenuInfo menu : home.dragGridViewAdapter.getItems()) {
            names.add(menu.title);
        }
        return names;
    }

    @Test
    public void homeShowsShortcutsRankNoticesAndPictures() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        assertEquals("[考勤, 拜访计划, 订单, 我的业绩, 添加]", names(home).toString());
        // Each wait covers data loaded after login: the status bar, the pop-up, the downloaded
        // startup picture and the stored notices.
        AppTestRule.waitFor(() -> home.statusbar.getVisibility() == View.VISIBLE);
        assertEquals("积分 86，超过 75% 的同事", ((TextView) home.findViewById(R.id.login_main_score)).getText().toString());
        AppTestRule.waitFor(() -> home.lightWallPop != null && home.lightWallPop.isShowing());
        AppTestRule.waitFor(() -> new File(PathConstants.startupPageDir + "/staruppage.jpg").exists());
        AppTestRule.waitFor(() -> IMNoticeManager.getInstance(home).getNoticeById(ImConstants.todoId) != null);
        assertEquals(3, IMNoticeManager.getInstance(home).getNoticeById(ImConstants.todoId).getUnreadCount());
        assertEquals(1, IMNoticeManager.getInstance(home).getNoticeById(ImConstants.assistantId).getUnreadCount());
        assertEquals("演示食品有限公司", ((TextView) home.findViewById(R.id.login_main_title)).getText().toString());
    }

    @Test
    public void shortcutsAddedMovedAndRemovedAreSaved() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        ServerData data = app.server.data();
        // 添加
        int addTile = home.dragGridViewAdapter.getCount() - 1;
        home.dragReorderGridView.performItemClick(home.dragReorderGridView.getChildAt(addTile), addTile, addTile);
        ShadowActivity.IntentForResult add = shadowOf(home).getNextStartedActivityForResult();
        // The picker is built from the captured intent instead of being started by Robolectric,
        // and its result is then delivered to home by hand with a null data intent.
        LoginShortcutActivity picker = Robolectric.buildActivity(LoginShortcutActivity.class, add.intent).setup().get();
        android.widget.ListView list = (android.widget.ListView) picker.findViewById(R.id.login_shortcut_list);
        // Scans the picker's adapter for the position titled 排班考勤; if several match, the last one
        // wins.
        int paiban = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("排班考勤".equals(((AppMenuInfo) list.getAdapter().getItem(i)).title)) {
                paiban = i;
            }
        }
        list.performItemClick(null, paiban, paiban);
        picker.findViewById(R.id.login_shortcut_done).performClick();
        shadowOf(home).receiveResult(add.intent, Activity.RESULT_OK, null);
        assertEquals("[考勤, 拜访计划, 订单, 我的业绩, 排班考勤, 添加]", names(home).toString());
        // Once the shortcut is added, the saved shortMenu must gain the id checked here.
        AppTestRule.waitFor(() -> ServerData.str(data.user("demo", "zhangsan"), "shortMenu").contains("1000000000000000101"));

        // 长按“订单”拖到“拜访计划”上
        home.dragReorderGridView.getOnItemLongClickListener().onItemLongClick(home.dragReorderGridView, null, 2, 2);
        View target = home.dragReorderGridView.getChildAt(1);
        // The move and the release land on the centre of the tile at index 1, computed from its
        // layout bounds; left 100 and width 80 give x 140.
        float x = target.getLeft() + target.getWidth() / 2f;
        float y = target.getTop() + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        home.dragReorderGridView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        // Releasing over that tile swaps the two, as the next assertion shows.
        home.dragReorderGridView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("[考勤, 订单, 拜访计划, 我的业绩, 排班考勤, 添加]", names(home).toString());
        // The saved order must put the first checked id before the second.
        AppTestRule.waitFor(() -> ServerData.str(data.user("demo", "zhangsan"), "shortMenu")
                .indexOf("7885838860315682058") < ServerData.str(data.user("demo", "zhangsan"), "shortMenu").indexOf("1000000000000000003"));

        // 删除“我的业绩”；固定的“考勤”不能删除
        home.dragReorderGridView.getOnItemLongClickListener().onItemLongClick(home.dragReorderGridView, null, 0, 0);
        // The long press enters edit mode, and idling lets the grid lay out the delete buttons
        // before they are clicked.
        AppTestRule.idle();
        // After the move, index 3 is 我的业绩 and index 0 is 考勤; the second click must leave 考勤 in
        // place and end edit mode.
        home.dragReorderGridView.getChildAt(3).findViewById(R.id.login_main_grid_delete).performClick();
        home.dragReorderGridView.getChildAt(0).findViewById(R.id.login_main_grid_delete).performClick();
        assertFalse(home.dragReorderGridView.isEditMode());
        assertEquals("[考勤, 订单, 拜访计划, 排班考勤, 添加]", names(home).toString());
        // The removed shortcut's id must disappear from the saved string while the fixed tile's id
        // stays.
        AppTestRule.waitFor(() -> !ServerData.str(data.user("demo", "zhangsan"), "shortMenu").contains("1000000000000000002"));
        assertTrue(ServerData.str(data.user("demo", "zhangsan"), "shortMenu").contains("1000000000000000001"));
    }
}
