/*
 * Robolectric tests that drive visit screens as a user would, then check both the UI and the
 * records the test server holds. Each test logs in through LoginFlows, builds or follows the
 * activity under test, and acts on its public views and fields. It waits with AppTestRule.waitFor
 * for asynchronous work before asserting. Saved data is read back from app.server.data(): its
 * arrays (visitPlans, visits) and its call log show what the screens sent. pickFirstCustomer and
 * planOf are shared by the two plan tests: the first fills a customer field through the picker
 * screen, the second finds a stored plan by its date string.
 */
package com.wellavan.lightapp.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.kehu.CMSearchingMultiModeForVisitActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** New visit plans, the missed visit, the formula fields of a form and the customer map. */
@RunWith(RobolectricTestRunner.class)
public class VisitPlanMissedTest {
    /**
     * JUnit makes a new test-class instance per test method, so each test gets its own AppTestRule
     * and the server data it exposes through app.server.
     */
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Formats the device's current date in the default time zone as yyyy-MM-dd, e.g. 2030-01-15.
     * This is the string form the plans carry as planDate, so planOf can match it with equals.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Picks the first customer the online picker lists, as a tap on the customers field starts it. */
    private static void pickFirstCustomer(android.app.Activity screen, CustomerMultiSelectView field) {
        // The tap on the field is expected to start the picker; AppTestRule.next hands back that
        // started activity so the test can drive it.
        field.performClick();
        CMSearchingMultiModeForVisitActivity picker = AppTestRule.next(screen, CMSearchingMultiModeForVisitActivity.class);
        // An empty query is used so the picker lists customers unfiltered; the wait below holds
        // until its list has at least one entry.
        picker.search("");
        AppTestRule.waitFor(() -> picker.customerList.size() > 0);
        // Position 1 of the list view is clicked and csm_tv_ok confirms the choice back to the
        // field; idle lets that result reach the calling screen before the caller asserts on it.
        picker.listView.performItemClick(null, 1, 0);
        picker.findViewById(R.id.csm_tv_ok).performClick();
        AppTestRule.idle();
    }

