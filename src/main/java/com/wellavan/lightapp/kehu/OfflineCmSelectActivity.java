/*
 * Lists the names from the offline customer table, narrowed by param.filter and the search box
 * text, and re-queried by CmSelectSearchWatcher as the user types. customerList holds the
 * CustomerInfo objects in the same order as the adapter's names, so a tapped row position picks
 * the matching customer for onCustomerPicked. A missing "param" extra falls back to an empty
 * CmSelectParam, which has no filter, no title and no action.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CmSelectParam;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks one customer of the offline customer table, filtered by name as the user types. With
 * nextAction "return" the tapped customer goes back as a SelectionEvent to param.returnTo; else
 * param.targetActivity opens with it as "customerInfo".
 */
public class OfflineCmSelectActivity extends WqBaseActivity {

	CmSelectParam param;
	/**
	 * Index i here is the same customer as row i of the adapter; loadCustomers refills both
	 * together to keep them in step.
	 */
	final ArrayList<CustomerInfo> customerList = new ArrayList<CustomerInfo>();
	ArrayAdapter<String> adapter;
	EditText searchEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_cm_select);
		param = (CmSelectParam) getIntent().getSerializableExtra("param");
		if (param == null) {
			param = new CmSelectParam();
		}
		((TextView) findViewById(R.id.ocs_tv_title)).setText(param.title == null ? getString(R.string.ocs_title) : param.title);
		findViewById(R.id.ocs_tv_back).setOnClickListener(new CmSelectBackListener(this));
		searchEdit = (EditText) findViewById(R.id.ocs_et_search);
		ListView listView = (ListView) findViewById(R.id.ocs_lv_customers);
		adapter = new ArrayAdapter<String>(this, R.layout.offline_cm_select_item, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CmSelectItemListener(this));
		searchEdit.addTextChangedListener(new CmSelectSearchWatcher(this));
		loadCustomers();
	}

	/**
	 * Lists the customers whose name or code holds the search text, within the param's filter.
	 */
	void loadCustomers() {
		HashMap<String, String> args = new HashMap<String, String>();
		if (param.filter != null) {
			// The filter is copied into a fresh map each time, so adding queryStr never changes
			// param.filter.
			args.putAll(param.filter);
		}
		// Always set, to an empty string when the box is empty.
		args.put("queryStr", searchEdit.getText().toString().trim());
		customerList.clear();
		customerList.addAll(OfflineDataCache.getInstance(this).queryAllCustomers(args));
		List<String> names = new ArrayList<String>();
		for (CustomerInfo info : customerList) {
			names.add(info.name);
		}
		adapter.clear();
		adapter.addAll(names);
		adapter.notifyDataSetChanged();
	}

	void onCustomerPicked(CustomerInfo info) {
		// The constant comes first, so a null nextAction simply falls through to the next branch.
		if ("return".equals(param.nextAction)) {
			SelectionEvent event = new SelectionEvent();
			event.returnTo = param.returnTo;
			event.data = info;
			EventCenter.getInstance().notifyObservers(event);
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		} else if (param.targetActivity != null) {
			Intent intent = new Intent();
			intent.setClassName(this, param.targetActivity);
			intent.putExtra("customerInfo", info);
			startActivity(intent);
		}
	}
}
