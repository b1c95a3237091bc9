/*
 * Shows a calendar and the plans of the selected date, optionally for one user. selectedDate comes
 * from the "date" extra or falls back to today. refreshPlans is the one reload path: it runs on
 * creation, after every returning activity and after every plan operation. The calendar, detail,
 * modify, delete and row-tap listeners are separate classes, each given this activity. plans is
 * shared with the adapter and refilled in place in the loader's main-thread callback.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.CalendarView;
import com.wellavan.lightapp.visit.model.VisitInfo;
import com.wellavan.lightapp.visit.model.VisitPlanAdapter2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 计划管理 (startVisitPlanManager): a calendar and the plans of the picked day ("userId" for the
 * plans of one subordinate, "isSub"); plans can be opened, changed or cancelled.
 */
public class VisitPlanManagerActivity extends WqBaseActivity {

	WqBaseActivity context;
	CalendarView calendarView;
	ListView listView;
	TextView emptyView;
	VisitPlanAdapter2 adapter;
	final ArrayList<VisitInfo> plans = new ArrayList<VisitInfo>();
	/**
	 * A yyyy-MM-dd string, sent by refreshPlans as both the start and the end of the query.
	 */
	String selectedDate;
	/**
	 * When the intent has no "userId", it stays null and the loader sends an empty userId.
	 */
	String userId;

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
		userId = getIntent().getStringExtra("userId");
		selectedDate = getIntent().getStringExtra("date");
		// A missing or empty "date" extra falls back to today's date.
		if (TextUtils.isEmpty(selectedDate)) {
			selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
		}
		calendarView = (CalendarView) findViewById(R.id.vpm_calendar);
		calendarView.setDateSelectListener(new VisitPlanCalendarListener(this));
		listView = (ListView) findViewById(R.id.vpm_lv_plans);
		emptyView = (TextView) findViewById(R.id.vpm_tv_empty);
		adapter = new VisitPlanAdapter2(this, plans);
		adapter.setDetailListener(new VisitPlanDetailListener(this));
		adapter.setModifyListener(new VisitPlanModifyListener(this));
		adapter.setDeleteListener(new VisitPlanManagerActionListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new VisitPlanManagerItemClickListener2(this));
		refreshPlans();
	}

	/**
	 * Loads the plans of selectedDate.
	 */
	void refreshPlans() {
		showProgressDialog(getString(R.string.cfsa_loading));
		VisitPlanLoader.load(this, selectedDate, userId, new VisitPlanLoader.Callback() {
			@Override
			public void onLoaded(ArrayList<VisitInfo> list) {
				dismissProgressDialog();
				// A null list after a failed load leaves the screen empty with the empty message
				// showing, and no error is reported.
				plans.clear();
				if (list != null) {
					plans.addAll(list);
				}
				adapter.notifyDataSetChanged();
				emptyView.setVisibility(plans.size() == 0 ? View.VISIBLE : View.GONE);
			}
		});
	}

	/**
	 * Changes the state of a plan ("2": cancel) and reloads.
	 */
	void operatePlan(String operate, VisitInfo info) {
		showProgressDialog("");
		VisitPlanLoader.operate(this, operate, info, new VisitPlanLoader.Callback() {
			@Override
			public void onLoaded(ArrayList<VisitInfo> list) {
				// Reloads whatever the outcome, so a failed operation is not reported; the
				// progress dialog shown by operatePlan is left to refreshPlans and its callback.
				refreshPlans();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every returning activity triggers a reload of the selected date, regardless of
		// requestCode or resultCode.
		refreshPlans();
	}
}
