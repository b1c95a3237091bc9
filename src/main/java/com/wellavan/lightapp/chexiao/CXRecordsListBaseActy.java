/*
 * Base class for the van-sale record lists. onCreate inflates the shared layout, looks up the
 * title, start and end date pickers, list and empty view, and wires the date, query and back
 * listeners; subclasses call it first and then set their title, adapter and load listeners.
 * buildQuery supplies the paging and date fields each request starts from, send runs a request on
 * a new RequestThread that replies to the given handler, and fillDisplayFields fills the fields
 * the list rows read.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.net.ApiRequest;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.NoNetView;

import java.util.HashMap;

/**
 * The van-sale record lists: a date range with a query button, a pull-to-refresh list paged by
 * 10 and an empty/error view. Subclasses name their title, request and adapter.
 */
public abstract class CXRecordsListBaseActy extends WqBaseActivity {

	/**
	 * The activity itself, kept for anonymous listeners that need a Context.
	 */
	Context mContext;
	TextView titleView;
	TextView addView;
	BaseDateView_vertical startDateView;
	BaseDateView_vertical endDateView;
	CustomListview listView;
	NoNetView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.chexiao_records_list);
		titleView = (TextView) findViewById(R.id.cxrl_tv_title);
		addView = (TextView) findViewById(R.id.cxrl_tv_add);
		startDateView = (BaseDateView_vertical) findViewById(R.id.cxrl_dv_start);
		endDateView = (BaseDateView_vertical) findViewById(R.id.cxrl_dv_end);
		listView = (CustomListview) findViewById(R.id.cxrl_lv_list);
		emptyView = (NoNetView) findViewById(R.id.cxrl_nnv_empty);
		startDateView.setLabel(getString(R.string.cx_start_date));
		endDateView.setLabel(getString(R.string.cx_end_date));
		startDateView.setOnConfirmListener(new StartDateClickListener(this));
		endDateView.setOnConfirmListener(new EndDateClickListener(this));
		findViewById(R.id.cxrl_tv_query).setOnClickListener(new ActionClickListener(this));
		findViewById(R.id.cxrl_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Hidden for every list by default.
		addView.setVisibility(View.GONE);
	}

	/** Runs the query again from the first page with the chosen dates. */
	abstract void search();

	/** The query fields every list sends: page, page size and the date range. */
	HashMap<String, String> buildQuery(int page) {
		HashMap<String, String> query = new HashMap<String, String>();
		// The page is sent as text, so page 2 goes as "2"; the size is fixed at 10 per page.
		query.put("query.currentPage", "" + page);
		query.put("query.recPerPage", "10");
		// An unset date is sent as an empty string; a set one is formatted yyyy-MM-dd.
		query.put("query.start_date", startDateView.getDate() == null ? "" : startDateView.getDateString("yyyy-MM-dd"));
		query.put("query.end_date", endDateView.getDate() == null ? "" : endDateView.getDateString("yyyy-MM-dd"));
		return query;
	}

	String getToken() {
		// Read on every call instead of being cached in a field.
		return LoginSettings.getInstance().getToken(ExmobiApp.getInstance());
	}

	void send(android.os.Handler handler, ApiRequest request) {
		// A new thread for each request; the result goes to the handler passed in, so the handler
		// picks the reply code to act on.
		new RequestThread(handler, request).start();
	}

	/**
	 * The list rows show a record's time and submitter; the replies carry them as submit date,
	 * time and name. Exchange rows show the voucher code and exchange number.
	 */
	static void fillDisplayFields(java.util.List<? extends com.wellavan.lightapp.chexiao.model.BaseRecord> items) {
		// Changes the records in place and expects a non-null list.
		for (com.wellavan.lightapp.chexiao.model.BaseRecord r : items) {
			// Filled only when empty; submitDate "d" and submitTime "t" give "d t", and both null
			// give a single space.
			if (r.time == null || r.time.length() == 0) {
				r.time = (r.submitDate == null ? "" : r.submitDate) + " " + (r.submitTime == null ? "" : r.submitTime);
			}
			if (r.submitNum == null || r.submitNum.length() == 0) {
				// A missing submitNum falls back to submitName, or to an empty string when that is
				// null too.
				r.submitNum = r.submitName == null ? "" : r.submitName;
			}
			if (r instanceof com.wellavan.lightapp.chexiao.model.ExchangeRecord) {
				com.wellavan.lightapp.chexiao.model.ExchangeRecord e = (com.wellavan.lightapp.chexiao.model.ExchangeRecord) r;
				// Unlike the fields above, these are always overwritten: code gets carNo and name
				// gets exchangeNo.
				e.code = r.carNo;
				e.name = r.exchangeNo;
			}
			if (r instanceof com.wellavan.lightapp.chexiao.model.CarSaleOrder) {
				com.wellavan.lightapp.chexiao.model.CarSaleOrder o = (com.wellavan.lightapp.chexiao.model.CarSaleOrder) r;
				// Always copied from saleNo, replacing any existing salesCode.
				o.salesCode = o.saleNo;
			}
		}
	}
}
