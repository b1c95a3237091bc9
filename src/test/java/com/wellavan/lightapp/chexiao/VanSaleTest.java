package com.wellavan.lightapp.chexiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.compons.view.ConfirmDialog;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: sell from the van during a visit: pick products, edit items, submit, print. */
@RunWith(RobolectricTestRunner.class)
public class VanSaleTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    static void clickDialogButton(int id) {
        AppTestRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        AppTestRule.idle();
    }

    @Test
    public void sellSubmitAndPrint() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, CXXSActivity.class);
        intent.putExtra("isSeniorVisit", true);
        intent.putExtra("cmId", "10001");
        intent.putExtra("cmName", "华联超市中关村店");
        intent.putExtra("seniorVisitId", "V1");
        CXXSActivity sale = Robolectric.buildActivity(CXXSActivity.class, intent).setup().get();
        AppTestRule.waitFor(() -> sale.countEdits.size() == 2);
        sale.countEdits.get(0).setText("3");
        sale.priceEdits.get(0).setText("2");
        sale.findViewById(R.id.cxxs_tv_next).performClick();

        Intent next = shadowOf(sale).getNextStartedActivityForResult().intent;
        CXXSSubmitActivity submit = Robolectric.buildActivity(CXXSSubmitActivity.class, next).setup().get();
        assertEquals(6.0, submit.totalAmount, 0.001);
        submit.discountInput.setText("1");
        assertEquals(5.0, Double.parseDouble(submit.paidInput.getText().toString()), 0.001);
        submit.findViewById(R.id.cxxss_tv_submit).performClick();
        clickDialogButton(R.id.button1);

        AppTestRule.waitFor(() -> app.server.data().posted("chexiao.baoCunXiaoShouDan").size() == 1);
        JsonObject form = new JsonParser().parse(app.server.data().posted("chexiao.baoCunXiaoShouDan").get(0)).getAsJsonObject();
        assertEquals("10001", form.get("data.cm_id").getAsString());
        assertEquals("V1", form.get("data.visit_implement_id").getAsString());
        assertEquals("1", form.get("data.discount_amount").getAsString().replaceAll("\\.0+$", ""));
        JsonArray lines = new JsonParser().parse(form.get("data.saleProducts").getAsString()).getAsJsonArray();
        assertEquals("6001", lines.get(0).getAsJsonObject().get("id").getAsString());

        // the saved sale opens in its detail, which prints it
        AppTestRule.waitFor(submit::isFinishing);
        Intent detailIntent = shadowOf(submit).getNextStartedActivity();
        CXRecordsDetailXSActy detail = Robolectric.buildActivity(CXRecordsDetailXSActy.class, detailIntent).setup().get();
        AppTestRule.waitFor(() -> detail.bill != null);
        assertEquals("华联超市中关村店", detail.customerView.getText().toString());
        assertEquals(1, detail.saleListView.getAdapter().getCount());
        detail.titleBar.printPreviewImage.performClick();
        AppTestRule.idle();
        // no printer is chosen yet: the app asks for one
        assertTrue(CommonUtils.dialog != null && CommonUtils.dialog.isShowing());
    }

    @Test
    public void countAboveVanStockIsRefused() {
        LoginFlows.login("zhangsan", "123456");
        CXXSActivity sale = Robolectric.buildActivity(CXXSActivity.class, new Intent().putExtra("cmId", "10001")).setup().get();
        AppTestRule.waitFor(() -> sale.countEdits.size() == 2);
        sale.countEdits.get(1).setText("25");
        sale.findViewById(R.id.cxxs_tv_next).performClick();
        AppTestRule.idle();
        for (Intent started = shadowOf(sale).getNextStartedActivity(); started != null; started = shadowOf(sale).getNextStartedActivity()) {
            assertTrue(!CXXSSubmitActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void voidingASaleMarksItRedReversed() {
        LoginFlows.login("zhangsan", "123456");
        JsonArray sales = new JsonArray();
        JsonObject r = new JsonObject();
        r.addProperty("id_str", "SA1");
        r.addProperty("cm_id", "10001");
        r.addProperty("is_enable", "1");
        r.addProperty("saleProducts", "[]");
        sales.add(r);
        app.server.data().seed.getAsJsonObject("chexiao").add("sales", sales);
        CXRecordsDetailXSActy detail = Robolectric.buildActivity(CXRecordsDetailXSActy.class, new Intent().putExtra("id", "SA1")).setup().get();
        AppTestRule.waitFor(() -> detail.bill != null);
        detail.voidLayout.performClick();
        clickDialogButton(R.id.button1);
        AppTestRule.waitFor(() -> detail.invalidated);
        assertEquals("被红冲", detail.statusLabel.getText().toString());
        assertEquals("0", r.get("is_enable").getAsString());
    }
}