    /**
     * Linear scan that returns the first stored plan whose planDate string equals date, or null
     * when none matches; a later plan on the same day is never returned.
     */
    private static JsonObject planOf(com.google.gson.JsonArray plans, String date) {
        for (JsonElement e : plans) {
            if (date.equals(e.getAsJsonObject().get("planDate").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Visit plan (startVisitPlan → 新建): a plan of today for a picked customer shows in the day's plans. */
    @Test
    public void newVisitPlanIsSavedAndListedForTheDay() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // The plan screen is built directly with an intent whose context is the logged-in home
        // activity, instead of being reached through a tile.
        VisitNewPlanActivity plan = Robolectric.buildActivity(VisitNewPlanActivity.class, new Intent(home, VisitNewPlanActivity.class)).setup().get();
        // setValue takes the value and its pattern; the pattern matches today(), so the saved
        // planDate can later be found by that same string.
        plan.dateView.setValue(today(), "yyyy-MM-dd");
        pickFirstCustomer(plan, plan.customerView);
        assertEquals(1, plan.customerView.getSelectedItems().size());
        // Saving is asynchronous: the screen finishing signals that the save came back, and only
        // after that is the server data read.
        plan.findViewById(R.id.vnp_tv_save).performClick();
        AppTestRule.waitFor(plan::isFinishing);

        JsonObject saved = planOf(app.server.data().array("visitPlans"), today());
        // The stored cmId must be the id of the customer the picker put into the field, which
        // shows the selection reached the request.
        assertEquals(plan.customerView.getSelectedItems().get(0).id, saved.get("cmId").getAsString());
        assertEquals("2001", saved.get("visitor").getAsString());
        Intent intent = new Intent(home, VisitManagerActivity.class);
        intent.putExtra("title", "拜访计划");
        // The plan list is opened with the title extra a tile would pass.
        VisitManagerActivity plans = Robolectric.buildActivity(VisitManagerActivity.class, intent).setup().get();
        ListView list = plans.findViewById(R.id.vls_lv);
        // Three plan rows are expected once the new plan is saved. Header and footer views are
        // subtracted so only plan rows count, e.g. 5 entries with one header and one footer give
        // 3.
        AppTestRule.waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
    }

    /** Structured visit plans (新建计划): no customer, no save; a picked customer is saved for the day chosen. */
    @Test
    public void seniorNewPlanNeedsACustomerAndSavesTheDay() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        SeniorVisitNewPlanActivity plan = Robolectric.buildActivity(SeniorVisitNewPlanActivity.class,
                new Intent(home, SeniorVisitNewPlanActivity.class)).setup().get();
        // A fixed date is used, so planOf looks the plan up by that literal string.
        plan.planDateView.setValue("2030-01-15", "yyyy-MM-dd");
        // With a date set but no customer, the save button stays disabled, so a plan without a
        // customer cannot be sent.
        assertFalse(plan.saveButton.isEnabled());

        pickFirstCustomer(plan, plan.customerSelectView);
        assertEquals(1, plan.selectedCustomers.size());
        // Picking a customer fills selectedCustomers and turns the save button on; the enabled
        // state follows that selection.
        assertTrue(plan.saveButton.isEnabled());
        plan.saveButton.performClick();
        AppTestRule.waitFor(plan::isFinishing);
        JsonObject saved = planOf(app.server.data().array("visitPlans"), "2030-01-15");
        assertEquals(plan.selectedCustomers.get(0).id, saved.get("cmId").getAsString());
        // -1 is Activity.RESULT_OK, so the screen reports success to whatever started it.
        assertEquals(-1, shadowOf(plan).getResultCode());
    }

    /** Missed visit (失访): a reason is required; the reason picked from the server's list is saved. */
    @Test
    public void missedVisitNeedsAReasonAndIsSaved() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // The extras carry the customer id, name and trade type; the cmId given here is the one
        // the saved record must carry.
        Intent intent = new Intent(home, SeniorVisitMissedActivity.class);
        intent.putExtra("cmId", "10001");
        intent.putExtra("cutomer_name", "华联超市中关村店");
        intent.putExtra("tradeType", "1");
        SeniorVisitMissedActivity missed = Robolectric.buildActivity(SeniorVisitMissedActivity.class, intent).setup().get();

        // Submitting with no reason raises alertDialog instead of sending. Closing it through
        // button3 must leave submit enabled and put no saveVisitLost call in the server's call
        // log.
        missed.submitButton.performClick();
        assertTrue(missed.alertDialog.isShowing());
        missed.alertDialog.findViewById(R.id.button3).performClick();
        AppTestRule.idle();
        assertTrue(missed.submitButton.isEnabled());
        assertFalse(app.server.data().calls().toString().contains("saveVisitLost"));

        missed.feedbackSelectView.performClick();
        // The reason list is loaded, so the test waits for the dialog that shows it before reading
        // it.
        AppTestRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        // Three reasons are expected; clicking item 0 must write that reason's text into the
        // select view.
        assertEquals(3, reasons.getListView().getCount());
        shadowOf(reasons).clickOnItem(0);
        assertEquals("店铺关门", missed.feedbackSelectView.getValue());
        ((EditText) missed.findViewById(R.id.vm_remark)).setText("周一店休");
        // With a reason and a remark set, the second submit sends the record and the screen
        // finishes.
        missed.submitButton.performClick();
        AppTestRule.waitFor(missed::isFinishing);

        // The saved record is the first entry of the server's visits array, holding cmId,
        // lostReason and lostRemark from the screen.
        JsonObject visit = app.server.data().array("visits").get(0).getAsJsonObject();
        assertEquals("10001", visit.get("cmId").getAsString());
        assertEquals("店铺关门", visit.get("lostReason").getAsString());
        assertEquals("周一店休", visit.get("lostRemark").getAsString());
        // The result intent must carry isModify true; the false default passed here makes a
        // missing extra fail the assertion.
        assertTrue(shadowOf(missed).getResultIntent().getBooleanExtra("isModify", false));
    }

    /** Form rules: a formula field follows the fields it is computed from and cannot be typed into. */
    @Test
    public void formulaFieldFollowsItsInputs() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, CustomFormActivity.class);
        intent.putExtra("funcid", "9101");
        intent.putExtra("funcname", "门店检查");
        // Form 9101 is loaded; its fields are added to cf_ll_fields as rows tagged with their
        // field code, with the input at child 1.
        CustomFormActivity form = Robolectric.buildActivity(CustomFormActivity.class, intent).setup().get();
        LinearLayout fields = form.findViewById(R.id.cf_ll_fields);
        // Waiting for the bottles row means the formula field has been rendered along with the
        // fields it reads.
        AppTestRule.waitFor(() -> fields.findViewWithTag("bottles") != null);
        EditText stock = (EditText) ((LinearLayout) fields.findViewWithTag("stock")).getChildAt(1);
        EditText bottles = (EditText) ((LinearLayout) fields.findViewWithTag("bottles")).getChildAt(1);
        // The formula field is disabled, so only its inputs can change it.
        assertFalse(bottles.isEnabled());
        stock.setText("3");
        // Setting stock to 3 recomputes bottles at once to 72, so in this form's data the formula
        // works out to 24 per unit of stock.
        assertEquals("72", bottles.getText().toString());
        stock.setText("");
        // Clearing the input yields 0, not an empty or error value: an empty input counts as zero
        // in the formula.
        assertEquals("0", bottles.getText().toString());
    }

    /** Customer map (客户地图): a fix gives each customer a distance; 地图 swaps the list for the map. */
    @Test
    public void customerMapShowsDistancesAndSwitchesToTheMap() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // A single customer is passed in the intent, with its location written as
        // "longitude,latitude": 116.316 first, 39.984 second.
        java.util.ArrayList<com.wellavan.lightapp.kehu.adapter.CustomerInfo> customers = new java.util.ArrayList<>();
        com.wellavan.lightapp.kehu.adapter.CustomerInfo c = new com.wellavan.lightapp.kehu.adapter.CustomerInfo();
        c.id = "10001";
        c.name = "华联超市中关村店";
        c.location = "116.316,39.984";
        customers.add(c);
        Intent intent = new Intent(home, SeniorVisitCMMapActivity.class);
        intent.putExtra("customers", customers);
        SeniorVisitCMMapActivity map = Robolectric.buildActivity(SeniorVisitCMMapActivity.class, intent).setup().get();
        // The fix is delivered after the screen is set up; currentLocation turns non-null once the
        // screen has taken it in.
        LoginFlows.locateAt(39.985, 116.316);
        AppTestRule.waitFor(() -> map.currentLocation != null);
        // the distance is worked out from the fix: 0.001° of latitude north of the customer, about 111 m
        int distance = map.customers.get(0).distance;
        // The bounds are exclusive around the expected figure, and the failure message is the
        // distance itself.
        assertTrue(String.valueOf(distance), distance > 100 && distance < 120);
        // The location label must begin with the current_location_2 text, which shows the fix also
        // reached the header.
        assertTrue(map.locationText.getText().toString().startsWith(map.getString(R.string.current_location_2)));

        // The click starts the swap animation; mapLayout and customerListView change only once
        // CMMapSwitchOutListener sees its end.
        map.switchView.performClick();
        // the switch animation ends (views are not drawn here, so its end is delivered by hand)
        new CMMapSwitchOutListener(map).onAnimationEnd(map.switchView.getAnimation());
        // After the end the map is visible and the list is GONE, so it takes no space.
        assertEquals(android.view.View.VISIBLE, map.mapLayout.getVisibility());
        assertEquals(android.view.View.GONE, map.customerListView.getVisibility());
    }
}
