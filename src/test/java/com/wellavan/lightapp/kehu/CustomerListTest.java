/*
 * Exercises the customer list screen: loading, keyword search, the filter popup by creation date
 * and by approval status, opening details, and opening details from a scanned code. It also holds
 * helpers shared by the other customer tests. home() logs in and settles the home screen, subTile
 * opens a tile under 客户拜访 → 客户管理, texts flattens a view's visible text for assertions, and listed
 * looks for a name among the loaded items. Results are checked both on screen and in the fake
 * server's call log, whose entries include the query parameters sent.
 */
package com.wellavan.lightapp.kehu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.TextView;

import android.app.Activity;

import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.qr.CMCustomerScanActy;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.base.login.LoginSubMenuActivity;
import com.wellavan.lightapp.kehu.view.CMTimeRangePickerView_vertical;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: the customer list (startCustomerManager) with its search, and a customer's details. */
@RunWith(RobolectricTestRunner.class)
public class CustomerListTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    static LoginMainActivity home() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // Waits until the stored "cm" flag reads false; it reads true while unset. Pending work
        // then runs so the home tiles are ready to tap.
        AppTestRule.waitFor(() -> !AppHelper.getBoolean2(home, "cm", true));
        AppTestRule.idle();
        return home;
    }

    /** Taps the home's 客户拜访 → 客户管理 tile, then its tile {@code child}, and builds the screen it starts. */
    static <T extends Activity> T subTile(LoginMainActivity home, String child, Class<T> screen) {
        return LoginFlows.openSubTile(home, "客户拜访", "客户管理", child, screen);
    }

    /**
     * Flattens a view into the text of its visible TextViews, each in brackets, depth first.
     * EditTexts and Buttons count as TextViews. A hidden TextView adds nothing, but a hidden
     * container's children are still read. For example, a row holding a visible "A" and a gone "B"
     * gives "[A]".
     */
    static String texts(View v) {
        if (v instanceof TextView) {
            return v.getVisibility() == View.VISIBLE ? "[" + ((TextView) v).getText() + "]" : "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * Matches name exactly against each loaded item and returns false for an empty list.
     */
    static boolean listed(CustomerCRCActivity list, String name) {
        for (CustomerInfo c : list.items) {
            if (name.equals(c.name)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void listSearchAndOpenDetails() {
        LoginMainActivity home = home();
        Intent intent = new Intent(home, CustomerCRCActivity.class);
        intent.putExtra("title", "客户管理");
        intent.putExtra("jsonStr", "{}");
        CustomerCRCActivity list = Robolectric.buildActivity(CustomerCRCActivity.class, intent).setup().get();
        AppTestRule.waitFor(() -> listed(list, "华联超市中关村店") && listed(list, "快客便利五道口店"));
        // one customer of the seed waits for approval
        AppTestRule.waitFor(() -> "1".equals(list.countText.getText().toString()));

        ((EditText) list.findViewById(R.id.ccrc_et_search)).setText("快客");
        // The search runs when the button is clicked, not while typing, and the server call
        // carries the keyword in queryStr.
        list.findViewById(R.id.ccrc_tv_search).performClick();
        AppTestRule.waitFor(() -> list.items.size() == 1 && listed(list, "快客便利五道口店"));
        assertTrue(((TextView) list.findViewById(R.id.ccrc_tv_search_result)).getText().toString().contains("1"));
        assertTrue(app.server.data().calls().stream().anyMatch(c -> c.contains("cm_getCustomerList") && c.contains("queryStr=")));

        // Position 1 maps to items.get(0), as the next assertion confirms.
        list.listView.performItemClick(null, 1, 1);
        CRCDetailsActivity details = AppTestRule.next(list, CRCDetailsActivity.class);
        assertEquals(list.items.get(0).id, details.customerId);
        AppTestRule.waitFor(() -> details.customerDetail != null);
        assertEquals("快客便利五道口店", ((TextView) details.findViewById(R.id.crcd_tv_name)).getText().toString());
    }

    /** 客户档案 tile: rows show the address and no visit; 筛选 with a creation date from 2026-11-01 narrows the list. */
    @Test
    public void filesFilterByCreationDate() {
        LoginMainActivity home = home();
        CustomerCRCActivity list = subTile(home, "客户档案", CustomerCRCActivity.class);
        AppTestRule.waitFor(() -> list.items.size() == 4);
        // Builds the first row straight from the adapter with no recycled view, then flattens its
        // visible text.
        String row = texts(list.adapter.getView(0, null, list.listView));
        assertTrue(row, row.contains("[华联超市中关村店]") && row.contains("[北京市海淀区中关村大街1号]"));
        // A row that has an address shows neither the visit mark nor the no-address text.
        assertTrue(row, !row.contains("今日已拜访") && !row.contains("暂无地址"));

        list.findViewById(R.id.ccrc_tv_filter).performClick();
        // The popup fills in its filters asynchronously. Three are expected, and the third is the
        // creation-time range.
        AppTestRule.waitFor(() -> list.filterPopup.filterContainer.getChildCount() == 3);
        CMTimeRangePickerView_vertical created = (CMTimeRangePickerView_vertical) list.filterPopup.filterContainer.getChildAt(2);
        created.findViewById(R.id.ctr_dv_from).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.dtp_dp_date)).updateDate(2026, 10, 1);
        picker.findViewById(R.id.dtp_tv_ok).performClick();
        // DatePicker months count from zero, so the month 10 set above reads back as 11.
        assertEquals("2026-11-01", created.getFromValue());
        // The OK button sits in the popup's window, so it is reached through the root view of the
        // filter container.
        list.filterPopup.filterContainer.getRootView().findViewById(R.id.cs_btn_ok).performClick();
        // The server filters by the from-date, leaving two customers, and the call log shows the
        // query._from_create_time parameter.
        AppTestRule.waitFor(() -> list.items.size() == 2);
        assertTrue(listed(list, "快客便利五道口店") && listed(list, "旧街口小卖部"));
        assertTrue(app.server.data().calls().stream().anyMatch(c -> c.contains("query._from_create_time=2026-11-01")));
    }

    /** 客户档案 → 筛选: 审批状态 offers the statuses; picking 已退回 ("2") leaves its one customer. */
    @Test
    public void filesFilterByApprovalStatus() {
        CustomerCRCActivity list = subTile(home(), "客户档案", CustomerCRCActivity.class);
        AppTestRule.waitFor(() -> list.items.size() == 4);
        list.findViewById(R.id.ccrc_tv_filter).performClick();
        AppTestRule.waitFor(() -> list.filterPopup.filterContainer.getChildCount() == 3);
        // Picks option index 1 of the first filter, approval status, which is sent as
        // approval_status=2.
        AppTestRule.pick(list.filterPopup.filterContainer.getChildAt(0), 1);
        list.filterPopup.filterContainer.getRootView().findViewById(R.id.cs_btn_ok).performClick();
        AppTestRule.waitFor(() -> list.items.size() == 1 && listed(list, "快客便利五道口店"));
        assertTrue(app.server.data().calls().stream().anyMatch(c -> c.contains("query.approval_status=2")));
    }

    @Test
    public void scanningACustomersCodeOpensItsDetails() {
        LoginMainActivity home = home();
        Intent intent = new Intent(home, CustomerCRCActivity.class);
        intent.putExtra("jsonStr", "{}");
        CustomerCRCActivity list = Robolectric.buildActivity(CustomerCRCActivity.class, intent).setup().get();
        list.findViewById(R.id.ccrc_tv_scan).performClick();
        // getNextStartedActivity removes the started intent from the queue. It is kept as toScan
        // so the result can be paired with it later.
        Intent toScan = shadowOf(list).getNextStartedActivity();
        assertEquals(CMCustomerScanActy.class.getName(), toScan.getComponent().getClassName());

        // the scanner hands back the code's text; the scan screen reads wq_cm_id= from it
        CMCustomerScanActy scan = Robolectric.buildActivity(CMCustomerScanActy.class, toScan).setup().get();
        // The scan screen starts a capture activity when created. Its result is faked with a text
        // that holds wq_cm_id.
        Intent capture = shadowOf(scan).getNextStartedActivity();
        shadowOf(scan).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("result", "http://127.0.0.1:18765/cm?wq_cm_id=10003"));
        // Given wq_cm_id=10003, the scan screen finishes at once and returns cmId 10003.
        assertTrue(scan.isFinishing());
        Intent scanned = shadowOf(scan).getResultIntent();
        assertEquals("10003", scanned.getStringExtra("cmId"));

        // Passing that result back to the list opens the details of customer 10003.
        shadowOf(list).receiveResult(toScan, Activity.RESULT_OK, scanned);
        CRCDetailsActivity details = AppTestRule.next(list, CRCDetailsActivity.class);
        assertEquals("10003", details.customerId);
        AppTestRule.waitFor(() -> details.customerDetail != null);
    }
}
