/*
 * Lists the other members of a chat group and, on a tap, mentions the chosen one in the
 * conversation input and closes. listContacts reads the group's members from the local group store
 * and turns each into a contact from the offline address book. The base class sorts and filters
 * them, and the text watcher added here refilters as the user types.
 */
package com.wellavan.lightapp.im.contactlist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.im.RongYunGroupManager;
import com.wellavan.base.db.im.RongYunGroupMember;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.mention.RongMentionManager;

/**
 * 选择提醒的人 (@): the members of "groupId" but the user; the tapped one is mentioned in the
 * conversation's input.
 */
public class AtActivity extends ContactListBaseActivity implements AdapterView.OnItemClickListener {
	Context mContext;
	String groupId;

	@Override
	int titleRes() {
		return R.string.im_at_title;
	}

	@Override
	List<ContactInfo> listContacts() {
		List<ContactInfo> list = new ArrayList<ContactInfo>();
		String self = LoginSettings.getInstance().getUserId(this);
		List<RongYunGroupMember> members = RongYunGroupManager.getInstance().listMembersByGroupId(groupId);
		for (int i = 0; members != null && i < members.size(); i++) {
			String id = members.get(i).getUserId();
			// Null ids and the user's own id are skipped, so the user can never mention himself.
			if (id == null || id.equals(self)) {
				continue;
			}
			ContactInfo contact = OfflineDataQuery.getInstance(this).findEmployee(id);
			// A member with no entry in the offline address book gets no row.
			if (contact != null) {
				list.add(asChatContact(contact));
			}
		}
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// groupId must be read before reloadContacts below, because listContacts uses it.
		groupId = getIntent().getStringExtra("groupId");
		contactListView.setOnItemClickListener(this);
		searchInput.setOnFocusChangeListener(new AtActivityFocusListener(this));
		contactListView.setOnScrollListener(new AtActivityScrollListener(this));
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count the list's header views, so subtracting them gives the index into the
		// adapter's list; taps on headers or past the end are ignored.
		position -= contactListView.getHeaderViewsCount();
		if (position < 0 || position >= contactAdapter.getList().size()) {
			return;
		}
		ContactInfo contact = contactAdapter.getList().get(position);
		// The mention id is the tenant id, "_", then the contact id: tenant "t1" and id "42" give
		// "t1_42".
		RongMentionManager.getInstance().mentionMember(LoginSettings.getInstance().getTenantId(this) + "_" + contact.id,
				contact.name);
		finish(true);
	}
}
