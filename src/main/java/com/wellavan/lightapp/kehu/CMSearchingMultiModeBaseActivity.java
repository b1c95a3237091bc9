/*
 * Shared screen for picking several customers from paged server results. onCreate builds the views
 * and asks the subclass for a handler. It then hands the search view and the list to the subclass
 * so it can attach its listeners. search() and reloadList() start from page 1. loadPage() sends
 * one request, built from param.filter, searchText and the page number, and the subclass handler
 * fills customerList. The ok button posts a copy of selectedList to param.returnTo.
 */
package com.wellavan.lightapp.kehu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.adapter.CmSelectParam;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.adapter.CustomerListAdapter;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.net.ApiRequest;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightapp.view.SearchView;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.util.ArrayList;

/**
 * Online customer search picking several customers ("param", a CmSelectParam): the typed text
 * goes to requestPath (request kind requestKind) page by page; the ok button sends the picked
 * customers back as a SelectionEvent to param.returnTo. The subclasses give the result handler and
 * the search/list listeners.
 */
abstract class CMSearchingMultiModeBaseActivity extends WqBaseActivity implements View.OnClickListener {

	/**
	 * Paging state shared with the subclass handler and listeners: currentPage is the page last
	 * requested, and totalPage is the page count the handler records.
	 */
	public int currentPage = 1;
	/**
	 * True while the next answer should replace the list rather than be appended; reloadList sets
	 * it.
	 */
	public boolean isRefresh = true;
	/**
	 * Set when a request goes out; the handler is expected to clear it so load-more does not fire
	 * twice.
	 */
	public boolean isLoading;
	public int totalPage = 1;
	public CustomListview listView;
	public ArrayList<CustomerInfo> customerList = new ArrayList<CustomerInfo>();
	public CustomerListAdapter adapter;
	public NoNetView emptyView;
	public TextView okButton;
	public ArrayList<CustomerInfo> selectedList = new ArrayList<CustomerInfo>();
	/**
	 * Starts empty, so a first load before any search sends an empty query string.
	 */
	public String searchText = "";
	CmSelectParam param;
	Handler handler;
	SearchView searchView;
	private final int requestKind;
	private final String requestPath;

	/**
	 * Subclasses fix the request kind and path here; every loadPage uses them unchanged.
	 */
	CMSearchingMultiModeBaseActivity(int requestKind, String requestPath) {
		this.requestKind = requestKind;
		this.requestPath = requestPath;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_searching_multi);
		// Made before any request can start, since CustomerRequestTask is given this handler.
		handler = createHandler();
		param = (CmSelectParam) getIntent().getSerializableExtra("param");
		// Without a "param" extra an empty CmSelectParam is used, so returnTo and filter may be
		// null later.
		if (param == null) {
			param = new CmSelectParam();
		}
		findViewById(R.id.csm_tv_back).setOnClickListener(this);
		okButton = (TextView) findViewById(R.id.csm_tv_ok);
		okButton.setOnClickListener(this);
		searchView = (SearchView) findViewById(R.id.csm_sv_search);
		// The hooks are called after the views exist, so subclass listeners can hold the view
		// references.
		bindSearchListeners(searchView);
		emptyView = (NoNetView) findViewById(R.id.csm_nnv_empty);
		listView = (CustomListview) findViewById(R.id.csm_lv_customers);
		adapter = new CustomerListAdapter(this, customerList);
		listView.setAdapter(adapter);
		bindListListeners(listView);
	}

	abstract Handler createHandler();

	abstract void bindSearchListeners(SearchView searchView);

	abstract void bindListListeners(CustomListview listView);

	public void reloadList() {
		// Setting isRefresh before loading makes the handler replace the rows instead of adding
		// page 1 after the old ones.
		isRefresh = true;
		currentPage = 1;
		loadPage(currentPage);
	}

	public void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	public void search(String text) {
		// The cleaned text is stored before reloading, since loadPage reads searchText rather than
		// taking it as a parameter.
		searchText = DataLoader.filterInput(text == null ? "" : text.trim());
		showProgressDialog(getString(R.string.searching));
		reloadList();
	}

	/**
	 * The page's customers, the ones already picked marked so.
	 */
	public ArrayList<CustomerInfo> convertCustomers(ArrayList<CustomerInfo> customers) {
		// Marks each incoming customer selected when its id matches any picked customer, e.g.
		// picked ids {a} and page a, b gives a marked and b unmarked. It only ever sets the flag
		// and never clears it. It changes the incoming objects as well as returning them. Each
		// picked customer's id must be non-null.
		ArrayList<CustomerInfo> list = new ArrayList<CustomerInfo>();
		for (CustomerInfo c : customers) {
			for (CustomerInfo s : selectedList) {
				if (s.id.equals(c.id)) {
					c.selected = true;
				}
			}
			list.add(c);
		}
		return list;
	}

	public void loadPage(int page) {
		isLoading = true;
		ApiRequest request = new ApiRequest(requestKind);
		request.path = requestPath;
		request.headers.put("auth-code", auth_code);
		// Filter keys go in first, so queryStr, page and rows below replace any filter entries
		// with the same names.
		if (param.filter != null) {
			request.params.putAll(param.filter);
		}
		request.params.put("queryStr", searchText);
		request.params.put("page", String.valueOf(page));
		// Pages hold 20 rows.
		request.params.put("rows", "20");
		new CustomerRequestTask(handler, request).start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.csm_tv_back) {
			back();
		} else if (v.getId() == R.id.csm_tv_ok) {
			SelectionEvent event = new SelectionEvent();
			event.returnTo = param.returnTo;
			// A copy is posted, so later changes to selectedList do not reach the receiver.
			event.data = new ArrayList<CustomerInfo>(selectedList);
			EventCenter.getInstance().notifyObservers(event);
			finish();
			// Runs after finish() so the closing slide animation replaces the default one.
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
	}
}
