/*
 * Checks the purchase request list as the 采购申请 menu opens it: its title, rows newest first,
 * opening a row, and filtering by a start date. It also checks the logistics records screen for a
 * known shipment and for an unknown shipment id. Each screen is launched with a hand-built Intent
 * after logging in.
 */
package com.wellavan.lightapp.dms;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.dms.caigoudingdan.DMSCGOrderDetailActivity;
import com.wellavan.lightapp.dms.caigoudingdan.DMSCGOrderListActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: purchase requests: the dealer's purchase order list (as the 采购申请 menu opens it) and logistics records. */
@RunWith(RobolectricTestRunner.class)
public class DmsPurchaseOrderListTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void listShowsOrdersNewestFirstAndFiltersByDate() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, DMSCGOrderListActivity.class);
        intent.putExtra("title", "采购申请");
        DMSCGOrderListActivity list = Robolectric.buildActivity(DMSCGOrderListActivity.class, intent).setup().get();
        // The title shown is the one passed in the Intent.
        assertEquals("采购申请", ((TextView) list.findViewById(R.id.dgl_tv_title)).getText().toString());
        ListView lv = (ListView) list.findViewById(R.id.dgl_lv_list);
        // Only data rows are counted, and two requests must be listed.
        AppTestRule.waitFor(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2);
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        // Newest first: the first row is the later request, shown with its number and state.
        assertEquals("CG20261201001", ((TextView) row.findViewById(R.id.order_search_order_no_tv)).getText().toString());
        assertEquals("待发货", ((TextView) row.findViewById(R.id.order_search_state_tv)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.order_search_type_tv)).getText().toString());
        // a row opens its request
        lv.performItemClick(row, lv.getHeaderViewsCount(), 0);
        DMSCGOrderDetailActivity detail = AppTestRule.next(list, DMSCGOrderDetailActivity.class);
        // The clicked row's id reaches the detail under the orderId extra.
        assertEquals("cg1", detail.getIntent().getStringExtra("orderId"));

        // setDate takes the start date as a map of year, month and day strings.
        java.util.HashMap<String, String> from = new java.util.HashMap<String, String>();
        from.put("year", "2026");
        from.put("month", "11");
        from.put("day", "20");
        ((com.wellavan.lightapp.view.BaseDateView_vertical) list.findViewById(R.id.dgl_dv_start)).setDate(from);
        list.findViewById(R.id.dgl_tv_query).performClick();
        // Querying with that start date leaves one of the two requests.
        AppTestRule.waitFor(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 1);
    }

    @Test
    public void logisticsRecordsOfAShipment() {
        LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent();
        // The shipment id is passed under the sent_id extra.
        intent.putExtra("sent_id", "fh1");
        com.wellavan.lightapp.dms.caigoudingdan.DMSLogisticsRecordsActivity acty = Robolectric.buildActivity(
                com.wellavan.lightapp.dms.caigoudingdan.DMSLogisticsRecordsActivity.class, intent).setup().get();
        TextView sentNo = (TextView) acty.findViewById(R.id.dlr_tv_sent_no);
        AppTestRule.waitFor(() -> "SF1000200030".equals(sentNo.getText().toString()));
        ListView lv = (ListView) acty.findViewById(R.id.dlr_lv_list);
        // Two records are read once the shipment number has appeared.
        assertEquals(2, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());

        // an unknown shipment shows the server's message
        intent.putExtra("sent_id", "nope");
        com.wellavan.lightapp.dms.caigoudingdan.DMSLogisticsRecordsActivity none = Robolectric.buildActivity(
                com.wellavan.lightapp.dms.caigoudingdan.DMSLogisticsRecordsActivity.class, intent).setup().get();
        View empty = none.findViewById(R.id.dlr_nnv_empty);
        // The empty view becomes visible once the unknown shipment's answer arrives.
        AppTestRule.waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }
}
