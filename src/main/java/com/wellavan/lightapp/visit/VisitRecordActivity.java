/*
 * Pages through visit records filtered by a start and an end date, with pull-to-refresh and
 * load-more handled by listener classes that are given this activity. loadRecords builds the query
 * from the two date views and the page counter, fetches on a new thread and parses the reply with
 * parse, which VisitPlanLoader also uses. The result reaches onRecords through a handler created
 * on the main thread. isRefresh decides whether a load starts at page 1 and replaces the records
 * or appends to them. onRecords advances page only after a full page.
 */
package com.wellavan.lightapp.visit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.view.BaseDateView;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.visit.model.VisitInfo;
import com.wellavan.lightapp.visit.model.VisitRecordAdapter2;

import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.compons.http.HttpHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 拜访记录 (startVisitRecord): the visits of the plan between two dates; a tap opens the record.
 */
public class VisitRecordActivity extends WqBaseActivity {

	WqBaseActivity context;
	BaseDateView startDateView;
	BaseDateView endDateView;
	HashMap<String, String> startDateMap;
	HashMap<String, String> endDateMap;
	CustomListview listView;
	TextView emptyView;
	VisitRecordAdapter2 adapter;
	final ArrayList<VisitInfo> records = new ArrayList<VisitInfo>();
	/**
	 * True makes the next load restart at page 1 and replace records; false appends. It starts
	 * true so the first load replaces.
	 */
	boolean isRefresh = true;
	/**
	 * One-based number of the next page to request; onRecords moves it on only after a full page.
	 */
	int page = 1;
	/**
	 * Sent as "rows"; a reply shorter than this is taken as the last page.
	 */
	int pageSize = 20;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.visit_list_screen);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.vls_tv_title)).setText(TextUtils.isEmpty(title) ? getString(R.string.svr_title) : title);
		findViewById(R.id.vls_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.vls_ll_dates).setVisibility(View.VISIBLE);
		startDateView = (BaseDateView) findViewById(R.id.vls_date_start);
		endDateView = (BaseDateView) findViewById(R.id.vls_date_end);
		startDateView.setOnDateChangedListener(new VisitRecordStartDateListener(this));
		endDateView.setOnDateChangedListener(new VisitRecordEndDateListener(this));
		listView = (CustomListview) findViewById(R.id.vls_lv);
		emptyView = (TextView) findViewById(R.id.vls_tv_empty);
		adapter = new VisitRecordAdapter2(this, records);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new VisitRecordItemClickListener(this));
		listView.setonRefreshListener(new VisitRecordRefreshListener(this));
		listView.setonHistoryListener(new VisitRecordLoadMoreListener(this));
		// Every message is treated as a result list, whatever its what value.
		handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				onRecords((ArrayList<VisitInfo>) msg.obj);
			}
		};
		// The progress dialog is shown only for this first load, but onRecords dismisses it after
		// every result.
		showProgressDialog(getString(R.string.cfsa_loading));
		loadRecords();
	}

	void loadRecords() {
		// A refresh resets to page 1; load-more keeps the page that onRecords advanced.
		if (isRefresh) {
			page = 1;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// A date view with no date sends an empty bound for that side.
		params.put("condition.startDate", startDateView.getDate() == null ? "" : startDateView.getDateString("yyyy-MM-dd"));
		params.put("condition.endDate", endDateView.getDate() == null ? "" : endDateView.getDateString("yyyy-MM-dd"));
		params.put("page", String.valueOf(page));
		params.put("rows", String.valueOf(pageSize));
		final HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("auth-code", auth_code);
		final HashMap<String, String> form = params;
		new Thread() {
			@Override
			public void run() {
				ArrayList<VisitInfo> list = null;
				try {
					String text = HttpHelper.postForm(AppConfig.getServerUrl()
							+ "/app/customer_visit/client/v1/getVisitList.action", headers, form);
					list = parse(text);
				} catch (Exception e) {
				}
				// Sent even when list is null, so onRecords always runs and always ends the
				// refresh indicator.
				handler.sendMessage(handler.obtainMessage(702, list));
			}
		}.start();
	}

	/**
	 * Reads data.rows of the reply: each row's text fields fill the VisitInfo fields of the same name.
	 */
	static ArrayList<VisitInfo> parse(String text) throws Exception {
		JSONObject json = new JSONObject(text);
		// Any code other than "1" gives null, which every caller treats as failure.
		if (!"1".equals(json.optString("code"))) {
			return null;
		}
		ArrayList<VisitInfo> list = new ArrayList<VisitInfo>();
		// getJSONObject throws when "data" is missing, and the callers' catch turns that into a
		// null result.
		JSONArray rows = json.getJSONObject("data").optJSONArray("rows");
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			VisitInfo info = new VisitInfo();
			// Only public String fields whose name appears as a key are set. For example, a row
			// with recordId and remark fills just those two and leaves the other fields at their
			// defaults. Non-String fields and keys with no matching field are skipped.
			for (Field field : VisitInfo.class.getFields()) {
				if (field.getType() == String.class && row.has(field.getName())) {
					field.set(info, row.optString(field.getName()));
				}
			}
			// The nested customer object is not a String, so the loop above skips it and it is
			// mapped here by hand.
			JSONObject cm = row.optJSONObject("customer");
			if (cm != null) {
				CustomerInfo customer = new CustomerInfo();
				customer.id = cm.optString("id");
				customer.name = cm.optString("name");
				customer.tradeType = cm.optString("tradeType");
				customer.address = cm.optString("address");
				info.setCustomer(customer);
			}
			list.add(info);
		}
		return list;
	}

	/**
	 * The parameter shadows the page field, which is why the counter below is written this.page.
	 */
	void onRecords(ArrayList<VisitInfo> page) {
		dismissProgressDialog();
		listView.onRefreshComplete();
		// On failure the old records and the page counter stay as they were, and only a toast is
		// shown.
		if (page == null) {
			showToast(getString(R.string.net_error));
			return;
		}
		// A refresh clears the list before adding; a load-more appends to what is already shown.
		if (isRefresh) {
			records.clear();
		}
		records.addAll(page);
		// With pageSize 20, a reply of 20 rows enables load-more and moves page from 1 to 2; a
		// reply of 7 rows, or none, disables it and leaves page unchanged.
		if (page.size() < pageSize) {
			listView.disableLoadMore();
		} else {
			listView.enableLoadMore();
			this.page++;
		}
		adapter.notifyDataSetChanged();
		// The list and the empty message are toggled together, so exactly one of them is visible.
		emptyView.setVisibility(records.size() == 0 ? View.VISIBLE : View.GONE);
		listView.setVisibility(records.size() == 0 ? View.GONE : View.VISIBLE);
	}
}
