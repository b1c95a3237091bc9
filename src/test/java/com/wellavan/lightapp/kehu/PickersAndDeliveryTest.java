/*
 * Covers the offline multi-customer picker, the delivery-address list and add screens, and two
 * online pickers. Multi-pickers report through an EventCenter observer as a SelectionEvent. Its
 * data is an ArrayList of CustomerInfo, and its returnTo echoes the CmSelectParam given in the
 * "param" extra. The dealer search instead finishes with a result code and Intent. Effects on the
 * server are read from the fake server's posted records.
 */
package com.wellavan.lightapp.kehu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.kehu.adapter.CmSelectParam;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs: the multiple customer picker returning what was picked; delivery addresses (list, add). */
@RunWith(RobolectricTestRunner.class)
public class PickersAndDeliveryTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void multiPickerReturnsThePickedCustomers() {
        LoginMainActivity home = CustomerListTest.home();
        List<Object> events = new ArrayList<>();
        EventCenter.getInstance().addObserver((o, data) -> events.add(data));
        CmSelectParam param = new CmSelectParam();
        param.returnTo = "visit-plan";
        // multiSelect lets selectedList keep more than one tapped customer.
        param.multiSelect = true;
        Intent intent = new Intent(home, OfflineCmSelectMultiModeActivity.class);
        intent.putExtra("param", param);
        OfflineCmSelectMultiModeActivity picker = Robolectric.buildActivity(OfflineCmSelectMultiModeActivity.class, intent).setup().get();
        AppTestRule.waitFor(() -> picker.customerList.size() >= 3);
        ((EditText) picker.findViewById(R.id.cosm_et_search)).setText("店");
        int shown = picker.customerList.size();
        picker.listView.performItemClick(null, 1, 1);
        picker.listView.performItemClick(null, 2, 2);
        // Each distinct tap adds one customer, so two taps give two selections.
        assertEquals(2, picker.selectedList.size());
        assertTrue(shown >= 2);
        // cosm_tv_ok posts the selection with returnTo "visit-plan".
        picker.findViewById(R.id.cosm_tv_ok).performClick();
        SelectionEvent event = (SelectionEvent) events.get(events.size() - 1);
        assertEquals("visit-plan", event.returnTo);
        assertEquals(2, ((ArrayList<?>) event.data).size());
        assertTrue(((ArrayList<?>) event.data).get(0) instanceof CustomerInfo);
    }

    @Test
    public void deliveryAddressesListAndAdd() {
        LoginMainActivity home = CustomerListTest.home();
        Intent intent = new Intent(home, DeliveryListActivity.class);
        intent.putExtra("cmId", "10001");
        DeliveryListActivity list = Robolectric.buildActivity(DeliveryListActivity.class, intent).setup().get();
        // addresses stays null until the load returns, so it is null-checked before its size is
        // read.
        AppTestRule.waitFor(() -> list.addresses != null && list.addresses.size() == 2);

        list.findViewById(R.id.cdl_tv_add).performClick();
        // AppTestRule.next yields the add screen that the list started, built from that Intent.
        DeliveryAddActivity add = AppTestRule.next(list, DeliveryAddActivity.class);
        LinearLayout fields = (LinearLayout) add.findViewById(R.id.cda_ll_fields);
        CustomerEditTest.field(fields, "linkman").setValue("孙收货");
        add.findViewById(R.id.cda_tv_save).performClick();
        // The first save has a receiver but no address, so it is refused with the tip dialog.
        assertTrue("no address: refused", add.tipDialog.isShowing());
        // button3 dismisses the tip so the same screen can be saved again.
        add.tipDialog.findViewById(R.id.button3).performClick();
        CustomerEditTest.field(fields, "address").setValue("中关村大街5号");
        ((CheckBox) add.findViewById(R.id.cda_cb_default)).setChecked(true);
        add.findViewById(R.id.cda_tv_save).performClick();
        AppTestRule.waitFor(add::isFinishing);
        // The successful save is posted("delivery") index 0, which shows the refused save sent
        // nothing.
        String saved = app.server.data().posted("delivery").get(0);
        assertTrue(saved.contains("孙收货") && saved.contains("\"is_default\":\"1\""));
    }

    @Test
    public void onlinePickersReturnWhatWasPicked() {
        LoginMainActivity home = CustomerListTest.home();
        List<Object> events = new ArrayList<>();
        EventCenter.getInstance().addObserver((o, data) -> events.add(data));
        CmSelectParam param = new CmSelectParam();
        param.returnTo = "order";
        Intent intent = new Intent(home, CMSearchingMultiModeActivity.class);
        intent.putExtra("param", param);
        CMSearchingMultiModeActivity search = Robolectric.buildActivity(CMSearchingMultiModeActivity.class, intent).setup().get();
        search.search("华联");
        // The single search result is awaited before the tap.
        AppTestRule.waitFor(() -> search.customerList.size() == 1);
        // Position 1 picks the only customer, whose id is 10001.
        search.listView.performItemClick(null, 1, 1);
        search.findViewById(R.id.csm_tv_ok).performClick();
        SelectionEvent event = (SelectionEvent) events.get(events.size() - 1);
        assertEquals("order", event.returnTo);
        assertEquals("10001", ((CustomerInfo) ((ArrayList<?>) event.data).get(0)).id);

        KsfSuperCmSearchingActivity dealers = Robolectric.buildActivity(KsfSuperCmSearchingActivity.class,
                new Intent(home, KsfSuperCmSearchingActivity.class)).setup().get();
        AppTestRule.waitFor(() -> dealers.dealers.size() == 1);
        dealers.listView.performItemClick(null, 1, 1);
        // The dealer search answers with result code 100 and the dealer in the "KSFDealerInfo"
        // extra, not through an event.
        assertEquals(100, org.robolectric.Shadows.shadowOf(dealers).getResultCode());
        assertEquals("天津顺达商贸", ((com.wellavan.lightapp.kehu.adapter.CustomerAreaInfo) org.robolectric.Shadows.shadowOf(dealers)
                .getResultIntent().getSerializableExtra("KSFDealerInfo")).customerName);
    }
}
