package com.wellavan.lightwork.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;
import com.wellavan.lightapp.kehu.share.model.DepartmentNode;
import com.wellavan.lightwork.directory.adapter.DirectorySelectParam;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The address book, a person's card and the employee pickers, from the offline data and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** From the home tile 通讯录. */
    private DirectoryActivity directory(LoginMainActivity home) {
        DirectoryActivity directory = LoginFlows.openTile(home, "日常办公", "通讯录", DirectoryActivity.class);
        AppTestRule.waitFor(() -> directory.employeeAdapter.getCount() > 0);
        return directory;
    }

    private static void tapRow(ListView list, int position) {
        list.performItemClick(null, position, position);
        AppTestRule.idle();
    }

    @Test
    public void directoryListsPeopleSearchesAndCallsOne() {
        DirectoryActivity directory = directory(LoginFlows.loginWithOfflineData("zhangsan", "123456"));
        // 王五 is disabled in the offline data
        assertEquals(2, directory.employeeAdapter.getCount());
        assertEquals("通讯录", ((TextView) directory.findViewById(R.id.directory_topbar_tv_center)).getText().toString());
        // 李四 sorts before 张三: his card offers a message
        ListView people = directory.findViewById(R.id.directory_lv);
        // 李四 opens the first group, which shows its letter
        View first = directory.employeeAdapter.getView(0, null, people);
        assertEquals(View.VISIBLE, first.findViewById(R.id.directory_listview_tv_catlog).getVisibility());
        tapRow(people, people.getHeaderViewsCount());
        DirectoryPersonnelDetailsActivity li = AppTestRule.next(directory, DirectoryPersonnelDetailsActivity.class);
        assertEquals("李四", ((TextView) li.findViewById(R.id.dpd_tv_name)).getText().toString());
        assertEquals(View.VISIBLE, li.findViewById(R.id.dpd_tv_send).getVisibility());

        directory.findViewById(R.id.directory_tv_search).performClick();
        DirectorSearchActivity search = AppTestRule.next(directory, DirectorSearchActivity.class);
        ((EditText) search.findViewById(R.id.sv_et_input)).setText("li");
        assertEquals(1, search.results.size());
        assertEquals("李四", search.results.get(0).name);
        tapRow(search.listView, 0);

        DirectoryPersonnelDetailsActivity details = AppTestRule.next(search, DirectoryPersonnelDetailsActivity.class);
        assertEquals("李四", ((TextView) details.findViewById(R.id.dpd_tv_name)).getText().toString());
        assertEquals("销售二部", ((TextView) details.findViewById(R.id.dpd_tv_department)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.dpd_tv_send).getVisibility());
        // 李四 has no mobile: calling asks for no number, and no text message is offered
        assertEquals(View.GONE, details.findViewById(R.id.dpd_tv_sms).getVisibility());
        details.findViewById(R.id.dpd_tv_call).performClick();
        assertTrue(details.dialog == null || !details.dialog.isShowing());

        // the department view walks 演示食品有限公司 > 销售一部 > 张三 and opens the person
        directory.findViewById(R.id.directory_topbar_tv_right).performClick();
        DirectoryDepartmentActivity departments = AppTestRule.next(directory, DirectoryDepartmentActivity.class);
        AppTestRule.waitFor(() -> departments.adapter != null);
        ListView tree = departments.findViewById(R.id.directory_department_lv);
        // the company and the level below it: 演示食品有限公司, 销售一部, 销售二部
        assertEquals(3, tree.getAdapter().getCount());
        tapRow(tree, 1);
        tapRow(tree, 2);
        DirectoryPersonnelDetailsActivity zhang = AppTestRule.next(departments, DirectoryPersonnelDetailsActivity.class);
        assertEquals("张三", ((TextView) zhang.findViewById(R.id.dpd_tv_name)).getText().toString());
        zhang.findViewById(R.id.dpd_tv_call).performClick();
        zhang.dialog.findViewById(R.id.button1).performClick();
        Intent dial = shadowOf(zhang).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void detailsShowTheBusinessCardFromTheServer() {
        // the tile 人员详情 names 李四 (2002)
        LoginMainActivity home = LoginFlows.loginWithOfflineData("zhangsan", "123456");
        DirectoryPersonnelDetailsActivity details = LoginFlows.openTile(home, "单据", "人员详情", DirectoryPersonnelDetailsActivity.class);
        LinearLayout rows = details.findViewById(R.id.dpd_ll_extends_container);
        AppTestRule.waitFor(() -> rows.getChildCount() == 1);
        assertEquals(View.VISIBLE, details.findViewById(R.id.dpd_ll_extends).getVisibility());
        assertEquals("B002", ((TextView) rows.getChildAt(0).findViewById(R.id.dpe_tv_content)).getText().toString());
        assertEquals("销售二部", ((TextView) details.findViewById(R.id.dpd_tv_department)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.dpd_tv_send).getVisibility());
        assertTrue(app.server.data().calls().toString().contains("/client/getLinkCardDetail.action"));
    }

    @Test
    public void multiplePickerReturnsThePickedPeopleToTheCaller() {
        LoginMainActivity home = LoginFlows.loginWithOfflineData("zhangsan", "123456");
        List<Object> events = new ArrayList<>();
        EventCenter.getInstance().addObserver((o, data) -> events.add(((SelectionEvent) data).data));
        DirectorySelectParam param = new DirectorySelectParam();
        param.returnTo = "form-1";
        param.selectedIds = "2001";
        Intent intent = new Intent(home, DirectorySelectMultiModeActivity.class);
        intent.putExtra("param", param);
        DirectorySelectMultiModeActivity picker = Robolectric.buildActivity(DirectorySelectMultiModeActivity.class, intent).setup().get();
        assertEquals("确定(1)", picker.okButton.getText().toString());
        // row 0 is the pull-to-refresh header; 李四 sorts before 张三
        tapRow(picker.listView, 1);
        assertEquals("确定(2)", picker.okButton.getText().toString());
        picker.okButton.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(1, events.size());
        assertEquals(2, ((List<?>) events.get(0)).size());
    }

    @Test
    public void multiplePickerHeadsTheFirstGroupWithItsLetter() {
        LoginMainActivity home = LoginFlows.loginWithOfflineData("zhangsan", "123456");
        Intent intent = new Intent(home, DirectorySelectMultiModeActivity.class);
        intent.putExtra("param", new DirectorySelectParam());
        DirectorySelectMultiModeActivity picker = Robolectric.buildActivity(DirectorySelectMultiModeActivity.class, intent).setup().get();
        // row 0 is the pull-to-refresh header; 李四 opens the L group
        View first = picker.listView.getAdapter().getView(1, null, picker.listView);
        TextView letter = first.findViewById(R.id.directoryselectmultimode_tv_catlog);
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals("L", letter.getText().toString());
    }

    @Test
    public void departmentPickerReturnsThePeopleOfACheckedDepartment() {
        LoginMainActivity home = LoginFlows.loginWithOfflineData("zhangsan", "123456");
        List<Object> events = new ArrayList<>();
        EventCenter.getInstance().addObserver((o, data) -> events.add(((SelectionEvent) data).data));
        DirectorySelectParam param = new DirectorySelectParam();
        param.returnTo = "form-2";
        Intent intent = new Intent(home, DirectoryDepartmentSelectMultiModeActivity.class);
        intent.putExtra("param", param);
        DirectoryDepartmentSelectMultiModeActivity picker = Robolectric
                .buildActivity(DirectoryDepartmentSelectMultiModeActivity.class, intent).setup().get();
        AppTestRule.waitFor(() -> picker.selectAdapter != null);
        ListView tree = picker.findViewById(R.id.ddm_lv_nodes);
        // 演示食品有限公司 open, 销售一部 and 销售二部 below it
        assertEquals(3, tree.getAdapter().getCount());
        assertEquals("销售一部", ((DepartmentNode) tree.getAdapter().getItem(1)).name);
        View row = tree.getAdapter().getView(1, null, tree);
        ((CheckBox) row.findViewById(R.id.directoryselectbydepartmentselectmultimode_listview_cb)).performClick();
        AppTestRule.waitFor(() -> "确定(1)".equals(picker.confirmButton.getText().toString()));
        picker.confirmButton.performClick();
        assertTrue(picker.isFinishing());
        List<?> picked = (List<?>) events.get(0);
        assertEquals(1, picked.size());
        assertEquals("张三", ((DepartmentNode) picked.get(0)).name);
    }
}
