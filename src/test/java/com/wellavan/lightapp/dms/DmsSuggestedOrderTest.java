/*
 * Robolectric tests for the dealer suggested-order entry. The start helper builds the entry screen
 * for customer 10001 and visit cpv1, and setup alone decides which screen opens next. With only
 * the seed data, no purchase request exists for today, so the suggested-product picker opens and
 * receives the customer id. Adding a purchase order dated today to the seed first makes the entry
 * open the purchase cart instead.
 */
package com.wellavan.lightapp.dms;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.dms.caigoudingdan.DMSCGOrderCartActivity;
import com.wellavan.lightapp.dms.jianyidingdan.JianYiDingDanJingXiaoShangInitActivity;
import com.wellavan.lightapp.product.ProductSelectSugActivity;
import com.welmerex.shennongke.client.AppTestRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: suggested orders for dealers: with no purchase request today the suggested products are offered, otherwise the cart. */
@RunWith(RobolectricTestRunner.class)
public class DmsSuggestedOrderTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * setup runs the whole create-start-resume lifecycle, which is where the entry chooses and
     * starts the next screen. Any seed changes must therefore be made before calling this.
     */
    private JianYiDingDanJingXiaoShangInitActivity start(LoginMainActivity home) {
        Intent intent = new Intent(home, JianYiDingDanJingXiaoShangInitActivity.class);
        intent.putExtra("cmId", "10001");
        intent.putExtra("cmName", "华联超市中关村店");
        intent.putExtra("seniorVisitId", "cpv1");
        return Robolectric.buildActivity(JianYiDingDanJingXiaoShangInitActivity.class, intent).setup().get();
    }

    @Test
    public void noRequestTodayOffersTheSuggestedProducts() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        JianYiDingDanJingXiaoShangInitActivity init = start(home);
        ProductSelectSugActivity picker = AppTestRule.next(init, ProductSelectSugActivity.class);
        // The picker receives the customer id passed to the entry screen.
        assertEquals("10001", picker.getIntent().getStringExtra("cmId"));
    }

    @Test
    public void aRequestOfTodayOpensTheCartInstead() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        com.google.gson.JsonObject today = new com.google.gson.JsonObject();
        today.addProperty("id", "cgToday");
        today.addProperty("cm_id", "10001");
        // Dated today in yyyy-MM-dd form, so it counts as today's request for customer 10001.
        today.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date()));
        // Appended to the live seed before start, so the entry's lookup sees it.
        app.server.data().seed.getAsJsonObject("dms").getAsJsonArray("purchaseOrders").add(today);
        JianYiDingDanJingXiaoShangInitActivity init = start(home);
        // next fails unless the cart is the screen that was started.
        AppTestRule.next(init, DMSCGOrderCartActivity.class);
    }
}
