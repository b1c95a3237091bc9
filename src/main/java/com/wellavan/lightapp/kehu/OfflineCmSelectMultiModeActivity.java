/*
 * Lets the user tick customers from the offline customer table and send them all back at once.
 * DataLoader.load's callback and every keystroke in the search box run reloadData. reloadData
 * merges param.filter and filterMap with the search text, queries OfflineDataCache, flags rows
 * whose id is in selectedList, and lists those first. The ok button sends a copy of selectedList,
 * and back asks first when anything is picked. ActivityHolder passes location results to runnables
 * on the UI thread.
 */
package com.wellavan.lightapp.kehu;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.adapter.CmSelectParam;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.adapter.CustomerListAdapter;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Picks several customers of the offline customer table ("param", a CmSelectParam), filtered by
 * name or code as the user types; the ok button sends the picked customers (an ArrayList of
 * CustomerInfo) back as a SelectionEvent to param.returnTo.
 */
public class OfflineCmSelectMultiModeActivity extends WqBaseActivity implements View.OnClickListener {

	/**
	 * Both callbacks go through runOnUiThread, so the runnables may touch views whichever thread
	 * delivers the location.
	 */
	class ActivityHolder implements com.wellavan.compons.location.LocationCallback {
		/**
		 * The runnables are given this holder and reach the activity through this field.
		 */
		final OfflineCmSelectMultiModeActivity activity = OfflineCmSelectMultiModeActivity.this;

		@Override
		public void onLocationReceived(LocationInfo location) {
			runOnUiThread(new OfflineCmPositionRunnable(this, location));
		}

		@Override
		public void onLocationFailed() {
			runOnUiThread(new OfflineCmDismissRunnable(this));
		}
	}

	public ConfirmDialog exitDialog;
	public boolean isSearching;
	public int currentPage = 1;
	public ArrayList<CustomerInfo> customerList = new ArrayList<CustomerInfo>();
	public HashMap<String, String> filterMap;
	public View searchResultLayout;
	public HashMap<String, String> relationMap = new HashMap<String, String>();
	public CustomerListAdapter adapter;
	public CustomListview listView;
	public boolean isRefresh;
	public NoNetView emptyView;
	public View errorLayout;
	public TextView okButton;
	/**
	 * Picked customers, matched against query results by id rather than by object identity; this
	 * class itself never adds to or removes from it.
	 */
	public ArrayList<CustomerInfo> selectedList = new ArrayList<CustomerInfo>();
	public int totalPage = 1;
	public TextView searchResultText;
	public boolean isLocalQuery = true;
	public DataLoader.LoadCallback loadHandler;
	public View contentLayout;
	public HashMap<String, String> searchParams = new HashMap<String, String>();
	public HashMap<String, String> queryParams = new HashMap<String, String>();
	CmSelectParam param;
	EditText searchEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_offline_select_multi);
		param = (CmSelectParam) getIntent().getSerializableExtra("param");
		if (param == null) {
			param = new CmSelectParam();
		}
		if (param.title != null) {
			((TextView) findViewById(R.id.cosm_tv_title)).setText(param.title);
		}
		findViewById(R.id.cosm_tv_back).setOnClickListener(this);
		okButton = (TextView) findViewById(R.id.cosm_tv_ok);
		okButton.setOnClickListener(this);
		// The label shows the picked count in brackets, starting from 0.
		okButton.setText(getString(R.string.ok) + "(0)");
		contentLayout = findViewById(R.id.cosm_ll_content);
		errorLayout = findViewById(R.id.cosm_ll_error);
		searchResultLayout = findViewById(R.id.cosm_ll_search_result);
		searchResultText = (TextView) findViewById(R.id.cosm_tv_search_result);
		emptyView = (NoNetView) findViewById(R.id.cosm_nnv_empty);
		listView = (CustomListview) findViewById(R.id.cosm_lv_customers);
		adapter = new CustomerListAdapter(this, customerList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OfflineCmSelectItemClickListener(this));
		searchEdit = (EditText) findViewById(R.id.cosm_et_search);
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit re-queries the local table, with no delay between keystrokes.
				reloadData();
			}
		});
		exitDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.cosm_exit_ask),
				ConfirmDialog.STYLE_ONE_BUTTON, new OfflineCmSelectCloseListener(this));
		loadHandler = new DataLoader.LoadCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onResult(int result) {
				reloadData();
			}
		};
		// The result code passed to onResult is ignored: success or failure, the list is rebuilt
		// from whatever the offline table holds.
		DataLoader.load(this, false, false, loadHandler);
	}

	/**
	 * The customers matching the search text and the param's filter, the picked ones ticked.
	 */
	public void reloadData() {
		HashMap<String, String> args = new HashMap<String, String>();
		if (param.filter != null) {
			args.putAll(param.filter);
		}
		if (filterMap != null) {
			// Applied after param.filter, so a key present in both takes filterMap's value.
			args.putAll(filterMap);
		}
		args.put("queryStr", searchEdit.getText().toString().trim());
		ArrayList<CustomerInfo> found = OfflineDataCache.getInstance(this).queryAllCustomers(args);
		for (CustomerInfo c : found) {
			// The cost grows as found times picked; for example, 500 rows and 10 picks make 5000
			// id comparisons. A row is only ever set to selected here, never cleared.
			for (CustomerInfo s : selectedList) {
				if (s.id.equals(c.id)) {
					c.selected = true;
				}
			}
		}
		customerList.clear();
		customerList.addAll(getTopclist(found));
		onListLoaded();
	}

	/**
	 * The picked customers first, then the others.
	 */
	public ArrayList<CustomerInfo> getTopclist(ArrayList<CustomerInfo> list) {
		ArrayList<CustomerInfo> top = new ArrayList<CustomerInfo>();
		ArrayList<CustomerInfo> rest = new ArrayList<CustomerInfo>();
		for (CustomerInfo c : list) {
			(c.selected ? top : rest).add(c);
		}
		top.addAll(rest);
		return top;
	}

	public void onListLoaded() {
		adapter.setData(customerList);
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(customerList.isEmpty() ? View.VISIBLE : View.GONE);
		// The empty view is shown and told to show its no-data state only when nothing matched.
		if (customerList.isEmpty()) {
			emptyView.showNoData();
		}
	}

	/**
	 * The page number is ignored; the whole local result is rebuilt instead.
	 */
	public void loadPage(int page) {
		reloadData();
	}

	@Override
	public void back() {
		// With nothing picked the screen closes at once; otherwise the dialog asks first.
		if (selectedList.isEmpty()) {
			super.back();
		} else {
			exitDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cosm_tv_back) {
			back();
		} else if (v.getId() == R.id.cosm_tv_ok) {
			SelectionEvent event = new SelectionEvent();
			event.returnTo = param.returnTo;
			// A copy is sent, so later changes to selectedList don't reach the observers.
			event.data = new ArrayList<CustomerInfo>(selectedList);
			EventCenter.getInstance().notifyObservers(event);
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
	}
}
