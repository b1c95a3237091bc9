/*
 * Drives the dealer order screens end to end against the server data seeded by the app rule: the
 * store and WeChat order lists, an order's detail and sign-offs, a new order built in the cart,
 * and a cart with no products. Each test logs in first. It then opens a screen either with a
 * hand-built Intent carrying a menu id or through a home tile, and follows each click into the
 * activity it starts. After saving, the test reads the server's seed document and the local
 * product cache to see what was stored.
 */
package com.wellavan.lightapp.dms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.kehu.OfflineCmSelectActivity;
import com.wellavan.lightapp.dms.order.DMSOrderCartActivity;
import com.wellavan.lightapp.dms.order.DMSOrderDetailActivity;
import com.wellavan.lightapp.dms.order.DMSOrderInfoActivity;
import com.wellavan.lightapp.dms.order.DMSOrderListActivity;
import com.wellavan.lightapp.dms.weixinorder.DMSWeiXinOrderListActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job: dealer orders (store and wholesale menus) and WeChat orders: list, cart, info, detail. */
@RunWith(RobolectricTestRunner.class)
public class DmsDealerOrderTest {
    /**
     * Each test gets a new rule instance, so every test reads the server data back through
     * app.server starting from the same seed.
     */
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Counts data rows only, by taking the adapter count minus header and footer views. A list
     * with one header, one order and one footer gives 3 - 1 - 1 = 1.
     */
    private static int rows(ListView lv) {
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    @Test
    public void storeMenuListsItsOrdersAndWeChatItsOwn() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, DMSOrderListActivity.class);
        intent.putExtra("menuId", "5463140646082817129");
        intent.putExtra("title", "门店订单");
        DMSOrderListActivity list = Robolectric.buildActivity(DMSOrderListActivity.class, intent).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.dol_lv_list);
        // The store menu's list must hold exactly one order before its first row is rendered. The
        // header count is the position of that first data row.
        AppTestRule.waitFor(() -> rows(lv) == 1);
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("XS20261210001", ((TextView) row.findViewById(R.id.order_search_code_tv)).getText().toString());

        // The click uses the same position that getView rendered, so the detail that opens belongs
        // to the order just asserted.
        lv.performItemClick(row, lv.getHeaderViewsCount(), 0);
        DMSOrderDetailActivity detail = AppTestRule.next(list, DMSOrderDetailActivity.class);
        TextView customer = (TextView) detail.findViewById(R.id.dod_tv_customer);
        // The detail fills its customer field only after loading, so the test waits for that text
        // instead of reading the field at once.
        AppTestRule.waitFor(() -> "华联超市中关村店".equals(customer.getText().toString()));
        detail.findViewById(R.id.dod_tv_qs).performClick();
        com.wellavan.lightapp.dms.order.DMSQSListActivity signOffs = AppTestRule.next(detail, com.wellavan.lightapp.dms.order.DMSQSListActivity.class);
        ListView qs = (ListView) signOffs.findViewById(R.id.doq_lv_list);
        // The sign-off list is compared by its raw adapter count, with no header or footer
        // subtracted.
        AppTestRule.waitFor(() -> qs.getAdapter().getCount() == 1);

        // The WeChat list gets its own menu id and must show just its own single order, not the
        // store order checked above.
        Intent wx = new Intent(home, DMSWeiXinOrderListActivity.class);
        wx.putExtra("menuId", "8461272496554471854");
        DMSWeiXinOrderListActivity wxList = Robolectric.buildActivity(DMSWeiXinOrderListActivity.class, wx).setup().get();
        ListView wxLv = (ListView) wxList.findViewById(R.id.dol_lv_list);
        AppTestRule.waitFor(() -> rows(wxLv) == 1);
        View wxRow = wxLv.getAdapter().getView(wxLv.getHeaderViewsCount(), null, wxLv);
        assertEquals("WX20261211001", ((TextView) wxRow.findViewById(R.id.order_search_code_tv)).getText().toString());
    }

    @Test
    public void newOrderTakesThePickedProductsAndItsDetailShowsTheCartsAmount() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // Here the list is reached through the home tile, not through a hand-built Intent as in
        // the first test.
        DMSOrderListActivity list = LoginFlows.openTile(home, "经销商", "门店订单", DMSOrderListActivity.class);
        list.findViewById(R.id.dol_tv_add).performClick();
        ActivityController<DMSOrderCartActivity> cart = DmsTestData.follow(list, DMSOrderCartActivity.class);
        cart.get().findViewById(R.id.doc_csv_customer).performClick();
        OfflineCmSelectActivity customers = AppTestRule.next(cart.get(), OfflineCmSelectActivity.class);
        ((EditText) customers.findViewById(R.id.ocs_et_search)).setText("华联");
        ((ListView) customers.findViewById(R.id.ocs_lv_customers)).performItemClick(null, 0, 0);
        AppTestRule.idle();
        // The two quantities become two cart lines: 6 × 3.2 = 19.20 plus 2 × 6 = 12.00 gives the
        // ¥31.20 total, shown with two decimals.
        DmsTestData.pick(cart, R.id.doc_tv_add, "6", "2");
        // 6 at the customer's price 3.2 and 2 at 6
        assertEquals("¥31.20", ((TextView) cart.get().findViewById(R.id.doc_tv_total)).getText().toString());
        // The count is the number of lines, 2, not the 6 + 2 = 8 units.
        assertEquals("2", ((TextView) cart.get().findViewById(R.id.doc_tv_count)).getText().toString());

        cart.get().findViewById(R.id.doc_tv_submit).performClick();
        DMSOrderInfoActivity info = AppTestRule.next(cart.get(), DMSOrderInfoActivity.class);
        info.findViewById(R.id.doi_tv_submit).performClick();
        // Submitting asks for confirmation, and the order is only saved after button1 of that
        // latest dialog is pressed.
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.button1).performClick();
        DMSOrderDetailActivity detail = AppTestRule.next(info, DMSOrderDetailActivity.class);
        TextView amount = (TextView) detail.findViewById(R.id.dod_tv_amount);
        AppTestRule.waitFor(() -> amount.getText().length() > 0);
        // The detail shows the same amount without the trailing zero, unlike the cart's
        // two-decimal total.
        assertEquals("¥31.2", amount.getText().toString());

        // The new order is the one whose id is neither of the two seeded ids. If several matched,
        // the last one would win.
        JsonObject saved = null;
        for (com.google.gson.JsonElement e : app.server.data().seed.getAsJsonObject("dms").getAsJsonArray("orders")) {
            if (!"do1".equals(e.getAsJsonObject().get("id").getAsString()) && !"wx1".equals(e.getAsJsonObject().get("id").getAsString())) {
                saved = e.getAsJsonObject();
            }
        }
        assertNotNull(saved);
        assertEquals("10001", saved.get("cm_id").getAsString());
        assertEquals("XS_DQR", saved.get("order_status").getAsString());
        assertEquals(2, saved.getAsJsonArray("products").size());
        // The first product line keeps the quantity 6 picked first. The double is compared with a
        // small tolerance.
        assertEquals(6, saved.getAsJsonArray("products").get(0).getAsJsonObject().get("order_count").getAsDouble(), 0.001);
        // the cart is emptied once the order is saved
        assertEquals(0, com.wellavan.base.db.jxccache.JxcCache.getInstance(home).loadPdCaches("dms_order").size());
    }

    @Test
    public void cartWithoutProductsDoesNotGoOn() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, DMSOrderCartActivity.class);
        intent.putExtra("cmId", "10001");
        DMSOrderCartActivity cart = Robolectric.buildActivity(DMSOrderCartActivity.class, intent).setup().get();
        // A cart opened directly with a customer id but no products keeps submit disabled, and
        // nothing is started from it.
        assertEquals(false, cart.findViewById(R.id.doc_tv_submit).isEnabled());
        assertNull(org.robolectric.Shadows.shadowOf(cart).getNextStartedActivity());
    }
}
