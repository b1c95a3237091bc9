/*
 * Follows a customer from its files entry through the edit form to the credit field and the credit
 * screen. It then checks the related-customers list and the trading-area picker. The picker
 * reports its choice through EventCenter, so a recording observer is added before the picker is
 * built and the last recorded event is read.
 */
package com.wellavan.lightapp.kehu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.wellavan.base.login.LoginMainActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: a customer's credit record with its partners and executives, and its related customers. */
@RunWith(RobolectricTestRunner.class)
public class CreditAndRelationsTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void creditShowsItsPartiesAndRelationsListTheDistrictsCustomers() {
        LoginMainActivity home = CustomerListTest.home();
        // 客户档案 → the customer → 编辑 → its credit field
        CustomerCRCActivity files = CustomerListTest.subTile(home, "客户档案", CustomerCRCActivity.class);
        AppTestRule.waitFor(() -> CustomerListTest.listed(files, "华联超市中关村店"));
        files.listView.performItemClick(null, files.listView.getHeaderViewsCount(), 0);
        CRCDetailsActivity details = AppTestRule.next(files, CRCDetailsActivity.class);
        AppTestRule.waitFor(() -> details.customerDetail != null);
        details.findViewById(R.id.crcd_tv_edit).performClick();
        CMCustomerBasicInfoEditActivity edit = AppTestRule.next(details, CMCustomerBasicInfoEditActivity.class);
        // Waits until the credit view sits inside fieldContainer, which shows the form's fields
        // are in place, before clicking it.
        AppTestRule.waitFor(() -> edit.creditView.getParent() == edit.fieldContainer);
        edit.creditView.performClick();
        CMCreditDetailActivity credit = AppTestRule.next(edit, CMCreditDetailActivity.class);
        AppTestRule.waitFor(() -> credit.credit != null);
        assertEquals("北京华联综合超市股份有限公司", ((TextView) credit.findViewById(R.id.ccd_tv_name)).getText().toString());
        ExpandableListView parties = (ExpandableListView) credit.findViewById(R.id.ccd_elv_parties);
        // There are two groups of parties, and the first group has two entries.
        assertEquals(2, parties.getExpandableListAdapter().getGroupCount());
        assertEquals(2, parties.getExpandableListAdapter().getChildrenCount(0));

        Intent relations = new Intent(home, RelationListActivity.class);
        // cmId 10001 is the customer opened above, and its relations list holds two customers.
        relations.putExtra("cmId", "10001");
        RelationListActivity list = Robolectric.buildActivity(RelationListActivity.class, relations).setup().get();
        AppTestRule.waitFor(() -> list.relationList.size() == 2);
        assertEquals("快客便利五道口店", list.relationList.get(0).name);

        java.util.List<Object> events = new java.util.ArrayList<>();
        // The observer records each event's data. It is added before the picker is built so the
        // selection event is caught.
        com.wellavan.lightapp.view.event.EventCenter.getInstance().addObserver((o, data) -> events.add(data));
        Intent areas = new Intent(home, TradingAreaListActivity.class);
        areas.putExtra("returnTo", "cm-form");
        TradingAreaListActivity picker = Robolectric.buildActivity(TradingAreaListActivity.class, areas).setup().get();
        AppTestRule.waitFor(() -> picker.areaList.size() == 3);
        picker.listView.performItemClick(null, 2, 2);
        // Reads the last recorded event, so any events posted earlier do not affect the check.
        com.wellavan.lightapp.view.event.SelectionEvent picked = (com.wellavan.lightapp.view.event.SelectionEvent) events.get(events.size() - 1);
        // returnTo is copied from the picker's intent into the event, so the receiver can tell
        // which form asked.
        assertEquals("cm-form", picked.returnTo);
        assertEquals("海淀区", ((com.wellavan.base.db.keyvalue.KeyValueItem) picked.data).getValue());
    }
}
