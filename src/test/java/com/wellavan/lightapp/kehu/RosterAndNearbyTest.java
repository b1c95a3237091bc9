/*
 * Opens the customer roster, the map sketch and the nearby-customer screens with a title extra,
 * then checks that loaded customers show up. They appear as list rows and as one map overlay per
 * customer. The nearby screen depends on a location fix, given here by LoginFlows.locateAt, and
 * its request to the fake server must carry that position.
 */
package com.wellavan.lightapp.kehu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs: the customer roster and map sketch (startCustomerRoster, startCmMapSketch), nearby customers. */
@RunWith(RobolectricTestRunner.class)
public class RosterAndNearbyTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void rosterSearchesAndMapSketchMarksCustomers() {
        LoginMainActivity home = CustomerListTest.home();
        Intent intent = new Intent(home, CustomerRosterActivity.class);
        intent.putExtra("title", "客户花名册");
        CustomerRosterActivity roster = Robolectric.buildActivity(CustomerRosterActivity.class, intent).setup().get();
        // At least three customers load first, so shrinking to one proves the search filtered.
        AppTestRule.waitFor(() -> roster.customers.size() >= 3);
        ((EditText) roster.findViewById(R.id.cro_et_search)).setText("华联");
        roster.findViewById(R.id.cro_tv_search).performClick();
        AppTestRule.waitFor(() -> roster.customers.size() == 1);
        assertEquals("华联超市中关村店", roster.customers.get(0).name);
        // A search result makes searchResultLayout visible.
        assertTrue(roster.searchResultLayout.getVisibility() == android.view.View.VISIBLE);

        Intent sketchIntent = new Intent(home, CustomerMapSketchActivity.class);
        sketchIntent.putExtra("title", "客户地图");
        CustomerMapSketchActivity sketch = Robolectric.buildActivity(CustomerMapSketchActivity.class, sketchIntent).setup().get();
        AppTestRule.waitFor(() -> sketch.shownCustomers.size() >= 3);
        // One overlay per shown customer, so the map and the list agree in count.
        assertEquals(sketch.shownCustomers.size(), sketch.baiduMap.getOverlays().size());
    }

    /** Nearby customers: nothing in the first commit opens this screen, so it is built from its Intent. */
    @Test
    public void nearbyListsCustomersAroundTheFix() {
        LoginMainActivity home = CustomerListTest.home();
        CMCustomerNearByActivity nearby = Robolectric.buildActivity(CMCustomerNearByActivity.class,
                new Intent(home, CMCustomerNearByActivity.class)).setup().get();
        // The fix is set only after setup, so the screen must react to a location that arrives
        // later.
        LoginFlows.locateAt(39.984, 116.316);
        AppTestRule.waitFor(() -> !nearby.customers.isEmpty());
        assertEquals("华联超市中关村店", nearby.customers.get(0).name);
        // The call name and queryPos show the fix's latitude went to the server.
        assertTrue(app.server.data().calls().stream().anyMatch(c -> c.contains("cmdlg_getNearbyCustomers") && c.contains("queryPos=39.984")));

        nearby.listView.performItemClick(null, 1, 1);
        // Tapping a row opens the map screen with the whole nearby list, one overlay per customer.
        CMCustomerNearByMapActivity map = AppTestRule.next(nearby, CMCustomerNearByMapActivity.class);
        assertEquals(nearby.customers.size(), map.customers.size());
        assertEquals(map.customers.size(), map.baiduMap.getOverlays().size());
    }
}
