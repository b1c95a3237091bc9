package com.wellavan.lightapp.dms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.dms.chepu.ChepuManagerActivity;
import com.wellavan.lightapp.dms.chepu.ChepuProcessSelectActivity;
import com.wellavan.lightapp.dms.chepuxiaoshou.DMSCPCartActivity;
import com.wellavan.lightapp.dms.chepuxiaoshou.DMSCPListActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: van-route store visits and van-store sales: route stores, a store's visit, sales list and cart. */
@RunWith(RobolectricTestRunner.class)
public class DmsVanStoreTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void routeStoreOpensItsVisitWhichMustBeCheckedInFirst() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, ChepuManagerActivity.class);
        intent.putExtra("title", "车铺管理");
        ChepuManagerActivity routes = Robolectric.buildActivity(ChepuManagerActivity.class, intent).setup().get();
        ListView lv = (ListView) routes.findViewById(R.id.dcm_lv_list);
        AppTestRule.waitFor(() -> lv.getAdapter().getCount() == 1);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);

        ChepuProcessSelectActivity visit = AppTestRule.next(routes, ChepuProcessSelectActivity.class);
        LinearLayout steps = (LinearLayout) visit.findViewById(R.id.dcp_ll_functions);
        AppTestRule.waitFor(() -> steps.getChildCount() == 1);
        assertEquals("华联超市中关村店", ((TextView) visit.findViewById(R.id.dcp_tv_customer)).getText().toString());
        assertTrue(visit.findViewById(R.id.visit_mission_arrive).isEnabled());
        assertFalse(visit.findViewById(R.id.visit_mission_leave).isEnabled());
    }

    @Test
    public void vanStoreSalesListAndCartSaveASale() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, DMSCPListActivity.class);
        intent.putExtra("menuId", "7606903901065476056");
        DMSCPListActivity list = Robolectric.buildActivity(DMSCPListActivity.class, intent).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.dcl_lv_list);
        AppTestRule.waitFor(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 1);

        DmsTestData.cartLine(home, "dms_cp_visit", "6001", "橙汁 500ml", 10, 3.5);
        Intent cartIntent = new Intent(home, DMSCPCartActivity.class);
        cartIntent.putExtra("isSeniorVisit", true);
        cartIntent.putExtra("seniorVisitId", "cpv1");
        cartIntent.putExtra("cmId", "10001");
        cartIntent.putExtra("cmName", "华联超市中关村店");
        cartIntent.putExtra("menuId", "7475256883247129188");
        DMSCPCartActivity cart = Robolectric.buildActivity(DMSCPCartActivity.class, cartIntent).setup().get();
        ((android.widget.EditText) cart.findViewById(R.id.dcc_et_remark)).setText("车铺补货");
        cart.findViewById(R.id.dcc_tv_submit).performClick();
        AppTestRule.waitFor(cart::isFinishing);
        JsonObject saved = DmsTestData.doc(app, "cpOrders", "remark", "车铺补货");
        assertNotNull(saved);
        assertEquals("10001", saved.get("cm_id").getAsString());
        assertEquals("cpv1", saved.get("visit_implement_id").getAsString());
    }
}
