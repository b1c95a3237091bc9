/*
 * Shows the contacts of one customer by filtering the offline contact table, and refreshes after a
 * contact is added. loadContacts fills two parallel lists: linkmen with the full items and items
 * with the row maps for ContactListAdapter. This lets openContactDetail find a row's LinkManItem
 * by its position. Adding goes through CMAddNewContactActivity for a result, and RESULT_OK
 * triggers an offline download followed by a reload.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.ContactListAdapter;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightcrm.linkman.CMLinkManDetailActivity;
import com.wellavan.lightcrm.linkman.model.LinkManItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 联系人: the contacts of the customer "cmId", as the offline contact table holds them; a row opens
 * the contact, the add button the new-contact form.
 */
public class CMContactActivity extends WqBaseActivity implements View.OnClickListener {

	String customerId;
	/**
	 * Same order and length as items; both lists are cleared and refilled together.
	 */
	final ArrayList<LinkManItem> linkmen = new ArrayList<LinkManItem>();
	final ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	ContactListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_contact_list_screen);
		customerId = getIntent().getStringExtra("cmId");
		findViewById(R.id.ccl_tv_back).setOnClickListener(this);
		findViewById(R.id.ccl_tv_add).setOnClickListener(this);
		adapter = new ContactListAdapter(this, items);
		((ListView) findViewById(R.id.ccl_lv_contacts)).setAdapter(adapter);
		loadContacts();
	}

	void loadContacts() {
		linkmen.clear();
		items.clear();
		HashMap<String, String> args = new HashMap<String, String>();
		// args is empty and the customer filter is the check below, so a null customerId matches
		// nothing and the list shows empty.
		for (LinkManItem item : OfflineDataCache.getInstance(this).queryLinkmenPage(args)) {
			if (item.customerId != null && item.customerId.equals(customerId)) {
				linkmen.add(item);
				HashMap<String, String> row = new HashMap<String, String>();
				row.put("id", item.id);
				row.put("linkman", item.name);
				row.put("linkman_mobile", item.mobile);
				row.put("email", item.email);
				row.put("approval_status", "1");
				// The first matching contact is marked main: with three matches, is_main is "1",
				// "0", "0".
				row.put("is_main", linkmen.size() == 1 ? "1" : "0");
				items.add(row);
			}
		}
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
		findViewById(R.id.ccl_tv_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
	}

	public void openContactDetail(int position) {
		Intent intent = new Intent(this, CMLinkManDetailActivity.class);
		// position must index linkmen, which holds while both lists come from the same
		// loadContacts run.
		intent.putExtra("linkman", linkmen.get(position));
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, including a cancelled add, leaves the list as it is.
		if (resultCode == RESULT_OK) {
			// The saved contact comes with the next offline download.
			DataLoader.load(this, true, false, new DataLoader.LoadCallback() {
				@Override
				public void onStart() {
				}

				@Override
				public void onResult(int result) {
					// Reloads whatever the load's result, so a failed download just redraws the
					// same list.
					loadContacts();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ccl_tv_back) {
			back();
		} else if (v.getId() == R.id.ccl_tv_add) {
			Intent intent = new Intent(this, CMAddNewContactActivity.class);
			intent.putExtra("cmId", customerId);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
}
