/*
 * Checks receipt rules on the transfer preview borrowed from PrintJobsTest. A blank field is
 * dropped and 58 paper sets the divider width, and printing with no paired printer first offers
 * the settings screen, then prints once a printer is paired. Seed data is edited on the test
 * server before login so that the preview loads it.
 */
package com.wellavan.base.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Receipt rules: paper width, blank fields, and printing with no printer paired. */
@RunWith(RobolectricTestRunner.class)
public class PrintRulesTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void narrowPaperAndBlankFieldsSkipped() {
        // the transfer has no date on the server
        synchronized (app.server.data()) {
            app.server.data().seed.getAsJsonObject("returns").getAsJsonArray("transfers").get(0).getAsJsonObject().addProperty("date", "");
        }
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        PrintPreviewActivity preview = PrintJobsTest.previewTransfer(home);
        String shown = ((TextView) preview.findViewById(R.id.print_preview_text)).getText().toString();
        // 58 paper: 16 full-width dashes while previewing (32 printer columns)
        assertTrue(shown, shown.contains("\n" + PrintJobsTest.repeat("－", 16) + "\n"));
        assertTrue(shown.contains("调出仓库：总仓") && shown.contains("调拨数量：24"));
        // With the date empty, its 调拨日期 label is left out entirely while the other fields still
        // show.
        assertFalse(shown.contains("调拨日期"));
    }

    @Test
    public void noPairedPrinterLeadsToSettingsThenThePairedOnePrints() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        PrintPreviewActivity preview = PrintJobsTest.previewTransfer(home);
        // No address has been stored yet, so the click shows CommonUtils.dialog instead of
        // printing.
        preview.findViewById(R.id.print_preview_print).performClick();
        AppTestRule.idle();
        assertTrue(CommonUtils.dialog.isShowing());
        // The confirm button starts PrintSettingActivity for a result, with the back extra set to
        // true.
        CommonUtils.dialog.findViewById(R.id.button1).performClick();
        Intent settings = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(PrintSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("back", false));

        // Pairing afterwards is enough: a second click on the same preview connects and prints
        // without reopening the screen.
        PrinterDevice printer = new PrinterDevice("XP-80").paired();
        preview.findViewById(R.id.print_preview_print).performClick();
        AppTestRule.waitFor(() -> printer.text().contains("调拨单号：DB202612080001"));
        assertTrue(ExmobiApp.printHelper.isConnected());
    }
}
