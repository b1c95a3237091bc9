/*
 * Picks members to remove from a chat group. listContacts lists every member except the user, and
 * the search box filters the list. A tap toggles a member in or out of selectedContacts; its
 * bottom strip shows the picks, and the OK button shows their count. OK returns the picked ids to
 * the caller and closes the screen.
 */
package com.wellavan.lightapp.im.contactlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.im.RongYunGroupManager;
import com.wellavan.base.db.im.RongYunGroupMember;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.im.contactlist.adapter.ContactListAdapter2;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除群成员: the members of "groupId" but the user; the picked ones go back as "deletemembers"
 * (ids, comma separated).
 */
public class DeleteContactsActivity extends ContactListBaseActivity implements AdapterView.OnItemClickListener {
	Context mContext;
	String groupId;
	/**
	 * The picks, latest first; they are kept in step with each contact's selectState.
	 */
	ArrayList<ContactInfo> selectedContacts = new ArrayList<ContactInfo>();
	ContactListAdapter2 selectedAdapter;
	ListView selectedListView;
	LinearLayout selectedLayout;
	Button okButton;

	@Override
	int titleRes() {
		return R.string.im_delete_members;
	}

	@Override
	List<ContactInfo> listContacts() {
		List<ContactInfo> list = new ArrayList<ContactInfo>();
		String self = LoginSettings.getInstance().getUserId(this);
		List<RongYunGroupMember> members = RongYunGroupManager.getInstance().listMembersByGroupId(groupId);
		for (int i = 0; members != null && i < members.size(); i++) {
			String id = members.get(i).getUserId();
			// Null ids and the user's own id are skipped, so the user can never pick himself.
			if (id == null || id.equals(self)) {
				continue;
			}
			ContactInfo contact = OfflineDataQuery.getInstance(this).findEmployee(id);
			// A member missing from the offline address book still gets a row. The row is named by
			// the member's id and filed under "#", which sorts ahead of the letters.
			if (contact == null) {
				contact = new ContactInfo();
				contact.id = id;
				contact.name = id;
				contact.sortLetter = "#";
			}
			list.add(asChatContact(contact));
		}
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Must be read before reloadContacts, because listContacts uses it.
		groupId = getIntent().getStringExtra("groupId");
		selectedLayout = (LinearLayout) findViewById(R.id.im_contact_pick_ll_selected);
		selectedListView = (ListView) findViewById(R.id.im_contact_pick_lv_selected);
		okButton = (Button) findViewById(R.id.im_contact_pick_btn_ok);
		okButton.setOnClickListener(this);
		// The strip adapter shares selectedContacts, so changes to that list show after
		// notifyDataSetChanged.
		selectedAdapter = new ContactListAdapter2(this, selectedContacts);
		selectedListView.setAdapter(selectedAdapter);
		selectedListView.setOnItemClickListener(new DeleteContactsItemClickListener(this));
		contactListView.setOnItemClickListener(this);
		searchInput.setOnFocusChangeListener(new DeleteContactsFocusListener(this));
		contactListView.setOnScrollListener(new DeleteContactsScrollListener(this));
		searchInput.addTextChangedListener(new android.text.TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				filterContacts(s.toString().toLowerCase());
				clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
			}

			@Override
			public void afterTextChanged(android.text.Editable s) {
			}
		});
		reloadContacts();
	}

	/** Picks or drops the tapped member. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count the header views, so subtracting them gives the adapter list index;
		// out-of-range taps are ignored.
		position -= contactListView.getHeaderViewsCount();
		if (position < 0 || position >= contactAdapter.getList().size()) {
			return;
		}
		ContactInfo contact = contactAdapter.getList().get(position);
		// A selectState of "1" means picked. The tap flips it and either removes the contact or
		// puts it at the front of the picks.
		if ("1".equals(contact.selectState)) {
			contact.selectState = "0";
			selectedContacts.remove(contact);
		} else {
			contact.selectState = "1";
			selectedContacts.add(0, contact);
		}
		contactAdapter.notifyDataSetChanged();
		selectedAdapter.notifyDataSetChanged();
		if (selectedContacts.size() > 0) {
			selectedLayout.setVisibility(View.VISIBLE);
			// With three picks the button reads the ok string followed by "(3)".
			okButton.setText(getString(R.string.ok) + "(" + selectedContacts.size() + ")");
		} else {
			// When the last pick is dropped, the strip is hidden.
			selectedLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.im_contact_pick_btn_ok) {
			StringBuilder ids = new StringBuilder();
			for (ContactInfo contact : selectedContacts) {
				if (ids.length() > 0) {
					ids.append(",");
				}
				// Picking u2 and then u1 gives "u1,u2", latest first; with no picks the extra is
				// an empty string.
				ids.append(contact.userId);
			}
			setResult(RESULT_OK, new Intent().putExtra("deletemembers", ids.toString()));
			finish();
		} else {
			super.onClick(v);
		}
	}
}
