/*
 * Drives the retail report flow end to end under Robolectric, with the app's test rule supplying a
 * login and a recording server. Each test logs in and opens a screen by building its activity from
 * an intent. It then steps through the screens each one starts and checks both the views and the
 * JSON the server recorded. Loads finish asynchronously, so views are polled with waitFor, and
 * idle is run after typing or clicking so queued work settles before the next step.
 */
package com.wellavan.lightapp.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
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
import org.robolectric.android.controller.ActivityController;

/** 零售上报: the menu opens the records, a record its detail; a report is submitted from its info screen. */
@RunWith(RobolectricTestRunner.class)
public class RetailSalesTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void recordsAndDetail() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // as startXlsb opens it
        SalesInitActivity init = Robolectric.buildActivity(SalesInitActivity.class,
                new Intent(home, SalesInitActivity.class).putExtra("title", "零售上报")).setup().get();
        // The init screen is expected to hand straight over to the list, and the list must load
        // exactly one record before its first row is read.
        SalesListActivity list = AppTestRule.next(init, SalesListActivity.class);
        AppTestRule.waitFor(() -> list.adapter.getCount() == 1);
        assertEquals("XS20261201001", list.salesList.get(0).code);
        // Item positions count header views, so the first record sits at getHeaderViewsCount
        // rather than at zero.
        list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
        SalesDetailActivity detail = AppTestRule.next(list, SalesDetailActivity.class);
        // A non-empty code shows the detail has loaded before its customer and product text are
        // compared.
        AppTestRule.waitFor(() -> detail.codeView.getText().length() > 0);
        assertEquals("华联超市中关村店", detail.customerView.getText().toString());
        assertTrue(detail.productsView.getText().toString().contains("橙汁 500ml"));
    }

    @Test
    public void newReportThroughThePicker() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        SalesInitActivity init = Robolectric.buildActivity(SalesInitActivity.class,
                new Intent(home, SalesInitActivity.class).putExtra("title", "零售上报")).setup().get();
        SalesListActivity list = AppTestRule.next(init, SalesListActivity.class);
        list.findViewById(R.id.sales_topbar_add).performClick();
        // The cart is built from the intent the list started, and its controller is kept so the
        // test can pause and resume it later.
        ActivityController<SalesCartActivity> controller = nextController(list);
        SalesCartActivity cart = controller.get();
        cart.customerView.performClick();
        OfflineCmSelectActivity customers = AppTestRule.next(cart, OfflineCmSelectActivity.class);
        ((EditText) customers.findViewById(R.id.ocs_et_search)).setText("快客");
        AppTestRule.idle();
        ((ListView) customers.findViewById(R.id.ocs_lv_customers)).performItemClick(null, 0, 0);
        AppTestRule.idle();

        cart.findViewById(R.id.empAddP).performClick();
        ProductSelectActivityNew select = PickerSteps.open(cart);
        // Picks 5 of the first product and 2 of the second.
        PickerSteps.pick(select, 0, "5");
        PickerSteps.pick(select, 1, "2");
        PickerSteps.confirm(select);
        // Pausing and resuming the cart stands in for the return from the picker, so the cart
        // redraws its lines with the picked products before they are read.
        controller.pause().resume();
        AppTestRule.idle();
        // sales rows: unit price, count and amount
        ListView lines = (ListView) cart.findViewById(R.id.sales_cart_product_lv);
        String row = PickerSteps.texts(lines.getAdapter().getView(lines.getHeaderViewsCount(), null, lines));
        // The row's amount is count times unit price: 5 × 3.50 = 17.50.
        assertTrue(row, row.contains("橙汁 500ml") && row.contains("单价：¥3.50") && row.contains("¥17.50"));
        // The total 29.50 less the first row's 17.50 leaves 12.00 for two of the second product,
        // so that one costs 6.00 each.
        assertEquals("¥29.50", ((TextView) cart.findViewById(R.id.sales_cart_product_price)).getText().toString());

        cart.findViewById(R.id.submit).performClick();
        SalesInfoActivity info = AppTestRule.next(cart, SalesInfoActivity.class);
        info.inputEditText.setText("周末堆头");
        info.submitButton.performClick();
        // button1 is the dialog's confirm button; the submit only goes out once it is pressed.
        info.submitDialog.findViewById(R.id.button1).performClick();
        // A non-null salesNo marks the server's answer to the submit, so the posted body can be
        // read after it.
        AppTestRule.waitFor(() -> info.salesNo != null);
        String posted = app.server.data().posted("xlsbSales").get(0);
        assertTrue(posted, posted.contains("\"cmId\":\"10002\",\"cmName\":\"快客便利五道口店\",\"amount\":29.5")
                && posted.contains("{\"id\":\"6001\",\"name\":\"橙汁 500ml\",\"price\":3.5,\"count\":5}") && posted.contains("周末堆头"));
        // After a successful submit the kept sales cart is expected to be gone; either no list or
        // an empty one passes.
        assertTrue(JxcCache.getInstance(home).loadPdCaches("sales_cache") == null
                || JxcCache.getInstance(home).loadPdCaches("sales_cache").isEmpty());
    }

    /** The cart the list's add started, built with its controller (to pause and resume it as the system does). */
    static ActivityController<SalesCartActivity> nextController(android.app.Activity from) {
        // getNextStartedActivity returns the intent the given activity last started, and setup
        // drives the new cart through create, start and resume.
        return Robolectric.buildActivity(SalesCartActivity.class, org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()).setup();
    }

    @Test
    public void emptyReportIsRefused() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        CustomerInfo customer = new CustomerInfo();
        customer.id = "10001";
        // The info screen is opened directly with only a customer and no products, so there is
        // nothing to report.
        SalesInfoActivity info = Robolectric.buildActivity(SalesInfoActivity.class,
                new Intent(home, SalesInfoActivity.class).putExtra("customer", customer)).setup().get();
        info.submitButton.performClick();
        info.submitDialog.findViewById(R.id.button1).performClick();
        // Waits until the button is enabled again and a saveSales call appears in the recorded
        // calls. The test then expects no sales number and nothing stored under xlsbSales.
        AppTestRule.waitFor(() -> info.submitButton.isEnabled() && app.server.data().calls().toString().contains("saveSales"));
        assertEquals(null, info.salesNo);
        assertTrue(app.server.data().posted("xlsbSales").isEmpty());
    }
}
