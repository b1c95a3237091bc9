package com.wellavan.lightapp.diaobodan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.product.ProductSelectActivityNew;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job: stock transfers, list, add, detail (approve, invalidate). */
@RunWith(RobolectricTestRunner.class)
public class DBDTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** The transfer menu with the CONFIRM (approve) operation for this user. */
    private LoginMainActivity login() {
        return LoginFlows.loginWithOps(app, "6778276794747684271", "VIEW,ADD,EDIT,DELETE,CONFIRM");
    }

    private static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ctv_tv)).getText().toString();
    }

    private static void ok() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button1).performClick();
    }

    private JsonObject transfer(String id) {
        for (JsonElement e : app.server.data().seed.getAsJsonObject("returns").getAsJsonArray("transfers")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** As the menu's transfer tile opens it. */
    private static DBDListActivity openList(LoginMainActivity home) {
        Intent intent = new Intent(home, DBDListActivity.class);
        intent.putExtra("title", "调拨单");
        DBDListActivity list = Robolectric.buildActivity(DBDListActivity.class, intent).setup().get();
        AppTestRule.waitFor(() -> list.items.size() == 2);
        return list;
    }

    @Test
    public void listShowsWaitingCountAndApprovalConfirmsShortStock() {
        LoginMainActivity home = login();
        DBDListActivity list = openList(home);
        assertEquals("DB202612120001", list.items.get(0).code);
        assertEquals(View.VISIBLE, list.dspLayout.getVisibility());
        assertEquals("1", list.approvalCountView.getText().toString());

        list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
        DBDDetailActivity detail = AppTestRule.next(list, DBDDetailActivity.class);
        AppTestRule.waitFor(() -> detail.detail != null);
        assertEquals("海淀分仓", ((TextView) detail.findViewById(R.id.from_warehouse_tv)).getText().toString());
        detail.findViewById(R.id.dbd_btn_approve).performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        ok();
        // the out warehouse is short: the server warns ("2") and approves once the user confirms
        AppTestRule.waitFor(() -> ShadowDialog.getLatestDialog() != asked
                && ShadowDialog.getLatestDialog().findViewById(R.id.button1) != null);
        assertEquals("0", transfer("dbd2").get("status").getAsString());
        ok();
        AppTestRule.waitFor(detail::isFinishing);
        assertEquals("1", transfer("dbd2").get("status").getAsString());
        assertTrue(app.server.data().posted("returns.allocation.approve").get(1).contains("confirmed=1"));
        assertEquals("审核成功", lastToast());
    }

    @Test
    public void newTransferIsSavedWithPickedProduct() {
        LoginMainActivity home = login();
        DBDListActivity list = openList(home);
        list.findViewById(R.id.order_topbar_search).performClick();
        AddDBDActivity add = AppTestRule.next(list, AddDBDActivity.class);
        AppTestRule.pick(add.outWarehouseView, 0);
        AppTestRule.pick(add.inWarehouseView, 1);
        add.findViewById(R.id.dbd_add_product_btn).performClick();
        ProductSelectActivityNew picker = AppTestRule.next(add, ProductSelectActivityNew.class);
        android.widget.ListView products = (android.widget.ListView) picker.findViewById(R.id.psn_lv_products);
        products.performItemClick(null, 0, 0);
        AppTestRule.waitFor(() -> add.items.size() == 1);
        // 清空 asks first: 取消 keeps the picked product, 确定 clears it
        add.findViewById(R.id.dbd_add_clear_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertEquals(1, add.items.size());
        add.findViewById(R.id.dbd_add_clear_btn).performClick();
        ok();
        assertEquals(0, add.items.size());
        add.findViewById(R.id.dbd_add_product_btn).performClick();
        ((android.widget.ListView) AppTestRule.next(add, ProductSelectActivityNew.class).findViewById(R.id.psn_lv_products))
                .performItemClick(null, 0, 0);
        AppTestRule.waitFor(() -> add.items.size() == 1);

        add.submitButton.performClick();
        ok();
        AppTestRule.waitFor(add::isFinishing);
        JsonArray transfers = app.server.data().seed.getAsJsonObject("returns").getAsJsonArray("transfers");
        assertEquals(3, transfers.size());
        JsonObject saved = transfers.get(2).getAsJsonObject();
        assertEquals("w1", saved.get("from_storehouse_id").getAsString());
        assertEquals("海淀分仓", saved.get("to_storehouse_name").getAsString());
        assertEquals("张三", saved.get("emp_name").getAsString());
        assertEquals("0", saved.get("status").getAsString());
        assertEquals(1, saved.getAsJsonArray("products").size());
        // the picked product keeps its id, count and unit through the cart's cache
        JsonObject product = saved.getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals("6001", product.get("productId").getAsString());
        assertEquals(1.0, product.get("count").getAsDouble(), 0);
        assertEquals("瓶", product.get("unitName").getAsString());
        assertEquals("1.0", saved.get("c_count_num").getAsString());
    }

    @Test
    public void warehouseRulesOfTheNewTransfer() {
        LoginMainActivity home = login();
        DBDListActivity list = openList(home);
        list.findViewById(R.id.order_topbar_search).performClick();
        AddDBDActivity add = AppTestRule.next(list, AddDBDActivity.class);
        // the same warehouse on both sides: the side just picked is cleared
        AppTestRule.pick(add.outWarehouseView, 0);
        AppTestRule.pick(add.inWarehouseView, 0);
        assertEquals("调出仓库和调入仓库不能相同", lastToast());
        assertTrue(add.inWarehouseView.getSelectedItems().isEmpty());
        // a disabled warehouse cannot send stock
        AppTestRule.pick(add.outWarehouseView, 2);
        assertEquals("仓库旧仓库已停用", lastToast());
        assertTrue(add.outWarehouseView.getSelectedItems().isEmpty());
        // nothing is submitted without products
        AppTestRule.pick(add.outWarehouseView, 0);
        AppTestRule.pick(add.inWarehouseView, 1);
        add.submitButton.performClick();
        assertEquals("请选择调拨商品", lastToast());
        // a date more than 60 days back is refused
        add.dateView.setValue("2026-01-05", "yyyy-MM-dd");
        new DateRangeListener(add).onDateSelected(add.dateView.getDate());
        assertNull(add.dateView.getDate());
    }

    @Test
    public void approvedTransferIsInvalidatedOnlyWithAReason() {
        LoginMainActivity home = login();
        DBDListActivity list = openList(home);
        list.listView.performItemClick(null, list.listView.getHeaderViewsCount() + 1, 1);
        DBDDetailActivity detail = AppTestRule.next(list, DBDDetailActivity.class);
        AppTestRule.waitFor(() -> detail.detail != null);
        assertEquals(View.GONE, detail.findViewById(R.id.dbd_btn_approve).getVisibility());
        detail.findViewById(R.id.dbd_btn_invalid).performClick();
        assertEquals("请填写作废原因", lastToast());
        ((TextView) detail.findViewById(R.id.dbd_reason_et)).setText("数量录错");
        detail.findViewById(R.id.dbd_btn_invalid).performClick();
        ok();
        AppTestRule.waitFor(detail::isFinishing);
        assertEquals("1", transfer("dbd1").get("invalid").getAsString());
        assertEquals("数量录错", transfer("dbd1").get("reason").getAsString());
    }
}
