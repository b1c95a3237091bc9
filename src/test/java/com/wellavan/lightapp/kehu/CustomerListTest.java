package com.wellavan.lightapp.kehu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import android.app.Activity;

import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.qr.CMCustomerScanActy;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: the customer list (startCustomerManager) with its search, and a customer's details. */
@RunWith(RobolectricTestRunner.class)
public class CustomerListTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    static LoginMainActivity home() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        AppTestRule.waitFor(() -> !AppHelper.getBoolean2(home, "cm", true));
        AppTestRule.idle();
        return home;
    }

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
        list.findViewById(R.id.ccrc_tv_search).performClick();
        AppTestRule.waitFor(() -> list.items.size() == 1 && listed(list, "快客便利五道口店"));
        assertTrue(((TextView) list.findViewById(R.id.ccrc_tv_search_result)).getText().toString().contains("1"));
        assertTrue(app.server.data().calls().stream().anyMatch(c -> c.contains("cm_getCustomerList") && c.contains("queryStr=")));

        list.listView.performItemClick(null, 1, 1);
        CRCDetailsActivity details = AppTestRule.next(list, CRCDetailsActivity.class);
        assertEquals(list.items.get(0).id, details.customerId);
        AppTestRule.waitFor(() -> details.customerDetail != null);
        assertEquals("快客便利五道口店", ((TextView) details.findViewById(R.id.crcd_tv_name)).getText().toString());
    }

    @Test
    public void scanningACustomersCodeOpensItsDetails() {
        LoginMainActivity home = home();
        Intent intent = new Intent(home, CustomerCRCActivity.class);
        intent.putExtra("jsonStr", "{}");
        CustomerCRCActivity list = Robolectric.buildActivity(CustomerCRCActivity.class, intent).setup().get();
        list.findViewById(R.id.ccrc_tv_scan).performClick();
        Intent toScan = shadowOf(list).getNextStartedActivity();
        assertEquals(CMCustomerScanActy.class.getName(), toScan.getComponent().getClassName());

        // the scanner hands back the code's text; the scan screen reads wq_cm_id= from it
        CMCustomerScanActy scan = Robolectric.buildActivity(CMCustomerScanActy.class, toScan).setup().get();
        Intent capture = shadowOf(scan).getNextStartedActivity();
        shadowOf(scan).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("result", "http://127.0.0.1:18765/cm?wq_cm_id=10003"));
        assertTrue(scan.isFinishing());
        Intent scanned = shadowOf(scan).getResultIntent();
        assertEquals("10003", scanned.getStringExtra("cmId"));

        shadowOf(list).receiveResult(toScan, Activity.RESULT_OK, scanned);
        CRCDetailsActivity details = AppTestRule.next(list, CRCDetailsActivity.class);
        assertEquals("10003", details.customerId);
        AppTestRule.waitFor(() -> details.customerDetail != null);
    }
}
