/*
 * Shared helpers that drive the dealer screens for the tests. follow turns the next started intent
 * into a built screen and returns its controller. pick uses that controller to stop the cart while
 * the product picker is open and to bring it back afterwards. checkedInRouteStore walks from the
 * home tile to the first route store and checks in with a location fix, and step then opens one of
 * the visit's steps through follow. doc looks up a live seed document, so tests can change the
 * seed before opening screens.
 */
package com.wellavan.lightapp.dms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.dms.chepu.ChepuManagerActivity;
import com.wellavan.lightapp.dms.chepu.ChepuProcessSelectActivity;
import com.wellavan.lightapp.product.ProductSelectActivityNew;
import com.wellavan.lightapp.product.view.CountView;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The ways into the dealer screens (the route store's visit, the product picker) and the seeded dealer documents. */
public final class DmsTestData {

    private DmsTestData() {
    }

    /** Builds the screen that from starts next, keeping its controller to leave it and come back. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        // A one-element array lets the lambda store the intent, since a lambda cannot assign a
        // local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is captured on the
        // first poll that finds it.
        AppTestRule.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Fails with the class that was actually started when it is not the expected screen.
        if (!screen.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName());
        }
        // Building with the started intent keeps its extras for the new screen.
        return Robolectric.buildActivity(screen, started[0]).setup();
    }

    /**
     * The cart's add button opens the product picker: the first rows go into the picker's cart with the
     * counts given, 确定 hands them back, and the cart comes to the front again.
     */
    static void pick(ActivityController<? extends Activity> cart, int addButton, String... counts) {
        cart.get().findViewById(addButton).performClick();
        ProductSelectActivityNew picker = AppTestRule.next(cart.get(), ProductSelectActivityNew.class);
        // Pausing and stopping the cart mimics the picker covering it. The restart below then
        // follows the real lifecycle order.
        cart.pause().stop();
        ListView lv = (ListView) picker.findViewById(R.id.psn_clv);
        // Waits until the picker has at least as many data rows as counts were given. The rows are
        // taken in order from the first data row.
        AppTestRule.waitFor(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() >= counts.length);
        for (int i = 0; i < counts.length; i++) {
            // Each row view is built fresh from the adapter, so it is fetched again after each
            // click to see the updated state before its count is set.
            lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv).findViewById(R.id.rlCart).performClick();
            AppTestRule.idle();
            ((CountView) lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv).findViewById(R.id.countView)).setCount(counts[i]);
            AppTestRule.idle();
        }
        picker.findViewById(R.id.psn_tv_ok).performClick();
        AppTestRule.idle();
        // The ok click must close the picker. If it stays open, the test fails here.
        if (!picker.isFinishing()) {
            throw new AssertionError("the picker stays open");
        }
        // restart, start and resume bring the cart back in that order, so it can take in the
        // picked lines before the caller reads them.
        cart.restart().start().resume();
        AppTestRule.idle();
    }

    /** From the 车铺管理 tile: the first route store's visit, checked in at the store. */
    static ChepuProcessSelectActivity checkedInRouteStore(LoginMainActivity home) {
        ChepuManagerActivity routes = LoginFlows.openTile(home, "经销商", "车铺管理", ChepuManagerActivity.class);
        ListView lv = (ListView) routes.findViewById(R.id.dcm_lv_list);
        // The seed has exactly one route store.
        AppTestRule.waitFor(() -> lv.getAdapter().getCount() == 1);
        // Passing the real row view and position 0 matches a touch on the first row.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        ChepuProcessSelectActivity visit = AppTestRule.next(routes, ChepuProcessSelectActivity.class);
        View arrive = visit.findViewById(R.id.visit_mission_arrive);
        // The check-in button is clicked only after the steps have loaded and the button is
        // enabled.
        AppTestRule.waitFor(() -> ((LinearLayout) visit.findViewById(R.id.dcp_ll_functions)).getChildCount() > 0 && arrive.isEnabled());
        arrive.performClick();
        // The location fix is supplied after the click, so the check-in waits for a position.
        LoginFlows.locateAt(39.9841, 116.3161);
        // The check-in is complete when arrive turns off and leave turns on.
        AppTestRule.waitFor(() -> !arrive.isEnabled() && visit.findViewById(R.id.visit_mission_leave).isEnabled());
        return visit;
    }

    /** Clicks the visit's step at index and builds the cart it starts. */
    static <T extends Activity> ActivityController<T> step(ChepuProcessSelectActivity visit, int index, Class<T> cart) {
        ((LinearLayout) visit.findViewById(R.id.dcp_ll_functions)).getChildAt(index).performClick();
        // idle lets the step's start be recorded before follow polls for it.
        AppTestRule.idle();
        return follow(visit, cart);
    }

    /**
     * Returns the first element of the seed's dms array named kind whose field reads as value;
     * elements without that field are skipped. Returns null when none match. The object is the
     * live seed entry, so changes to it reach the server.
     */
    static JsonObject doc(AppTestRule app, String kind, String field, String value) {
        for (JsonElement e : app.server.data().seed.getAsJsonObject("dms").getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }
}
