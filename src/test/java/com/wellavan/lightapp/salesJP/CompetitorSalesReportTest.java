/*
 * Runs the competitor report from inside a visit. The cart is opened with the visit's customer and
 * visit id as extras, products are picked, and the info screen saves. The body posted under
 * jpSales must carry the customer, the visit id, the total and each line.
 */
package com.wellavan.lightapp.salesJP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.product.PickerSteps;
import com.wellavan.lightapp.product.ProductSelectActivityNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        // isSeniorVisit together with cmId and cmName lets the cart start with its customer
        // already set, so no customer is picked here.
        SalesCartActivityJP cart = Robolectric.buildActivity(SalesCartActivityJP.class, intent).setup().get();
        cart.findViewById(R.id.addProduct).performClick();
        ProductSelectActivityNew select = PickerSteps.open(cart);
        PickerSteps.pick(select, 0, "3");
        PickerSteps.pick(select, 1, "2");
        PickerSteps.confirm(select);
        // refreshCart is called by hand so that rows reflect the picker's result before they are
        // compared.
        cart.refreshCart();
        // Counts are shown as decimals, so 3 appears as 3.0.
        assertEquals("[橙汁 500ml × 3.0, 苹果汁 1L × 2.0]", cart.rows.toString());
        cart.nextButton.performClick();
        SalesInfoActivityJP info = AppTestRule.next(cart, SalesInfoActivityJP.class);
        info.saveButton.performClick();
        info.saveDialog.findViewById(R.id.button1).performClick();
        AppTestRule.waitFor(() -> info.isFinishing());
        String posted = app.server.data().posted("jpSales").get(0);
        // The amount is the sum of count times price. The first line is 3 × 3.2 = 9.6, so 21.6
        // leaves 12.0 for two of the second product, 6.0 each.
        assertTrue(posted, posted.contains("\"cmId\":\"10001\"") && posted.contains("\"seniorVisitId\":\"v1\"")
                && posted.contains("\"amount\":21.6") && posted.contains("{\"id\":\"6001\",\"name\":\"橙汁 500ml\",\"price\":3.2,\"count\":3}"));
    }
}
