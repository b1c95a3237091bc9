package com.wellavan.lightapp.chexiao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.chexiao.model.ChoiceItem;
import com.wellavan.lightapp.dailyreport.model.Selectable;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job: load the van, see its stock, return it to the warehouse. */
@RunWith(RobolectricTestRunner.class)
public class VanLoadAndReturnTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private static void choose(CXSaveHKActivity acty, int index) {
        List<Selectable> picked = new ArrayList<Selectable>();
        picked.add(acty.warehouseView.getValueItems().get(index));
        acty.warehouseView.setSelectedItems(picked);
        new CXSaveHKWarehouseListener(acty).onSelected(picked);
    }

    @Test
    public void loadSeeStockAndReturn() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        CXSaveZCActivity load = Robolectric.buildActivity(CXSaveZCActivity.class,
                new Intent(home, CXSaveZCActivity.class).putExtra("title", "装车")).setup().get();
        load.remarkEdit.setText("早班装车");
        load.findViewById(R.id.cxzc_tv_submit).performClick();
        AppTestRule.waitFor(() -> app.server.data().posted("chexiao.baoCunZhuangChePaiZhao").size() == 1);
        JsonObject photo = new JsonParser().parse(app.server.data().posted("chexiao.baoCunZhuangChePaiZhao").get(0)).getAsJsonObject();
        assertEquals("早班装车", photo.get("data.remark").getAsString());

        CXKCActivity stock = Robolectric.buildActivity(CXKCActivity.class, new Intent(home, CXKCActivity.class)).setup().get();
        AppTestRule.waitFor(() -> stock.shownProducts.size() == 2);
        assertEquals("车A-001", stock.carNoView.getText().toString());
        stock.searchEdit.setText("苹果汁");
        assertEquals(1, stock.shownProducts.size());
        assertEquals("6002", stock.shownProducts.get(0).getId());

        CXSaveHKActivity back = Robolectric.buildActivity(CXSaveHKActivity.class, new Intent()).setup().get();
        AppTestRule.waitFor(() -> back.commandResponse != null);
        assertEquals("车A-001", back.carInfoView.getText().toString());
        // a warehouse closed for returns is not taken, and nothing is sent without one
        assertEquals(true, ((ChoiceItem) back.warehouseView.getValueItems().get(1)).enabled);
        choose(back, 1);
        back.findViewById(R.id.cxhk_tv_submit).performClick();
        AppTestRule.idle();
        assertEquals(0, app.server.data().posted("chexiao.baoCunHuiKuShenQing").size());
        choose(back, 0);
        back.findViewById(R.id.cxhk_tv_submit).performClick();
        AppTestRule.waitFor(() -> app.server.data().posted("chexiao.baoCunHuiKuShenQing").size() == 1);
        JsonObject form = new JsonParser().parse(app.server.data().posted("chexiao.baoCunHuiKuShenQing").get(0)).getAsJsonObject();
        assertEquals("wh1", form.get("data.store_house_id").getAsString());
        assertEquals("hk", form.get("data.type").getAsString());
        AppTestRule.waitFor(back::isFinishing);
    }
}
