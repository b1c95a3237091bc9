/*
 * Drives three customer screens down their failure paths against the fake server held by
 * AppTestRule. Each screen is built from its own Intent on top of the logged-in home activity from
 * CustomerListTest.home(). Loads that finish later are awaited with AppTestRule.waitFor before any
 * assertion. The checks on the refused save run straight after the click, with no wait.
 */
package com.wellavan.lightapp.kehu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wellavan.base.login.LoginMainActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Error paths of the customer screens: an unknown customer, a search without result, a refused save. */
@RunWith(RobolectricTestRunner.class)
public class CustomerRulesTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void unknownCustomerEmptySearchAndRefusedSave() {
        LoginMainActivity home = CustomerListTest.home();

        // details of a customer the server does not know: its message in the error dialog
        Intent intent = new Intent(home, CRCDetailsActivity.class);
        // The fake server has no customer under this id, so the details load fails and the error
        // dialog shows the server's message.
        intent.putExtra("cmId", "99999");
        CRCDetailsActivity details = Robolectric.buildActivity(CRCDetailsActivity.class, intent).setup().get();
        AppTestRule.waitFor(() -> details.errorDialog.isShowing());
        assertEquals("客户不存在", ((TextView) details.errorDialog.findViewById(R.id.confirm_dialog_message)).getText().toString());
        // The dialog's button3 closes the whole screen, which isFinishing then proves.
        details.errorDialog.findViewById(R.id.button3).performClick();
        assertTrue(details.isFinishing());

        // a search that finds nothing: the empty view instead of the list
        Intent listIntent = new Intent(home, CustomerCRCActivity.class);
        listIntent.putExtra("jsonStr", "{}");
        CustomerCRCActivity list = Robolectric.buildActivity(CustomerCRCActivity.class, listIntent).setup().get();
        // The list must first be non-empty. Otherwise an empty list after the search could just
        // mean it had not loaded yet.
        AppTestRule.waitFor(() -> !list.items.isEmpty());
        ((android.widget.EditText) list.findViewById(R.id.ccrc_et_search)).setText("不存在的客户");
        list.findViewById(R.id.ccrc_tv_search).performClick();
        AppTestRule.waitFor(() -> list.items.isEmpty() && list.emptyView.getVisibility() == View.VISIBLE);

        // the server refuses a delivery address without receiver: the screen stays, nothing kept
        Intent add = new Intent(home, DeliveryAddActivity.class);
        add.putExtra("cmId", "10001");
        DeliveryAddActivity address = Robolectric.buildActivity(DeliveryAddActivity.class, add).setup().get();
        // Only the address is filled and the receiver is left empty. This is the case the comment
        // above describes.
        CustomerEditTest.field((android.widget.LinearLayout) address.findViewById(R.id.cda_ll_fields), "address").setValue("某路1号");
        address.findViewById(R.id.cda_tv_save).performClick();
        assertTrue(address.tipDialog.isShowing());
        // An empty posted("delivery") list shows that no address reached the server's store.
        assertTrue(app.server.data().posted("delivery").isEmpty());
        assertTrue(!address.isFinishing());
    }
}
