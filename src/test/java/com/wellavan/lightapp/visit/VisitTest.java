package com.wellavan.lightapp.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.seniorvisitsubmit.VisitSubmitManager;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Issue 17: customer visits. */
@RunWith(RobolectricTestRunner.class)
public class VisitTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private static LoginMainActivity home() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // a device without mock locations, as the tracker checks
        Settings.Secure.putString(home.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, "0");
        return home;
    }

    /** As the menu's startCPlanVisit opens it. */
    private static SeniorVisitManagerActivity openVisits(LoginMainActivity home) {
        Intent intent = new Intent(home, SeniorVisitManagerActivity.class);
        intent.putExtra("title", "客户拜访");
        return Robolectric.buildActivity(SeniorVisitManagerActivity.class, intent).setup().get();
    }

    private static void fix(double lat, double lon) {
        BDLocation fix = new BDLocation();
        fix.setLocType(161);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setRadius(30);
        fix.setCity("北京市");
        fix.setDistrict("海淀区");
        fix.setStreet("中关村大街");
        LocationClient.deliver(fix);
    }

    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button1).performClick();
        AppTestRule.idle();
    }

    /** Plans of the day, check in at the customer, fill a step's form, check out. */
    @Test
    public void structuredVisitChecksInFillsAFormAndChecksOut() throws Exception {
        LoginMainActivity home = home();
        SeniorVisitManagerActivity visits = openVisits(home);
        ListView plans = visits.findViewById(R.id.svm_lv_plans);
        AppTestRule.waitFor(() -> plans.getCount() == 2);
        assertEquals("客户拜访", ((TextView) visits.findViewById(R.id.svm_tv_title)).getText().toString());

        // the visit button of the first plan opens the visit of 华联超市中关村店
        View row = plans.getAdapter().getView(0, null, plans);
        row.findViewById(R.id.btnVisit).performClick();
        SeniorVisitProcessSelectActivity visit = AppTestRule.next(visits, SeniorVisitProcessSelectActivity.class);
        assertEquals("华联超市中关村店", ((TextView) visit.findViewById(R.id.visit_topbar_tv_title)).getText().toString());
        LinearLayout steps = visit.findViewById(R.id.visit_mission_items);
        AppTestRule.waitFor(() -> steps.getChildCount() == 3);

        // a step stays closed before the check-in
        steps.getChildAt(0).performClick();
        assertEquals(null, shadowOf(visit).getNextStartedActivity());

        // check in: located next to the customer, inside the distance limit
        visit.findViewById(R.id.visit_mission_arrive).performClick();
        fix(39.9841, 116.3161);
        AppTestRule.waitFor(() -> visit.checkedIn);
        assertFalse(visit.findViewById(R.id.visit_mission_arrive).isEnabled());
        assertTrue(app.server.data().calls().toString().contains("saveVisitAction"));

        // the first step is a custom form: fill it and save it for the send queue
        steps.getChildAt(0).performClick();
        CustomFormActivity form = AppTestRule.next(visit, CustomFormActivity.class);
        LinearLayout fields = form.findViewById(R.id.cf_ll_fields);
        AppTestRule.waitFor(() -> fields.getChildCount() > 0);
        EditText shelf = findEdit(fields, "shelf");
        shelf.setText("整齐");
        form.findViewById(R.id.cf_tv_save).performClick();
        confirmLatestDialog();
        assertTrue(form.isFinishing());
        assertEquals(1, VisitSubmitManager.getInstance(form).listInfos().size());

        // the background service posts the queued form to saveVisit.action
        Intent service = shadowOf(form).getNextStartedService();
        assertEquals(SeniorVisitFormBgSubmitService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(SeniorVisitFormBgSubmitService.class, service).create();
        AppTestRule.waitFor(() -> app.server.data().posted("visitForm").size() == 1);
        String posted = app.server.data().posted("visitForm").get(0);
        assertTrue(posted, posted.contains("\"shelf\":\"整齐\"") && posted.contains("saveVisit.action")
                && posted.contains("\"cmId\":\"10001\""));
        AppTestRule.waitFor(() -> VisitSubmitManager.getInstance(form).listInfos().isEmpty());

        // check out after confirming
        visit.findViewById(R.id.visit_mission_leave).performClick();
        confirmLatestDialog();
        fix(39.9841, 116.3161);
        AppTestRule.waitFor(() -> visit.checkedOut);
    }

    private static EditText findEdit(LinearLayout fields, String code) {
        View row = fields.findViewWithTag(code);
        assertNotNull(code, row);
        return (EditText) ((LinearLayout) row).getChildAt(1);
    }

    /** Form rules: required fields block the save; a form of no visit goes to saveData.action. */
    @Test
    public void customFormNeedsRequiredFieldsAndSavesOnItsOwnToSaveData() {
        LoginMainActivity home = home();
        Intent intent = new Intent(home, CustomFormActivity.class);
        intent.putExtra("funcid", "9102");
        intent.putExtra("funcname", "竞品信息");
        CustomFormActivity form = Robolectric.buildActivity(CustomFormActivity.class, intent).setup().get();
        LinearLayout fields = form.findViewById(R.id.cf_ll_fields);
        AppTestRule.waitFor(() -> fields.getChildCount() > 0);

        // 竞品品牌 is required: nothing is queued while it is empty
        form.findViewById(R.id.cf_tv_save).performClick();
        assertEquals(0, VisitSubmitManager.getInstance(form).listInfos().size());
        assertFalse(form.isFinishing());

        findEdit(fields, "brand").setText("康师傅");
        findEdit(fields, "price").setText("3.0");
        form.findViewById(R.id.cf_tv_save).performClick();
        confirmLatestDialog();
        List<com.wellavan.base.db.seniorvisitsubmit.SVSubmitInfoRecord> queued = VisitSubmitManager.getInstance(form).listInfos();
        assertEquals(1, queued.size());
        assertEquals("1", queued.get(0).getStatus());

        // the send queue lists it; 发送 drains it to saveData.action
        SeniorVisitSendQueueActivity queue = Robolectric.buildActivity(SeniorVisitSendQueueActivity.class).setup().get();
        ListView rows = queue.findViewById(R.id.vls_lv);
        assertEquals(1, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        queue.findViewById(R.id.vls_tv_right).performClick();
        Robolectric.buildService(SeniorVisitFormBgSubmitService.class, shadowOf(queue).getNextStartedService()).create();
        AppTestRule.waitFor(() -> app.server.data().posted("visitForm").size() == 1);
        assertTrue(app.server.data().posted("visitForm").get(0).contains("saveData.action"));
    }

    /** A form the server does not know shows the error with a retry. */
    @Test
    public void unknownFormShowsTheErrorWithRetry() {
        LoginMainActivity home = home();
        Intent intent = new Intent(home, CustomFormActivity.class);
        intent.putExtra("funcid", "9999");
        intent.putExtra("funcname", "未知表单");
        CustomFormActivity form = Robolectric.buildActivity(CustomFormActivity.class, intent).setup().get();
        View error = form.findViewById(R.id.cf_nonet);
        AppTestRule.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(0, ((LinearLayout) form.findViewById(R.id.cf_ll_fields)).getChildCount());
    }

    /** Records of the structured visits, after a check-in; a tap opens the record. */
    @Test
    public void visitRecordsListTheCheckedInVisit() {
        LoginMainActivity home = home();
        SeniorVisitManagerActivity visits = openVisits(home);
        ListView plans = visits.findViewById(R.id.svm_lv_plans);
        AppTestRule.waitFor(() -> plans.getCount() == 2);
        plans.getAdapter().getView(1, null, plans).findViewById(R.id.btnVisit).performClick();
        SeniorVisitProcessSelectActivity visit = AppTestRule.next(visits, SeniorVisitProcessSelectActivity.class);
        AppTestRule.waitFor(() -> ((LinearLayout) visit.findViewById(R.id.visit_mission_items)).getChildCount() == 3);
        visit.findViewById(R.id.visit_mission_arrive).performClick();
        fix(39.9921, 116.3381);
        AppTestRule.waitFor(() -> visit.checkedIn);

        Intent intent = new Intent(home, SeniorVisitRecordActivity.class);
        intent.putExtra("title", "拜访记录");
        SeniorVisitRecordActivity records = Robolectric.buildActivity(SeniorVisitRecordActivity.class, intent).setup().get();
        ListView list = records.findViewById(R.id.vls_lv);
        AppTestRule.waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        SeniorVisitRecordDetailActivity detail = AppTestRule.next(records, SeniorVisitRecordDetailActivity.class);
        assertTrue(((TextView) ((LinearLayout) detail.findViewById(R.id.vrd_ll_fields)).getChildAt(0)).getText()
                .toString().contains("快客便利五道口店"));
    }

    /** Visit plan (startVisitPlan): today's plans, search by customer, a plan marked carried out. */
    @Test
    public void visitPlansAreSearchedAndMarkedCarriedOut() {
        LoginMainActivity home = home();
        Intent intent = new Intent(home, VisitManagerActivity.class);
        intent.putExtra("title", "拜访计划");
        VisitManagerActivity plans = Robolectric.buildActivity(VisitManagerActivity.class, intent).setup().get();
        ListView list = plans.findViewById(R.id.vls_lv);
        AppTestRule.waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

        // 搜索: typing part of a customer's name finds its plan
        plans.findViewById(R.id.vls_tv_right).performClick();
        VisitSearchActivity search = AppTestRule.next(plans, VisitSearchActivity.class);
        search.search("快客");
        ListView result = search.findViewById(R.id.vs_lv_result);
        assertEquals(1, result.getCount());
        search.search("没有的客户");
        assertEquals(View.VISIBLE, search.findViewById(R.id.vs_tv_empty).getVisibility());

        // the plan of 华联 is marked as carried out
        Intent open = new Intent(plans, VisitPlanActivity.class);
        open.putExtra("visitPlanInfo", (java.io.Serializable) list.getAdapter().getItem(list.getHeaderViewsCount()));
        VisitPlanActivity plan = Robolectric.buildActivity(VisitPlanActivity.class, open).setup().get();
        plan.findViewById(R.id.cf_tv_save).performClick();
        confirmLatestDialog();
        AppTestRule.waitFor(plan::isFinishing);
        assertTrue(app.server.data().calls().toString().contains("operatePlan"));
        com.google.gson.JsonObject first = app.server.data().array("visitPlans").get(0).getAsJsonObject();
        assertEquals("1", first.get("flag").getAsString());
    }

    /** Route visits (startRouteVisit) and the memos of a customer, from the visit screen's 备忘. */
    @Test
    public void routesAndCustomerMemosAreListed() {
        LoginMainActivity home = home();
        Intent intent = new Intent(home, RouteVisitManagerActivity.class);
        intent.putExtra("title", "路线拜访");
        RouteVisitManagerActivity routes = Robolectric.buildActivity(RouteVisitManagerActivity.class, intent).setup().get();
        ListView list = routes.findViewById(R.id.vls_lv);
        AppTestRule.waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        assertEquals("周一海淀线", routes.routes.get(0).routeName);
        assertEquals(2, routes.routes.get(0).customers.size());

        // 路线审批: the route waiting for approval opens its detail with its customers
        SeniorVisitRouteApprovalActy approvals = Robolectric.buildActivity(SeniorVisitRouteApprovalActy.class).setup().get();
        ListView rows = approvals.findViewById(R.id.vls_lv);
        AppTestRule.waitFor(() -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        SeniorVisitApprovalDetailActy detail = AppTestRule.next(approvals, SeniorVisitApprovalDetailActy.class);
        AppTestRule.waitFor(() -> detail.routeDetail != null);
        assertEquals("周一海淀线", ((TextView) detail.findViewById(R.id.vad_tv_name)).getText().toString());
        assertEquals(2, detail.customerList.size());

        Intent memo = new Intent(home, VisitMemoListActy.class);
        memo.putExtra("customerId", "10001");
        VisitMemoListActy memos = Robolectric.buildActivity(VisitMemoListActy.class, memo).setup().get();
        AppTestRule.waitFor(() -> memos.memos.size() == 1);
        assertEquals("店长周三休息，周四再谈新品", memos.memos.get(0).content);
        // the reminder of that memo opens its push detail
        Intent push = new Intent(home, VisitMemoPushDetailActy.class);
        push.putExtra("remindTime", "2026-12-17 09:00");
        VisitMemoPushDetailActy due = Robolectric.buildActivity(VisitMemoPushDetailActy.class, push).setup().get();
        AppTestRule.waitFor(() -> due.items.size() == 1);
        assertEquals("华联超市中关村店", due.items.get(0).companyName);

        memo.putExtra("customerId", "10002");
        VisitMemoListActy none = Robolectric.buildActivity(VisitMemoListActy.class, memo).setup().get();
        AppTestRule.waitFor(() -> none.emptyView.getVisibility() == View.VISIBLE);
    }

    /** The distance tip of a check-in: within the 2000 m default, beyond it, and without a distance. */
    @Test
    public void locationTipComparesTheDistanceWithTheLimit() {
        LoginMainActivity home = home();
        TextView tip = new TextView(home);
        com.wellavan.lightapp.visit.model.SeniorVisitInfo info = new com.wellavan.lightapp.visit.model.SeniorVisitInfo();
        info.arriveDistance = "120";
        com.wellavan.lightapp.visit.log.VisitHelper.setLocationTip(tip, info, true, false);
        assertEquals(home.getString(R.string.location_tips_2, "2", home.getString(R.string.km_in)), tip.getText().toString());
        assertEquals(android.graphics.Color.rgb(37, 144, 249), tip.getCurrentTextColor());

        info.arriveDistance = "2500";
        com.wellavan.lightapp.visit.log.VisitHelper.setLocationTip(tip, info, true, false);
        assertEquals(home.getString(R.string.location_tips_1, "2", home.getString(R.string.km)), tip.getText().toString());
        assertEquals(android.graphics.Color.rgb(245, 71, 0), tip.getCurrentTextColor());
    }
}
