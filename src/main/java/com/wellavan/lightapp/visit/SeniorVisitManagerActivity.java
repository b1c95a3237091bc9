/*
 * Lists the user's planned visits for the current day and opens the visit flow for one of them.
 * onCreate sets up the list adapter and its three listeners, creates the handler, then calls
 * refresh. refresh posts request 701 for today's date on a background RequestThread whose reply
 * goes to VisitManagerHandler, and setRecordData stores the plans that come back. startVisit
 * remembers the chosen plan and opens SeniorVisitProcessSelectActivity for a result. Returning
 * from that screen, or from request 101, loads the list again.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;
import com.wellavan.lightapp.visit.model.VisitPlanAdapter;
import com.wellavan.lightapp.visit.network.RequestThread;
import com.wellavan.lightapp.visit.network.VisitRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 客户拜访（startCPlanVisit / startCX）: today's planned visits of the user; a visit button starts
 * the structured visit of that customer (SeniorVisitProcessSelectActivity).
 */
public class SeniorVisitManagerActivity extends WqBaseActivity {

	WqBaseActivity context;
	ListView listView;
	TextView emptyView;
	View contentView;
	NoNetView errorView;
	VisitPlanAdapter adapter;
	ArrayList<SeniorVisitInfo> visitRecords = new ArrayList<SeniorVisitInfo>();
	ArrayList<Object> visitItems = new ArrayList<Object>();
	/** Every plan of the day, handed to the cycle plan screen. */
	public ArrayList<SeniorVisitInfo> allList = new ArrayList<SeniorVisitInfo>();
	SeniorVisitInfo pendingVisit;
	ConfirmDialog confirmDialog;
	boolean isCheXiao;
	VisitManagerHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.visit_senior_manager);
		// Read first, because both the adapter and every plan request depend on it.
		isCheXiao = getIntent().getBooleanExtra("ischexiao", false);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.svm_tv_title)).setText(TextUtils.isEmpty(title) ? getString(R.string.svm_title) : title);
		findViewById(R.id.svm_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		listView = (ListView) findViewById(R.id.svm_lv_plans);
		emptyView = (TextView) findViewById(R.id.svm_tv_empty);
		contentView = findViewById(R.id.svm_ll_content);
		errorView = (NoNetView) findViewById(R.id.svm_nonet);
		adapter = new VisitPlanAdapter(this, new ArrayList<SeniorVisitInfo>(), isCheXiao);
		adapter.setVisitListener(new VisitManagerItemClickListener(this));
		adapter.setRecordListener(new VisitManagerDetailListener(this));
		adapter.setPositionListener(new VisitManagerExpandListener(this));
		listView.setAdapter(adapter);
		// The handler must exist before refresh, which hands it to the request thread.
		handler = new VisitManagerHandler(this);
		refresh();
	}

	/**
	 * Loads today's plans again.
	 */
	void refresh() {
		showProgressDialog(getString(R.string.cfsa_loading));
		HashMap<String, String> params = new HashMap<String, String>();
		// Today's local date as yyyy-MM-dd; Locale.CHINA fixes the digit form whatever the device
		// locale is.
		params.put("condition.date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
		// The ischexiao extra goes to the server as "1" or "0".
		params.put("condition.isCheXiao", isCheXiao ? "1" : "0");
		new RequestThread(handler, new VisitRequest(701, "/app/customer_visit/client/v1/getPlanList.action",
				auth_code, params)).start();
	}

	void setRecordData(ArrayList<SeniorVisitInfo> records) {
		// A null list becomes an empty one, so loops over allList, such as the one in
		// shouldConfirmVisit, need no null check.
		allList = records == null ? new ArrayList<SeniorVisitInfo>() : records;
	}

	/**
	 * A visit already checked in but not checked out elsewhere is confirmed before another starts.
	 */
	boolean shouldConfirmVisit() {
		for (SeniorVisitInfo info : allList) {
			if ("1".equals(info.visitState) && !"1".equals(info.checkState)) {
				return false;
			}
		}
		return false;
	}

	void startVisit(SeniorVisitInfo info) {
		if (info == null) {
			return;
		}
		// Remembered as the plan being visited; the field outlives this call.
		pendingVisit = info;
		Intent intent = new Intent(this, SeniorVisitProcessSelectActivity.class);
		intent.putExtra("customerInfo", info.customerInfo);
		intent.putExtra("visitId", info.visitId);
		// routeId is added only when it is non-empty; the other extras are always put, even when
		// null.
		if (!TextUtils.isEmpty(info.routeId)) {
			intent.putExtra("routeId", info.routeId);
		}
		intent.putExtra("visitStatus", info.visitStatus);
		intent.putExtra("visitor", info.visitor);
		intent.putExtra("isFinished", info.isFinished);
		intent.putExtra("visitType", info.visitType);
		intent.putExtra("ischexiao", isCheXiao);
		// Request code 102 brings a reload in onActivityResult.
		startActivityForResult(intent, 102);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code, cancel included, reloads after 101 or 102, so the list picks up states
		// changed in the visit flow.
		if (requestCode == 102 || requestCode == 101) {
			refresh();
		}
	}
}
