/*
 * Robolectric tests for van-route store visits and van-store sales. They open the route store list
 * from the home tile, check that steps do nothing before check-in, and check which screens the
 * steps start once checked in. Clearing a plan's lines gives a visit with no steps that can still
 * check in and then leave. The sales tests open a sale's detail and print preview, and make a sale
 * through the visit's cart that ends up in the seed's cpOrders. DmsTestData supplies the check-in,
 * step and pick walks, and texts flattens a screen's text for the contains checks.
 */
package com.wellavan.lightapp.dms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wellavan.base.print.PrintPreviewActivity;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.dms.chepu.ChepuManagerActivity;
import com.wellavan.lightapp.dms.chepu.ChepuProcessSelectActivity;
import com.wellavan.lightapp.dms.chepuxiaoshou.DMSCPCartActivity;
import com.wellavan.lightapp.dms.chepuxiaoshou.DMSCPDetailActivity;
import com.wellavan.lightapp.dms.chepuxiaoshou.DMSCPListActivity;
import com.wellavan.lightapp.dms.store.KSFStoreActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job: van-route store visits and van-store sales: route stores, a store's visit and its steps, sales list, detail and cart. */
@RunWith(RobolectricTestRunner.class)
public class DmsVanStoreTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void routeStoreVisitChecksInFirstAndOpensItsSteps() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        ChepuManagerActivity routes = LoginFlows.openTile(home, "经销商", "车铺管理", ChepuManagerActivity.class);
        ListView lv = (ListView) routes.findViewById(R.id.dcm_lv_list);
        // The seed has one route store, so the list is ready at one row.
        AppTestRule.waitFor(() -> lv.getAdapter().getCount() == 1);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        ChepuProcessSelectActivity visit = AppTestRule.next(routes, ChepuProcessSelectActivity.class);
        LinearLayout steps = (LinearLayout) visit.findViewById(R.id.dcp_ll_functions);
        // The seeded plan gives this visit four steps.
        AppTestRule.waitFor(() -> steps.getChildCount() == 4);
        assertEquals("华联超市中关村店", ((TextView) visit.findViewById(R.id.dcp_tv_customer)).getText().toString());
        // a step before checking in opens nothing
        steps.getChildAt(0).performClick();
        // Nothing was started, so the queue of started intents is empty.
        assertNull(shadowOf(visit).getNextStartedActivity());

        // This opens a fresh visit screen from home and checks in there.
        visit = DmsTestData.checkedInRouteStore(home);
        LinearLayout checkedIn = (LinearLayout) visit.findViewById(R.id.dcp_ll_functions);
        checkedIn.getChildAt(3).performClick();
        // getNextStartedActivity removes what it returns, so each step's check sees only its own
        // start. Step 3 opens the store screen and step 0 opens the sale cart.
        assertEquals(KSFStoreActivity.class.getName(), shadowOf(visit).getNextStartedActivity().getComponent().getClassName());
        checkedIn.getChildAt(0).performClick();
        assertEquals(DMSCPCartActivity.class.getName(), shadowOf(visit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void routeStoreVisitWithoutStepsCanLeaveAfterCheckingIn() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // An empty lines array is added to plan cpv1 before the list opens, so the visit shows no
        // steps.
        DmsTestData.doc(app, "chepuPlans", "id", "cpv1").add("lines", new com.google.gson.JsonArray());
        ChepuManagerActivity routes = LoginFlows.openTile(home, "经销商", "车铺管理", ChepuManagerActivity.class);
        ListView lv = (ListView) routes.findViewById(R.id.dcm_lv_list);
        AppTestRule.waitFor(() -> lv.getAdapter().getCount() == 1);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        ChepuProcessSelectActivity visit = AppTestRule.next(routes, ChepuProcessSelectActivity.class);
        View arrive = visit.findViewById(R.id.visit_mission_arrive);
        // With no steps to load, only the arrive button is waited for.
        AppTestRule.waitFor(arrive::isEnabled);
        arrive.performClick();
        LoginFlows.locateAt(39.9841, 116.3161);
        // the check-in reply is handled when its toast shows
        AppTestRule.waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null
                && visit.getString(R.string.dms_chepu_signed).equals(((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.ctv_tv)).getText().toString()));
        // After a successful check-in the leave button is enabled even without steps.
        assertTrue(visit.findViewById(R.id.visit_mission_leave).isEnabled());
    }

    @Test
    public void vanStoreSaleDetailListsItsProducts() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        DMSCPListActivity list = LoginFlows.openTile(home, "经销商", "车铺销售", DMSCPListActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.dcl_lv_list);
        // The seed has one van-store sale.
        AppTestRule.waitFor(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 1);
        lv.performItemClick(lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv), lv.getHeaderViewsCount(), 0);
        DMSCPDetailActivity detail = AppTestRule.next(list, DMSCPDetailActivity.class);
        ListView products = (ListView) detail.findViewById(R.id.order_detail_product_lv);
        // The adapter is null until the detail data arrives, so it is checked before counting.
        AppTestRule.waitFor(() -> products.getAdapter() != null
                && products.getAdapter().getCount() - products.getHeaderViewsCount() - products.getFooterViewsCount() == 1);
        // idle lets the header texts fill after the list does.
        AppTestRule.idle();
        String shown = texts(detail.getWindow().getDecorView());
        // The flattened text is the failure message, so a miss shows everything on screen.
        assertTrue(shown, shown.contains("共1种") && shown.contains("华联超市中关村店"));
        View row = products.getAdapter().getView(products.getHeaderViewsCount(), null, products);
        // The title joins the product name and its spec with two spaces.
        assertEquals("橙汁 500ml  500ml*12", ((TextView) row.findViewById(R.id.order_detail_item_title_tv)).getText().toString());
        // its print icon previews the sale with the 车铺销售 receipt template
        detail.findViewById(R.id.print_preview_iv).performClick();
        PrintPreviewActivity preview = AppTestRule.next(detail, PrintPreviewActivity.class);
        TextView receipt = preview.findViewById(R.id.print_preview_text);
        // The preview is filled asynchronously, so the test waits for the template's heading
        // first.
        AppTestRule.waitFor(() -> receipt.getText().toString().contains("演示食品车铺销售单"));
        String text = receipt.getText().toString();
        assertTrue(text, text.contains("单号：CP20261209001") && text.contains("客户：华联超市中关村店"));
        assertTrue(text, text.contains("橙汁 500ml") && text.contains("共1种"));
    }

    @Test
    public void saleInTheRouteStoreVisitTakesThePickedProducts() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        ChepuProcessSelectActivity visit = DmsTestData.checkedInRouteStore(home);
        // Step 0 starts the sale cart, and its controller is kept for pick.
        ActivityController<DMSCPCartActivity> cart = DmsTestData.step(visit, 0, DMSCPCartActivity.class);
        DmsTestData.pick(cart, R.id.dcc_tv_add, "10");
        // 10 at the store's price 3.2
        assertEquals("¥32.00", ((TextView) cart.get().findViewById(R.id.dcc_tv_total)).getText().toString());
        ((android.widget.EditText) cart.get().findViewById(R.id.dcc_et_remark)).setText("车铺补货");
        cart.get().findViewById(R.id.dcc_tv_submit).performClick();
        // The cart finishes once the save reply is handled.
        AppTestRule.waitFor(cart.get()::isFinishing);
        JsonObject saved = DmsTestData.doc(app, "cpOrders", "remark", "车铺补货");
        assertNotNull(saved);
        // The saved order carries the visit's customer and visit ids.
        assertEquals("10001", saved.get("cm_id").getAsString());
        assertEquals("cpv1", saved.get("visit_implement_id").getAsString());
    }

    /**
     * Collects text depth-first from the whole view tree, appending each TextView's text followed
     * by '|'. The ViewGroup test is in the loop condition, so a non-group view loops zero times.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
