/*
 * Tests the stock report. The menu's init screen either offers a cart kept in the local JxcCache
 * under store_cache or opens an empty cart. The cart takes a customer and picked lines, and saving
 * posts a report that the test reads back from the server's store data. The records list and
 * detail then show saved reports. The static keepCart flag links the helpers: keepCart fills the
 * cache and sets the flag, openFromMenu clears the cache unless it is set, and the Before method
 * resets it so one test's cart never carries into the next.
 */
package com.wellavan.lightapp.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.kehu.OfflineCmSelectActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.product.PickerSteps;
import com.wellavan.lightapp.product.ProductSelectActivityNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 库存上报: a kept cart is resumed from the menu and reported; the records list opens a report's detail. */
@RunWith(RobolectricTestRunner.class)
public class StoreReportTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** The 库存上报 menu (ScriptExecutor.startStore) opens StoreInitActivity. */
    private static StoreInitActivity openFromMenu(LoginMainActivity home) {
        // Without a kept cart, both the product lines and the customer under store_cache are
        // deleted, so the cart starts empty whatever an earlier test left behind.
        if (!keepCart) {
            JxcCache.getInstance(home).deletePdCachesByU("store_cache");
            JxcCache.getInstance(home).deleteCmCache("store_cache");
        }
        Intent intent = new Intent(home, StoreInitActivity.class).putExtra("title", "库存上报");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(StoreInitActivity.class, intent).setup().get();
    }

    /**
     * Static so the static helpers can read it; it must be set before openFromMenu runs.
     */
    private static boolean keepCart;

    /** A cart left from an earlier visit: 华联 with 12 bottles of 橙汁 (product 6001, unit 7001). */
    private static void keepCart(LoginMainActivity home) {
        keepCart = true;
        CustomerInfo customer = new CustomerInfo();
        customer.id = "10001";
        customer.code = "C001";
        customer.name = "华联超市中关村店";
        JxcCache cache = JxcCache.getInstance(home);
        // toCmCache ties the customer to the store_cache order so the cart finds it on resume.
        cache.saveCmCache(cache.toCmCache(customer, "store_cache"));
        JxcCacheRecord line = new JxcCacheRecord();
        line.setOrderNo("store_cache");
        line.setCode("6001");
        line.setName("橙汁 500ml");
        line.setQuantity(12.0);
        line.setPrice(3.5);
        line.setUnit("瓶");
        // The remark carries the unit id followed by default, while the saved report's inputUnit
        // is expected to be just 7001.
        line.setRemark("7001default");
        cache.savePdCache(line);
    }

    @org.junit.Before
    public void noKeptCart() {
        // Runs before each test because the static flag would otherwise keep its value from a
        // previous test.
        keepCart = false;
    }

    private JsonArray reports() {
        // Reports posted by the app are appended to the server's store data, which already holds
        // one report.
        return app.server.data().object("store").getAsJsonArray("reports");
    }

    @Test
    public void keptCartIsResumedAndReported() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        keepCart(home);
        StoreInitActivity init = openFromMenu(home);
        // the kept cart is offered: 继续 resumes it
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        StoreCartActivity cart = AppTestRule.next(init, StoreCartActivity.class);
        assertEquals(1, cart.cartItems.size());
        assertEquals("已选商品 1 种", ((TextView) cart.headerLayout.findViewById(R.id.store_cart_count)).getText().toString());

        ((EditText) cart.findViewById(R.id.store_cart_remark)).setText("周末补货");
        cart.findViewById(R.id.store_cart_save).performClick();
        cart.saveDialog.findViewById(R.id.button1).performClick();
        StoreDetailActivity detail = AppTestRule.next(cart, StoreDetailActivity.class);

        // Two reports means the existing one plus the new one, which is read at index 1.
        assertEquals(2, reports().size());
        JsonObject saved = reports().get(1).getAsJsonObject();
        // The saved cmId is the customer's code C001, not its id 10001.
        assertEquals("C001", saved.get("cmId").getAsString());
        assertEquals("周末补货", saved.get("remarks").getAsString());
        JsonObject line = saved.getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals("6001", line.get("id").getAsString());
        // The quantity goes out as 12.0 because the line stores a double.
        assertEquals("12.0", line.get("qty").getAsString());
        assertEquals("7001", line.get("inputUnit").getAsString());
        // A successful save clears the kept lines from the cache.
        assertTrue(JxcCache.getInstance(cart).loadPdCaches("store_cache").isEmpty());

        AppTestRule.waitFor(() -> detail.store != null);
        assertEquals("华联超市中关村店", ((TextView) detail.findViewById(R.id.name_tv)).getText().toString());
        // The detail opened after saving shows the order number the server stored.
        assertEquals(saved.get("orderNo").getAsString(), ((TextView) detail.findViewById(R.id.code_tv)).getText().toString());
    }

    @Test
    public void recordsAreListedAndOpened() {
        // With no kept cart the init screen goes straight to the cart.
        StoreCartActivity cart = AppTestRule.next(openFromMenu(LoginFlows.login("zhangsan", "123456")), StoreCartActivity.class);
        cart.findViewById(R.id.store_cart_records).performClick();
        StoreListActivity list = AppTestRule.next(cart, StoreListActivity.class);
        // the first page loads at once
        AppTestRule.waitFor(() -> list.stores.size() == 1);
        assertEquals("KC20261205001", list.stores.get(0).orderNo);
        assertTrue(app.server.data().calls().toString().contains("/app/store/client/v1/getStoreData.action"));

        list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
        StoreDetailActivity detail = AppTestRule.next(list, StoreDetailActivity.class);
        AppTestRule.waitFor(() -> detail.store != null);
        assertEquals("月初盘点", ((TextView) detail.findViewById(R.id.remark_tv)).getText().toString());
        assertEquals(1, detail.store.items.size());
        // the amount is shown under the lines
        ListView rows = (ListView) detail.findViewById(R.id.store_detail_product_lv);
        // The last adapter row holds the amount below the lines, formatted with two decimals.
        assertEquals("¥60.00", PickerSteps.texts(rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows)).trim());
    }

    @Test
    public void freshCartTakesACustomerAndPickedLines() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        StoreInitActivity init = openFromMenu(home);
        StoreCartActivity cart = AppTestRule.next(init, StoreCartActivity.class);
        assertTrue(init.isFinishing());
        assertEquals(0, cart.cartItems.size());
        // An empty cart can't be saved.
        assertTrue(!cart.saveButton.isEnabled());
        cart.findViewById(R.id.store_cart_add).performClick();
        // Adding products before a customer is chosen only shows this toast.
        assertEquals("请先选择客户，再选择商品", ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.ctv_tv)).getText().toString());

        // an empty cart's customer opens the picker without asking
        cart.headerLayout.findViewById(R.id.store_cart_customer).performClick();
        OfflineCmSelectActivity customers = AppTestRule.next(cart, OfflineCmSelectActivity.class);
        ((EditText) customers.findViewById(R.id.ocs_et_search)).setText("快客");
        AppTestRule.idle();
        ((ListView) customers.findViewById(R.id.ocs_lv_customers)).performItemClick(null, 0, 0);
        AppTestRule.idle();
        cart.findViewById(R.id.store_cart_add).performClick();
        ProductSelectActivityNew select = PickerSteps.open(cart);
        // pick returns the row's text; the picker shows the price per unit with two decimals.
        assertTrue(PickerSteps.pick(select, 0, "12").contains("价格：¥3.50/瓶"));
        // Index 2 skips the second product, and this line must come out with unit 7005.
        PickerSteps.pick(select, 2, "7");
        PickerSteps.confirm(select);
        AppTestRule.waitFor(() -> cart.cartItems.size() == 2);
        ListView lines = (ListView) cart.findViewById(R.id.store_cart_lv);
        // The cart row shows the name and the quantity as a double.
        assertEquals("橙汁 500ml 12.0", PickerSteps.texts(lines.getAdapter().getView(lines.getHeaderViewsCount(), null, lines)));

        cart.findViewById(R.id.store_cart_save).performClick();
        cart.saveDialog.findViewById(R.id.button1).performClick();
        StoreDetailActivity detail = AppTestRule.next(cart, StoreDetailActivity.class);
        JsonArray saved = reports().get(1).getAsJsonObject().getAsJsonArray("products");
        assertEquals("7001", saved.get(0).getAsJsonObject().get("inputUnit").getAsString());
        assertEquals("7005", saved.get(1).getAsJsonObject().get("inputUnit").getAsString());
        AppTestRule.waitFor(() -> detail.store != null);
        // type_tv counts the distinct products, here 2.
        assertEquals("共2种", ((TextView) detail.findViewById(R.id.type_tv)).getText().toString());
        ListView rows = (ListView) detail.findViewById(R.id.store_detail_product_lv);
        // The detail shows the same price with one decimal, 3.5, unlike the picker's 3.50.
        assertTrue(PickerSteps.texts(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows)).contains("价格：¥3.5/瓶"));
    }
}
