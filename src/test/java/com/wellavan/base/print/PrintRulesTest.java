package com.wellavan.base.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.base.print.model.PrintConfig2;
import com.wellavan.base.print.receipt.ExchangeOrderPrinter;
import com.wellavan.base.print.receipt.RevokeOrderPrinter;
import com.wellavan.lightapp.chexiao.model.ChexiaoOrder;
import com.wellavan.lightapp.chexiao.model.DocumentDetail;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.returngoods.model.ReturnOrder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Receipt rules: paper width, blank fields, wrong data, and printing with no printer paired. */
@RunWith(RobolectricTestRunner.class)
public class PrintRulesTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void returnGoodsOnNarrowPaperSkipsBlankFieldsAndListsProducts() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        ReturnOrder order = new ReturnOrder();
        order.fields.put("returnNo", "TD201707240002");
        order.fields.put("cmName", "华联超市");
        order.fields.put("returnDate", "");
        order.fields.put("returnAmount", "240.00");
        ProductDetail beer = new ProductDetail();
        beer.name2 = "青岛啤酒";
        beer.className = "240.00";
        beer.extraValues.put("code", "100004");
        beer.extraValues.put("barcode", "6901035603409");
        beer.extraValues.put("fomatNum", "1箱");
        beer.extraValues.put("report_unit_price_unit", "240.00/箱");
        order.products.add(beer);
        PrintPreviewActivity preview = PrintJobsTest.open(home, PrintPreviewActivity.class,
                new Intent().putExtra("function_type", "THD").putExtra("data", order));
        TextView text = preview.findViewById(R.id.print_preview_text);
        AppTestRule.waitFor(() -> text.getText().length() > 0);
        String shown = text.getText().toString();
        // 58 paper: 16 full-width dashes while previewing (32 printer columns)
        assertTrue(shown, shown.contains("\n" + PrintJobsTest.repeat("－", 16) + "\n"));
        assertTrue(shown.contains("退货单号：TD201707240002") && shown.contains("退货金额：240.00"));
        assertFalse(shown.contains("退货日期"));
        assertTrue(shown.contains("青岛啤酒") && shown.contains("6901035603409") && shown.contains("共1种"));
    }

    @Test
    public void wrongDataIsToldAndHeaderOnlyReceiptsHaveNoDetails() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        PrintConfig2 config = new PrintConfig2();
        ExchangeOrderPrinter wrong = new ExchangeOrderPrinter(home, config, new DocumentDetail());
        assertTrue(wrong.toFieldMap(new DocumentDetail()).isEmpty());
        assertEquals(home.getString(R.string.wrong_print_data),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ctv_tv)).getText().toString());
        assertNull(wrong.getTitle());

        DocumentDetail revoke = new DocumentDetail();
        revoke.title = "撤销单";
        revoke.fields.put("code", "CX001");
        RevokeOrderPrinter printer = new RevokeOrderPrinter(home, config, revoke);
        assertEquals("撤销单", printer.getTitle());
        assertEquals("", printer.formatDetails(revoke));
        // with no data the sample order stands in
        assertEquals("DH201711200001", new ExchangeOrderPrinter(home, config, null).toFieldMap(
                new ExchangeOrderPrinter(home, config, null).getData()).get("exchange_no"));
    }

    @Test
    public void noPairedPrinterLeadsToSettingsThenThePairedOnePrints() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        ChexiaoOrder exchange = new ChexiaoOrder();
        exchange.fields.put("exchange_no", "DH0001");
        PrintPreviewActivity preview = PrintJobsTest.open(home, PrintPreviewActivity.class,
                new Intent().putExtra("function_type", "DHD").putExtra("data", exchange));
        TextView text = preview.findViewById(R.id.print_preview_text);
        AppTestRule.waitFor(() -> text.getText().length() > 0);
        preview.findViewById(R.id.print_preview_print).performClick();
        AppTestRule.idle();
        assertTrue(CommonUtils.dialog.isShowing());
        CommonUtils.dialog.findViewById(R.id.button1).performClick();
        Intent settings = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(PrintSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("back", false));

        PrinterDevice printer = new PrinterDevice("XP-80").paired();
        preview.findViewById(R.id.print_preview_print).performClick();
        AppTestRule.waitFor(() -> printer.text().contains("单号：DH0001"));
        assertTrue(ExmobiApp.printHelper.isConnected());
    }
}
