/*
 * Robolectric tests for selling from the van: a visit-started sale that is counted, totalled,
 * discounted, saved, opened in its detail and previewed for printing; a count over the van's stock
 * that is refused; and a saved sale that is voided. Sale lines go from CXXSActivity to
 * CXXSSubmitActivity and then to the server as a JSON string of products. clickDialogButton is
 * shared by the submit and void steps, since both confirm through a ConfirmDialog.
 */
package com.wellavan.lightapp.chexiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.base.print.PrintPreviewActivity;
import com.wellavan.lightapp.visit.SeniorVisitProcessSelectActivity;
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
import org.robolectric.shadows.ShadowToast;

/** Job: sell from the van during a van-sale visit: count products, submit, print the sale with its template. */
@RunWith(RobolectricTestRunner.class)
public class VanSaleTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Waits until the newest dialog is a ConfirmDialog that is showing, clicks the view with the
     * given id in it, then idles so the click's effects run before the caller checks them.
     */
    static void clickDialogButton(int id) {
        AppTestRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        AppTestRule.idle();
    }

    @Test
    public void sellInAVanVisitSubmitAndPrint() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // 单据 › 车销拜访: today's plan, visit, check in next to the store, the 车销 step
        SeniorVisitProcessSelectActivity visit = LoginFlows.checkedInVisit(home, "单据", "车销拜访");
        ((LinearLayout) visit.findViewById(R.id.visit_mission_items)).getChildAt(4).performClick();
        // next() gives the activity started from the visit, so the sale screen is reached as the
        // user reaches it.
        CXXSActivity sale = AppTestRule.next(visit, CXXSActivity.class);
        // One count edit and one price edit are built per van product; two products means the
        // screen has loaded.
        AppTestRule.waitFor(() -> sale.countEdits.size() == 2);

        sale.countEdits.get(0).setText("3");
        sale.priceEdits.get(0).setText("2");
        sale.countEdits.get(1).setText("4");
        sale.priceEdits.get(1).setText("3");
        sale.findViewById(R.id.cxxs_tv_next).performClick();
        CXXSSubmitActivity submit = AppTestRule.next(sale, CXXSSubmitActivity.class);
        // Total is count × price summed over the lines: 3 × 2 + 4 × 3 = 6 + 12 = 18.
        assertEquals(18.0, submit.totalAmount, 0.001);
        submit.discountInput.setText("1");
        // The paid amount follows the discount as it is typed: 18 − 1 = 17, read back from the
        // field's text.
        assertEquals(17.0, Double.parseDouble(submit.paidInput.getText().toString()), 0.001);
        submit.findViewById(R.id.cxxss_tv_submit).performClick();
        // Submitting asks to confirm first; button1 is the dialog's confirm button.
        clickDialogButton(R.id.button1);

        AppTestRule.waitFor(() -> app.server.data().posted("chexiao.baoCunXiaoShouDan").size() == 1);
        JsonObject form = new JsonParser().parse(app.server.data().posted("chexiao.baoCunXiaoShouDan").get(0)).getAsJsonObject();
        assertEquals("10001", form.get("data.cm_id").getAsString());
        // The sale carries the visit it came from, so the id only has to be non-empty.
        assertTrue(form.get("data.visit_implement_id").getAsString().length() > 0);
        // saleProducts is a JSON array held as a string, parsed a second time; its order follows
        // the screen's rows, so 6001 comes first.
        JsonArray lines = new JsonParser().parse(form.get("data.saleProducts").getAsString()).getAsJsonArray();
        assertEquals(2, lines.size());
        assertEquals("6001", lines.get(0).getAsJsonObject().get("id").getAsString());

        // the saved sale opens in its detail; its print button prints with the saved 车销单 template
        AppTestRule.waitFor(submit::isFinishing);
        // Once the submit screen finishes, the saved sale's detail is what it started.
        CXRecordsDetailXSActy detail = AppTestRule.next(submit, CXRecordsDetailXSActy.class);
        // bill is filled when the detail's request answers; the customer and lines are only
        // checked after that.
        AppTestRule.waitFor(() -> detail.bill != null);
        assertEquals("华联超市中关村店", detail.customerView.getText().toString());
        assertEquals(2, detail.saleListView.getAdapter().getCount());
        // its title shows white on the app's top-bar colour
        assertEquals(detail.getColor(R.color.login_primary), ((ColorDrawable) detail.titleBar.getBackground()).getColor());
        // The print image in the title bar opens a preview built from the saved template.
        detail.titleBar.printPreviewImage.performClick();
        PrintPreviewActivity preview = AppTestRule.next(detail, PrintPreviewActivity.class);
        TextView receipt = preview.findViewById(R.id.print_preview_text);
        // The receipt text is filled asynchronously, so the wait is on the template's heading
        // appearing in it.
        AppTestRule.waitFor(() -> receipt.getText().toString().contains("演示食品车销单"));
        String text = receipt.getText().toString();
        // Each text is also passed as the assertion message, so a failure prints the whole
        // receipt.
        assertTrue(text, text.contains("客户：华联超市中关村店") && text.contains("单号：SA1"));
        assertTrue(text, text.contains("共2种") && text.contains("橙汁 500ml") && text.contains("苹果汁 1L"));
        // 12.00 is the second line's amount, 4 × 3.
        assertTrue(text, text.contains("3.00瓶") && text.contains("4.00瓶") && text.contains("12.00"));
        // no printer is chosen yet: printing asks for one
        preview.findViewById(R.id.print_preview_print).performClick();
        AppTestRule.idle();
        // CommonUtils.dialog is a static showing the printer choice, which printing asks for when
        // none is set.
        assertTrue(CommonUtils.dialog != null && CommonUtils.dialog.isShowing());
    }

    @Test
    public void countAboveVanStockIsRefused() {
        LoginFlows.login("zhangsan", "123456");
        // The sale screen opens straight from an Intent with only cmId, with no visit behind it.
        CXXSActivity sale = Robolectric.buildActivity(CXXSActivity.class, new Intent().putExtra("cmId", "10001")).setup().get();
        AppTestRule.waitFor(() -> sale.countEdits.size() == 2);
        // 25 bottles is one more than the 24 the other van tests show for 苹果汁 1L on the van.
        sale.countEdits.get(1).setText("25");
        sale.findViewById(R.id.cxxs_tv_next).performClick();
        AppTestRule.idle();
        // The refusal is a custom toast whose text lives in the ctv_tv view, not in the toast's
        // own message.
        assertEquals("苹果汁 1L 的数量超过车上库存", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ctv_tv)).getText().toString());
        // Drains every Intent the sale screen started and checks none of them opened the submit
        // screen.
        for (Intent started = shadowOf(sale).getNextStartedActivity(); started != null; started = shadowOf(sale).getNextStartedActivity()) {
            assertTrue(!CXXSSubmitActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void voidingASaleMarksItRedReversed() {
        LoginFlows.login("zhangsan", "123456");
        // One enabled sale, SA1, with an empty product list, is seeded so the detail has something
        // to void.
        JsonArray sales = new JsonArray();
        JsonObject r = new JsonObject();
        r.addProperty("id_str", "SA1");
        r.addProperty("cm_id", "10001");
        r.addProperty("is_enable", "1");
        r.addProperty("saleProducts", "[]");
        sales.add(r);
        // The array is added before the detail opens, since the detail loads the sale by its id
        // from this seed.
        app.server.data().seed.getAsJsonObject("chexiao").add("sales", sales);
        CXRecordsDetailXSActy detail = Robolectric.buildActivity(CXRecordsDetailXSActy.class, new Intent().putExtra("id", "SA1")).setup().get();
        AppTestRule.waitFor(() -> detail.bill != null);
        detail.voidLayout.performClick();
        clickDialogButton(R.id.button1);
        // invalidated is set when the void completes; the label is read only after that.
        AppTestRule.waitFor(() -> detail.invalidated);
        assertEquals("被红冲", detail.statusLabel.getText().toString());
        // r is the very object put in the seed, so this check relies on the server setting
        // is_enable to 0 on that object.
        assertEquals("0", r.get("is_enable").getAsString());
    }
}
