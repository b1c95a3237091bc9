/*
 * Robolectric tests for the receipt confirmation screens, run against the seeded dealer data held
 * by the AppTestRule's server. The first test logs in, opens the list, and waits until only the
 * unconfirmed note is shown. It then opens that note's detail, confirms it, and reads the seed
 * back to find the note marked confirmed. The second test opens an already confirmed note's detail
 * directly and checks that the confirm control stays hidden. The note helper reads the live seed,
 * so it sees whatever the server wrote during the test.
 */
package com.wellavan.lightapp.dms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.dms.huidanqueren.DMSHDOrderDetailActivity;
import com.wellavan.lightapp.dms.huidanqueren.DMSHDOrderListActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: receipt confirmation: the open delivery notes, one note's detail, confirming it. */
@RunWith(RobolectricTestRunner.class)
public class DmsReceiptConfirmTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Scans the seeded dms hdOrders array for the entry whose orderId equals id and returns that
     * object itself, not a copy. Returns null when no entry matches, so chaining .get on a wrong
     * id throws NullPointerException.
     */
    private JsonObject note(String id) {
        for (com.google.gson.JsonElement e : app.server.data().seed.getAsJsonObject("dms").getAsJsonArray("hdOrders")) {
            if (id.equals(e.getAsJsonObject().get("orderId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void confirmingANoteMarksItReceived() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, DMSHDOrderListActivity.class);
        intent.putExtra("title", "回单确认");
        DMSHDOrderListActivity list = Robolectric.buildActivity(DMSHDOrderListActivity.class, intent).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.dhl_lv_list);
        // only the unconfirmed note is listed
        AppTestRule.waitFor(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 1);
        // Headers come first in the adapter, so position getHeaderViewsCount() is the first data
        // row.
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("FH20261205001", ((TextView) row.findViewById(R.id.code_tv)).getText().toString());

        lv.performItemClick(row, lv.getHeaderViewsCount(), 0);
        DMSHDOrderDetailActivity detail = AppTestRule.next(list, DMSHDOrderDetailActivity.class);
        View confirm = detail.findViewById(R.id.dhd_tv_confirm);
        // The confirm control is shown only after the detail has loaded an unconfirmed note, so
        // clicking it earlier would test nothing.
        AppTestRule.waitFor(() -> confirm.getVisibility() == View.VISIBLE);
        assertEquals(2, ((ListView) detail.findViewById(R.id.dhd_lv_list)).getAdapter().getCount());

        confirm.performClick();
        // The detail finishes once the confirm reply is handled, so the seed is read only after
        // that.
        AppTestRule.waitFor(detail::isFinishing);
        assertEquals("1", note("hd1").get("confirmed").getAsString());
        // Only checks that some confirmer was recorded, not which one.
        assertTrue(note("hd1").get("confirmedBy").getAsString().length() > 0);
    }

    @Test
    public void confirmedNoteCannotBeConfirmedAgain() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, DMSHDOrderDetailActivity.class);
        intent.putExtra("orderId", "hd2");
        // Opening the detail directly with an orderId skips the list, which would not show a
        // confirmed note.
        DMSHDOrderDetailActivity detail = Robolectric.buildActivity(DMSHDOrderDetailActivity.class, intent).setup().get();
        TextView code = (TextView) detail.findViewById(R.id.dhd_tv_code);
        // The code text appears only once hd2 has loaded. Checking visibility before that would
        // pass trivially.
        AppTestRule.waitFor(() -> "FH20261128002".equals(code.getText().toString()));
        assertEquals(View.GONE, detail.findViewById(R.id.dhd_tv_confirm).getVisibility());
    }
}
