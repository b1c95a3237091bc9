package com.wellavan.base.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.dms.fahuodanqueren.model.DeliveryNoteData;
import com.wellavan.lightapp.product.model.ProductDetail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Printing: the dealer's delivery note, previewed with the dealer's template and printed. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryNotePrintTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void deliveryNoteIsPreviewedWithTheTemplateAndPrinted() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        PrinterDevice printer = new PrinterDevice("XP-80").paired();
        DeliveryNoteData note = new DeliveryNoteData();
        note.amount = "24.00";
        note.kindCount = "1";
        note.fields.put("sent_code", "FH001");
        note.fields.put("customer_name", "华联超市");
        ProductDetail juice = new ProductDetail();
        juice.name = "橙汁";
        juice.barcode = "6901234567890";
        juice.amount = "24.00";
        juice.quantity = "2箱";
        juice.setPrice(12d);
        note.products.add(juice);

        Intent extras = new Intent().putExtra("template_type", 1).putExtra("supply_id", "sup-9").putExtra("data", note);
        DMSPrintPreviewActivity preview = PrintJobsTest.open(home, DMSPrintPreviewActivity.class, extras);
        TextView text = preview.findViewById(R.id.print_preview_text);
        AppTestRule.waitFor(() -> text.getText().length() > 0);
        String shown = text.getText().toString();
        assertTrue(shown, shown.startsWith("发货单") && shown.contains("发货单号：FH001") && shown.contains("客户：华联超市")
                && shown.contains("01 橙汁") && shown.contains("6901234567890") && shown.contains("2箱"));
        // the preview printed nothing
        assertEquals("", printer.text());

        preview.findViewById(R.id.print_preview_print).performClick();
        AppTestRule.waitFor(() -> printer.text().contains("FH001"));
        assertTrue(printer.text().contains("请核对货物"));
    }
}
