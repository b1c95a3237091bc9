/*
 * Robolectric tests for the two van-sale record lists, filled from rows the test seeds into the
 * server's "chexiao" data before the screens load. keep() writes n rows of one kind under a chosen
 * number field, and the sales test relies on a first page of 10 and a second page that is added
 * below it. The exchange test checks how one row's fields land in an ExchangeRecord shown by the
 * adapter.
 */
package com.wellavan.lightapp.chexiao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.chexiao.model.CarSaleOrder;
import com.wellavan.lightapp.chexiao.model.ExchangeRecord;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: van-sale records: the sales list and the voucher exchange list, paged from the server. */
@RunWith(RobolectricTestRunner.class)
public class VanSaleRecordsTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Replaces the seed array named kind with n rows numbered prefix+1 to prefix+n under key and
     * under id_str; it must run before the screen is opened, since the server answers from the
     * seed as it stands when asked.
     */
    private void keep(String kind, int n, String key, String prefix) {
        JsonObject seed = app.server.data().seed.getAsJsonObject("chexiao");
        JsonArray a = new JsonArray();
        for (int i = 1; i <= n; i++) {
            JsonObject r = new JsonObject();
            r.addProperty(key, prefix + i);
            r.addProperty("id_str", prefix + i);
            r.addProperty("car_no", "车A-001");
            r.addProperty("cm_name", "华联超市中关村店");
            r.addProperty("submit_name", "张三");
            // The last character of the date cycles with i % 10, so i = 12 ends in 2; the dates
            // are not all distinct.
            r.addProperty("submit_date", "2026-12-1" + (i % 10));
            r.addProperty("submit_time", "10:00:00");
            r.addProperty("is_enable", "1");
            a.add(r);
        }
        seed.add(kind, a);
    }

    @Test
    public void salesListPagesAndShowsOrders() {
        // Twelve sales give two pages when a page holds 10: the first shows 10 and the second the
        // other 2.
        keep("sales", 12, "sale_no", "XS");
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, CXRecordsListXSActy.class);
        intent.putExtra("title", "车销查询");
        CXRecordsListXSActy acty = Robolectric.buildActivity(CXRecordsListXSActy.class, intent).setup().get();
        // Only the first page is loaded on open, so 10 rows are expected, not 12.
        AppTestRule.waitFor(() -> acty.records.size() == 10);
        assertEquals(2, acty.response.totalPage);
        // XS12 arrives first, so the list comes newest first, and the same number fills both
        // saleNo and salesCode.
        CarSaleOrder newest = (CarSaleOrder) acty.records.get(0);
        assertEquals("XS12", newest.saleNo);
        assertEquals("XS12", newest.salesCode);
        assertEquals("车销查询", ((TextView) acty.findViewById(R.id.cxrl_tv_title)).getText().toString());

        // the second page is added below the first
        acty.pageNo++;
        // pageNo is raised before loadData so the request asks for page 2; its 2 rows are
        // appended, giving 10 + 2 = 12.
        acty.loadData();
        AppTestRule.waitFor(() -> acty.records.size() == 12);
        // The adapter count matches records, so the appended rows reach the list view as well as
        // the data.
        assertEquals(12, acty.adapter.getCount());
    }

    @Test
    public void exchangeListShowsVoucherCodeAndNumber() {
        // One exchange row, JQ1, is enough to check how its fields are shown.
        keep("exchanges", 1, "exchange_no", "JQ");
        LoginFlows.login("zhangsan", "123456");
        // An empty Intent works here: no title or extra is needed for this list to load.
        CXRecordsListJQActy acty = Robolectric.buildActivity(CXRecordsListJQActy.class, new Intent()).setup().get();
        // The wait is on the adapter rather than a field, since the row only counts once it is
        // shown.
        AppTestRule.waitFor(() -> acty.adapter.getCount() == 1);
        // As asserted, name takes the exchange number, code the car number and submitNum the
        // submitter's name.
        ExchangeRecord r = (ExchangeRecord) acty.adapter.getItem(0);
        assertEquals("JQ1", r.name);
        assertEquals("车A-001", r.code);
        assertEquals("张三", r.submitNum);
    }
}
