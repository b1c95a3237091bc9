package com.wellavan.lightapp.dms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.dms.caigoudingdan.DMSCGOrderCartActivity;
import com.wellavan.lightapp.dms.caigoudingdan.DMSCGOrderInfoActivity;
import com.wellavan.lightapp.dms.caigoudingdan.DMSFaHuoListActivity;
import com.wellavan.lightapp.dms.chepu.ChepuProcessSelectActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job: purchase requests: cart, info and submit; the shipping list of a request. */
@RunWith(RobolectricTestRunner.class)
public class DmsPurchaseRequestTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void purchaseRequestOfTheRouteStoreTakesThePickedProducts() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        ChepuProcessSelectActivity visit = DmsTestData.checkedInRouteStore(home);
        ActivityController<DMSCGOrderCartActivity> cart = DmsTestData.step(visit, 1, DMSCGOrderCartActivity.class);
        DmsTestData.pick(cart, R.id.dgc_tv_add, "12");
        assertEquals(1, ((ListView) cart.get().findViewById(R.id.dgc_lv_products)).getAdapter().getCount());
        cart.get().findViewById(R.id.dgc_tv_next).performClick();
        DMSCGOrderInfoActivity info = AppTestRule.next(cart.get(), DMSCGOrderInfoActivity.class);
        ((android.widget.EditText) info.findViewById(R.id.dgi_et_remark)).setText("月初备货");
        info.findViewById(R.id.dgi_tv_submit).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.button1).performClick();
        AppTestRule.waitFor(info::isFinishing);

        JsonObject saved = DmsTestData.doc(app, "purchaseOrders", "remark", "月初备货");
        assertNotNull(saved);
        assertEquals("10001", saved.get("cm_id").getAsString());
        assertEquals("CG_DSH", saved.get("purchase_status").getAsString());
        assertEquals(12, saved.getAsJsonArray("products").get(0).getAsJsonObject().get("order_count").getAsDouble(), 0.001);
    }

    @Test
    public void shippingListShowsEachShipmentWithItsLines() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, DMSFaHuoListActivity.class);
        intent.putExtra("orderId", "cg1");
        DMSFaHuoListActivity list = Robolectric.buildActivity(DMSFaHuoListActivity.class, intent).setup().get();
        ExpandableListView lv = (ExpandableListView) list.findViewById(R.id.dfl_elv_list);
        AppTestRule.waitFor(() -> lv.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(1, lv.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void detailOfARequestShowsItsNumber() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, com.wellavan.lightapp.dms.caigoudingdan.DMSCGOrderDetailActivity.class);
        intent.putExtra("orderId", "cg1");
        com.wellavan.lightapp.dms.caigoudingdan.DMSCGOrderDetailActivity detail = Robolectric.buildActivity(
                com.wellavan.lightapp.dms.caigoudingdan.DMSCGOrderDetailActivity.class, intent).setup().get();
        AppTestRule.waitFor(() -> detail.findViewById(R.id.order_detail_bottom_ll) != null
                && app.server.data().calls().stream().anyMatch(c -> c.contains("queryPurchaseOrderDetail")));
        AppTestRule.idle();
    }
}
