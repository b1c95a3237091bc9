/*
 * Shows a searchable list of contacts read from OfflineDataCache. onCreate wires the title, back
 * button, list and search box, then runs DataLoader with a progress dialog and loads the list when
 * it reports a result. Each change to the search text reloads the list. linkmen holds the items in
 * the same order as the adapter's rows, and onItemClick relies on that order.
 */
package com.wellavan.lightcrm.linkman;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightcrm.linkman.model.LinkManItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 联系人 (startKehuLxr): the contacts of the user's customers from the offline contact table,
 * searched by name or phone as the user types; a row opens the contact.
 */
public class CMLinkManActivity extends WqBaseActivity implements AdapterView.OnItemClickListener {

	public final ArrayList<LinkManItem> linkmen = new ArrayList<LinkManItem>();
	/**
	 * Holds only display strings; the LinkManItem for a row is found in linkmen by its position.
	 */
	ArrayAdapter<String> adapter;
	EditText searchEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_linkman_list);
		String title = getIntent().getStringExtra("title");
		// An empty or missing title extra leaves the layout's own title in place.
		if (!TextUtils.isEmpty(title)) {
			((TextView) findViewById(R.id.clm_tv_title)).setText(title);
		}
		findViewById(R.id.clm_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		searchEdit = (EditText) findViewById(R.id.clm_et_search);
		adapter = new ArrayAdapter<String>(this, R.layout.offline_cm_select_item, new ArrayList<String>());
		ListView listView = (ListView) findViewById(R.id.clm_lv_linkmen);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The whole query runs again on every edit, including edits made before DataLoader
				// has finished.
				loadLinkmen();
			}
		});
		DataLoader.load(this, false, false, new DataLoader.LoadCallback() {
			@Override
			public void onStart() {
				showProgressDialog(getString(com.welmerex.shennongke.client.R.string.cm_str_offlinedown_hint));
			}

			@Override
			public void onResult(int result) {
				dismissProgressDialog();
				// Whatever result is reported, the list is loaded from the cache as it stands.
				loadLinkmen();
			}
		});
	}

	void loadLinkmen() {
		HashMap<String, String> args = new HashMap<String, String>();
		// The trimmed text goes in as searchKey; an empty box passes an empty key to
		// queryLinkmenPage.
		args.put("searchKey", searchEdit.getText().toString().trim());
		linkmen.clear();
		linkmen.addAll(OfflineDataCache.getInstance(this).queryLinkmenPage(args));
		ArrayList<String> rows = new ArrayList<String>();
		for (LinkManItem item : linkmen) {
			// Each row shows the name, two spaces and the mobile, then the customer name on a
			// second line; a null mobile or customer name shows as nothing.
			rows.add(item.name + "  " + (item.mobile == null ? "" : item.mobile) + "\n"
					+ (item.customerName == null ? "" : item.customerName));
		}
		adapter.clear();
		adapter.addAll(rows);
		adapter.notifyDataSetChanged();
		// The empty view appears exactly when the query returned no contacts.
		findViewById(R.id.clm_tv_empty).setVisibility(linkmen.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, CMLinkManDetailActivity.class);
		// position indexes linkmen directly, which is valid because the rows were built from it in
		// the same order.
		intent.putExtra("linkman", linkmen.get(position));
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
