/*
 * Starts a one-to-one chat. Every employee of the offline address book is listed, a tap opens the
 * private chat with that person and closes this screen, and the "by department" link opens the
 * department tree instead. The base class builds the views; onCreate then shows the link, wires
 * the search, letter bar and refresh listeners, registers for events and loads the list.
 */
package com.wellavan.lightapp.im.contactlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.List;

import io.rong.imkit.RongIM;

/**
 * 发起聊天: the address book; a tap opens a private chat with the person. Also by department.
 */
public class ContactListActivity extends ContactListBaseActivity {

	@Override
	int titleRes() {
		return R.string.im_start_chat;
	}

	@Override
	List<ContactInfo> listContacts() {
		return listEmployees();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View byDept = findViewById(R.id.im_contact_pick_tv_by_dept);
		// The base class hides this link, so this screen has to show it again.
		byDept.setVisibility(View.VISIBLE);
		byDept.setOnClickListener(this);
		contactListView.setOnItemClickListener(new ContactListItemClickListener(this));
		bindListeners(new ContactListTextWatcher(this), new ContactListSideBarListener(this),
				new ContactListRefreshListener(this), new ContactListSyncListener(this));
		EventBus.getInstance().addObserver(this);
		reloadContacts();
	}

	/** Opens the private chat with the person of row position. */
	void onContactItemClick(int position) {
		// Positions outside the adapter's contacts are ignored.
		if (position < 0 || position >= contactAdapter.getContacts().size()) {
			return;
		}
		ContactInfo contact = contactAdapter.getContacts().get(position);
		// A contact whose name equals the logged-in user name gets a toast instead of a chat.
		if (contact.name != null && contact.name.equals(ExmobiApp.getUsername())) {
			CustomerToast.showToast(this, getString(R.string.chat_with_self_error));
			return;
		}
		// The chat target id is the tenant id, "_", then the contact id.
		RongIM.getInstance().startPrivateChat(this, LoginSettings.getInstance().getTenantId(this) + "_" + contact.id,
				contact.name);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.im_contact_pick_tv_by_dept) {
			startActivity(new Intent(this, ContactListSelectByDepartmentActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		} else {
			super.onClick(v);
		}
	}
}
