/*
 * Submits a customer for approval from the approval tile, then reads that approval back on the
 * approval log screen. What the add screen sends is checked in the fake server's
 * posted("approval") list. The log screen is built directly from an intent carrying an
 * ApprovalItem.
 */
package com.wellavan.lightapp.kehu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.kehu.adapter.ApprovalItem;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: submit a customer approval (客户审批 tile) and read the approval log (startCMApproveModify). */
@RunWith(RobolectricTestRunner.class)
public class ApprovalTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void submitAndReadTheLog() {
        LoginMainActivity home = CustomerListTest.home();
        // the tile's startCMApproveAdd() names no title
        CMApprovalAddActy add = CustomerListTest.subTile(home, "客户审批", CMApprovalAddActy.class);
        // the seed's one customer waiting for approval
        assertEquals(1, add.items.size());
        assertEquals("快客便利五道口店", add.items.get(0).name);

        add.findViewById(R.id.caa_tv_submit).performClick();
        // Submitting with no row ticked posts nothing.
        assertTrue("nothing ticked: nothing sent", app.server.data().posted("approval").isEmpty());
        ((ListView) add.findViewById(R.id.caa_lv_customers)).performItemClick(null, 0, 0);
        ((EditText) add.findViewById(R.id.caa_et_remark)).setText("资料齐全");
        add.findViewById(R.id.caa_tv_submit).performClick();
        AppTestRule.waitFor(add::isFinishing);
        String posted = app.server.data().posted("approval").get(0);
        // The post carries the title 客户审批 even though the tile named none. It also carries 10002
        // and the typed remark.
        assertTrue(posted, posted.contains("\"title\":\"客户审批\"") && posted.contains("10002") && posted.contains("资料齐全"));

        // The log screen gets its title and operateType through the ApprovalItem extra. Its single
        // row shows the customer and the remark that were just submitted.
        ApprovalItem logInfo = new ApprovalItem();
        logInfo.title = "审批记录";
        logInfo.operateType = "2";
        Intent logIntent = new Intent(home, CMCustomerApprovalLogActy.class);
        logIntent.putExtra("approvalInfo", logInfo);
        logIntent.putExtra("showApproval", true);
        CMCustomerApprovalLogActy log = Robolectric.buildActivity(CMCustomerApprovalLogActy.class, logIntent).setup().get();
        AppTestRule.waitFor(() -> log.items.size() == 1);
        assertEquals("快客便利五道口店", log.items.get(0).name);
        assertEquals("资料齐全", log.items.get(0).remark);
    }
}
