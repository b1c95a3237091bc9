/*
 * Shows a calendar and the visit plans of one day, optionally for a single user. selectedDate
 * comes from the intent or defaults to today. loadPlans records the load type, derives the month
 * and day into dateInfo, and posts request 701 with the date, the user and the current tag. The
 * shared handler passes a 701 reply to onPlans, which refills the list and the empty label. Any
 * other reply, such as the one to the plan-order save, triggers loadPlans again with the last
 * type. Changing the tag, refresh and an OK result all reload through this same path.
 */
package com.wellavan.lightapp.visit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.CalendarView;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;
import com.wellavan.lightapp.visit.model.SeniorVisitPlanAdapter;
import com.wellavan.lightapp.visit.model.VisitPlanTag;
import com.wellavan.lightapp.visit.network.RequestThread;
import com.wellavan.lightapp.visit.network.VisitRequest;
import com.wellavan.lightapp.visit.request.PlanListResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 人员计划 (startCPersonPlanManager): a calendar and the plans of the picked day ("date", "userId"
 * for one person's plans); a plan opens its detail, its customer, or its edit.
 */
public class SeniorVisitPlanManagerActivity extends WqBaseActivity {

	/** The day picked, as month and day of month. */
	static class DateInfo {
		int month;
		int day;

		DateInfo getDate() {
			return this;
		}
	}

	Context context;
	CalendarView calendarView;
	ListView listView;
	ListView scrollList;
	TextView emptyView;
	SeniorVisitPlanAdapter planAdapter;
	ArrayList<SeniorVisitInfo> plans = new ArrayList<SeniorVisitInfo>();
	/**
	 * Refers to the same list object as plans, so both names see the clear and addAll in onPlans.
	 */
	ArrayList<SeniorVisitInfo> planList = plans;
	SeniorVisitInfo pendingPlan;
	VisitPlanTag currTag;
	DateInfo dateInfo = new DateInfo();
	String selectedDate;
	String userId;
	int loadType;
	int editIndex = -1;
	boolean canRevoke;
	boolean calendarForPageSelectd;
	ConfirmDialog confirmDialog;
	Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.visit_plan_manager);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.vpm_tv_title)).setText(TextUtils.isEmpty(title) ? getString(R.string.label_visit_42) : title);
		findViewById(R.id.vpm_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		canRevoke = getIntent().getBooleanExtra("ischexiao", false);
		userId = getIntent().getStringExtra("userId");
		selectedDate = getIntent().getStringExtra("date");
		if (TextUtils.isEmpty(selectedDate)) {
			selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
		}
		calendarView = (CalendarView) findViewById(R.id.vpm_calendar);
		calendarView.setDateSelectListener(new CalendarDateListener(this));
		calendarView.setMonthChangeListener(new CalendarPageListener(this));
		// listView and scrollList are the same view under two names.
		listView = scrollList = (ListView) findViewById(R.id.vpm_lv_plans);
		emptyView = (TextView) findViewById(R.id.vpm_tv_empty);
		planAdapter = new SeniorVisitPlanAdapter(this, plans);
		planAdapter.setListeners(new CustomerDetailListener(this), new PlanEditListener(this), new PlanSelectListener(this),
				new ListScrollListener(this));
		listView.setAdapter(planAdapter);
		listView.setOnItemClickListener(new PlanItemClickListener(this));
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dismissProgressDialog();
				if (msg.what == 701) {
					onPlans((PlanListResponse) msg.obj);
				} else {
					// Any other reply, for example to the 714 order save, reloads with the last
					// load type so the list reflects the change.
					loadPlans(loadType);
				}
			}
		};
		loadPlans(0);
	}

	void loadPlans(int type) {
		// Stored so that later reloads from the handler, refresh and setCurrTag repeat the same
		// type.
		loadType = type;
		// For a date on the fifth day of the third month, this gives month 3 (Calendar.MONTH
		// counts from 0, hence the +1) and day 5.
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(selectedDate));
			dateInfo.month = c.get(Calendar.MONTH) + 1;
			dateInfo.day = c.get(Calendar.DAY_OF_MONTH);
		} catch (Exception e) {
		}
		showProgressDialog(getString(R.string.cfsa_loading));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("condition.date", selectedDate);
		// An empty user id and an empty tag are sent as "" rather than left out.
		params.put("condition.userId", userId == null ? "" : userId);
		params.put("condition.tag", currTag == null ? "" : currTag.id);
		new RequestThread(mHandler, new VisitRequest(701, "/app/customer_visit/client/v1/getPlanList.action",
				auth_code, params)).start();
	}

	void onPlans(PlanListResponse response) {
		// Cleared first, so a failed load leaves an empty list and shows the empty label rather
		// than old plans.
		plans.clear();
		if (response != null && response.isSuccess() && "1".equals(response.code)) {
			plans.addAll(response.plans);
		} else {
			showToast(response != null && !TextUtils.isEmpty(response.message) ? response.message : getString(R.string.net_error));
		}
		planAdapter.setPlans(plans);
		planAdapter.notifyDataSetChanged();
		emptyView.setVisibility(plans.size() == 0 ? View.VISIBLE : View.GONE);
	}

	void reloadPlans(int type, boolean keepDate) {
		loadPlans(type);
	}

	void refresh() {
		loadPlans(loadType);
	}

	void setCurrTag(VisitPlanTag tag) {
		currTag = tag;
		loadPlans(loadType);
	}

	/**
	 * Saves the order of the plans (ids joined by commas).
	 */
	void savePlanOrder(String ids) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("condition.planIds", ids);
		new RequestThread(mHandler, new VisitRequest(714, "/app/customer_visit/client/v1/savePlanOrder.action",
				auth_code, params)).start();
	}

	/**
	 * Opens the record detail read-only; no result is awaited, so coming back does not reload.
	 */
	void openPlanDetail(SeniorVisitInfo plan) {
		Intent intent = new Intent(this, SeniorVisitRecordDetailActivity.class);
		intent.putExtra("seniorVisitInfo", plan);
		intent.putExtra("editable", false);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result reloads; a cancel leaves the list as it is.
		if (resultCode == RESULT_OK) {
			refresh();
		}
	}
}
