/*
 * Runs the customer manager screen: a paged list, a search box, a filter popup, an approval count
 * bar and buttons for add, map and scan. onCreate wires the views and starts DataLoader with
 * OfflineSyncCallback. The list is requested through fetchList, which resets paging, asks for page
 * 1 with loadPage and asks for the approval count, with both answered on the one
 * CustomerCrcHandler. Search and filter both go through CustomerSearchCallback, and returning from
 * the details or the add form reloads the list.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.adapter.CustomerListAdapter4;
import com.wellavan.lightapp.kehu.api.ApprovalCountRequest;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.net.ApiRequest;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 客户管理: the customer list with filters, sort and search (startCustomerManager). The list comes a
 * page at a time from /app/cm/client/v2/cm_getCustomerList.action (CustomerCrcHandler, 21) once
 * the offline data is up to date; the count bar shows the customers waiting for approval (26).
 */
public class CustomerCRCActivity extends WqBaseActivity implements View.OnClickListener {

	static final int PAGE_SIZE = 20;
	/**
	 * Request code for the scanner. The details open with 0 and the add form with 1, and only this
	 * code is treated apart in onActivityResult.
	 */
	static final int REQUEST_SCAN = 2;

	/**
	 * A fix runs QueryPositionTask on the main thread and a failure runs RefreshTask there, so a
	 * task runs whether or not a position is found.
	 */
	class LocationCallback implements com.wellavan.compons.location.LocationCallback {
		final CustomerCRCActivity activity = CustomerCRCActivity.this;

		@Override
		public void onLocationReceived(LocationInfo location) {
			runOnUiThread(new QueryPositionTask(this, location));
		}

		@Override
		public void onLocationFailed() {
			runOnUiThread(new RefreshTask(this));
		}
	}

