/*
 * Checks that the SKU cart in a visit grades the reported products against the customer's standard
 * SKUs. Picked lines are handed to the cart as a has_data event, and submit posts a report under
 * skuReports. The test then checks the four counts in that report.
 */
package com.wellavan.lightapp.sku;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.shennongke.client.AppTestRule;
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

/** SKU订货 in a visit: the products seen are graded against the customer's standard SKUs. */
@RunWith(RobolectricTestRunner.class)
public class SkuOrderTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Builds a picked line with a quantity of one; only code and name vary between lines.
     */
    static JxcCacheRecord line(String code, String name) {
        JxcCacheRecord r = new JxcCacheRecord();
        r.setCode(code);
        r.setName(name);
        r.setQuantity(1.0);
        return r;
    }

    @Test
    public void seenProductsAreGraded() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, SKUCartActivity.class).putExtra("isSeniorVisit", true)
                .putExtra("cmId", "10001").putExtra("cmName", "华联超市中关村店").putExtra("seniorVisitId", "v1");
        SKUCartActivity cart = Robolectric.buildActivity(SKUCartActivity.class, intent).setup().get();
        // Submit stays disabled until products arrive.
        assertTrue(!cart.submitButton.isEnabled());
        List<JxcCacheRecord> picked = new ArrayList<JxcCacheRecord>();
        picked.add(line("6001", "橙汁 500ml"));
        picked.add(line("6004", "原味薯片 70g"));
        // Calls the event handler directly instead of going through the picker.
        cart.hasData(new EventBus.DataEvent("has_data", picked, null));
        cart.submitButton.performClick();
        AppTestRule.waitFor(() -> cart.isFinishing());
        String posted = app.server.data().posted("skuReports").get(0);
        // One of the two picked lines is on the standard list and one is not. With three standard
        // SKUs that gives reportCount 1, missingCount 3 − 1 = 2 and outOfListCount 1.
        assertTrue(posted, posted.contains("\"standardCount\":3") && posted.contains("\"reportCount\":1")
                && posted.contains("\"missingCount\":2") && posted.contains("\"outOfListCount\":1"));
    }
}
