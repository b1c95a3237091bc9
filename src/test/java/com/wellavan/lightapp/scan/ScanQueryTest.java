/*
 * Tests the scan query. A code reaches the result screen either typed on the capture screen or
 * passed directly as the querycode extra. The result screen fills a layout of label rows from the
 * server's answer, or shows a message view when nothing is found. Each new query is posted to
 * scanrecords and appears in the record list. The capture activity's package is listed in
 * instrumentedPackages so Robolectric instruments it like the app's own classes.
 */
package com.wellavan.lightapp.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.kehu.view.SingleTextView_vertical;
import com.wellavan.lightapp.view.LabelView_vertical;
import com.zbar.lib.temp.CaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Scan query: a code scanned or typed on the capture screen is queried on the server, shown, and kept as a record. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zbar.lib")
public class ScanQueryTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** The 扫码查询 menu (ScriptExecutor.startScanQuery) opens the search screen with the menu's title. */
    private static ScanSearchActivity openFromMenu(LoginMainActivity home) {
        Intent intent = new Intent(home, ScanSearchActivity.class);
        intent.putExtra("title", "扫码查询");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(ScanSearchActivity.class, intent).setup().get();
    }

    /**
     * Opens the result screen for a code without going through capture. It returns once either
     * rows are shown or the no-net view is visible, so callers can test both found and unknown
     * codes.
     */
    private static ScanResultActivity query(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class);
        intent.putExtra("querycode", code);
        ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();
        AppTestRule.waitFor(() -> result.contentLayout.getChildCount() > 0 || result.noNetView.getVisibility() == View.VISIBLE);
        return result;
    }

    /**
     * Reads a label row by its position; in these tests row 0 holds the queried code and row 2 the
     * name that was found.
     */
    private static String value(ScanResultActivity result, int child) {
        return ((LabelView_vertical) result.contentLayout.getChildAt(child)).getValue();
    }

    @Test
    public void typedCodeIsQueriedShownAndListed() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // Camera permission is granted first so the search screen can move on to the capture
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanSearchActivity search = openFromMenu(home);
        // no scancode_search settings: straight to the capture screen, with hand input
        CaptureActivity capture = AppTestRule.next(search, CaptureActivity.class);
        // The search screen finishes itself once the capture screen has been started.
        assertTrue(search.isFinishing());

        capture.findViewById(R.id.byhandinput).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.choice_dialog_input)).setText("6900000000018");
        // button1 confirms the typed code and starts the query.
        input.findViewById(R.id.button1).performClick();
        ScanResultActivity result = AppTestRule.next(capture, ScanResultActivity.class);
        AppTestRule.waitFor(() -> result.contentLayout.getChildCount() > 0);
        assertEquals("商品信息", ((TextView) result.findViewById(R.id.visit_topbar_tv_center)).getText().toString());
        assertEquals("6900000000018", value(result, 0));
        assertEquals("橙汁 500ml", value(result, 2));
        // One query leads to exactly one scanrecords post.
        assertEquals(1, app.server.data().posted("scanrecords").size());

        capture.findViewById(R.id.order_capture_topbar_help).performClick();
        ScanRecordActivity records = AppTestRule.next(capture, ScanRecordActivity.class);
        AppTestRule.waitFor(() -> records.adapter.getCount() == 1);
        // Records are read through the adapter, where code is what was queried and result is the
        // name that was found.
        assertEquals("6900000000018", records.adapter.getRecord(0).code);
        assertEquals("橙汁 500ml", records.adapter.getRecord(0).result);

        records.listView.performItemClick(null, records.listView.getHeaderViewsCount(), 0);
        ScanResultActivity detail = AppTestRule.next(records, ScanResultActivity.class);
        AppTestRule.waitFor(() -> detail.contentLayout.getChildCount() > 0);
        assertEquals("橙汁 500ml", value(detail, 2));
        // Reopening a record shows its result again without posting another scanrecords entry, so
        // the count stays at 1.
        assertEquals(1, app.server.data().posted("scanrecords").size());
    }

    @Test
    public void unknownCodeShowsTheServerMessageAndTheFilterNarrowsRecords() {
        LoginFlows.login("zhangsan", "123456");
        ScanResultActivity unknown = query("1234");
        // A code the server doesn't know shows the no-net view with the server's message instead
        // of rows.
        assertEquals(View.VISIBLE, unknown.noNetView.getVisibility());
        assertEquals("未查询到该数据码的信息", ((TextView) unknown.noNetView.findViewById(R.id.nnv_tv_message)).getText().toString());
        // A link carrying a wq_cm_id parameter resolves to a customer, while P002 resolves to a
        // product.
        assertEquals("天津顺达商贸", value(query("https://demo.test/cm?wq_cm_id=10003"), 2));
        assertEquals("苹果汁 1L", value(query("P002"), 2));

        ScanRecordActivity records = Robolectric.buildActivity(ScanRecordActivity.class).setup().get();
        // All three queries, including the unknown one, are kept as records, and the newest, P002,
        // comes first.
        AppTestRule.waitFor(() -> records.adapter.getCount() == 3);
        assertEquals("P002", records.adapter.getRecord(0).code);

        records.findViewById(R.id.visit_topbar_tv_right).performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((SingleTextView_vertical) filter.getContentView().findViewById(R.id.queryCode)).setValue("wq_cm_id");
        // Entering wq_cm_id as the filter code leaves one record, the customer query.
        filter.getContentView().findViewById(R.id.btnOK).performClick();
        AppTestRule.waitFor(() -> records.adapter.getCount() == 1);
        assertEquals("天津顺达商贸", records.adapter.getRecord(0).result);
    }
}
