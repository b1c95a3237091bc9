package com.wellavan.lightapp.chexiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.product.ProductDetailFullViewActivity;
import com.wellavan.lightapp.product.view.CountView;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: load the van, see its stock, return it to the warehouse. */
@RunWith(RobolectricTestRunner.class)
public class VanLoadAndReturnTest {
    @Rule
    public AppTestRule app = new AppTestRule();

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
        View row = stock.adapter.getView(0, null, new ListView(stock));
        String left = ((TextView) row.findViewById(R.id.tvCZKC)).getText().toString();
        // 24 bottles, 6 to a box
        assertEquals("车上库存：4箱", left);

        CXSaveHKActivity back = Robolectric.buildActivity(CXSaveHKActivity.class, new Intent()).setup().get();
        AppTestRule.waitFor(() -> back.commandResponse != null);
        assertEquals("车A-001", back.carInfoView.getText().toString());
        // a warehouse closed for returns is not taken, and nothing is sent without one
        AppTestRule.pick(back.warehouseView, 1);
        back.findViewById(R.id.cxhk_tv_submit).performClick();
        AppTestRule.idle();
        assertEquals(0, app.server.data().posted("chexiao.baoCunHuiKuShenQing").size());
        AppTestRule.pick(back.warehouseView, 0);
        back.findViewById(R.id.cxhk_tv_submit).performClick();
        AppTestRule.waitFor(() -> app.server.data().posted("chexiao.baoCunHuiKuShenQing").size() == 1);
        JsonObject form = new JsonParser().parse(app.server.data().posted("chexiao.baoCunHuiKuShenQing").get(0)).getAsJsonObject();
        assertEquals("wh1", form.get("data.store_house_id").getAsString());
        assertEquals("hk", form.get("data.type").getAsString());
        AppTestRule.waitFor(back::isFinishing);
    }

    @Test
    public void vanStockShowsTheReturnCount() {
        CXKCActivity stock = LoginFlows.openTile(LoginFlows.login("zhangsan", "123456"), "车销", "车销库存", CXKCActivity.class);
        AppTestRule.waitFor(() -> stock.shownProducts.size() == 2);
        stock.searchEdit.setText("苹果汁");
        View row = stock.adapter.getView(0, null, new ListView(stock));
        // 苹果汁 1L has 2 bottles returned on the van
        assertEquals("退货:2.00瓶", ((TextView) row.findViewById(R.id.tvTH)).getText().toString());
    }

    @Test
    public void damagedGoodsArePickedFromTheVanAndReturned() {
        CXSaveHKListActy menu = LoginFlows.openTile(LoginFlows.login("zhangsan", "123456"), "车销", "回库申请", CXSaveHKListActy.class);
        menu.findViewById(R.id.cxhkm_tv_bfhk).performClick();
        CXSaveBFHKActivity damaged = AppTestRule.next(menu, CXSaveBFHKActivity.class);
        AppTestRule.waitFor(() -> damaged.commandResponse != null && CarSaleHelper.carStock != null);
        damaged.warehouseView.performClick();
        AppTestRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView warehouses = ShadowDialog.getLatestDialog().findViewById(R.id.sp_lv_items);
        warehouses.performItemClick(warehouses.getAdapter().getView(0, null, warehouses), 0, 0);
        AppTestRule.idle();
        // the van's products to pick from, the van named in the explanation
        damaged.findViewById(R.id.cxhk_tv_add).performClick();
        ChexiaoSelectPdForBFHKActivity picker = AppTestRule.next(damaged, ChexiaoSelectPdForBFHKActivity.class);
        assertEquals("以下为车辆[车A-001]上可回库的产品", ((TextView) picker.findViewById(R.id.tv_explain)).getText().toString());
        ListView products = picker.findViewById(R.id.clv_list);
        // the van's stock of 橙汁 500ml as 车销库存 shows it: 100 bottles, 12 to a box
        assertTrue(((TextView) products.getAdapter().getView(products.getHeaderViewsCount(), null, products).findViewById(R.id.tvCXKC))
                .getText().toString().startsWith("车销库存：8箱4.00瓶"));
        for (int i = 0; i < 2; i++) {
            products.getAdapter().getView(products.getHeaderViewsCount() + i, null, products).findViewById(R.id.rlCart).performClick();
            AppTestRule.idle();
        }
        picker.findViewById(R.id.tv_submit).performClick();
        shadowOf(damaged).receiveResult(new Intent(damaged, ChexiaoSelectPdForBFHKActivity.class), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppTestRule.idle();
        // 橙汁's count changed by unit on its modify screen: 1 box and 2 bottles are 14 bottles
        ListView picked = damaged.findViewById(R.id.cxhk_lv_products);
        picked.getAdapter().getView(picked.getHeaderViewsCount(), null, picked).findViewById(R.id.tvModify).performClick();
        BFHKPdModifyActivity modify = AppTestRule.next(damaged, BFHKPdModifyActivity.class);
        LinearLayout units = modify.findViewById(R.id.cxbm_ll_units);
        assertEquals(2, units.getChildCount());
        // its name opens the product's detail
        modify.findViewById(R.id.cxbm_tv_name).performClick();
        ProductDetailFullViewActivity detail = AppTestRule.next(modify, ProductDetailFullViewActivity.class);
        TextView detailName = detail.findViewById(R.id.pdfv_name);
        AppTestRule.waitFor(() -> "橙汁 500ml".equals(detailName.getText().toString()));
        ((CountView) units.getChildAt(0)).setCount("1");
        ((CountView) units.getChildAt(1)).setCount("2");
        modify.findViewById(R.id.cxbm_tv_ok).performClick();
        shadowOf(damaged).receiveResult(new Intent(damaged, BFHKPdModifyActivity.class), shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        damaged.findViewById(R.id.cxhk_tv_submit).performClick();
        AppTestRule.waitFor(() -> app.server.data().posted("chexiao.baoCunHuiKuShenQing").size() == 1);
        JsonObject form = new JsonParser().parse(app.server.data().posted("chexiao.baoCunHuiKuShenQing").get(0)).getAsJsonObject();
        assertEquals("bf", form.get("data.type").getAsString());
        JsonArray sent = new JsonParser().parse(form.get("data.products").getAsString()).getAsJsonArray();
        assertEquals(2, sent.size());
        assertEquals("6001", sent.get(0).getAsJsonObject().get("prod_id").getAsString());
        assertEquals("14.0", sent.get(0).getAsJsonObject().get("num").getAsString());
    }
}
