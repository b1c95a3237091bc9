/*
 * Search screen for the asset picker. Each key change calls search, which filters the static list
 * last loaded by AssetsSelectActivity. Nothing is fetched here, so an empty or stale list gives
 * empty or stale results. Item clicks go to AssetsSelectSearchItemClickListener, and close
 * finishes the screen.
 */
package com.wellavan.lightapp.assetinspect;

import android.os.Bundle;
import android.widget.ListView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.assetinspect.adapter.AssetsSelectListAdapter;
import com.wellavan.lightapp.assetinspect.model.AssetsSelectItem;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.SearchView;

import java.util.ArrayList;

/**
 * 资产选择中的搜索：按名称、编号、客户在 AssetsSelectActivity.assetList 中查找（extra "returnto"）
 */
public class AssetsSelectSearchActivity extends WqBaseActivity {
	String tag;
	ArrayList<AssetsSelectItem> results = new ArrayList<AssetsSelectItem>();
	AssetsSelectListAdapter adapter;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assets_select_search_activity);
		tag = getIntent().getStringExtra("returnto");
		SearchView searchView = (SearchView) findViewById(R.id.assets_search);
		searchView.setOnSearchKeyChangedListener(new AssetsSelectSearchTextListener(this));
		listView = (ListView) findViewById(R.id.assets_list);
		adapter = new AssetsSelectListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AssetsSelectSearchItemClickListener(this));
	}

	void search(String text) {
		ArrayList<AssetsSelectItem> found = new ArrayList<AssetsSelectItem>();
		// The key is trimmed, so "  ab " searches for "ab". A blank or null key gives no results
		// rather than every asset.
		String key = text == null ? "" : text.trim();
		if (key.length() > 0) {
			for (AssetsSelectItem item : AssetsSelectActivity.assetList) {
				// Uses case-sensitive substring matching on five fields. An item that matches
				// several fields is still added only once.
				if (contains(item.name, key) || contains(item.code, key) || contains(item.company, key)
						|| contains(item.assetCode, key) || contains(item.cusName, key)) {
					found.add(item);
				}
			}
		}
		// Replaced on every search so the click listener can read rows matching what the adapter
		// shows.
		results = found;
		adapter.replaceItems(found);
	}

	private static boolean contains(String s, String key) {
		// Null fields never match instead of throwing.
		return s != null && s.contains(key);
	}

	void close() {
		finish();
	}
}
