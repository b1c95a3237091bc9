/*
 * Exercises the customer filter editor, the offline district data behind the filter, several
 * single pickers, the multi-customer visit picker and the search screen. Some pickers finish with
 * a result; those are checked through Robolectric's shadowOf(...).getResultIntent(). Others answer
 * through the shared EventCenter; for those an observer collects every event, and the test reads
 * the last one as a SelectionEvent. Each test starts from CustomerListTest.home() and waits on
 * asynchronous loads with AppTestRule.waitFor.
 */
package com.wellavan.lightapp.kehu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.ListView;

import com.wellavan.base.db.cmfilteritem.CMFilterItem;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.kehu.adapter.CmSelectParam;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.adapter.FilterField;
import com.wellavan.lightapp.kehu.adapter.RoleItem;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs: the filter's fields (edit, save); the type, role, dealer and visit-customer pickers; the search. */
@RunWith(RobolectricTestRunner.class)
public class FilterAndPickersTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** 筛选字段: an unkept field is added and the kept ones are saved in order, handed back to the filter. */
    @Test
    public void filterFieldsAreEditedAndSaved() {
        LoginMainActivity home = CustomerListTest.home();
        // Collects every event the EventCenter posts from here on. The save's event is the last
        // one added.
        List<Object> events = new ArrayList<>();
        EventCenter.getInstance().addObserver((o, data) -> events.add(data));
        Intent intent = new Intent(home, CMFilterEditActivity.class);
        intent.putExtra("returnTo", "filter-1");
        intent.putExtra("tradeType", "1");
        CMFilterEditActivity edit = Robolectric.buildActivity(CMFilterEditActivity.class, intent).setup().get();
        // Five fields are offered and three are kept. Index 3 holds "code", which is not yet among
        // the kept ones.
        AppTestRule.waitFor(() -> edit.displayItems.size() == 5);
        assertEquals(3, edit.selectedItems.size());
        assertEquals("code", edit.displayItems.get(3).key);

        // the add icon of 客户编码
        android.view.View row = edit.adapter.getView(3, null, edit.listView);
        // The row comes straight from the adapter's getView, so its add icon can be clicked
        // without laying out the list. The click raises selectedItems from 3 to 4.
        row.findViewById(R.id.cm_filter_item_icon).performClick();
        assertEquals(4, edit.selectedItems.size());
        edit.findViewById(R.id.cfe_tv_save).performClick();
        AppTestRule.waitFor(edit::isFinishing);
        // The saved keys keep their order: the three kept fields first, then the added "code"
        // appended at the end.
        assertEquals("[\"approval_status\",\"dist_id\",\"create_time\",\"code\"]",
                app.server.data().posted("cmFilterKeys").get(0));
        SelectionEvent event = (SelectionEvent) events.get(events.size() - 1);
        assertEquals("filter-1", event.returnTo);
        // The event's data is an Intent whose "selectedItems" extra holds the same four fields.
        // "code" is at index 3, as in the posted keys.
        ArrayList<?> kept = (ArrayList<?>) ((Intent) event.data).getSerializableExtra("selectedItems");
        assertEquals("code", ((FilterField) kept.get(3)).key);
    }

    /** The filter's district tree opens from the offline districts; the field views follow the field keys. */
    @Test
    public void filterViewsAndDistrictChildrenComeFromTheOfflineData() {
        LoginMainActivity home = CustomerListTest.home();
        // With a null parent, loadChildren returns the two root districts, and the first comes
        // back highlighted.
        ArrayList<CMFilterItem> roots = DataLoader.loadChildren(home, new java.util.HashMap<>(), null, null, null, null);
        assertEquals(2, roots.size());
        assertTrue(roots.get(0).highlighted);
        // Passing the first root as parent together with a name string yields one child.
        assertEquals(1, DataLoader.loadChildren(home, new java.util.HashMap<>(), roots.get(0), "海淀", null, null).size());

        android.widget.LinearLayout box = new android.widget.LinearLayout(home);
        ArrayList<FilterField> fields = new ArrayList<>();
        for (String key : new String[] {"approval_status", "create_time", "code"}) {
            FilterField f = new FilterField();
            f.key = key;
            f.label = key;
            fields.add(f);
        }
        // buildFilterViews adds one view per field, in field order. The approval-status key gives
        // the vertical approval view, create_time gives the vertical time-range view, and "code"
        // gives a CMCustomView whose getCode returns the key.
        DataLoader.buildFilterViews(home, box, fields, "1", true);
        assertTrue(box.getChildAt(0) instanceof com.wellavan.lightapp.kehu.view.CustomerApprovalStatusView_vertical);
        assertTrue(box.getChildAt(1) instanceof com.wellavan.lightapp.kehu.view.CMTimeRangePickerView_vertical);
        assertEquals("code", ((com.wellavan.lightapp.kehu.view.CMCustomView) box.getChildAt(2)).getCode());
    }

    /** The customer-type and store-role pickers answer what was tapped; the dealer picker lists the dealers. */
    @Test
    public void typeRoleAndDealerPickersAnswerThePick() {
        LoginMainActivity home = CustomerListTest.home();
        CMCustomerTypePickerActivity types = Robolectric.buildActivity(CMCustomerTypePickerActivity.class,
                new Intent(home, CMCustomerTypePickerActivity.class)).setup().get();
        // The tree adapter is set only after loading. Both its presence and the three-row count
        // are awaited before the click.
        AppTestRule.waitFor(() -> types.picker.getTreeAdapter() != null && types.picker.getCount() == 3);
        // Position 1 picks the second type. The click finishes the activity with that type in the
        // "cmFilterItem" extra.
        types.picker.performItemClick(null, 1, 1);
        assertTrue(types.isFinishing());
        assertEquals("便利店", ((CMFilterItem) shadowOf(types).getResultIntent().getSerializableExtra("cmFilterItem")).getName());

        Intent roleIntent = new Intent(home, CMStoreRoleSelectActivity.class);
        // selectedCode "2" preselects the role 店长 before any tap.
        roleIntent.putExtra("selectedCode", "2");
        CMStoreRoleSelectActivity roles = Robolectric.buildActivity(CMStoreRoleSelectActivity.class, roleIntent).setup().get();
        assertEquals("店长", roles.selectedRole.name);
        // The role list has no id of its own; it is the first child of the cpl_fl_list frame.
        ListView roleRows = (ListView) ((android.widget.FrameLayout) roles.findViewById(R.id.cpl_fl_list)).getChildAt(0);
        // Tapping row 0 overrides the preselection, so the result carries 店主.
        roleRows.performItemClick(null, 0, 0);
        assertTrue(roles.isFinishing());
        assertEquals("店主", ((RoleItem) shadowOf(roles).getResultIntent().getSerializableExtra("role")).name);

        CMRecentSelectAgencyActivity dealers = Robolectric.buildActivity(CMRecentSelectAgencyActivity.class,
                new Intent(home, CMRecentSelectAgencyActivity.class)).setup().get();
        AppTestRule.waitFor(() -> dealers.customerList.size() == 1);
        assertEquals("天津顺达商贸", dealers.customerList.get(0).name);
    }

    /** Customers for a visit: the list pages in, two taps pick two, 确定 hands them back. */
    @Test
    public void visitCustomersArePickedFromTheList() {
        LoginMainActivity home = CustomerListTest.home();
        List<Object> events = new ArrayList<>();
        EventCenter.getInstance().addObserver((o, data) -> events.add(data));
        CmSelectParam param = new CmSelectParam();
        param.returnTo = "plan";
        Intent intent = new Intent(home, CMCustomerForVisistMultiModeActivity.class);
        intent.putExtra("param", param);
        CMCustomerForVisistMultiModeActivity picker = Robolectric.buildActivity(CMCustomerForVisistMultiModeActivity.class, intent).setup().get();
        // At least three customers must have paged in, so both tapped positions exist.
        AppTestRule.waitFor(() -> picker.customers.size() >= 3);
        // Item positions count header views. With one header, positions 1 and 2 pick customers 0
        // and 1.
        int header = picker.listView.getHeaderViewsCount();
        picker.listView.performItemClick(null, header, 0);
        picker.listView.performItemClick(null, header + 1, 1);
        // The topbar's right button (确定) posts the picked customers as a SelectionEvent that
        // echoes the param's returnTo.
        picker.findViewById(R.id.customer_topbar_tv_right).performClick();
        SelectionEvent event = (SelectionEvent) events.get(events.size() - 1);
        assertEquals("plan", event.returnTo);
        assertEquals(2, ((ArrayList<?>) event.data).size());
        // Customers are posted in the order they were tapped, so the first entry is
        // customers.get(0).
        assertEquals(picker.customers.get(0).id, ((CustomerInfo) ((ArrayList<?>) event.data).get(0)).id);
    }

    /** Customers for a visit → 筛选 created up to 2025-01-01: no customer is that old, so the rows go and the empty view shows. */
    @Test
    public void visitCustomersFilteredToNoneLeaveNoRows() {
        LoginMainActivity home = CustomerListTest.home();
        Intent intent = new Intent(home, CMCustomerForVisistMultiModeActivity.class);
        intent.putExtra("param", new CmSelectParam());
        CMCustomerForVisistMultiModeActivity picker = Robolectric.buildActivity(CMCustomerForVisistMultiModeActivity.class, intent).setup().get();
        AppTestRule.waitFor(() -> picker.customers.size() >= 3);
        // Opening the filter builds its popup with three field views. The third is the create-time
        // range.
        picker.filterButton.performClick();
        AppTestRule.waitFor(() -> picker.filterPopup.filterContainer.getChildCount() == 3);
        // Clicking the range's "to" date opens a date dialog, which is fetched as the latest
        // dialog Robolectric has seen.
        picker.filterPopup.filterContainer.getChildAt(2).findViewById(R.id.ctr_dv_to).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.dtp_dp_date)).updateDate(2025, 0, 1);
        date.findViewById(R.id.dtp_tv_ok).performClick();
        // The popup's OK button sits in the popup's own window, reached through getRootView of its
        // container.
        picker.filterPopup.filterContainer.getRootView().findViewById(R.id.cs_btn_ok).performClick();
        // The request must carry the chosen end date as query._to_create_time before the emptied
        // list is checked.
        AppTestRule.waitFor(() -> app.server.data().calls().stream().anyMatch(c -> c.contains("query._to_create_time=2025-01-01")));
        AppTestRule.waitFor(picker.customers::isEmpty);
        assertEquals(android.view.View.VISIBLE, picker.emptyView.getVisibility());
    }

    /** 搜索: customers by name, contacts by name or phone; nothing found shows the empty view. */
    @Test
    public void searchFindsCustomersAndContacts() {
        LoginMainActivity home = CustomerListTest.home();
        CMSearchingMainActivity search = Robolectric.buildActivity(CMSearchingMainActivity.class,
                new Intent(home, CMSearchingMainActivity.class)).setup().get();
        // The result count is asserted straight after search, with no wait.
        search.search("华联");
        assertEquals(1, search.customerList.size());
        search.search("没有这个客户");
        assertEquals(android.view.View.VISIBLE, search.findViewById(R.id.cpl_nnv_empty).getVisibility());

        Intent contacts = new Intent(home, CMSearchingMainActivity.class);
        // searchMode 2 switches to contacts. Results land in linkManList, and a phone number
        // matches too.
        contacts.putExtra("searchMode", 2);
        CMSearchingMainActivity people = Robolectric.buildActivity(CMSearchingMainActivity.class, contacts).setup().get();
        people.search("13900000012");
        assertEquals(1, people.linkManList.size());
        assertEquals("陈经理", people.linkManList.get(0).name);
    }
}
