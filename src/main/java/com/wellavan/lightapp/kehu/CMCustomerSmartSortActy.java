/*
 * Lists customers in the server's smart order, one page per request, with pull-to-refresh and
 * load-more hooks and a filter popup built on first use. loadData sends queryParams when set, plus
 * sort=smart and the current pageNo and pageSize; replies arrive through handler. The filter popup
 * reports to two listeners, one for the chosen conditions and one for its result data.
 */
package com.wellavan.lightapp.kehu;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.adapter.CustomerListAdapter4;
import com.wellavan.lightapp.kehu.net.ApiRequest;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 智能排序: the customers ordered for visiting (SmartSortHandler, 17), a page at a time; the filter
 * narrows them or picks a route, whose customers then stand in order; a tap hands the customer
 * back.
 */
public class CMCustomerSmartSortActy extends WqBaseActivity implements View.OnClickListener {

	public boolean busy;
	public ArrayList<CustomerInfo> items = new ArrayList<CustomerInfo>();
	public CustomListview listView;
	public NoNetView emptyView;
	public CustomerListAdapter4 adapter;
	/**
	 * loadData skips this while it is null and then sends only the sort and paging values.
	 */
	public HashMap<String, String> queryParams;
	public int pageNo = 1;
	public int pageSize = 20;
	Handler handler;
	CustomerFilterPopup2 filterPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_smart_sort);
		handler = new SmartSortHandler(this);
		findViewById(R.id.css_tv_back).setOnClickListener(this);
		findViewById(R.id.css_tv_filter).setOnClickListener(this);
		emptyView = (NoNetView) findViewById(R.id.css_nnv_empty);
		listView = (CustomListview) findViewById(R.id.css_lv_customers);
		adapter = new CustomerListAdapter4(this, items);
		adapter.setSortType("distance");
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new SmartSortRefreshListener(this));
		listView.setonHistoryListener(new SmartSortLoadMoreListener(this));
		listView.setOnItemClickListener(new SmartSortItemClickListener(this));
		loadData();
	}

	public void loadData() {
		ApiRequest request = new ApiRequest(17);
		request.path = "/app/cm/client/v2/cm_getCustomerList.action";
		request.headers.put("auth-code", auth_code);
		if (queryParams != null) {
			request.params.putAll(queryParams);
		}
		// Put after queryParams, so sort, page and rows always override any filter key of the same
		// name.
		request.params.put("sort", "smart");
		request.params.put("page", String.valueOf(pageNo));
		request.params.put("rows", String.valueOf(pageSize));
		new CustomerRequestTask(handler, request).start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.css_tv_back) {
			back();
		} else if (v.getId() == R.id.css_tv_filter) {
			// Built on first tap and reused, so both listeners are set only once.
			if (filterPopup == null) {
				filterPopup = new CustomerFilterPopup2(this, "1");
				filterPopup.setSubmitListener(new SmartSortFilterListener(this));
				filterPopup.setResultListener(new SmartSortDataListener(this));
			}
			filterPopup.show();
		}
	}
}
