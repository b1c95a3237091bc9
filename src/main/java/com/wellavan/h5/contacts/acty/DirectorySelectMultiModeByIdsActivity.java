/*
 * Lets the parent picker build its contact list, then narrows the adapter's items to those whose
 * id appears in the allCanSelectIds extra, and refreshes the list.
 */
package com.wellavan.h5.contacts.acty;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightwork.directory.DirectorySelectMultiModeActivity;
import com.wellavan.lightwork.directory.adapter.MultiSelectAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The multiple employee picker limited to the employees whose ids the H5 page gives in
 * "allCanSelectIds" (comma-separated).
 */
public class DirectorySelectMultiModeByIdsActivity extends DirectorySelectMultiModeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String ids = getIntent().getStringExtra("allCanSelectIds");
		// No extra, or an empty one, leaves the full list selectable.
		if (TextUtils.isEmpty(ids)) {
			return;
		}
		// Ids are compared exactly, without trimming, so "1, 2" matches the ids "1" and " 2" but
		// not "2".
		List<String> allowed = Arrays.asList(ids.split(","));
		ListAdapter adapter = ((ListView) findViewById(R.id.dsm_lv_contacts)).getAdapter();
		// A ListView with header or footer views returns a wrapper adapter, so the real adapter is
		// unwrapped before the type check.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		// Any other adapter type is left unfiltered.
		if (adapter instanceof MultiSelectAdapter) {
			MultiSelectAdapter contactAdapter = (MultiSelectAdapter) adapter;
			ArrayList<ContactInfo> limited = new ArrayList<ContactInfo>();
			for (ContactInfo c : contactAdapter.getItems()) {
				if (allowed.contains(c.id)) {
					limited.add(c);
				}
			}
			contactAdapter.setItems(limited);
			contactAdapter.notifyDataSetChanged();
		}
	}
}
