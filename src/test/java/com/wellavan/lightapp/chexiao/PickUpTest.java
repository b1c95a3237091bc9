/*
 * Tests the pick-up request: the van's car number loads, a warehouse is picked, and one product
 * line with a count is added. Submitting posts chexiao.baoCunTiHuoShenQing, whose flat data.*
 * fields and products JSON string are then checked.
 */
package com.wellavan.lightapp.chexiao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: request a pick-up of goods from the warehouse onto the van. */
@RunWith(RobolectricTestRunner.class)
public class PickUpTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void requestPickUp() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        CXTHActivity acty = Robolectric.buildActivity(CXTHActivity.class,
                new Intent(home, CXTHActivity.class).putExtra("title", "车销提货")).setup().get();
        // The car number is loaded after the screen opens; picking before it is there would send
        // no car.
        AppTestRule.waitFor(() -> acty.carNoView.getText().length() > 0);
        // Picks the first warehouse in the list, wh1.
        AppTestRule.pick(acty.warehouseView, 0);
        acty.productSelectView.setValue("6001");
        acty.countEdit.setText("24");
        // Add turns the product and count into one record; submit sends the records.
        acty.findViewById(R.id.cxth_tv_add).performClick();
        assertEquals(1, acty.records.size());
        acty.findViewById(R.id.cxth_tv_submit).performClick();

        AppTestRule.waitFor(() -> app.server.data().posted("chexiao.baoCunTiHuoShenQing").size() == 1);
        JsonObject form = new JsonParser().parse(app.server.data().posted("chexiao.baoCunTiHuoShenQing").get(0)).getAsJsonObject();
        // The form keys are flat strings with a "data." prefix, not nested objects.
        assertEquals("wh1", form.get("data.store_house_id").getAsString());
        assertEquals("car1", form.get("data.car_id").getAsString());
        // products is a JSON string inside the form, so it is parsed again.
        JsonArray prods = new JsonParser().parse(form.get("data.products").getAsString()).getAsJsonArray();
        assertEquals("6001", prods.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(24.0, prods.get(0).getAsJsonObject().get("num").getAsDouble(), 0.001);
        AppTestRule.waitFor(acty::isFinishing);
    }
}
