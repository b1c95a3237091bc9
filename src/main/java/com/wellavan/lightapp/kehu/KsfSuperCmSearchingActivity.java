/*
 * Searches dealers by keyword, 20 rows a page, in a list with pull-to-refresh, load-more and
 * item-tap listeners that share this class's public paging state. search() clears the list and
 * restarts at page 1. loadPage sends the trimmed keyword with the page number, and the reply goes
 * to SuperCmSearchMessageHandler. onCreate runs a first search with the empty keyword before the
 * user types anything.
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
import com.wellavan.lightapp.kehu.adapter.CustomerAreaInfo;
import com.wellavan.lightapp.kehu.adapter.CustomerListAdapter2;
import com.wellavan.lightapp.kehu.api.DealerListRequest;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightapp.view.SearchView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Online search of the superior customers (dealers) a customer can be supplied by:
 * /app/ksf/client/ksfCus_getDealerDataList.action (SuperCmSearchMessageHandler, 32). The tapped
 * dealer goes back as the result (100, "KSFDealerInfo").
 */
public class KsfSuperCmSearchingActivity extends WqBaseActivity {

	/**
	 * The 1-based number of the last page requested; search() resets it to 1.
	 */
	public int currentPage = 1;
	public CustomListview listView;
	public ArrayList<CustomerAreaInfo> dealers = new ArrayList<CustomerAreaInfo>();
	public String keyword = "";
	public int totalPage = 1;
	public View resultLayout;
	public TextView resultText;
	public CustomerListAdapter2 adapter;
	public NoNetView emptyView;
	/**
	 * Set whenever a page request goes out; this class never clears it.
	 */
	public boolean isLoading;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_ksf_super_search);
		handler = new SuperCmSearchMessageHandler(this);
		findViewById(R.id.kss_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		SearchView searchView = (SearchView) findViewById(R.id.kss_sv_search);
		searchView.setSearchListener(new SearchSubmitListener(this));
		searchView.setOnSearchKeyChangedListener(new SearchTextChangeListener(this));
		searchView.setOnClearListener(new SearchViewEmptyListener(this));
		resultLayout = findViewById(R.id.kss_ll_result);
		resultText = (TextView) findViewById(R.id.kss_tv_result);
		emptyView = (NoNetView) findViewById(R.id.kss_nnv_empty);
		listView = (CustomListview) findViewById(R.id.kss_lv_dealers);
		adapter = new CustomerListAdapter2(this, dealers);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new SearchRefreshListener(this));
		listView.setonHistoryListener(new SearchLoadMoreListener(this));
		listView.setOnItemClickListener(new SearchResultItemClickListener(this));
		search();
	}

	public void search() {
		// The list is cleared at once, so rows from the previous keyword are gone before the new
		// first page arrives.
		dealers.clear();
		currentPage = 1;
		loadPage(currentPage);
	}

	public void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Both checks are needed: without a focused view there is no window token to pass.
		if (imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	public void loadPage(int page) {
		isLoading = true;
		HashMap<String, String> params = new HashMap<String, String>();
		// A null keyword is treated as empty, and it is trimmed before filterInput sees it.
		params.put("keyword", DataLoader.filterInput(keyword == null ? "" : keyword.trim()));
		params.put("page", String.valueOf(page));
		// The page size is fixed at 20 rows.
		params.put("rows", "20");
		new CustomerRequestTask(handler, new DealerListRequest(auth_code, params)).start();
	}
}
