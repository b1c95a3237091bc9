/*
 * Shows a paged customer list whose request conditions arrive with the starting intent. onCreate
 * copies those conditions into jsonMap, wires the list's pull-to-refresh, load-more and row-click
 * listeners, and hands control to DataLoader. The list itself is requested later through
 * refreshData or loadData, and the answers come back to the CRCListHandler built here. The paging
 * fields are public and reachable from those helper classes.
 */
package com.wellavan.lightapp.kehu;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.adapter.CustomerListAdapter4;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.net.ApiRequest;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A customer list in the server's order ("jsonhashmap" names the conditions, e.g. "orderType",
 * "title"): /app/cm/client/v2/cm_getCustomerList.action (CRCListHandler, 21), once the offline
 * data is up to date (CRCListOfflineCallback); a row opens the customer.
 */
public class CRCListActivity extends WqBaseActivity {

	public int totalPage = 1;
	public int currentPage = 1;
	public CustomListview listView;
	public boolean isRefresh = true;
	public ArrayList<CustomerInfo> dataList = new ArrayList<CustomerInfo>();
	public CustomerListAdapter4 adapter;
	public NoNetView emptyView;
	public HashMap<String, String> jsonMap = new HashMap<String, String>();
	Handler handler;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_crc_list);
		handler = new CRCListHandler(this);
		// A missing extra is null and fails the instanceof test, so jsonMap then stays empty and
		// requests carry only page and rows.
		Object map = getIntent().getSerializableExtra("jsonhashmap");
		if (map instanceof HashMap) {
			jsonMap.putAll((HashMap<String, String>) map);
		}
		if (!TextUtils.isEmpty(jsonMap.get("title"))) {
			((TextView) findViewById(R.id.crl2_tv_title)).setText(jsonMap.get("title"));
		}
		findViewById(R.id.crl2_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		emptyView = (NoNetView) findViewById(R.id.crl2_nnv_empty);
		listView = (CustomListview) findViewById(R.id.crl2_lv_customers);
		adapter = new CustomerListAdapter4(this, dataList);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new CRCListRefreshListener(this));
		listView.setonHistoryListener(new CRCListLoadMoreListener(this));
		listView.setOnItemClickListener(new CRCListItemClickListener(this));
		DataLoader.load(this, false, false, new CRCListOfflineCallback(this));
	}

	/**
	 * Starts again from the first page, setting isRefresh and currentPage before the request so
	 * both are already in place when its answer arrives.
	 */
	public void refreshData() {
		isRefresh = true;
		currentPage = 1;
		loadData(currentPage);
	}

	public void loadData(int page) {
		ApiRequest request = new ApiRequest(21);
		request.path = "/app/cm/client/v2/cm_getCustomerList.action";
		request.headers.put("auth-code", auth_code);
		// The conditions go in first, so page and rows always overwrite keys of the same name: a
		// "page" of 5 in jsonMap with page 2 sends 2. Everything in jsonMap, "title" included, is
		// sent as a parameter.
		request.params.putAll(jsonMap);
		request.params.put("page", String.valueOf(page));
		request.params.put("rows", "20");
		new CustomerRequestTask(handler, request).start();
	}
}
