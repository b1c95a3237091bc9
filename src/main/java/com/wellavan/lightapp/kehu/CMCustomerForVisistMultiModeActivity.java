/*
 * Shows a paged, filterable customer list in which taps toggle customers into a selection, and the
 * confirm button hands that selection back. onCreate seeds filterCondition from the caller's
 * CmSelectParam, wires the list's refresh and load-more listeners and the filter popup, then asks
 * for the first page. Replies arrive through handler. toggle keeps each customer's selected flag
 * and selectedList in step and shows the count on the confirm button. Confirming posts a copy of
 * selectedList to EventCenter under param.returnTo and closes.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.kehu.adapter.CustomerListAdapter;
import android.view.View;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import java.util.ArrayList;
import java.util.HashMap;

import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CmSelectParam;
import com.wellavan.lightapp.kehu.net.ApiRequest;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

/**
 * Customers offered for a visit ("param", a CmSelectParam), picking several, page by page from
 * cm_getCustomerList (17) and narrowed with the customer filter; 确定 sends the picked customers
 * back as a SelectionEvent to param.returnTo.
 */
public class CMCustomerForVisistMultiModeActivity extends WqBaseActivity {

	public View filterButton;
	public HashMap<String, String> filterCondition = new HashMap<String, String>();
	/**
	 * 1-based page number sent as "page" on each loadCustomers call.
	 */
	public int pageIndex = 1;
	public CustomListview listView;
	public com.wellavan.lightapp.view.NoNetView emptyView;
	public ArrayList<CustomerInfo> customers = new ArrayList<CustomerInfo>();
	public CustomerListAdapter adapter;
	public int pageSize = 20;
	/**
	 * Kept apart from customers, the list the adapter shows, so picks are held by this list and
	 * not by the page data.
	 */
	final ArrayList<CustomerInfo> selectedList = new ArrayList<CustomerInfo>();
	CmSelectParam param;
	Handler handler;
	TextView okButton;
	CustomerFilterPopup2 filterPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_picker_list);
		param = (CmSelectParam) getIntent().getSerializableExtra("param");
		if (param == null) {
			// A missing param falls back to an empty one, so the later reads of param.filter and
			// param.returnTo cannot hit null.
			param = new CmSelectParam();
		}
		if (param.filter != null) {
			filterCondition.putAll(param.filter);
		}
		TextView title = (TextView) findViewById(R.id.customer_topbar_tv_center);
		title.setText(R.string.cm_visit_customers);
		findViewById(R.id.customer_topbar_tv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		okButton = (TextView) findViewById(R.id.customer_topbar_tv_right);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectionEvent event = new SelectionEvent();
				event.returnTo = param.returnTo;
				// A copy is sent, so later changes to selectedList do not reach the receiver.
				event.data = new ArrayList<CustomerInfo>(selectedList);
				EventCenter.getInstance().notifyObservers(event);
				finish(true);
			}
		});
		// 筛选 opens the customer filter; its answer reloads the list
		filterButton = title;
		filterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled on tap so a second tap does not open the popup again.
				filterButton.setEnabled(false);
				// Built on first use and reused, so its submit listener is set only once.
				if (filterPopup == null) {
					filterPopup = new CustomerFilterPopup2(CMCustomerForVisistMultiModeActivity.this, "1");
					filterPopup.setSubmitListener(new VisitFilterChangeListener(CMCustomerForVisistMultiModeActivity.this));
				}
				filterPopup.show();
			}
		});
		emptyView = (com.wellavan.lightapp.view.NoNetView) findViewById(R.id.cpl_nnv_empty);
		listView = new CustomListview(this);
		((FrameLayout) findViewById(R.id.cpl_fl_list)).addView(listView);
		adapter = new CustomerListAdapter(this, customers);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new VisitListRefreshListener(this));
		listView.setonHistoryListener(new VisitListLoadMoreListener(this));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts the header rows so the index points into customers; with one header,
				// position 3 is customers[2]. A tap on a header gives a negative index, which
				// toggle ignores.
				toggle(position - listView.getHeaderViewsCount());
			}
		});
		handler = new VisitListHandler(this);
		showProgressDialog(getString(R.string.cm_loading));
		loadCustomers();
	}

	void toggle(int index) {
		if (index < 0 || index >= customers.size()) {
			return;
		}
		CustomerInfo customer = customers.get(index);
		customer.selected = !customer.selected;
		// Matches by id, not by reference, and walks backwards so a removal does not skip the next
		// entry; a customer object from a reloaded page still matches its earlier pick.
		for (int i = selectedList.size() - 1; i >= 0; i--) {
			if (selectedList.get(i).id.equals(customer.id)) {
				selectedList.remove(i);
			}
		}
		// Added again only when now selected, so toggle keeps each id in selectedList at most
		// once.
		if (customer.selected) {
			selectedList.add(customer);
		}
		adapter.notifyDataSetChanged();
		okButton.setText(getString(R.string.ok) + "(" + selectedList.size() + ")");
	}

	/**
	 * Asks for page pageIndex of the customers under the filter (17).
	 */
	public void loadCustomers() {
		ApiRequest request = new ApiRequest(17);
		request.path = "/app/cm/client/v2/cm_getCustomerList.action";
		request.headers.put("auth-code", auth_code);
		// Filter entries go in first, so the page and rows values below always override any filter
		// key of the same name.
		if (filterCondition != null) {
			request.params.putAll(filterCondition);
		}
		request.params.put("page", String.valueOf(pageIndex));
		request.params.put("rows", String.valueOf(pageSize));
		new CustomerRequestTask(handler, request).start();
	}
}
