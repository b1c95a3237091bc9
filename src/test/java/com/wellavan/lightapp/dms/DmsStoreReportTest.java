package com.wellavan.lightapp.dms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.dms.store.DMSStoreCartActivity;
import com.wellavan.lightapp.dms.store.DMSStoreInitActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        AppTestRule.next(init, DMSStoreCartActivity.class);

        CustomerInfo store = new CustomerInfo();
        store.id = "10001";
        store.code = "C001";
        store.name = "华联超市中关村店";
        JxcCache.getInstance(home).saveCmCache(JxcCache.getInstance(home).toCmCache(store, "dms_store_cache"));
        DmsTestData.cartLine(home, "dms_store_cache", "6001", "橙汁 500ml", 8, 3.5);
        DMSStoreCartActivity cart = Robolectric.buildActivity(DMSStoreCartActivity.class, intent).setup().get();
        cart.findViewById(R.id.dsc_tv_confirm).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.button1).performClick();
        assertEquals("1", ((android.widget.TextView) cart.findViewById(R.id.dsc_tv_count)).getText().toString());
        cart.findViewById(R.id.dsc_tv_submit).performClick();
        AppTestRule.waitFor(() -> !app.server.data().posted("storeSaves").isEmpty());
        assertTrue(app.server.data().posted("storeSaves").get(0).contains("10001"));
    }
}
