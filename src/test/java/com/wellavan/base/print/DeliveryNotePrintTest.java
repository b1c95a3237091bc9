/*
 * Follows a dealer delivery note from the 发货单确认 tile through to a printed job. The list loads, the
 * sent tab is chosen, the single note is opened, its first product line is checked, and the
 * top-right action opens DMSPrintPreviewActivity. The preview text must carry the title, code,
 * customer, product, price, total and barcode, and nothing may reach PrinterDevice until print is
 * tapped.
 */
package com.wellavan.base.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.dms.DmsTestData;
import com.wellavan.lightapp.dms.fahuodanqueren.DMSFHDOrderDetailActivity;
import com.wellavan.lightapp.dms.fahuodanqueren.DMSFHDOrderListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Printing: the dealer's sent delivery note, from the 已发货 tab, previewed with the dealer's template and printed. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryNotePrintTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private static int rows(ListView lv) {
        // Counts data rows only. For example, one header, three notes and one footer give 5 - 1 -
        // 1 = 3.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    @Test
    public void sentNoteIsPreviewedWithTheTemplateAndPrinted() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // The printer is stored as paired before any screen opens, so printing goes ahead without
        // a settings step.
        PrinterDevice printer = new PrinterDevice("XP-80").paired();
        DMSFHDOrderListActivity list = LoginFlows.openTile(home, "经销商", "发货单确认", DMSFHDOrderListActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.dfh_lv_list);
        // The default tab must show its one note first. The sent tab is then waited on until its
        // single row carries the expected code, which separates reloaded data from the old list.
        AppTestRule.waitFor(() -> rows(lv) == 1);
        list.findViewById(R.id.dfh_tv_sent).performClick();
        AppTestRule.waitFor(() -> rows(lv) == 1 && "FH20261208001".equals(
                ((TextView) lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.code_tv)).getText().toString()));
        // Using the header count as the position skips the headers, so the click lands on the
        // first data row.
        lv.performItemClick(lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv), lv.getHeaderViewsCount(), 0);
        DMSFHDOrderDetailActivity note = AppTestRule.next(list, DMSFHDOrderDetailActivity.class);
        ListView products = (ListView) note.findViewById(R.id.order_detail_product_lv);
        // The product adapter is absent until the detail has loaded, so a null adapter means the
        // screen is not ready yet.
        AppTestRule.waitFor(() -> products.getAdapter() != null);
        assertTrue(((TextView) products.getAdapter().getView(products.getHeaderViewsCount(), null, products)
                .findViewById(R.id.order_detail_item_title_tv)).getText().toString().startsWith("橙汁 500ml  500ml*12"));

        note.findViewById(R.id.order_topbar_tv_right).performClick();
        DMSPrintPreviewActivity preview = AppTestRule.next(note, DMSPrintPreviewActivity.class);
        TextView text = preview.findViewById(R.id.print_preview_text);
        AppTestRule.waitFor(() -> text.getText().length() > 0);
        String shown = text.getText().toString();
        // The final check rejects any field that was rendered from a missing value as the text
        // "null".
        assertTrue(shown, shown.startsWith("发货单") && shown.contains("发货单号：FH20261208001") && shown.contains("客户：快客便利五道口店")
                && shown.contains("共1种") && shown.contains("01 橙汁 500ml") && shown.contains("12瓶") && shown.contains("3.50/瓶")
                && shown.contains("￥42.00") && shown.contains("   6900000000011") && !shown.contains("null"));
        // the preview printed nothing
        assertEquals("", printer.text());

        // Waiting on the footer rather than the code ensures the whole job has arrived before the
        // code is looked for.
        preview.findViewById(R.id.print_preview_print).performClick();
        // the footer is the job's last line
        AppTestRule.waitFor(() -> printer.text().contains("请核对货物"));
        assertTrue(printer.text().contains("FH20261208001"));
    }
}
