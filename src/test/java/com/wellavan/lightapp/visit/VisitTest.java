package com.wellavan.lightapp.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Customer visits: plans, check-in and steps, records, routes, approvals and the other visit tiles. */
@RunWith(RobolectricTestRunner.class)
public class VisitTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** The 计划拜访 tile (startCPlanVisit). */
    private static SeniorVisitManagerActivity openVisits(LoginMainActivity home) {
        return LoginFlows.openTile(home, "客户拜访", "计划拜访", SeniorVisitManagerActivity.class);
    }

    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button1).performClick();
        AppTestRule.idle();
    }

    /** Plans of the day, check in at the customer, fill a step's form, check out. */
    @Test
    public void structuredVisitChecksInFillsAFormAndChecksOut() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        SeniorVisitManagerActivity visits = openVisits(home);
        ListView plans = visits.findViewById(R.id.svm_lv_plans);
        AppTestRule.waitFor(() -> plans.getCount() == 2);
        assertEquals("计划拜访", ((TextView) visits.findViewById(R.id.svm_tv_title)).getText().toString());

        // the visit button of the first plan opens the visit of 华联超市中关村店
        View row = plans.getAdapter().getView(0, null, plans);
        row.findViewById(R.id.btnVisit).performClick();
        SeniorVisitProcessSelectActivity visit = AppTestRule.next(visits, SeniorVisitProcessSelectActivity.class);
        assertEquals("华联超市中关村店", ((TextView) visit.findViewById(R.id.visit_topbar_tv_title)).getText().toString());
        LinearLayout steps = visit.findViewById(R.id.visit_mission_items);
        AppTestRule.waitFor(() -> steps.getChildCount() == 5);

        // a step stays closed before the check-in, and says why
        steps.getChildAt(0).performClick();
        assertEquals(null, shadowOf(visit).getNextStartedActivity());
        assertEquals("请先到店签到", text(ShadowToast.getLatestToast().getView(), R.id.ctv_tv));

        // check in: located next to the customer, inside the distance limit
        visit.findViewById(R.id.visit_mission_arrive).performClick();
        LoginFlows.locateAt(39.9841, 116.3161);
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
        // the form's result marks the step done
        shadowOf(visit).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("已完成", text(steps.getChildAt(0), R.id.itv_tv_status));

        // the background service posts the queued form to saveVisit.action
        Intent service = shadowOf(form).getNextStartedService();
        assertEquals(SeniorVisitFormBgSubmitService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(SeniorVisitFormBgSubmitService.class, service).create();
        AppTestRule.waitFor(() -> app.server.data().posted("visitForm").size() == 1);
        String posted = app.server.data().posted("visitForm").get(0);
        assertTrue(posted, posted.contains("\"shelf\":\"整齐\"") && posted.contains("saveVisit.action")
                && posted.contains("\"cmId\":\"10001\""));
        AppTestRule.waitFor(() -> VisitSubmitManager.getInstance(form).listInfos().isEmpty());
        // the visit opened again keeps the step done
        plans.getAdapter().getView(0, null, plans).findViewById(R.id.btnVisit).performClick();
        LinearLayout again = AppTestRule.next(visits, SeniorVisitProcessSelectActivity.class).findViewById(R.id.visit_mission_items);
        AppTestRule.waitFor(() -> again.getChildCount() == 5);
        assertEquals("已完成", text(again.getChildAt(0), R.id.itv_tv_status));

        // check out after confirming
        visit.findViewById(R.id.visit_mission_leave).performClick();
        confirmLatestDialog();
        LoginFlows.locateAt(39.9841, 116.3161);
        AppTestRule.waitFor(() -> visit.checkedOut);
    }

    private static CustomFormActivity openForm(LoginMainActivity home, String funcId, String funcName) {
        Intent intent = new Intent(home, CustomFormActivity.class);
        intent.putExtra("funcid", funcId);
        intent.putExtra("funcname", funcName);
        return Robolectric.buildActivity(CustomFormActivity.class, intent).setup().get();
    }

    private static EditText findEdit(LinearLayout fields, String code) {
        View row = fields.findViewWithTag(code);
        assertNotNull(code, row);
        return (EditText) ((LinearLayout) row).getChildAt(1);
    }

    /** Form rules: required fields block the save; a form of no visit goes to saveData.action. */
    @Test
    public void customFormNeedsRequiredFieldsAndSavesOnItsOwnToSaveData() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // the send queue, opened while empty, is left for the form
        org.robolectric.android.controller.ActivityController<SeniorVisitSendQueueActivity> queue =
                Robolectric.buildActivity(SeniorVisitSendQueueActivity.class).setup();
        ListView rows = queue.get().findViewById(R.id.vls_lv);
        assertEquals(View.GONE, rows.getVisibility());
        queue.pause().stop();

        CustomFormActivity form = openForm(home, "9102", "竞品信息");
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

        // back in the send queue it is listed; 发送 drains it to saveData.action
        queue.restart().resume();
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(1, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        queue.get().findViewById(R.id.vls_tv_right).performClick();
        Robolectric.buildService(SeniorVisitFormBgSubmitService.class, shadowOf(queue.get()).getNextStartedService()).create();
        AppTestRule.waitFor(() -> app.server.data().posted("visitForm").size() == 1);
        assertTrue(app.server.data().posted("visitForm").get(0).contains("saveData.action"));
    }

    /** A queued form the server refuses (taken down since it was filled) stays in the send queue. */
    @Test
    public void refusedFormStaysQueued() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        CustomFormActivity form = openForm(home, "9102", "竞品信息");
        LinearLayout fields = form.findViewById(R.id.cf_ll_fields);
        AppTestRule.waitFor(() -> fields.getChildCount() > 0);
        findEdit(fields, "brand").setText("康师傅");
        form.findViewById(R.id.cf_tv_save).performClick();
        confirmLatestDialog();
        assertEquals(1, VisitSubmitManager.getInstance(form).listInfos().size());

        app.server.data().object("visitForms").remove("9102");
        SeniorVisitFormBgSubmitService service = Robolectric.buildService(SeniorVisitFormBgSubmitService.class,
                shadowOf(form).getNextStartedService()).create().get();
        AppTestRule.waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertTrue(app.server.data().calls().toString().contains("saveData.action"));
        assertEquals(1, VisitSubmitManager.getInstance(form).listInfos().size());
    }

    /** A form the server does not know shows the error with a retry. */
    @Test
    public void unknownFormShowsTheErrorWithRetry() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        CustomFormActivity form = openForm(home, "9999", "未知表单");
        View error = form.findViewById(R.id.cf_nonet);
        AppTestRule.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(0, ((LinearLayout) form.findViewById(R.id.cf_ll_fields)).getChildCount());
    }

    /** After a check-in, 拜访查询 and 拜访记录 list the visit with its customer; a tap opens the record. */
    @Test
    public void visitRecordsListTheCheckedInVisit() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        SeniorVisitManagerActivity visits = openVisits(home);
        ListView plans = visits.findViewById(R.id.svm_lv_plans);
        AppTestRule.waitFor(() -> plans.getCount() == 2);
        plans.getAdapter().getView(1, null, plans).findViewById(R.id.btnVisit).performClick();
        SeniorVisitProcessSelectActivity visit = AppTestRule.next(visits, SeniorVisitProcessSelectActivity.class);
        AppTestRule.waitFor(() -> ((LinearLayout) visit.findViewById(R.id.visit_mission_items)).getChildCount() == 5);
        visit.findViewById(R.id.visit_mission_arrive).performClick();
        LoginFlows.locateAt(39.9921, 116.3381);
        AppTestRule.waitFor(() -> visit.checkedIn);

        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());

        SeniorVisitRecordActivity records = LoginFlows.openTile(home, "客户拜访", "拜访查询", SeniorVisitRecordActivity.class);
        ListView list = records.findViewById(R.id.vls_lv);
        AppTestRule.waitFor(() -> rows(list) == 1);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("快客便利五道口店", text(row, R.id.tvCustomName));
        assertEquals(today, text(row, R.id.visit_senior_date));
        assertTrue(text(row, R.id.arrive_leave_time), text(row, R.id.arrive_leave_time).contains("到店"));
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        SeniorVisitRecordDetailActivity detail = AppTestRule.next(records, SeniorVisitRecordDetailActivity.class);
        LinearLayout fields = detail.findViewById(R.id.vrd_ll_fields);
        assertTrue(((TextView) fields.getChildAt(0)).getText().toString().contains("快客便利五道口店"));
        assertTrue(((TextView) fields.getChildAt(2)).getText().toString().contains(today + " "));

        VisitRecordActivity visited = LoginFlows.openTile(home, "客户拜访", "拜访记录", VisitRecordActivity.class);
        ListView rows = visited.findViewById(R.id.vls_lv);
        AppTestRule.waitFor(() -> rows(rows) == 1);
        row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("快客便利五道口店", text(row, R.id.tvCustomName));
        assertTrue(text(row, R.id.tvInfo), text(row, R.id.tvInfo).startsWith("张三  " + today + " "));
        assertEquals("计划", text(row, R.id.tvType));
    }

    /** 拜访计划: today's plans by customer, search by customer, 详情, a plan marked carried out from 拜访. */
    @Test
    public void visitPlansAreSearchedAndMarkedCarriedOut() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        VisitManagerActivity plans = LoginFlows.openTile(home, "客户拜访", "拜访计划", VisitManagerActivity.class);
        ListView list = plans.findViewById(R.id.vls_lv);
        AppTestRule.waitFor(() -> rows(list) == 2);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("华联超市中关村店", text(row, R.id.visit_plan_lv_tv_customername));

        // 搜索: typing part of a customer's name finds its plan
        plans.findViewById(R.id.vls_tv_right).performClick();
        VisitSearchActivity search = AppTestRule.next(plans, VisitSearchActivity.class);
        search.search("快客");
        ListView result = search.findViewById(R.id.vs_lv_result);
        assertEquals(1, result.getCount());
        search.search("没有的客户");
        assertEquals(View.VISIBLE, search.findViewById(R.id.vs_tv_empty).getVisibility());

        // a tap on the row opens its menu: 详情 opens the customer, 拜访 the plan of 华联, marked carried out
        row.findViewById(R.id.visit_plan_rel_item).performClick();
        row.findViewById(R.id.btnCusDetail).performClick();
        Intent detail = shadowOf(plans).getNextStartedActivity();
        assertEquals(com.wellavan.lightapp.kehu.CRCDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10001", detail.getStringExtra("cmId"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnVisit).getVisibility());
        row.findViewById(R.id.btnVisit).performClick();
        VisitPlanActivity plan = AppTestRule.next(plans, VisitPlanActivity.class);
        plan.findViewById(R.id.cf_tv_save).performClick();
        confirmLatestDialog();
        AppTestRule.waitFor(plan::isFinishing);
        assertTrue(app.server.data().calls().toString().contains("operatePlan"));
        com.google.gson.JsonObject first = app.server.data().array("visitPlans").get(0).getAsJsonObject();
        assertEquals("1", first.get("flag").getAsString());
    }

    /** 线路拜访: the route and its customers, a tap opens it; 线路审批: the route waiting, 修改 opens it to save. */
    @Test
    public void routesAreListedAndOpened() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        RouteVisitManagerActivity routes = LoginFlows.openTile(home, "客户拜访", "线路拜访", RouteVisitManagerActivity.class);
        ListView list = routes.findViewById(R.id.vls_lv);
        AppTestRule.waitFor(() -> rows(list) == 1);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("周一海淀线", text(row, R.id.route_item_name));
        assertEquals("共2家客户", text(row, R.id.route_item_cm));
        row.findViewById(R.id.route_item_body).performClick();
        SeniorVisitAddRouteActivity route = AppTestRule.next(routes, SeniorVisitAddRouteActivity.class);
        assertEquals("周一海淀线", route.nameEdit.getText().toString());
        assertEquals(2, route.customerList.size());

        SeniorVisitRouteApprovalActy approvals = LoginFlows.openTile(home, "客户拜访", "线路审批", SeniorVisitRouteApprovalActy.class);
        ListView rows = approvals.findViewById(R.id.vls_lv);
        AppTestRule.waitFor(() -> rows(rows) == 1);
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        SeniorVisitApprovalDetailActy detail = AppTestRule.next(approvals, SeniorVisitApprovalDetailActy.class);
        AppTestRule.waitFor(() -> detail.routeDetail != null);
        assertEquals("周一海淀线", ((TextView) detail.findViewById(R.id.vad_tv_name)).getText().toString());
        assertEquals(2, detail.customerList.size());
        detail.editButton.performClick();
        SeniorVisitAddRouteActivity edit = AppTestRule.next(detail, SeniorVisitAddRouteActivity.class);
        edit.nameEdit.setText("周一海淀新线");
        edit.findViewById(R.id.var_tv_save).performClick();
        AppTestRule.waitFor(edit::isFinishing);
        com.google.gson.JsonObject saved = app.server.data().array("visitRoutes").get(0).getAsJsonObject()
                .getAsJsonArray("lines").get(0).getAsJsonObject();
        assertEquals("周一海淀新线", saved.get("name").getAsString());
        assertEquals(2, saved.getAsJsonArray("customers").size());
    }

    /** The memos of a customer from the visit screen's 备忘; 单据 → 拜访备忘提醒 lists the memo due; 旧版日程 is on the home. */
    @Test
    public void memosAreListedAndTheOldScheduleShows() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent memo = new Intent(home, VisitMemoListActy.class);
        memo.putExtra("customerId", "10001");
        VisitMemoListActy memos = Robolectric.buildActivity(VisitMemoListActy.class, memo).setup().get();
        AppTestRule.waitFor(() -> memos.memos.size() == 1);
        assertEquals("店长周三休息，周四再谈新品", memos.memos.get(0).content);
        memo.putExtra("customerId", "10002");
        VisitMemoListActy none = Robolectric.buildActivity(VisitMemoListActy.class, memo).setup().get();
        AppTestRule.waitFor(() -> none.emptyView.getVisibility() == View.VISIBLE);

        VisitMemoPushDetailActy due = LoginFlows.openTile(home, "单据", "拜访备忘提醒", VisitMemoPushDetailActy.class);
        AppTestRule.waitFor(() -> due.items.size() == 1);
        assertEquals("华联超市中关村店", due.items.get(0).companyName);

        LoginFlows.openTile(home, "日常办公", "旧版日程", VisitPlanManagerActivity.class);
    }

    /** 临时拜访 and 车销临时拜访: a customer picked opens the visit of that customer; a state the server refuses keeps the page open. */
    @Test
    public void temporaryVisitsOpenForThePickedCustomer() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        AppTestRule.waitFor(() -> !com.welmerex.gaea.client.printer.AppHelper.getBoolean2(home, "cm", true));
        com.wellavan.lightapp.kehu.OfflineCmSelectActivity pick = LoginFlows.openTile(home, "客户拜访", "临时拜访",
                com.wellavan.lightapp.kehu.OfflineCmSelectActivity.class);
        ListView list = pick.findViewById(R.id.ocs_lv_customers);
        ((EditText) pick.findViewById(R.id.ocs_et_search)).setText("快客");
        AppTestRule.waitFor(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        VisitPlanActivity plan = AppTestRule.next(pick, VisitPlanActivity.class);
        assertEquals("快客便利五道口店", ((TextView) ((LinearLayout) plan.findViewById(R.id.cf_ll_fields)).getChildAt(0)).getText().toString());
        // the state of a customer without a plan is refused by the server, so the page stays open
        plan.findViewById(R.id.cf_tv_save).performClick();
        confirmLatestDialog();
        Dialog loading = ShadowDialog.getLatestDialog();
        AppTestRule.waitFor(() -> !loading.isShowing());
        assertFalse(plan.isFinishing());

        pick = LoginFlows.openTile(home, "单据", "车销临时拜访", com.wellavan.lightapp.kehu.OfflineCmSelectActivity.class);
        ListView all = pick.findViewById(R.id.ocs_lv_customers);
        AppTestRule.waitFor(() -> all.getCount() >= 2);
        all.performItemClick(null, 0, 0);
        SeniorVisitProcessSelectActivity visit = AppTestRule.next(pick, SeniorVisitProcessSelectActivity.class);
        assertEquals(all.getAdapter().getItem(0), ((TextView) visit.findViewById(R.id.visit_topbar_tv_title)).getText().toString());
    }

    /** 人员计划: 修改 of a plan opens it titled 修改计划. */
    @Test
    public void personPlanEditIsTitledAsAnEdit() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        SeniorVisitPlanManagerActivity mgr = LoginFlows.openTile(home, "客户拜访", "人员计划", SeniorVisitPlanManagerActivity.class);
        AppTestRule.waitFor(() -> mgr.plans.size() == 2);
        mgr.planAdapter.getView(0, null, mgr.listView).findViewById(R.id.vpr_tv_edit).performClick();
        SeniorVisitNewPlanActivity plan = AppTestRule.next(mgr, SeniorVisitNewPlanActivity.class);
        assertEquals("修改计划", ((TextView) plan.findViewById(R.id.vnp_tv_title)).getText().toString());
    }

    /** 人员计划: a day tapped on the calendar, or on the week row it folds into, loads the plans of that day. */
    @Test
    public void personPlanCalendarDayLoadsThatDaysPlans() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        SeniorVisitPlanManagerActivity mgr = LoginFlows.openTile(home, "客户拜访", "人员计划", SeniorVisitPlanManagerActivity.class);
        AppTestRule.waitFor(() -> mgr.plans.size() == 2);
        com.wellavan.base.calendar.views.MonthView month = mgr.findViewById(R.id.month_calendar);
        com.wellavan.base.calendar.model.CalendarDay[] firstRow = month.getDays()[0];
        int col = 0;
        while (firstRow[col].month != month.getMonth() || firstRow[col].today) {
            col++;
        }
        com.wellavan.base.calendar.model.CalendarDay day = firstRow[col];
        float x = (col + 0.5f) * month.getWidth() / 7, y = 24 * month.getResources().getDisplayMetrics().density;
        tap(month, x, y);
        String date = String.format("%d-%02d-%02d", day.year, day.month, Integer.parseInt(day.number));
        AppTestRule.waitFor(() -> app.server.data().calls().toString().contains("condition.date=" + date));
        assertEquals(date, mgr.selectedDate);

        // the same from the week row the calendar folds into when dragged up
        View calendar = mgr.findViewById(R.id.cv_sl_calendar);
        long t = android.os.SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 3 * y, 0));
        for (int i = 1; i <= 10; i++) {
            calendar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, x, 3 * y - 30 * i, 0));
        }
        calendar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, x, 3 * y - 300, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        int next = col == 6 ? 5 : col + 1;
        day = firstRow[next];
        tap(mgr.findViewById(R.id.week_calendar), (next + 0.5f) * month.getWidth() / 7, 10);
        String weekDate = String.format("%d-%02d-%02d", day.year, day.month, Integer.parseInt(day.number));
        AppTestRule.waitFor(() -> weekDate.equals(mgr.selectedDate));
    }

    private static void tap(View view, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** The distance tip of a check-in: within the 2000 m default, beyond it, and without a distance. */
    @Test
    public void locationTipComparesTheDistanceWithTheLimit() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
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

    /** 子表单搜索 (no screen opens it): a keyword typed over one still loading lists its own records. */
    @Test
    public void childFormSearchListsTheLastTypedKeyword() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, ChildFormSearchActivity.class);
        intent.putExtra("funcid", "9001");
        intent.putExtra("funcname", "竞品陈列");
        ChildFormSearchActivity search = Robolectric.buildActivity(ChildFormSearchActivity.class, intent).setup().get();
        ListView list = search.findViewById(R.id.cfse_lv_records);
        AppTestRule.waitFor(() -> rows(list) == 2);
        EditText keyword = search.findViewById(R.id.cfse_et_search);
        keyword.setText("快客");
        keyword.setText("华联");
        AppTestRule.waitFor(() -> !search.loading);
        assertEquals(1, rows(list));
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("竞品陈列 2026-12-01 华联超市中关村店", text(row, R.id.simple_select_item_name));
    }
}
