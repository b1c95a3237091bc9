/*
 * Live employee search screen: each change of the search text goes to filterEmployees, which
 * refills the shared results list shown by the DirectoryListAdapter, then refreshes the adapter
 * and the "no data" label. Results come from two passes over the offline tables: a name and
 * spelling search, then a scan of every employee's mobile number. The back and item-click
 * listeners receive the activity itself.
 */
package com.wellavan.lightwork.directory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.view.SearchView;
import com.wellavan.lightwork.directory.adapter.DirectoryListAdapter;

import java.util.ArrayList;

/**
 * 通讯录搜索：按姓名、拼音或手机号查找人员
 */
public class DirectorSearchActivity extends WqBaseActivity {

	Context context;
	ListView listView;
	/**
	 * Final and handed to the adapter once, so it is always changed in place, never replaced.
	 */
	final ArrayList<ContactInfo> results = new ArrayList<ContactInfo>();
	DirectoryListAdapter adapter;
	TextView noDataText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		context = this;
		setContentView(R.layout.directory_search);
		findViewById(R.id.directory_search_iv_back).setOnClickListener(new DirectorySearchBackListener(this));
		SearchView searchView = (SearchView) findViewById(R.id.directory_search_sv);
		searchView.setHint(getString(R.string.directory_search_hint));
		searchView.setOnSearchKeyChangedListener(new DirectorSearchTextListener(this));
		noDataText = (TextView) findViewById(R.id.directory_search_tv_nodata);
		listView = (ListView) findViewById(R.id.directory_search_lv);
		adapter = new DirectoryListAdapter(this, results);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DirectorSearchItemClickListener(this));
	}

	/**
	 * Matches name or spelling in the offline tables, and the mobile number here; an empty text
	 * clears the list.
	 */
	void filterEmployees(String text) {
		results.clear();
		// Null becomes "", so null and blank text both end with an empty list.
		String keyword = text == null ? "" : text.trim();
		if (!TextUtils.isEmpty(keyword)) {
			OfflineDataQuery query = OfflineDataQuery.getInstance(context);
			// The spelling search gets the keyword lowercased; the mobile scan below uses it as
			// typed.
			results.addAll(query.searchEmployees(OfflineDataManager.DataScope.ALL, false, keyword.toLowerCase()));
			for (ContactInfo c : query.listEmployees(OfflineDataManager.DataScope.ALL, false)) {
				// Mobile matches are substring matches, so "138" finds "13800000000"; a contact
				// already found by name is skipped by id.
				if (c.mobile != null && c.mobile.contains(keyword) && !contains(c.id)) {
					results.add(c);
				}
			}
		}
		adapter.setKeyword(keyword);
		// Highlighting is on only for an all-digit keyword: "138" turns it on, "zh" leaves it off.
		adapter.setHighlightEnabled(keyword.length() > 0 && TextUtils.isDigitsOnly(keyword));
		adapter.notifyDataSetChanged();
		noDataText.setVisibility(!TextUtils.isEmpty(keyword) && results.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Linear scan of results by id; a null id never matches, so such a contact is never reported
	 * as present.
	 */
	private boolean contains(String id) {
		for (ContactInfo c : results) {
			if (c.id != null && c.id.equals(id)) {
				return true;
			}
		}
		return false;
	}
}
