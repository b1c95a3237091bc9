/*
 * Covers printing end to end. A 58 printer is found by Bluetooth discovery and paired from
 * settings, receipt and dealer templates are edited and posted to the test server, a field is
 * reordered by dragging, a transfer receipt is previewed and printed twice, and an H5 page's
 * plugin call is printed. Each test logs in first and uses PrinterDevice as the printer, reading
 * back what the app wrote to its socket. open, previewTransfer and repeat are package-visible so
 * PrintRulesTest can reuse them.
 */
package com.wellavan.base.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.base.print.view.DMSPrintFieldItemView;
import com.wellavan.base.print.view.PrintFieldItemView;
import com.wellavan.h5.wqbluetooth.acty.H5PrintPreviewActivity;
import com.wellavan.lightapp.diaobodan.DBDDetailActivity;
import com.wellavan.lightapp.diaobodan.DBDListActivity;

import java.lang.reflect.Field;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.WqCordovaActivity;
import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Printing: printer setup over Bluetooth, receipt templates kept on the server, receipts and H5 markup printed. */
@RunWith(RobolectricTestRunner.class)
public class PrintJobsTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Addresses the intent from the given activity, copies the extras when there are any (null
     * means none), and returns the screen after Robolectric's setup has created, started and
     * resumed it.
     */
    static <T extends Activity> T open(Activity from, Class<T> screen, Intent extras) {
        Intent intent = new Intent(from, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void printerIsFoundPairedAndPrintsTheTestPage() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        PrinterDevice printer = new PrinterDevice("XP-58");
        PrintSettingStepActivity step = open(home, PrintSettingStepActivity.class, null);
        // The 58 choice is stored under print_paper_size as soon as it is tapped, before next is
        // pressed.
        step.findViewById(R.id.print_step_58).performClick();
        assertEquals("58", AppHelper.loadString(home, "print_paper_size", ""));
        step.findViewById(R.id.print_step_next).performClick();
        PrintSettingActivity setting = AppTestRule.next(step, PrintSettingActivity.class);

        // discovery finds the printer once, however often it is reported
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer.device);
        // The same ACTION_FOUND broadcast is sent twice to show that a repeated report adds no
        // second entry to devices.
        setting.sendBroadcast(found);
        setting.sendBroadcast(found);
        AppTestRule.idle();
        assertEquals(1, setting.devices.size());

        ListView list = setting.findViewById(R.id.print_device_list);
        // The device row is clicked with a null view, so the list's item listener must work from
        // the position alone.
        list.performItemClick(null, 1, 0);
        String test = setting.getString(R.string.print_test_text);
        // Pairing is done once the test page text has reached the socket and the status view is
        // visible.
        AppTestRule.waitFor(() -> printer.text().contains(test) && setting.statusView.getVisibility() == View.VISIBLE);
        // Pairing stores the address under print_paired_address, and the name line joins the
        // address with the device name in brackets.
        assertEquals(PrinterDevice.ADDRESS, AppHelper.loadString(home, "print_paired_address", ""));
        assertEquals(PrinterDevice.ADDRESS + "(XP-58)", setting.nameText.getText().toString());
        // the link stays with the app for the jobs that follow
        assertTrue(ExmobiApp.printHelper.isConnected());
    }

    @Test
    public void templateFieldsAreRenamedChosenAndSaved() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        PrintActivity print = open(home, PrintActivity.class, null);
        LinearLayout rows = print.findViewById(R.id.print_template_list);
        // One row is expected per entry in the server's printTemplates array, so the count follows
        // the seed data rather than a fixed number.
        AppTestRule.waitFor(() -> rows.getChildCount() == app.server.data().array("printTemplates").size());
        assertEquals("车销单", ((TextView) rows.getChildAt(0)).getText().toString());
        rows.getChildAt(0).performClick();
        PrintTemplateSettingActivity setting = AppTestRule.next(print, PrintTemplateSettingActivity.class);
        // The template is loaded once its four header fields are in the container.
        AppTestRule.waitFor(() -> setting.headerContainer.getChildCount() == 4);

        PrintFieldItemView first = (PrintFieldItemView) setting.headerContainer.getChildAt(0);
        first.findViewById(R.id.print_item_modify).performClick();
        ModifyFieldActivity modify = AppTestRule.next(setting, ModifyFieldActivity.class);
        assertEquals("客户", modify.inputView.getText().toString());
        modify.inputView.setText("客户名称");
        modify.findViewById(R.id.print_modify_save).performClick();
        assertTrue(modify.isFinishing());
        // The rename result is handed back by hand using the modify screen's own result code and
        // intent, because Robolectric does not deliver results between activities.
        shadowOf(setting).receiveResult(new Intent(setting, ModifyFieldActivity.class), shadowOf(modify).getResultCode(),
                shadowOf(modify).getResultIntent());
        assertEquals("客户名称", ((TextView) first.findViewById(R.id.print_item_name)).getText().toString());
        // a click on the second field leaves it off the receipt
        setting.headerContainer.getChildAt(1).findViewById(R.id.print_field_ll).performClick();

        setting.findViewById(R.id.print_template_save).performClick();
        AppTestRule.waitFor(setting::isFinishing);
        // Reads the first posted printTemplate body as text. The renamed label must be in it, and
        // sale_no must be saved with checked false while its label and value are kept.
        String saved = app.server.data().posted("printTemplate").get(0);
        assertTrue(saved, saved.contains("\"label\":\"客户名称\""));
        assertTrue(saved, saved.contains("\"key\":\"sale_no\",\"label\":\"单号\",\"value\":\"2\",\"checked\":false"));

        // the dealer's delivery-note template: the supplier starts from the default and keeps its own
        Intent extras = new Intent().putExtra("template_type", 1).putExtra("supply_id", "sup-9");
        DMSPrintTemplateSettingActivity dms = open(home, DMSPrintTemplateSettingActivity.class, extras);
        AppTestRule.waitFor(() -> dms.fieldContainer.getChildCount() == 4);
        ((DMSPrintFieldItemView) dms.fieldContainer.getChildAt(2)).findViewById(R.id.print_field_ll).performClick();
        ((EditText) dms.findViewById(R.id.print_template_header)).setText("华东仓发货单");
        // The same print_step_58 id selects the paper size on this template screen.
        dms.findViewById(R.id.print_step_58).performClick();
        dms.findViewById(R.id.print_template_save).performClick();
        AppTestRule.waitFor(dms::isFinishing);
        String dmsSaved = app.server.data().posted("dmsPrintTemplate").get(0);
        assertTrue(dmsSaved, dmsSaved.contains("\"supplyId\":\"sup-9\"") && dmsSaved.contains("华东仓发货单")
                && dmsSaved.contains("\"paperSize\":\"58\"") && !dmsSaved.contains("supply_name"));
    }

    @Test
    public void aFieldIsDraggedPastTwoOthersInOneGesture() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        PrintActivity print = open(home, PrintActivity.class, null);
        LinearLayout rows = print.findViewById(R.id.print_template_list);
        AppTestRule.waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        PrintTemplateSettingActivity setting = AppTestRule.next(print, PrintTemplateSettingActivity.class);
        AppTestRule.waitFor(() -> setting.headerContainer.getChildCount() == 4);

        // the first field's handle is held and moved past the middles of the second and third
        View first = setting.headerContainer.getChildAt(0);
        View window = setting.getWindow().getDecorView();
        int[] at = new int[2];
        ((PrintFieldItemView) first).getDragView().getLocationInWindow(at);
        // The gesture starts one pixel inside the first field's drag handle. Window coordinates
        // are used because every event is sent to the decor view.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0));
        // For i = 1 and 2, each move goes one pixel below the middle of the next field, and idle
        // lets the container rearrange between moves.
        for (int i = 1; i <= 2; i++) {
            View next = setting.headerContainer.getChildAt(i);
            next.getLocationInWindow(at);
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, at[0] + 1, at[1] + next.getHeight() / 2 + 1, 0));
            AppTestRule.idle();
        }
        // The up event reuses the last field's location, and the dragged view must end at index 2,
        // past both others.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, 0));
        assertEquals(2, setting.headerContainer.indexOfChild(first));
    }

    /** 调拨单 → the approved transfer DB202612080001 → 打印: its receipt preview (template "DBD", 58 paper). */
    static PrintPreviewActivity previewTransfer(LoginMainActivity home) {
        // Opens the transfer list directly, passing the title extra as a launch from the home
        // screen would.
        Intent intent = new Intent(home, DBDListActivity.class).putExtra("title", "调拨单");
        DBDListActivity list = Robolectric.buildActivity(DBDListActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.list_lv);
        // Waits for at least two data rows after the headers, then clicks the second one at
        // position headers + 1.
        AppTestRule.waitFor(() -> rows.getAdapter().getCount() >= rows.getHeaderViewsCount() + 2);
        rows.performItemClick(null, rows.getHeaderViewsCount() + 1, 1);
        DBDDetailActivity detail = AppTestRule.next(list, DBDDetailActivity.class);
        // The detail counts as loaded once the source warehouse is filled in, and only then is 打印
        // tapped.
        AppTestRule.waitFor(() -> ((TextView) detail.findViewById(R.id.from_warehouse_tv)).getText().length() > 0);
        detail.findViewById(R.id.dbd_print_tv).performClick();
        PrintPreviewActivity preview = AppTestRule.next(detail, PrintPreviewActivity.class);
        TextView text = preview.findViewById(R.id.print_preview_text);
        // Returns only when the preview text is non-empty, so callers can read it straight away.
        AppTestRule.waitFor(() -> text.getText().length() > 0);
        return preview;
    }

    @Test
    public void transferReceiptIsPreviewedAndPrinted() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        PrinterDevice printer = new PrinterDevice("XP-58").paired();
        PrintPreviewActivity preview = previewTransfer(home);
        String shown = ((TextView) preview.findViewById(R.id.print_preview_text)).getText().toString();
        assertTrue(shown, shown.contains("调拨单号：DB202612080001") && shown.contains("调入仓库：海淀分仓"));
        // the product line: number, code and name, with the count on the right
        assertTrue(shown, shown.matches("(?s).*\n01 P001 橙汁 500ml[ 　]+24瓶\n.*"));
        assertEquals("", printer.text());

        // The plus button raises the copy count, so two copies are expected.
        preview.findViewById(R.id.print_preview_plus).performClick();
        preview.findViewById(R.id.print_preview_print).performClick();
        // not linked yet: the paired printer is connected, then both copies print
        AppTestRule.waitFor(() -> printer.text().split("DB202612080001", -1).length == 3);
        String printed = printer.text();
        assertTrue(printed, printed.contains("演示食品调拨单") && printed.contains("橙汁 500ml") && printed.contains("调拨数量：24"));
    }

    @Test
    public void h5PagePrintsItsMarkup() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        PrinterDevice printer = new PrinterDevice("XP-80").paired();
        Intent h5 = new Intent(home, WqCordovaActivity.class).putExtra("url", "http://127.0.0.1:18765/h5/sale.html");
        WqCordovaActivity page = Robolectric.buildActivity(WqCordovaActivity.class, h5).setup().get();
        // The job has a width, one head line and three body lines. The <_>, <S_E> and <-> markers
        // must come out as a space, a padded gap and a dash line, as the checks below show.
        String json = "{\"width\":\"1\",\"head\":[{\"name\":\"演示食品<_>收款单\"}],"
                + "\"body\":[{\"name\":\"客户<S_E>华联超市\"},{\"name\":\"<->\"},{\"name\":\"金额<S_E>20.00\",\"font\":\"1\"}]}";
        // the page calls the plugin as cordova.exec(…, "WqBluetoothPrint", "print", [json]) does
        Field appView = CordovaActivity.class.getDeclaredField("appView");
        // appView is not public, so reflection with setAccessible is used to reach the page's
        // plugin manager.
        appView.setAccessible(true);
        ((CordovaWebView) appView.get(page)).getPluginManager().exec("WqBluetoothPrint", "print", "cb1",
                new JSONArray().put(json).toString());
        // The plugin call opens the H5 preview, which shows one view per head and body line, four
        // in all.
        H5PrintPreviewActivity preview = AppTestRule.next(page, H5PrintPreviewActivity.class);
        LinearLayout lines = preview.findViewById(R.id.wqh5pp_ll_preview);
        assertEquals(4, lines.getChildCount());
        assertEquals("演示食品 收款单", ((TextView) lines.getChildAt(0)).getText().toString());

        // wqh5pp_tv_two asks for two copies, so the wait is for 收款单 to appear twice before
        // printing is checked.
        preview.findViewById(R.id.wqh5pp_tv_two).performClick();
        preview.findViewById(R.id.cm_topbar_tv_right).performClick();
        AppTestRule.waitFor(() -> printer.text().split("收款单", -1).length == 3);
        String printed = printer.text();
        // On a 48-column line, 客户 takes 4 columns and 华联超市 takes 8, each character counting two,
        // which leaves 36 spaces between them.
        String customerLine = "客户" + repeat(" ", 48 - 4 - 8) + "华联超市";
        assertTrue(printed, printed.contains(customerLine) && printed.contains(repeat("-", 48)));
        assertFalse(printed.contains("<S_E>") || printed.contains("<_>"));
    }

    /**
     * Builds the string by appending s n times, and gives an empty string when n is zero or
     * negative.
     */
    static String repeat(String s, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(s);
        }
        return sb.toString();
    }
}
