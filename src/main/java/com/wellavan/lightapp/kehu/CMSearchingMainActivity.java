/*
 * Searches the offline store by typed text. It searches customers by default, or contacts when
 * "searchMode" is 2. One ListView is given either a customer adapter or a string adapter at
 * creation, and search() fills the matching backing list. SearchMainItemClickListener reads
 * searchMode and these lists to open the tapped entry. A blank header row shifts every position by
 * one.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightcrm.linkman.model.LinkManItem;
import java.util.ArrayList;
import java.util.HashMap;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerListAdapter;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightapp.view.SearchView;

/**
 * Searches the offline customers ("searchMode" 1) or contacts (2) by the text typed; a tap opens
 * the customer's or the contact's detail ("jsonhashmap" goes on to the customer detail).
 */
public class CMSearchingMainActivity extends WqBaseActivity {

	/**
	 * Any value other than 2, including a missing extra, which becomes 1, selects customer mode.
	 */
	public int searchMode;
	public ArrayList<CustomerInfo> customerList = new ArrayList<CustomerInfo>();
	/**
	 * Never null after onCreate; it is handed on when a customer detail is opened.
	 */
	public HashMap<String, String> jsonHashMap;
	public ArrayList<LinkManItem> linkManList = new ArrayList<LinkManItem>();
	public HashMap<String, String> openAccountMap = new HashMap<String, String>();
	ListView listView;
	NoNetView emptyView;
	CustomerListAdapter customerAdapter;
	ArrayAdapter<String> linkManAdapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_picker_list);
		searchMode = getIntent().getIntExtra("searchMode", 1);
		Object map = getIntent().getSerializableExtra("jsonhashmap");
		jsonHashMap = map instanceof HashMap ? (HashMap<String, String>) map : new HashMap<String, String>();
		((TextView) findViewById(R.id.customer_topbar_tv_center)).setText(R.string.cm_search_title);
		// This screen has no confirm action, so the right top-bar button is hidden.
		findViewById(R.id.customer_topbar_tv_right).setVisibility(View.GONE);
		findViewById(R.id.customer_topbar_tv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		SearchView searchView = (SearchView) findViewById(R.id.cpl_sv_search);
		searchView.setVisibility(View.VISIBLE);
		searchView.setSearchListener(new SearchView.OnSubmitListener() {
			@Override
			public void onSubmit(String text) {
				search(text);
			}
		});
		emptyView = (NoNetView) findViewById(R.id.cpl_nnv_empty);
		listView = new ListView(this);
		// the rows start at position 1, as the item listener counts them
		listView.addHeaderView(new View(this));
		((FrameLayout) findViewById(R.id.cpl_fl_list)).addView(listView);
		// Only the adapter for the chosen mode is created, so search() must use the same mode test
		// or it would hit a null adapter.
		if (searchMode == 2) {
			linkManAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
			listView.setAdapter(linkManAdapter);
		} else {
			customerAdapter = new CustomerListAdapter(this, customerList);
			listView.setAdapter(customerAdapter);
		}
		listView.setOnItemClickListener(new SearchMainItemClickListener(this));
	}

	/**
	 * Lists the customers or contacts whose name (code, phone) holds text.
	 */
	public void search(String text) {
		// Null input becomes "", then the text is trimmed and passed through filterInput before it
		// is used as a query value.
		String key = DataLoader.filterInput(text == null ? "" : text.trim());
		HashMap<String, String> args = new HashMap<String, String>();
		int found;
		if (searchMode == 2) {
			args.put("searchKey", key);
			linkManList.clear();
			// linkManList stays in step with the adapter rows, one entry per row, so a row index
			// also indexes this list.
			linkManList.addAll(OfflineDataCache.getInstance(this).queryLinkmenPage(args));
			linkManAdapter.clear();
			for (LinkManItem item : linkManList) {
				// Each row is "name  customer" with two spaces; a null customer name leaves just
				// the name and the spaces.
				linkManAdapter.add(item.name + "  " + (item.customerName == null ? "" : item.customerName));
			}
			found = linkManList.size();
		} else {
			args.put("queryStr", key);
			// "all" asks for customers of every cooperation status, not just one.
			args.put("cooperate_status", "all");
			customerList.clear();
			customerList.addAll(OfflineDataCache.getInstance(this).queryAllCustomers(args));
			// The adapter gets the key, and notifyDataSetChanged redraws the rows since
			// customerList was changed in place.
			customerAdapter.setKeyword(key);
			customerAdapter.notifyDataSetChanged();
			found = customerList.size();
		}
		// Shows the no-data view when nothing was found and hides it otherwise.
		emptyView.setVisibility(found == 0 ? View.VISIBLE : View.GONE);
		if (found == 0) {
			emptyView.showNoData();
		}
	}
}
