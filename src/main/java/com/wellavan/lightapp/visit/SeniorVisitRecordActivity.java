/*
 * Lists visit records between two dates, one page at a time. onCreate wires the date pickers and
 * the list's item, refresh and load-more listeners, then loads the first page. loadRecords posts
 * request 701 with the date range and page, and the Handler built in onCreate passes every reply
 * to onRecords on the main thread. isRefresh decides whether a load starts again at page 1 and
 * replaces the list, or adds the next page to it.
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
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;
import com.wellavan.lightapp.visit.model.VisitRecordAdapter;
import com.wellavan.lightapp.visit.network.RequestThread;
import com.wellavan.lightapp.visit.network.VisitRequest;
import com.wellavan.lightapp.visit.request.PlanListResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 拜访记录 (startCVisitRecords): the structured visits between two dates, a page at a time; a
 * tap opens the record's detail.
 */
public class SeniorVisitRecordActivity extends WqBaseActivity {

	WqBaseActivity context;
	BaseDateView startDatePicker;
	BaseDateView endDatePicker;
	CustomListview listView;
	TextView emptyView;
	VisitRecordAdapter adapter;
	final ArrayList<SeniorVisitInfo> records = new ArrayList<SeniorVisitInfo>();
	/**
	 * Read from the "ischexiao" extra; defaults to false.
	 */
	boolean chexiaoMode;
	boolean isRefresh = true;
	/**
	 * The next page to ask for. It goes back to 1 on every refresh and only goes up after a full
	 * page arrives.
	 */
	int page = 1;
	int pageSize = 20;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.visit_list_screen);
		chexiaoMode = getIntent().getBooleanExtra("ischexiao", false);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.vls_tv_title)).setText(TextUtils.isEmpty(title) ? getString(R.string.svr_title) : title);
		findViewById(R.id.vls_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.vls_ll_dates).setVisibility(View.VISIBLE);
		startDatePicker = (BaseDateView) findViewById(R.id.vls_date_start);
		endDatePicker = (BaseDateView) findViewById(R.id.vls_date_end);
		startDatePicker.setOnConfirmListener(new StartDateChangeListener(this));
		endDatePicker.setOnConfirmListener(new EndDateChangeListener(this));
		listView = (CustomListview) findViewById(R.id.vls_lv);
		emptyView = (TextView) findViewById(R.id.vls_tv_empty);
		adapter = new VisitRecordAdapter(this, records, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RecordItemClickListener(this));
		listView.setonRefreshListener(new RecordRefreshListener(this));
		listView.setonHistoryListener(new RecordLoadMoreListener(this));
		// Built on the main thread, so handleMessage runs there. It casts every message's obj to
		// PlanListResponse, whatever its what is.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				onRecords((PlanListResponse) msg.obj);
			}
		};
		showProgressDialog(getString(R.string.cfsa_loading));
		loadRecords();
	}

	/**
	 * A date that is not set is sent as an empty string; set dates are sent as yyyy-MM-dd.
	 */
	void loadRecords() {
		if (isRefresh) {
			page = 1;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("condition.startDate", startDatePicker.getDate() == null ? "" : startDatePicker.getDateString("yyyy-MM-dd"));
		params.put("condition.endDate", endDatePicker.getDate() == null ? "" : endDatePicker.getDateString("yyyy-MM-dd"));
		params.put("page", String.valueOf(page));
		params.put("rows", String.valueOf(pageSize));
		new RequestThread(handler, new VisitRequest(701, "/app/customer_visit/client/v1/getVisitRecords.action",
				auth_code, params)).start();
	}

	/**
	 * A null or failed reply, or a code other than "1", shows the server's message (or the network
	 * error text) and leaves the list as it was. A reply that fills a whole page turns load-more
	 * on and advances the page: 20 rows on page 1 make the next load ask for page 2. Fewer rows,
	 * for example 7, turn load-more off and keep the page number unchanged.
	 */
	void onRecords(PlanListResponse response) {
		dismissProgressDialog();
		listView.onRefreshComplete();
		if (response == null || !response.isSuccess() || !"1".equals(response.code)) {
			showToast(response != null && !TextUtils.isEmpty(response.message) ? response.message : getString(R.string.net_error));
			return;
		}
		if (isRefresh) {
			records.clear();
		}
		records.addAll(response.visitRecords);
		if (response.visitRecords.size() < pageSize) {
			listView.disableLoadMore();
		} else {
			listView.enableLoadMore();
			page++;
		}
		adapter.notifyDataSetChanged();
		// The empty text and the list take turns, so exactly one of them is visible.
		emptyView.setVisibility(records.size() == 0 ? View.VISIBLE : View.GONE);
		listView.setVisibility(records.size() == 0 ? View.GONE : View.VISIBLE);
	}
}
