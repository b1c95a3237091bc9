package com.wellavan.lightapp.dms;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.dms.fahuodanqueren.DMSFHDOrderActivity;
import com.wellavan.lightapp.dms.fahuodanqueren.DMSFHDOrderListActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: delivery-note confirmation: the notes to confirm, one note, and the rule that nothing-to-ship is refused. */
@RunWith(RobolectricTestRunner.class)
public class DmsDeliveryNoteTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void noteToConfirmOpensAndAnEmptyShipmentIsNotSent() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, DMSFHDOrderListActivity.class);
        intent.putExtra("title", "发货单确认");
        DMSFHDOrderListActivity list = Robolectric.buildActivity(DMSFHDOrderListActivity.class, intent).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.dfh_lv_list);
        AppTestRule.waitFor(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 1);
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("华联超市中关村店", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        lv.performItemClick(row, lv.getHeaderViewsCount(), 0);

        DMSFHDOrderActivity note = AppTestRule.next(list, DMSFHDOrderActivity.class);
        TextView confirm = (TextView) note.findViewById(R.id.order_topbar_tv_right);
        AppTestRule.waitFor(() -> confirm.getVisibility() == View.VISIBLE && confirm.hasOnClickListeners());
        // every line still has 0 to ship: confirming is refused and nothing reaches the server
        note.findViewById(R.id.order_topbar_tv_right).performClick();
        AppTestRule.idle();
        for (String call : app.server.data().calls()) {
            org.junit.Assert.assertFalse(call, call.contains("confirmFhd"));
        }
        assertEquals("FH_DQR", DmsTestData.doc(app, "fhdOrders", "id", "fhd1").get("status").getAsString());
    }
}
