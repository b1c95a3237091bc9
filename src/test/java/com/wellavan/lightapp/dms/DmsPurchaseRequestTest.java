/*
 * Covers purchase requests from three sides. The first is a request made during a route visit:
 * products picked in the cart, a remark typed in the info screen, then a confirmed submit. The
 * second is the shipping list of a request, and the third is the detail of a request opened from
 * the menu. The saved request is found in the server's purchaseOrders by its remark. The detail is
 * checked through all the text in its window.
 */
package com.wellavan.lightapp.dms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.dms.caigoudingdan.DMSCGOrderCartActivity;
import com.wellavan.lightapp.dms.caigoudingdan.DMSCGOrderDetailActivity;
import com.wellavan.lightapp.dms.caigoudingdan.DMSCGOrderInfoActivity;
import com.wellavan.lightapp.dms.caigoudingdan.DMSCGOrderListActivity;
import com.wellavan.lightapp.dms.caigoudingdan.DMSFaHuoListActivity;
import com.wellavan.lightapp.dms.chepu.ChepuProcessSelectActivity;
import com.wellavan.lightapp.product.PickerSteps;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job: purchase requests: cart, info and submit; the shipping list and the detail of a request. */
@RunWith(RobolectricTestRunner.class)
public class DmsPurchaseRequestTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void purchaseRequestOfTheRouteStoreTakesThePickedProducts() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // The purchase cart is reached from a store already checked in on the route, by following
        // step 1 of the visit.
        ChepuProcessSelectActivity visit = DmsTestData.checkedInRouteStore(home);
        ActivityController<DMSCGOrderCartActivity> cart = DmsTestData.step(visit, 1, DMSCGOrderCartActivity.class);
        // Picking one product with quantity 12 gives exactly one cart line.
        DmsTestData.pick(cart, R.id.dgc_tv_add, "12");
        assertEquals(1, ((ListView) cart.get().findViewById(R.id.dgc_lv_products)).getAdapter().getCount());
        cart.get().findViewById(R.id.dgc_tv_next).performClick();
        DMSCGOrderInfoActivity info = AppTestRule.next(cart.get(), DMSCGOrderInfoActivity.class);
        ((android.widget.EditText) info.findViewById(R.id.dgi_et_remark)).setText("月初备货");
        info.findViewById(R.id.dgi_tv_submit).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.button1).performClick();
        // The info screen finishing marks a successful save.
        AppTestRule.waitFor(info::isFinishing);

        // The remark is unique in the seed, so it identifies the request just saved.
        JsonObject saved = DmsTestData.doc(app, "purchaseOrders", "remark", "月初备货");
        assertNotNull(saved);
        assertEquals("10001", saved.get("cm_id").getAsString());
        // The new request is stored for the visited customer with status CG_DSH.
        assertEquals("CG_DSH", saved.get("purchase_status").getAsString());
        assertEquals(12, saved.getAsJsonArray("products").get(0).getAsJsonObject().get("order_count").getAsDouble(), 0.001);
    }

    @Test
    public void shippingListShowsEachShipmentWithItsLines() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, DMSFaHuoListActivity.class);
        intent.putExtra("orderId", "cg1");
        // Request cg1 is opened directly.
        DMSFaHuoListActivity list = Robolectric.buildActivity(DMSFaHuoListActivity.class, intent).setup().get();
        ExpandableListView lv = (ExpandableListView) list.findViewById(R.id.dfl_elv_list);
        // It has one shipment group, and that group holds one line.
        AppTestRule.waitFor(() -> lv.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(1, lv.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void detailOfARequestShowsItsLinesStatusSupplierAndDate() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // This time the list is reached through the home tile.
        DMSCGOrderListActivity list = LoginFlows.openTile(home, "经销商", "采购申请", DMSCGOrderListActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.dgl_lv_list);
        AppTestRule.waitFor(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2);
        lv.performItemClick(lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv), lv.getHeaderViewsCount(), 0);
        DMSCGOrderDetailActivity detail = AppTestRule.next(list, DMSCGOrderDetailActivity.class);
        ListView products = (ListView) detail.findViewById(R.id.order_detail_product_lv);
        // The adapter may still be null until the detail has loaded, so it is checked before
        // counting.
        AppTestRule.waitFor(() -> products.getAdapter() != null
                && products.getAdapter().getCount() - products.getHeaderViewsCount() - products.getFooterViewsCount() == 2);
        // Waiting for idle lets the remaining UI updates settle before the window text is read.
        AppTestRule.idle();
        String shown = PickerSteps.texts(detail.getWindow().getDecorView());
        // The window must show the status, the creator with the time, the date, and the supplier,
        // with no "null" leaking into any field.
        assertTrue(shown, shown.contains("待发货 ") && shown.contains("张三 2026-12-01 10:00")
                && shown.contains(" 2026-12-01 ") && shown.contains("演示食品有限公司") && !shown.contains("null"));
        String row = PickerSteps.texts(products.getAdapter().getView(products.getHeaderViewsCount(), null, products));
        // The first line starts with the product name and shows its count 20 with the unit 箱.
        assertTrue(row, row.startsWith("橙汁 500ml") && row.contains("20箱"));
    }
}
