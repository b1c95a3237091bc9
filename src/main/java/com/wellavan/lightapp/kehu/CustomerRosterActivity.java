/*
 * Keeps a paged customer list in step with the search box and the filter. onCreate wires the views
 * and starts DataLoader.loadOfflineData with OfflineDownloadCallback. refreshCustomerList then
 * resets paging, shows progress and asks for page 1 and the approval count, while loadCustomerList
 * builds each page request from the search box and the filter. Every answer goes to the
 * RosterMessageHandler built in onCreate.
 */
package com.wellavan.lightapp.kehu;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo2;
import com.wellavan.lightapp.kehu.adapter.CustomerListAdapter3;
import com.wellavan.lightapp.kehu.api.ApprovalCountRequest;
import com.wellavan.lightapp.kehu.api.CustomerListRequest;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.kehu.view.CustomerRouteSelectView_vertical;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 客户花名册 (startCustomerRoster): the customers of the user's scope from
 * /app/ksf/client/ksfCus_getCustomerDataList.action (RosterMessageHandler, 33), a page at a time,
 * searched by name; the filter holds visitor, route, type and asset.
 */
public class CustomerRosterActivity extends WqBaseActivity implements View.OnClickListener {

	/**
	 * Its four ids go with every page request.
	 */
	public MapFilterParams filter = new MapFilterParams();
	public NoNetView noDataView;
	public CustomListview listView;
	public View filterPanel;
	public View filterButton;
	public PopupWindow filterPopup;
	public Animation hideAnimation;
	public ArrayList<CustomerInfo2> customers = new ArrayList<CustomerInfo2>();
	public int currentPage = 1;
	/**
	 * Set by resetList before a first-page request.
	 */
	public boolean isRefreshing;
	public int totalPage = 1;
	/**
	 * True when the last page request carried a non-empty search keyword.
	 */
	public boolean showSearchCount;
	public View searchResultLayout;
	public TextView searchResultText;
	public CustomerListAdapter3 adapter;
	public View statusLayout;
	public TextView statusCountText;
	public DataLoader.LoadCallback offlineCallback;
	public CustomerRouteSelectView_vertical routeSelectView;
	Handler handler;
	EditText searchEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_customer_roster);
		handler = new RosterMessageHandler(this);
		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			((TextView) findViewById(R.id.cro_tv_title)).setText(title);
		}
		findViewById(R.id.cro_tv_back).setOnClickListener(this);
		filterButton = findViewById(R.id.cro_tv_search);
		filterButton.setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.cro_et_search);
		filterPanel = findViewById(R.id.cro_ll_filter);
		routeSelectView = (CustomerRouteSelectView_vertical) findViewById(R.id.cro_route);
		routeSelectView.setLabel(getString(R.string.select_line));
		routeSelectView.setRouteSelectedListener(new RouteSelectListener2(this));
		searchResultLayout = findViewById(R.id.cro_ll_search_result);
		searchResultText = (TextView) findViewById(R.id.cro_tv_search_result);
		statusLayout = findViewById(R.id.cro_ll_status);
		statusCountText = (TextView) findViewById(R.id.cro_tv_status_count);
		noDataView = (NoNetView) findViewById(R.id.cro_nnv_empty);
		listView = (CustomListview) findViewById(R.id.cro_lv_customers);
		adapter = new CustomerListAdapter3(this, customers);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new RosterRefreshListener(this));
		listView.setonHistoryListener(new RosterLoadMoreListener(this));
		listView.setOnItemClickListener(new RosterItemClickListener(this));
		hideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
		offlineCallback = new OfflineDownloadCallback(this);
		// Unlike the other customer screens, this calls loadOfflineData, and it keeps the callback
		// in offlineCallback.
		DataLoader.loadOfflineData(this, false, true, offlineCallback);
	}

	public void resetList() {
		currentPage = 1;
		isRefreshing = true;
	}

	/**
	 * The first page again with the current search and filter, and the count of customers waiting
	 * for approval.
	 */
	public void refreshCustomerList() {
		// Paging is reset before the request, so the page number and isRefreshing are already set
		// when the answer arrives; the approval count request for status "2" goes out alongside on
		// the same handler.
		resetList();
		showProgressDialog(getString(R.string.searching));
		loadCustomerList(currentPage);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("status", "2");
		new CustomerRequestTask(handler, new ApprovalCountRequest(auth_code, params)).start();
	}

	public void loadCustomerList(int page) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The keyword is read from the search box on every page request rather than stored, so a
		// later page uses whatever the box holds at that moment; after trimming, it passes through
		// filterInput.
		String keyword = DataLoader.filterInput(searchEdit.getText().toString().trim());
		showSearchCount = keyword.length() > 0;
		// queryStr is sent even when the keyword is empty.
		params.put("queryStr", keyword);
		params.put("visitorId", filter.visitorId);
		params.put("routeId", filter.routeId);
		params.put("typeId", filter.typeId);
		params.put("assetId", filter.assetId);
		params.put("page", String.valueOf(page));
		// A page size of 20, the same as the customer manager list.
		params.put("rows", "20");
		new CustomerRequestTask(handler, new CustomerListRequest(auth_code, params)).start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cro_tv_back) {
			back();
		} else if (v.getId() == R.id.cro_tv_search) {
			// The search button restarts from page 1 with the current text and filter.
			refreshCustomerList();
		}
	}
}
