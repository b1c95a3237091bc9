/*
 * Robolectric test for the store report flow. The entry screen starts the cart; follow builds the
 * cart and keeps its controller so pick can send it to the background and back. The test chooses a
 * customer by search, picks one product with a count of 8, and confirms the line through the
 * dialog. It then submits and checks that the posted storeSaves body contains the customer id.
 */
package com.wellavan.lightapp.dms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.dms.store.DMSStoreCartActivity;
import com.wellavan.lightapp.dms.store.DMSStoreInitActivity;
import com.wellavan.lightapp.kehu.OfflineCmSelectActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job: DMS store report: the entry opens the cart, the counted lines are taken in and submitted. */
@RunWith(RobolectricTestRunner.class)
public class DmsStoreReportTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void entryOpensTheCartWhichSubmitsTheCountedLines() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, DMSStoreInitActivity.class);
        intent.putExtra("title", "门店上报");
        DMSStoreInitActivity init = Robolectric.buildActivity(DMSStoreInitActivity.class, intent).setup().get();
        // Waits for the entry screen to start the cart, then builds it with that same intent. The
        // controller is kept because pick must stop and restart the cart.
        ActivityController<DMSStoreCartActivity> controller = DmsTestData.follow(init, DMSStoreCartActivity.class);
        DMSStoreCartActivity cart = controller.get();
        cart.findViewById(R.id.dsc_csv_customer).performClick();
        OfflineCmSelectActivity customers = AppTestRule.next(cart, OfflineCmSelectActivity.class);
        ((EditText) customers.findViewById(R.id.ocs_et_search)).setText("华联");
        ((ListView) customers.findViewById(R.id.ocs_lv_customers)).performItemClick(null, 0, 0);
        // idle lets the customer choice reach the cart before products are picked.
        AppTestRule.idle();
        // One product is picked with a count of 8.
        DmsTestData.pick(controller, R.id.dsc_tv_add, "8");
        cart.findViewById(R.id.dsc_tv_confirm).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.button1).performClick();
        assertEquals("1", ((android.widget.TextView) cart.findViewById(R.id.dsc_tv_count)).getText().toString());
        cart.findViewById(R.id.dsc_tv_submit).performClick();
        // The submit is asynchronous, so the test polls the server's record of storeSaves posts
        // until one arrives.
        AppTestRule.waitFor(() -> !app.server.data().posted("storeSaves").isEmpty());
        // The posted body must carry customer 10001, the one chosen by the 华联 search.
        assertTrue(app.server.data().posted("storeSaves").get(0).contains("10001"));
    }
}
