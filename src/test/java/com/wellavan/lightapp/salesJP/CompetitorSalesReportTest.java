package com.wellavan.lightapp.salesJP;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** 竞品上报 in a visit: the cart takes the visit's customer, the picked products go to the info screen and are saved. */
@RunWith(RobolectricTestRunner.class)
public class CompetitorSalesReportTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void reportFromVisit() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // as the visit's step dispatcher opens it
        Intent intent = new Intent(home, SalesCartActivityJP.class).putExtra("isSeniorVisit", true)
                .putExtra("cmId", "10001").putExtra("cmName", "华联超市中关村店").putExtra("seniorVisitId", "v1");
        SalesCartActivityJP cart = Robolectric.buildActivity(SalesCartActivityJP.class, intent).setup().get();
        JxcCacheRecord line = new JxcCacheRecord();
        line.setCode("6001");
        line.setName("橙汁 500ml");
        line.setPrice(2.8);
        line.setQuantity(5.0);
        List<JxcCacheRecord> picked = new ArrayList<JxcCacheRecord>();
        picked.add(line);
        cart.hasData(new EventBus.DataEvent("has_data", picked, null));
        cart.refreshCart();
        cart.nextButton.performClick();
        SalesInfoActivityJP info = AppTestRule.next(cart, SalesInfoActivityJP.class);
        info.saveButton.performClick();
        info.saveDialog.findViewById(R.id.button1).performClick();
        AppTestRule.waitFor(() -> info.isFinishing());
        String posted = app.server.data().posted("jpSales").get(0);
        assertTrue(posted, posted.contains("\"cmId\":\"10001\"") && posted.contains("\"seniorVisitId\":\"v1\"")
                && posted.contains("\"amount\":14.0"));
    }
}