	public int totalPage = 1;
	public int currentPage = 1;
	public CustomListview listView;
	/**
	 * Set by resetList before each first-page request.
	 */
	public boolean isRefreshing;
	public ArrayList<CustomerInfo> items = new ArrayList<CustomerInfo>();
	public boolean searchMode;
	public View searchHint;
	public TextView searchResultText;
	public CustomerListAdapter4 adapter;
	public NoNetView emptyView;
	public View countLayout;
	public TextView countText;
	public ConfirmDialog dialog;
	/** The menu's parameters ("jsonStr") and the title, handed on to the details. */
	public HashMap<String, String> jsonMap = new HashMap<String, String>();
	public View searchButton;
	/** The search or filter conditions; null when none is set. */
	public HashMap<String, String> queryMap;
	/** Sent with every page: the user's position ("queryPos") once it is known. */
	public HashMap<String, String> requestParams = new HashMap<String, String>();
	Handler handler;
	EditText searchEdit;
	CustomerFilterPopup2 filterPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_customer_crc);
		handler = new CustomerCrcHandler(this);
		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			((TextView) findViewById(R.id.ccrc_tv_title)).setText(title);
		}
		String jsonStr = getIntent().getStringExtra("jsonStr");
		// A missing "jsonStr" is stored as "{}", so the map never holds null for that key.
		jsonMap.put("jsonStr", jsonStr == null ? "{}" : jsonStr);
		findViewById(R.id.ccrc_tv_back).setOnClickListener(this);
		findViewById(R.id.ccrc_tv_add).setOnClickListener(this);
		findViewById(R.id.ccrc_tv_filter).setOnClickListener(this);
		findViewById(R.id.ccrc_tv_map).setOnClickListener(this);
		findViewById(R.id.ccrc_tv_scan).setOnClickListener(this);
		searchButton = findViewById(R.id.ccrc_tv_search);
		searchButton.setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.ccrc_et_search);
		searchHint = findViewById(R.id.ccrc_ll_search_hint);
		searchResultText = (TextView) findViewById(R.id.ccrc_tv_search_result);
		countLayout = findViewById(R.id.ccrc_ll_count);
		countLayout.setOnClickListener(this);
		countText = (TextView) findViewById(R.id.ccrc_tv_count);
		emptyView = (NoNetView) findViewById(R.id.ccrc_nnv_empty);
		listView = (CustomListview) findViewById(R.id.ccrc_lv_customers);
		adapter = new CustomerListAdapter4(this, items);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new CustomerRefreshListener(this));
		listView.setonHistoryListener(new CustomerLoadMoreListener(this));
		listView.setOnItemClickListener(new CustomerItemClickListener(this));
		// Two-button prompt shown when search is tapped with an empty box while conditions are
		// set; CustomerDialogClickListener handles its buttons.
		dialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.ccrc_clear_filter),
				ConfirmDialog.STYLE_TWO_BUTTONS, new CustomerDialogClickListener(this));
		// onCreate itself requests no page.
		DataLoader.load(this, false, false, new OfflineSyncCallback(this));
	}

	/**
	 * Drops the search and filter and lists all customers again.
	 */
	public void clearFilter() {
		// searchMode and queryMap are dropped before refreshFilter, so the reload it starts
		// carries no conditions.
		searchMode = false;
		queryMap = null;
		searchEdit.setText("");
		searchHint.setVisibility(View.GONE);
		refreshFilter();
	}

	public void resetList() {
		currentPage = 1;
		isRefreshing = true;
	}

	/**
	 * The first page again, and the approval count.
	 */
	public void fetchList() {
		// Two requests go out on the same handler: page 1 of the list and the count for status
		// "2".
		resetList();
		loadPage(currentPage);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("status", "2");
		new CustomerRequestTask(handler, new ApprovalCountRequest(auth_code, params)).start();
	}

	public void refreshFilter() {
		// Unlike reloadList, this shows the progress dialog first.
		showProgressDialog(getString(R.string.searching));
		fetchList();
	}

	public void reloadList() {
		fetchList();
	}

	/**
	 * Asks for one page of customers with the current conditions; CustomerCrcHandler (21) shows it.
	 */
	public void loadPage(int page) {
		ApiRequest request = new ApiRequest(21);
		request.path = "/app/cm/client/v2/cm_getCustomerList.action";
		request.headers.put("auth-code", auth_code);
		// Parameters are layered: requestParams first, queryMap over it, then page and rows over
		// both. For example, requestParams with "queryPos" plus queryMap {"queryStr":"abc"} for
		// page 3 sends queryPos, queryStr=abc, page=3 and rows=20.
		request.params.putAll(requestParams);
		if (queryMap != null) {
			request.params.putAll(queryMap);
		}
		request.params.put("page", String.valueOf(page));
		request.params.put("rows", String.valueOf(PAGE_SIZE));
		new CustomerRequestTask(handler, request).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SCAN) {
			// A customer's QR code carries "wq_cm_id=<id>": its details open.
			String cmId = data == null ? null : data.getStringExtra("cmId");
			// A cancelled scan, or one without an id, does nothing, and the return keeps a scan
			// from reloading the list.
			if (resultCode == RESULT_OK && !TextUtils.isEmpty(cmId)) {
				Intent intent = new Intent(this, CRCDetailsActivity.class);
				intent.putExtra("cmId", cmId);
				intent.putExtra("jsonhashmap", jsonMap);
				// The details open for a result, so coming back lands in the fetchList below.
				startActivityForResult(intent, 0);
			}
			return;
		}
		// Back from the details or the add form: the customer may have changed.
		fetchList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ccrc_tv_back:
			back();
			break;
		case R.id.ccrc_tv_search: {
			// Text that is empty after trimming and filterInput is not searched. With conditions
			// already set, the dialog offers to clear them; with none, nothing happens.
			String text = DataLoader.filterInput(searchEdit.getText().toString().trim());
			if (text.length() == 0) {
				if (queryMap != null) {
					dialog.show();
				}
				return;
			}
			HashMap<String, String> query = new HashMap<String, String>();
			query.put("queryStr", text);
			// A typed search takes the same path as a filter submit, through
			// CustomerSearchCallback with page 1.
			new CustomerSearchCallback(this).onQueryChanged(true, query, 1);
			break;
		}
		case R.id.ccrc_tv_filter:
			// The popup is made on the first tap and reused afterwards.
			if (filterPopup == null) {
				filterPopup = new CustomerFilterPopup2(this, "1");
				filterPopup.setSubmitListener(new CustomerSearchCallback(this));
			}
			// The search button is disabled as the popup opens.
			searchButton.setEnabled(false);
			filterPopup.show();
			break;
		case R.id.ccrc_tv_add: {
			Intent intent = new Intent(this, CMAddCustomerActivity.class);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		}
		case R.id.ccrc_tv_map: {
			Intent intent = new Intent(this, CRCMapActivity.class);
			// Started without a result request, so returning from the map does not reload the
			// list.
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		}
		case R.id.ccrc_tv_scan:
			startActivityForResult(new Intent(this, com.wellavan.base.qr.CMCustomerScanActy.class), REQUEST_SCAN);
			break;
		case R.id.ccrc_ll_count: {
			Intent intent = new Intent(this, CMCustomerApprovalLogActy.class);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}
}
