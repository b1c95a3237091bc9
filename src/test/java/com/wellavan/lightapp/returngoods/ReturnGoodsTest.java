package com.wellavan.lightapp.returngoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.product.view.CountView;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: customer returns: list, add with type and products of a related order, save, detail. */
@RunWith(RobolectricTestRunner.class)
public class ReturnGoodsTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** The return menu with check-in (CONFIRM) and send-back (APPROVE_JURISDICTION) for this user. */
    private LoginMainActivity login() {
        return LoginFlows.loginWithOps(app, "5529442617403396934", "VIEW,ADD,EDIT,DELETE,CONFIRM,APPROVE_JURISDICTION");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
    }

    private JsonArray returns() {
        return app.server.data().seed.getAsJsonObject("returns").getAsJsonArray("returnOrders");
    }

    @Test
    public void listOpensDetailAndReturnIsCheckedIn() {
        LoginMainActivity home = login();
        Intent intent = new Intent(home, CustomerReturnGoodsListActivity.class);
        intent.putExtra("title", "退货");
        CustomerReturnGoodsListActivity list = Robolectric.buildActivity(CustomerReturnGoodsListActivity.class, intent).setup().get();
        AppTestRule.waitFor(() -> list.adapter.items.size() == 1);
        View row = list.adapter.getView(0, null, list.listView);
        assertEquals("华联超市中关村店", ((TextView) row.findViewById(R.id.rgoli_tv_good_name)).getText().toString());
        assertEquals("TH202612090001", ((TextView) row.findViewById(R.id.rgoli_tv_return_order_code)).getText().toString());

        list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
        CustomerReturnGoodsDetailActy detail = AppTestRule.next(list, CustomerReturnGoodsDetailActy.class);
        AppTestRule.waitFor(() -> detail.returnOrder != null);
        assertEquals("破损退货", text(detail, R.id.rg_tv_type));
        assertEquals("¥6.00", text(detail, R.id.rg_tv_amount));
        // the returned line is titled with its product's name
        ListView lines = (ListView) detail.findViewById(R.id.rg_lv_products);
        View line = lines.getAdapter().getView(lines.getHeaderViewsCount(), null, lines);
        assertEquals("橙汁 500ml", ((TextView) line.findViewById(R.id.rgodli_tv_customer_name)).getText().toString().trim());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rg_btn_check).getVisibility());
        detail.findViewById(R.id.rg_btn_check).performClick();
        ok();
        AppTestRule.waitFor(detail::isFinishing);
        assertEquals("1", returns().get(0).getAsJsonObject().get("returnStatus").getAsString());
        assertEquals("张三", returns().get(0).getAsJsonObject().get("confirmEmpName").getAsString());
        // the list hears of it and loads again
        AppTestRule.waitFor(() -> "1".equals(list.adapter.items.get(0).status));
    }

    @Test
    public void returnFromAVisitTakesProductsOfTheRelatedOrder() {
        LoginMainActivity home = login();
        Intent intent = new Intent(home, CustomerReturnTypeListActy.class);
        intent.putExtra("isSeniorVisit", true);
        intent.putExtra("cmId", "10001");
        intent.putExtra("cmName", "华联超市中关村店");
        intent.putExtra("seniorVisitId", "v1");
        CustomerReturnTypeListActy types = Robolectric.buildActivity(CustomerReturnTypeListActy.class, intent).setup().get();
        AppTestRule.waitFor(() -> types.types.size() == 2);
        ((ListView) types.findViewById(R.id.list_lv)).performItemClick(null, 1, 0);
        CustomerReturnGoodsAddActy add = AppTestRule.next(types, CustomerReturnGoodsAddActy.class);
        assertEquals("破损退货", text(add, R.id.order_topbar_tv_center));
        AppTestRule.waitFor(() -> add.warehouseLoaded);
        AppTestRule.pick(add.warehouseSelectView, 0);

        add.findViewById(R.id.rg_add_order_tv).performClick();
        CRGRelanvantOrdersActy orders = AppTestRule.next(add, CRGRelanvantOrdersActy.class);
        AppTestRule.waitFor(() -> orders.orders.size() == 1);
        orders.listView.performItemClick(null, orders.listView.getHeaderViewsCount(), 0);
        CRGRelavantOrderProductsActy products = AppTestRule.next(orders, CRGRelavantOrderProductsActy.class);
        AppTestRule.waitFor(() -> ((ListView) products.findViewById(R.id.list_lv)).getAdapter() != null);
        ListView lines = (ListView) products.findViewById(R.id.list_lv);
        View juice = lines.getAdapter().getView(1, null, lines);
        ((CountView) juice.findViewById(R.id.rgpi_count)).setCount("3");
        assertEquals("提交(1)", products.submitButton.getText().toString());
        products.submitButton.performClick();
        assertTrue(products.isFinishing());
        shadowOf(orders).receiveResult(new Intent(orders, CRGRelavantOrderProductsActy.class), Activity.RESULT_OK, null);
        assertTrue(orders.isFinishing());

        add.updateViews();
        assertEquals("DD001", add.relevantOrderView.getText().toString());
        add.findViewById(R.id.order_topbar_submit).performClick();
        CustomerReturnGoodsSaveOrderActivity save = AppTestRule.next(add, CustomerReturnGoodsSaveOrderActivity.class);
        AppTestRule.waitFor(() -> "王店长".equals(save.contactName));
        save.findViewById(R.id.order_topbar_submit).performClick();
        ok();
        AppTestRule.waitFor(save::isFinishing);
        assertEquals(2, returns().size());
        JsonObject saved = returns().get(1).getAsJsonObject();
        assertEquals("10001", saved.get("cmId").getAsString());
        assertEquals("总仓", saved.get("storehouseName").getAsString());
        assertEquals("破损退货", saved.get("returnOrderTypeName").getAsString());
        assertEquals("21.00", saved.get("returnAmount").getAsString());
        assertEquals("6002", saved.getAsJsonArray("products").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("中关村大街1号后门", saved.get("returnAddr").getAsString().substring(saved.get("returnAddr").getAsString().length() - 9));
        String posted = app.server.data().posted("returns.submitReturn").get(0);
        assertTrue(posted, posted.contains("seniorVisitId=v1") && posted.contains("orderNo=DD001"));
    }

    @Test
    public void pendingReturnIsSentBackAndOthersCannotBe() {
        LoginMainActivity home = login();
        Intent intent = new Intent(home, CustomerReturnGoodsDetailActy.class);
        intent.putExtra("no", "TH202612090001");
        CustomerReturnGoodsDetailActy detail = Robolectric.buildActivity(CustomerReturnGoodsDetailActy.class, intent).setup().get();
        AppTestRule.waitFor(() -> detail.returnOrder != null);
        detail.findViewById(R.id.rg_btn_back).performClick();
        ok();
        AppTestRule.waitFor(detail::isFinishing);
        assertEquals("2", returns().get(0).getAsJsonObject().get("returnStatus").getAsString());

        // a return already handled shows neither check-in nor send-back
        CustomerReturnGoodsDetailActy again = Robolectric.buildActivity(CustomerReturnGoodsDetailActy.class, intent).setup().get();
        AppTestRule.waitFor(() -> again.returnOrder != null);
        assertEquals(View.GONE, again.findViewById(R.id.rg_btn_check).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.rg_btn_back).getVisibility());
    }

    @Test
    public void pendingReturnIsModifiedInPlace() {
        LoginMainActivity home = login();
        Intent intent = new Intent(home, CustomerReturnGoodsDetailActy.class);
        intent.putExtra("id", "rg1");
        CustomerReturnGoodsDetailActy detail = Robolectric.buildActivity(CustomerReturnGoodsDetailActy.class, intent).setup().get();
        AppTestRule.waitFor(() -> detail.returnOrder != null);
        detail.findViewById(R.id.order_topbar_submit).performClick();
        ListView menu = (ListView) detail.menuPopup.getContentView();
        menu.performItemClick(null, 0, 0);
        CustomerReturnGoodsAddActy add = AppTestRule.next(detail, CustomerReturnGoodsAddActy.class);
        AppTestRule.waitFor(() -> add.warehouseLoaded);
        assertEquals("w1", add.warehouseSelectView.getSelectedId());
        assertEquals(1, add.productList.size());
        add.findViewById(R.id.order_topbar_submit).performClick();
        CustomerReturnGoodsSaveOrderActivity save = AppTestRule.next(add, CustomerReturnGoodsSaveOrderActivity.class);
        save.findViewById(R.id.order_topbar_submit).performClick();
        ok();
        AppTestRule.waitFor(save::isFinishing);
        assertEquals(1, returns().size());
        JsonObject saved = returns().get(0).getAsJsonObject();
        assertEquals("TH202612090001", saved.get("returnNo").getAsString());
        assertEquals("6.00", saved.get("returnAmount").getAsString());
        assertEquals("6001", saved.getAsJsonArray("products").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("破损退货", saved.get("returnOrderTypeName").getAsString());
    }
}
