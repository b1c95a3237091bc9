package com.wellavan.lightapp.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.welmerex.gaea.client.event.EventBus;

import java.util.ArrayList;
import java.util.List;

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
        SalesListActivity list = AppTestRule.next(init, SalesListActivity.class);
        AppTestRule.waitFor(() -> list.adapter.getCount() == 1);
        assertEquals("XS20261201001", list.salesList.get(0).code);
        list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
        SalesDetailActivity detail = AppTestRule.next(list, SalesDetailActivity.class);
        AppTestRule.waitFor(() -> detail.codeView.getText().length() > 0);
        assertEquals("华联超市中关村店", detail.customerView.getText().toString());
        assertTrue(detail.productsView.getText().toString().contains("橙汁 500ml"));
    }

    @Test
    public void cartToInfo() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // a visit's sales step: the customer comes with the Intent
        Intent intent = new Intent(home, SalesCartActivity.class).putExtra("isSeniorVisit", true)
                .putExtra("cmId", "10001").putExtra("cmName", "华联超市中关村店").putExtra("seniorVisitId", "v1");
        SalesCartActivity cart = Robolectric.buildActivity(SalesCartActivity.class, intent).setup().get();
        JxcCacheRecord line = new JxcCacheRecord();
        line.setCode("6001");
        line.setName("橙汁 500ml");
        line.setPrice(3.5);
        line.setQuantity(2.0);
        List<JxcCacheRecord> picked = new ArrayList<JxcCacheRecord>();
        picked.add(line);
        cart.hasData(new EventBus.DataEvent("has_data", picked, null));
        cart.onResume();
        cart.findViewById(R.id.submit).performClick();
        SalesInfoActivity info = AppTestRule.next(cart, SalesInfoActivity.class);
        assertEquals("10001", info.customer.id);
        assertEquals(7.0, info.salesInfo.totalAmount, 0.001);
        assertTrue(info.closeAfterSave);
    }

    @Test
    public void submitReport() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // the cart's products and customer, as the cart leaves them for the info screen
        JxcCacheRecord line = new JxcCacheRecord();
        line.setCode("6001");
        line.setName("橙汁 500ml");
        line.setPrice(3.5);
        line.setQuantity(4.0);
        line.setOrderNo("sales_cache");
        JxcCache.getInstance(home).savePdCache(line);
        CustomerInfo customer = new CustomerInfo();
        customer.id = "10001";
        customer.name = "华联超市中关村店";
        SalesInfoActivity info = Robolectric.buildActivity(SalesInfoActivity.class,
                new Intent(home, SalesInfoActivity.class).putExtra("customer", customer)).setup().get();
        info.inputEditText.setText("周末堆头");
        info.submitButton.performClick();
        info.submitDialog.findViewById(R.id.button1).performClick();
        AppTestRule.waitFor(() -> info.salesNo != null);
        String posted = app.server.data().posted("xlsbSales").get(0);
        assertTrue(posted, posted.contains("\"cmId\":\"10001\"") && posted.contains("\"amount\":14.0") && posted.contains("周末堆头"));
        assertTrue(JxcCache.getInstance(home).loadPdCaches("sales_cache") == null
                || JxcCache.getInstance(home).loadPdCaches("sales_cache").isEmpty());
    }

    @Test
    public void emptyReportIsRefused() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        CustomerInfo customer = new CustomerInfo();
        customer.id = "10001";
        SalesInfoActivity info = Robolectric.buildActivity(SalesInfoActivity.class,
                new Intent(home, SalesInfoActivity.class).putExtra("customer", customer)).setup().get();
        info.submitButton.performClick();
        info.submitDialog.findViewById(R.id.button1).performClick();
        AppTestRule.waitFor(() -> info.submitButton.isEnabled() && app.server.data().calls().toString().contains("saveSales"));
        assertEquals(null, info.salesNo);
        assertTrue(app.server.data().posted("xlsbSales").isEmpty());
    }
}
